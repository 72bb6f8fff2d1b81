/*
 * Shows the signed-in user's Indie Money history and balance, and lets the user transfer part of
 * that balance to a PayTM number or to a friend's number. onCreate wires the two buttons and
 * starts GetMyIndieMoney, which turns the server's JSON array into list rows and sets the balance
 * field. Each button opens a dialog that checks the balance and the entered amount. It then stores
 * the amount, number and transfer type in fields and runs SendMoney. SendMoney reads those fields
 * on its background thread, shows the server's reply and runs GetMyIndieMoney again so the list
 * and balance are refreshed.
 */
package com.zallenix.IUser.ui_activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenix.IUser.R;
import com.zallenix.IUser.helper.Custom_Methods;
import com.zallenix.IUser.local_storage.DB_Helper;
import com.zallenix.IUser.my_adapters.Adp_IndieMoney;
import com.zallenix.IUser.my_models.IndieMoney_model;
import com.zallenix.IUser.my_utility.MY_Config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FrmReferAndEarn extends AppCompatActivity implements View.OnClickListener{
    RecyclerView recyclerView;
    private ArrayList<IndieMoney_model> arrayList;
    private Adp_IndieMoney arrayAdapter;
    Context context;
    private Custom_Methods custom_methods;
    private Button schedule_booking,book_now;
    DB_Helper db;
    /**
     * Holds the "Balance" text from the most recent fetch; it is only ever written by
     * GetMyIndieMoney and only read through parseBalance and the balance label.
     */
    private String balance="";
    TextView tvbal;
    /**
     * Set to "paytm" or "friend" by whichever button was pressed and sent as the "type" property,
     * so it must be assigned before SendMoney starts.
     */
    String type="";
    /**
     * Raw text of the dialog's amount and number boxes, copied just before SendMoney is started
     * because that task takes no arguments and reads these fields instead.
     */
    String tamt;
    String tmobile;
    /**
     * Last "msg" value read from a transfer reply; it keeps its old value when a reply array is
     * empty.
     */
    String msg="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_refer_and_earn);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("My Indie Money");
        context= this;
        recyclerView= findViewById(R.id.rec_dashboard);
        tvbal = (TextView)findViewById(R.id.tvbal);
        schedule_booking =(Button) findViewById(R.id.schedule_booking);
        book_now =(Button)findViewById(R.id.book_now);
        schedule_booking.setOnClickListener(this);
        book_now.setOnClickListener(this);
        custom_methods= new Custom_Methods(context);
        db= new DB_Helper(context);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fetch runs asynchronously, so until it finishes balance is "" and parseBalance gives
        // 0, which makes both buttons show the insufficient-balance message.
        fillRecycler();
        new GetMyIndieMoney().execute();
    }

    void fillRecycler() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow enabled above, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    // The balance stays empty until the server has returned it; treat that as zero.
    int parseBalance() {
        try {
            return Integer.parseInt(balance);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.schedule_booking:
                type="paytm";
                // The balance is read once when the button is pressed; the Transfer listener below
                // compares against this value, not against any later refresh.
                final int bal=parseBalance();
                // Strictly greater than 100: a balance of 100 is refused, 101 opens the dialog.
                if(bal>100)
                {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle("PayTM Transfer");
                    dialog.setMessage("Enter your PayTM number and Amount. Conversion rate will be 4:1. " );
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    final EditText numberBox = new EditText(context);
                    numberBox.setHint("PayTM Number");
                    numberBox.setInputType(InputType.TYPE_CLASS_NUMBER);
                    layout.addView(numberBox);
                    final EditText amountBox = new EditText(context);
                    amountBox.setHint("Amount");
                    amountBox.setInputType(InputType.TYPE_CLASS_NUMBER);
                    layout.addView(amountBox);
                    dialog.setView(layout);
                    dialog.setPositiveButton("Transfer",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Log.i("AlertDialog","TextEntry 1 Entered "+numberBox.getText().toString());
                            Log.i("AlertDialog","TextEntry 2 Entered "+amountBox.getText().toString());
                            try
                            {
                                // parseInt throws on empty text or a number too large for an int,
                                // which lands in the catch below. An amount equal to the balance
                                // is accepted: with balance 150, 150 passes and 151 is refused.
                                int amount=Integer.parseInt(amountBox.getText().toString());
                                if(amount>bal)
                                {
                                    custom_methods.msgbox("You don't have enough balance!");
                                }
                                else
                                {
                                    // The text is stored as typed rather than the parsed int, and
                                    // both fields are written before execute so the background
                                    // task sees them.
                                    tamt=amountBox.getText().toString();
                                    tmobile=numberBox.getText().toString();
                                    new SendMoney().execute();
                                }
                            }catch (Exception es){custom_methods.msgbox("Please enter valid Amount");}
                        }
                    });
                    dialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            /* User clicked Cancel */
                        }
                    });
                    dialog.show();
                }
                else
                {
                    custom_methods.msgbox("You don't have sufficient balance to transfer. The balance has to be more than 100.");
                }
                break;
            case R.id.book_now:
                // Same flow as the PayTM branch; only the type value and the dialog texts differ.
                type="friend";
                final int bal2=parseBalance();
                if(bal2>100)
                {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle("PayTM Transfer");
                    dialog.setMessage("Enter your Friend number and Amount." );
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    final EditText numberBox = new EditText(context);
                    numberBox.setHint("Friend Number");
                    numberBox.setInputType(InputType.TYPE_CLASS_NUMBER);
                    layout.addView(numberBox);
                    final EditText amountBox = new EditText(context);
                    amountBox.setHint("Amount");
                    amountBox.setInputType(InputType.TYPE_CLASS_NUMBER);
                    layout.addView(amountBox);
                    dialog.setView(layout);
                    dialog.setPositiveButton("Transfer",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Log.i("AlertDialog","TextEntry 1 Entered "+numberBox.getText().toString());
                            Log.i("AlertDialog","TextEntry 2 Entered "+amountBox.getText().toString());
                            try
                            {
                                int amount=Integer.parseInt(amountBox.getText().toString());
                                if(amount>bal2)
                                {
                                    custom_methods.msgbox("You don't have enough balance!");
                                }
                                else
                                {
                                    tamt=amountBox.getText().toString();
                                    tmobile=numberBox.getText().toString();
                                    new SendMoney().execute();
                                }
                            }catch (Exception es){custom_methods.msgbox("Please enter valid Amount");}
                        }
                    });
                    dialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            /* User clicked Cancel */
                        }
                    });
                    dialog.show();
                }
                else
                {
                    custom_methods.msgbox("You don't have sufficient balance to transfer. The balance has to be more than 100.");
                }
                break;
        }
    }

    /**
     * Posts one transfer request and, after any parsed reply, refreshes the wallet data.
     */
    private class SendMoney extends AsyncTask<String,String,String> {

        /**
         * Created when the task object is built, which happens on the UI thread inside the dialog
         * listener.
         */
        ProgressDialog dialog= new ProgressDialog(context);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Both transfer kinds use this one service method; the "type" property tells them
            // apart.
            String task="TransferFunds2FriendsPaytm";
            SoapObject ob_userdetails = new SoapObject(MY_Config.NameSpace,task);
            ob_userdetails.addProperty("apiusername",context.getResources().getString(R.string.api_userName));
            ob_userdetails.addProperty("apipassword",context.getResources().getString(R.string.api_password));
            // The user id comes from the local login_details table, column userID.
            ob_userdetails.addProperty("uid", db.executeWith_singleReturn("login_details","userID",null));
            ob_userdetails.addProperty("amount", tamt);
            ob_userdetails.addProperty("mobile", tmobile);
            ob_userdetails.addProperty("type", type);
            return custom_methods.websericeConnection(task,ob_userdetails);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // A null reply only dismisses the progress dialog; no message is shown and no refresh
            // is started.
            if(s!=null){
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    // Only the last element's msg survives: a reply of [{"msg":"A"},{"msg":"B"}]
                    // shows "B".
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        msg = jsonObject.getString("msg");
                    }
                    custom_methods.msgbox(msg);
                    // The refresh runs after any reply that parses, so the shown balance follows
                    // the server whether or not the transfer went through.
                    new GetMyIndieMoney().execute();
                } catch (JSONException e) {
                    // On a parse failure the error is only logged; no message is shown and no
                    // refresh is started.
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Loads the user's wallet entries and balance, rebuilds the list and updates the balance
     * label; runs on start and after each transfer.
     */
    private class GetMyIndieMoney extends AsyncTask<String,String,String> {

        ProgressDialog dialog= new ProgressDialog(context);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String task="FetchIndieMoney";
            SoapObject ob_userdetails = new SoapObject(MY_Config.NameSpace,task);
            ob_userdetails.addProperty("apiusername",context.getResources().getString(R.string.api_userName));
            ob_userdetails.addProperty("apipassword",context.getResources().getString(R.string.api_password));
            ob_userdetails.addProperty("uid", db.executeWith_singleReturn("login_details","userID",null));
            return custom_methods.websericeConnection(task,ob_userdetails);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            if(s!=null){
                try {
                    // A fresh list is built on every fetch, so old rows are replaced rather than
                    // added to.
                    arrayList = new ArrayList<>();
                    arrayList.clear();
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        IndieMoney_model model = new IndieMoney_model();
                        model.setDated(jsonObject.getString("Dated"));
                        model.setDescription(jsonObject.getString("Description"));
                        model.setAmount(jsonObject.getString("Amount"));
                        model.setType(jsonObject.getString("type"));
                        // Overwritten on every row, so the balance shown is the last row's
                        // "Balance"; an empty array leaves the previous balance. A row missing any
                        // of the five keys makes getString throw, which abandons the whole refresh
                        // and leaves the old list on screen.
                        balance=jsonObject.getString("Balance");
                        arrayList.add(model);
                    }
                    // The adapter, layout manager and animator are all set again on each fetch,
                    // since the list object is new each time.
                    arrayAdapter= new Adp_IndieMoney(context,arrayList);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(arrayAdapter);
                    arrayAdapter.notifyDataSetChanged();
                    // The label is only updated after a successful parse, so it keeps its old text
                    // on a null or unparsable reply.
                    tvbal.setText("My Indie Money: "+balance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
