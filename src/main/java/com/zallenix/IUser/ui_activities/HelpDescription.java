/*
 * Shows one help article chosen by the "id" Intent extra. filldata looks up that row's title and
 * description, puts the title in a TextView, and renders the description as HTML twice: as styled
 * text through Html.fromHtml and as a page in the WebView.
 */
package com.zallenix.IUser.ui_activities;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import com.zallenix.IUser.R;
import com.zallenix.IUser.helper.Custom_Methods;
import com.zallenix.IUser.local_storage.DB_Helper;

public class HelpDescription extends AppCompatActivity {
    Context context;
    Custom_Methods custom_methods;
    TextView tv_catgory_name, tv_category_desc;
    WebView webView;
    String id;
    DB_Helper db_helper;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_description);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Zallenix Help");

        Bundle bun = getIntent().getExtras();

        context = this;
        db_helper = new DB_Helper(context);
        custom_methods = new Custom_Methods(context);
        // getExtras returns null when the Intent has no extras, so this screen must be started
        // with an "id" string.
        id = bun.getString("id");
        filldata();
    }

    void filldata() {
        tv_catgory_name = (TextView) findViewById(R.id.tv_catgory_name);
        webView = (WebView) findViewById(R.id.webView);
        tv_category_desc = (TextView) findViewById(R.id.tv_category_desc);
        // quotes are doubled so the value stays inside the SQL string literal
        Cursor c1 = db_helper.executeWithReturn("select title,description  from help where id='" + String.valueOf(id).replace("'", "''") + "'");
        // When no row matches the id, all three views keep their layout defaults.
        if (c1 != null && c1.moveToFirst()) {
            tv_catgory_name.setText(c1.getString(c1.getColumnIndex("title")));
            tv_category_desc.setText(Html.fromHtml(c1.getString(c1.getColumnIndex("description"))));
            // The same description string feeds both views; the MIME type declares it UTF-8 HTML.
            webView.loadData(c1.getString(c1.getColumnIndex("description")), "text/html; charset=UTF-8", null);
        }
        if (c1 != null) c1.close();
        // The helper is closed here because filldata is its only user in this activity.
        db_helper.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
