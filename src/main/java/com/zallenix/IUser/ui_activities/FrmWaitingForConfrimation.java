/*
 * Waits up to five minutes for a booking, identified by the "leadid" extra, to be confirmed,
 * polling the SOAP method FrontAppCheckLeadStatus every 10 seconds. A countdown shows the time
 * left as mm:ss, and when it finishes it opens FrmNoProviderFound unless a confirmation was
 * recorded. When GetStatus receives "Confirmed", it marks the booking confirmed in the local
 * service_history table, cancels both timers and opens Confirmed_Provider_profile with the lead
 * id. The timer, countdown, timeOut and isFound fields are shared between these paths, and
 * onDestroy cancels whichever timers remain.
 */
package com.zallenix.IUser.ui_activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallenix.IUser.R;
import com.zallenix.IUser.helper.Custom_Methods;
import com.zallenix.IUser.local_storage.DB_Helper;
import com.zallenix.IUser.local_storage.MY_Shared_Pref;
import com.zallenix.IUser.my_utility.MY_Config;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.ksoap2.serialization.SoapObject;

public class FrmWaitingForConfrimation extends AppCompatActivity {
    TextView timerTv;
    private ProgressBar progressBar;
    CountDownTimer ct;
    /**
     * Poll period in milliseconds, 10 seconds between status requests.
     */
    private static final int INTERVAL = 10000;
    Timer timer;
    Context context;
    private MY_Shared_Pref pref;
    String leadid;
    Custom_Methods custom_methods;
    DB_Helper db;
    /**
     * Static, so it is shared by every instance of this screen; onCreate resets it, and the
     * countdown's end sets it so pending polls stop starting requests.
     */
    static Boolean timeOut = false;
    /**
     * Set to "Y" by GetStatus once the booking is confirmed.
     */
    String isFound  = "N";
    private BroadcastReceiver mIntentReceiver;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_waiting_for_confrimation);
        // The launching Intent must carry extras with "leadid"; without any extras getExtras()
        // returns null and this line throws.
        leadid = getIntent().getExtras().getString("leadid");
        context = this;
        timeOut = false;
        custom_methods= new Custom_Methods(context);
        pref = new MY_Shared_Pref(context);
        db = new DB_Helper(context);
        timerTv = (TextView) findViewById(R.id.SW_TimeRemainigTv);
        progressBar = (ProgressBar) findViewById(R.id.SW_progressBar);

        // 300000 ms is five minutes, with a tick every 1000 ms.
        ct   = new CountDownTimer(300000, 1000) {
            public void onTick(long millis) {
                // Minutes first, then the seconds left over after whole minutes: 125000 ms gives 2
                // and 125 - 120 = 5, shown as "02:05".
                String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                        TimeUnit.MILLISECONDS.toSeconds(millis) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                    timerTv.setText("Max. Time Remaining : " + hms);
            }

            // When the five minutes run out, polling is stopped through timeOut and the screen
            // closes.
            public void onFinish() {
                timerTv.setText("Time Over");
                timeOut = true;
                if(isFound ==  "N"){
                    startActivity(new Intent(context, FrmNoProviderFound.class));
                    finish();
                }
                else {
                    finish();
                }
            }
        }.start();


        callAsynchronousTask();
    }

    public void callAsynchronousTask() {
        // The Handler is created on the UI thread, so the timer thread posts to it and each
        // AsyncTask is started from the UI thread, as AsyncTask requires.
        final Handler handler = new Handler();

        timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            // After the countdown ends, queued ticks no longer start status
                            // requests.
                            if (!timeOut) {
                                new GetStatus().execute();
                            }
                        }
                        catch (Exception e) {
                        }
                    }
                });
            }
        };
        // A delay of 0 makes the first status check run at once.
        timer.schedule(doAsynchronousTask, 0, INTERVAL); //execute every 10000 ms
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled here so neither keeps firing after the screen is gone; either
        // may already be null after a confirmation.
        if(timer!=null) timer.cancel();
        if(ct!=null) ct.cancel();
    }

    private class GetStatus extends AsyncTask<String,String,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String task="FrontAppCheckLeadStatus";
            SoapObject sob = new SoapObject(MY_Config.NameSpace, task);
            sob.addProperty("lid",leadid);
            sob.addProperty("apiusername",getResources().getString(R.string.api_userName));
            sob.addProperty("apipassword",getResources().getString(R.string.api_password));
            return custom_methods.websericeConnection(task, sob);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(s!=null){
                try {
                    // The reply is compared as plain text, ignoring case; any other value is
                    // ignored and the next poll tries again.
                    if(s.equalsIgnoreCase("Confirmed"))
                    {
                        DB_Helper db_helper= new DB_Helper(context);
                        // Single quotes in the id are doubled so it stays inside the SQL string
                        // literal.
                        db_helper.executeWithoutReturn("update service_history set service_status='Confirmed' where booking_ID='"+String.valueOf(leadid).replace("'", "''")+"'");
                        db_helper.close();
                        // Cancelling and clearing both timers stops further polls and keeps the
                        // countdown's onFinish from opening FrmNoProviderFound.
                        if(timer!=null) {
                            timer.cancel();
                            isFound  = "Y";
                            ct.cancel();
                            ct=null;
                            timer=null;
                        }
                        // The lead id goes on under the extra key "LID", and this screen finishes
                        // so Back doesn't return to the waiting view.
                        startActivity(new Intent(FrmWaitingForConfrimation.this, Confirmed_Provider_profile.class).putExtra("LID", leadid));
                        finish();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }
}
