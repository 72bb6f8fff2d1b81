/*
 * Builds a plain-text summary of one booking from the local service_history table, which
 * Parser_User_Leads fills, and passes the same booking ID on to Cancel_Booking. The summary is
 * rebuilt in onResume, so when the user comes back from cancelling, the status line shows whatever
 * the local row now holds.
 */
package com.zallenix.IUser.ui_activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zallenix.IUser.R;
import com.zallenix.IUser.local_storage.DB_Helper;

/**
 * Shows one booking, picked by the "LID" extra, from the local service_history table, and offers
 * its cancellation.
 */
public class Confirmed_Provider_profile extends AppCompatActivity implements View.OnClickListener {
    String LID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmed_provider_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Booking");
        LID = getIntent().getStringExtra("LID");
        findViewById(R.id.btn_cancel_booking).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String details = "Booking ID: " + LID;
        DB_Helper db_helper = new DB_Helper(this);
        // The column order of this query fixes the order of the summary lines below; when no row
        // matches, only the "Booking ID:" line is shown, e.g. "Booking ID: L9999".
        Cursor c = db_helper.getReadableDatabase().rawQuery("select service_type,booking_date,service_status,address,"
                + "amount,provider_id from service_history where booking_ID=?", new String[]{String.valueOf(LID)});
        if (c.moveToFirst()) {
            details += "\nService: " + c.getString(0) + "\nDate: " + c.getString(1) + "\nStatus: " + c.getString(2)
                    + "\nAddress: " + c.getString(3) + "\nAmount: Rs. " + c.getString(4) + "\nProvider: " + c.getString(5);
        }
        // A new helper is opened on every resume, so the cursor and the helper are both closed
        // here each time.
        c.close();
        db_helper.close();
        ((TextView) findViewById(R.id.tv_booking_details)).setText(details);
    }

    @Override
    public void onClick(View v) {
        // Cancel_Booking reads the ID under the lowercase key "lid", unlike the "LID" key this
        // screen takes.
        startActivity(new Intent(this, Cancel_Booking.class).putExtra("lid", LID));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the up arrow included, just closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
