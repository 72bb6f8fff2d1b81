/*
 * Shows a scrolling list of the distinct help categories stored in the local help table. onCreate
 * binds the RecyclerView and opens the database helper, then fillRecycler reads one row per
 * category in alphabetical order, wraps each name in a Help_model, and hands the list to an
 * Adp_Helps built in "category" mode.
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

public class HelpCategories extends AppCompatActivity {

    Context context;
    private ArrayList<Help_model> arrayList;
    RecyclerView recyclerView;
    private Adp_Helps arrayAdapter;
    private Custom_Methods custom_methods;
    DB_Helper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_categories);
        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.rec_dashboard);

        custom_methods = new Custom_Methods(context);
        db = new DB_Helper(context);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Zallenix Help");
        // Runs last because it needs both db and recyclerView, which are set above.
        fillRecycler();
    }

    void fillRecycler() {

        arrayList = new ArrayList<>();
        arrayList.clear();
        // DISTINCT folds every help row sharing a category into one entry: three rows in A and two
        // in B give two items, A then B.
        Cursor co = db.executeWithReturn("select distinct category from help order by category ");
        // A null cursor or an empty result skips the loop, so the adapter gets an empty list and
        // nothing is shown.
        if (co != null && co.moveToFirst()) {
            do {
                Help_model himodel = new Help_model();
                himodel.setCategory(co.getString(co.getColumnIndex("category")));
                arrayList.add(himodel);
            } while (co.moveToNext());
        }
        if (co != null) co.close();
        arrayAdapter = new Adp_Helps(context, arrayList, "category");

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow enabled in onCreate, closes this screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
