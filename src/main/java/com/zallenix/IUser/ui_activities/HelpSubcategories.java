/*
 * Lists the titles of the help articles in one category, named by the "cat" Intent extra.
 * fillRecycler selects id and title for each help row in that category, ordered by title, and
 * builds one Help_model per row. The list goes to Adp_Helps in "subcategory" mode, and the
 * database helper is closed once the rows are read.
 */
package com.zallenix.IUser.ui_activities;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.zallenix.IUser.R;
import com.zallenix.IUser.helper.Custom_Methods;
import com.zallenix.IUser.local_storage.DB_Helper;
import com.zallenix.IUser.my_adapters.Adp_Helps;
import com.zallenix.IUser.my_models.Help_model;

import java.util.ArrayList;

public class HelpSubcategories extends AppCompatActivity {

    Context context;
    private ArrayList<Help_model> arrayList;
    RecyclerView recyclerView;
    private Adp_Helps arrayAdapter;
    private Custom_Methods custom_methods;
    DB_Helper db;
    String category = "";

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_subcategories);

        Bundle bun = getIntent().getExtras();
        // getExtras returns null when the Intent has no extras, so this screen must be started
        // with a "cat" string.
        category = bun.getString("cat");
        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.rec_dashboard);
        custom_methods = new Custom_Methods(context);
        db = new DB_Helper(context);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Zallenix Help");
        fillRecycler();
    }

    void fillRecycler() {
        arrayList = new ArrayList<>();
        arrayList.clear();
        // quotes are doubled so the value stays inside the SQL string literal
        Cursor co = db.executeWithReturn("select id,title  from help where category='" + String.valueOf(category).replace("'", "''") + "' order by title ");
        // A null cursor or no matching rows leaves the list empty.
        if (co != null && co.moveToFirst()) {
            do {
                Help_model himodel = new Help_model();
                // The title goes through setCategory, the same field HelpCategories fills with
                // category names, so both lists share one model shape.
                himodel.setCategory(co.getString(co.getColumnIndex("title")));
                // The row id travels with each title; HelpDescription looks articles up by this
                // id.
                himodel.setId(co.getString(co.getColumnIndex("id")));
                arrayList.add(himodel);
            } while (co.moveToNext());
        }
        if (co != null) co.close();
        db.close();
        arrayAdapter = new Adp_Helps(context, arrayList, "subcategory");

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow, closes this screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
