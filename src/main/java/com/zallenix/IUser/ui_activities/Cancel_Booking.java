/*
 * Lets the user cancel a booking by picking a reason from a radio group. The booking id arrives as
 * the "lid" intent extra in onCreate. A click with a reason checked stores the button's label in
 * Reason, then starts WaitForBooking. That task sends a CancelBooking SOAP request built from the
 * shared LID and Reason fields. On a non-empty reply it marks the local service_history row as
 * Cancelled and closes the screen.
 */
package com.zallenix.IUser.ui_activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zallenix.IUser.R;
import com.zallenix.IUser.helper.Custom_Methods;
import com.zallenix.IUser.local_storage.DB_Helper;
import com.zallenix.IUser.my_utility.MY_Config;

import org.ksoap2.serialization.SoapObject;

public class Cancel_Booking extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    DB_Helper db_helper;
    Custom_Methods custom_methods;
    private Button cancel_booking;
    /**
     * LID is null when the intent has no extras; Reason is filled in onClick just before the task
     * starts.
     */
    String LID, Reason;
    RadioGroup rdgroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autocomplete__search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarwqwq);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Cancel Booking");

        mContext = this;

        db_helper = new DB_Helper(mContext);
        custom_methods = new Custom_Methods(mContext);
        cancel_booking = (Button) findViewById(R.id.cancel_bokingsssss);
        cancel_booking.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no booking id, so the request and the local update both carry
        // null.
        if (bundle != null) {
            LID = bundle.getString("lid");
        } else {
            LID = null;
        }
        rdgroup = (RadioGroup) findViewById(R.id.rdgroup);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the Up arrow included, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // RadioGroup reports -1 when no button is checked, so the request cannot go out without a
        // reason.
        if (rdgroup.getCheckedRadioButtonId() == -1){
            Toast.makeText(this, "Please select any reason for cancellation.", Toast.LENGTH_SHORT).show();

        }
        else {
            int selectedId = rdgroup.getCheckedRadioButtonId();
            RadioButton radioButton = (RadioButton) findViewById(selectedId);

            // The visible label of the chosen button becomes the cancellation message sent to the
            // server.
            Reason = radioButton.getText().toString();

            // The task reads LID and Reason from the activity, so both must be set before execute
            // is called.
            new WaitForBooking().execute();
        }

    }
    private class WaitForBooking extends AsyncTask<String, String, String> {

        ProgressDialog dialog = new ProgressDialog(mContext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            // The dialog cannot be dismissed, so the user waits until the reply arrives.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        protected String doInBackground(String... params) {

            SoapObject soapObject = new SoapObject(MY_Config.NameSpace,
                    "CancelBooking");
            soapObject.addProperty("lid", LID);
            soapObject.addProperty("cancelledby", "User");
            soapObject.addProperty("apiusername", getResources().getString(R.string.api_userName));
            soapObject.addProperty("apipassword", getResources().getString(R.string.api_password));
            soapObject.addProperty("message", Reason);


            // A null or empty result from the helper is treated as failure in onPostExecute.
            return custom_methods.websericeConnection("CancelBooking", soapObject);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();

            // Any non-empty reply, whatever its content, counts as success and triggers the local
            // status update below.
            if(s!=null && s.length() > 0) {
                // quotes in the id are doubled so it stays inside the SQL literal
                db_helper.executeWithoutReturn("update service_history set service_status='Cancelled' where booking_ID='"
                        + (LID == null ? null : LID.replace("'", "''")) + "'");
                custom_methods.msgbox("Successfully Cancelled.");
                // On failure the activity stays open so the user can try again with the same
                // selection.
                finish();
            }
            else
            {
                custom_methods.msgbox("something went wrong ");
            }

        }
    }
}
