/*
 * Shows the stored notifications in order of descending id. onCreate sets the action-bar title and
 * Up arrow, binds the RecyclerView and opens the database helper, then fillRecycler reads every
 * row of the notifications table, copies id, dated, category and description into one Help_model
 * per row, and gives the list to Adp_Notifications. The helper is closed once the rows are read.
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
import com.zallenix.IUser.my_adapters.Adp_Notifications;
import com.zallenix.IUser.my_models.Help_model;

import java.util.ArrayList;

public class Notification_Activity extends AppCompatActivity {

    Context context;
    private ArrayList<Help_model> arrayList;
    RecyclerView recyclerView;
    private Adp_Notifications arrayAdapter;
    private Custom_Methods custom_methods;
    DB_Helper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_);


        getSupportActionBar().setTitle("Notification");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.rec_dashboard);
        custom_methods = new Custom_Methods(context);
        db = new DB_Helper(context);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs last because it needs db and recyclerView, which are set above.
        fillRecycler();
    }

    void fillRecycler() {

        arrayList = new ArrayList<>();
        arrayList.clear();
        // Ids 1, 2 and 3 are listed as 3, 2, 1, highest id first.
        Cursor co = db.executeWithReturn("select * from notifications order by id desc ");
        // A null cursor or an empty table leaves the list empty.
        if (co != null && co.moveToFirst()) {
            do {
                Help_model himodel = new Help_model();
                // Columns are read by name, so each of these four names must exist in the table;
                // getColumnIndex returns -1 for a missing one.
                himodel.setId(co.getString(co.getColumnIndex("id")));
                himodel.setDated(co.getString(co.getColumnIndex("dated")));
                himodel.setCategory(co.getString(co.getColumnIndex("category")));
                himodel.setDescription(co.getString(co.getColumnIndex("description")));
                arrayList.add(himodel);
            } while (co.moveToNext());
        }
        if (co != null) co.close();
        db.close();
        arrayAdapter = new Adp_Notifications(context, arrayList);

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
