/*
 * Checks the star rating on the main thread, then sends it with the booking ID in a SOAP
 * RateProvider call. The call runs in the SendRating task, which shows a progress dialog while it
 * waits. On success the user sees the server's reply text itself, and only then does the screen
 * close. LID and rating are activity fields that the task reads when it runs.
 */
package com.zallenix.IUser.ui_activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;

import com.zallenix.IUser.R;
import com.zallenix.IUser.helper.Custom_Methods;
import com.zallenix.IUser.my_utility.MY_Config;

import org.ksoap2.serialization.SoapObject;

/**
 * Sends the user's 1 to 5 star rating of the provider of a completed booking ("LID" extra).
 */
public class FrmRateNow extends AppCompatActivity implements View.OnClickListener {
    Context mContext;
    Custom_Methods custom_methods;
    RatingBar ratingBar;
    String LID;
    int rating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_rate_now);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Rate Now");
        mContext = this;
        custom_methods = new Custom_Methods(mContext);
        LID = getIntent().getStringExtra("LID");
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        findViewById(R.id.button_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Half stars round up, so 3.5 becomes 4 and 0.5 becomes 1; an untouched bar gives 0 and is
        // refused before any dialog opens or any call starts.
        rating = Math.round(ratingBar.getRating());
        if (rating < 1) {
            custom_methods.msgbox("Please select a rating.");
        } else {
            new SendRating().execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    private class SendRating extends AsyncTask<String, String, String> {

        /**
         * Created along with the task object, using the activity as its context; onPostExecute
         * dismisses it whatever the outcome.
         */
        ProgressDialog dialog = new ProgressDialog(mContext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        /**
         * Runs off the main thread. The API user name and password come from string resources, and
         * the rating is sent as text such as "4".
         */
        protected String doInBackground(String... params) {
            SoapObject soapObject = new SoapObject(MY_Config.NameSpace, "RateProvider");
            soapObject.addProperty("apiusername", getResources().getString(R.string.api_userName));
            soapObject.addProperty("apipassword", getResources().getString(R.string.api_password));
            soapObject.addProperty("lid", LID);
            soapObject.addProperty("rating", String.valueOf(rating));
            return custom_methods.websericeConnection("RateProvider", soapObject);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // Any non-empty reply counts as success and is shown verbatim, e.g. "Thank you for
            // rating booking L1002". A null or empty reply keeps the screen open and shows a
            // generic message.
            if (s != null && s.length() > 0) {
                custom_methods.msgbox(s);
                finish();
            } else {
                custom_methods.msgbox("something went wrong ");
            }
        }
    }
}
