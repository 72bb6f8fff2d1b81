/*
 * Shows a contact form with name, phone, email and query fields, plus a spinner of enquiry types
 * filled in onCreate. Submit runs check_fields, which checks the trimmed inputs in a fixed order
 * and shows a toast for the first one that is too short. When all pass, SendEnquiry sends a
 * ContactUs SOAP request. That request is built from the trimmed strings and the spinner's current
 * text. A non-empty reply is shown to the user and the screen closes; otherwise a generic error
 * appears and the form stays.
 */
package com.zallenix.IUser.ui_activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zallenix.IUser.R;
import com.zallenix.IUser.helper.Custom_Methods;
import com.zallenix.IUser.my_utility.MY_Config;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class Contacts_activity extends AppCompatActivity implements View.OnClickListener {
    EditText Nname, Pphone, Eemail, Qquery;
    /**
     * Trimmed copies of the inputs, written by check_fields and read later by SendEnquiry on its
     * background thread.
     */
    String sname, sphone, semail, squery;
    Button Bsubmit;
    Context mcontext;
    MaterialBetterSpinner material_spinner1;
    ArrayList<String> spinner1;
    ArrayAdapter<String> spinner_adapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mcontext = this;
        material_spinner1 = (MaterialBetterSpinner) findViewById(R.id.Spinnerid);
        Nname = (EditText) findViewById(R.id.Nname);
        Pphone = (EditText) findViewById(R.id.Pphone);
        Eemail = (EditText) findViewById(R.id.Eemail);
        Qquery = (EditText) findViewById(R.id.Qquery);
        Bsubmit = (Button) findViewById(R.id.Bsubmit);
        Bsubmit.setOnClickListener(this);
        spinner1 = new ArrayList<String>();
        spinner1.clear();
        // The prompt is an ordinary list entry, and check_fields never looks at the spinner, so
        // the prompt text can be sent as the enquiry type.
        spinner1.add("Select enquiry type ");
        spinner1.add("No service available for my locality");
        spinner1.add("Help with an existing order");
        spinner1.add("Corporate Partnerships and Alliances");
        spinner1.add("Careers");
        spinner1.add("Complaints");
        spinner1.add("Others");
        spinner1.add("Request for Booking");
        spinner_adapter1 = new ArrayAdapter<String>(mcontext, R.layout.support_simple_spinner_dropdown_item, spinner1);
        material_spinner1.setAdapter(spinner_adapter1);
    }

    @Override
    public void onClick(View v) {
        // Only Bsubmit is registered with this listener.
        switch (v.getId()) {
            case R.id.Bsubmit:
                check_fields();
                break;

        }
    }

    /**
     * Each check runs only if the previous one passed, so only one toast is shown. For example, a
     * two-letter name such as "Al" shows the name message even when every other field is empty.
     */
    private void check_fields() {
        sname = Nname.getText().toString().trim();
        sphone = Pphone.getText().toString().trim();
        semail = Eemail.getText().toString().trim();
        squery = Qquery.getText().toString().trim();

        if (sname != null && sname.length() >= 3) {
            // Phone needs at least 9 characters after trimming; "12345678" is rejected.
            if(sphone != null && sphone.length() >= 9){
                // Email needs at least 4 characters; its content is not checked.
                if(semail != null && semail.length() >= 4) {
                    // A query such as "help" (4 characters) is rejected, while "help!" passes.
                    if(squery == null || squery.length() < 5){
                        Toast.makeText(mcontext, "Query", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        new SendEnquiry().execute();
                    }
                }
                else{
                    Toast.makeText(mcontext, "Please Enter your Address ", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(mcontext, "Please Enter Valid Phone Number", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mcontext, "Please Enter Your  Name", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any menu item, the Up arrow included, closes the form.
        finish();
        return super.onOptionsItemSelected(item);
    }

    private class SendEnquiry extends AsyncTask<String, String, String> {
        ProgressDialog dialog = new ProgressDialog(mcontext);
        /**
         * Dialog and helper are created on the UI thread when the task object is constructed.
         */
        Custom_Methods custom_methods = new Custom_Methods(mcontext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            // The dialog is left cancelable here, so dismissing it does not stop the request.
            dialog.show();
        }

        protected String doInBackground(String... params) {
            SoapObject soapObject = new SoapObject(MY_Config.NameSpace, "ContactUs");
            soapObject.addProperty("apiusername", getResources().getString(R.string.api_userName));
            soapObject.addProperty("apipassword", getResources().getString(R.string.api_password));
            soapObject.addProperty("name", sname);
            soapObject.addProperty("phone", sphone);
            soapObject.addProperty("email", semail);
            // The spinner's text is sent as shown at submit time, whether a real type or the
            // prompt.
            soapObject.addProperty("type", material_spinner1.getText().toString());
            soapObject.addProperty("query", squery);
            return custom_methods.websericeConnection("ContactUs", soapObject);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // The server's reply text is shown verbatim as the confirmation message.
            if (s != null && s.length() > 0) {
                custom_methods.msgbox(s);
                finish();
            } else {
                custom_methods.msgbox("something went wrong ");
            }
        }
    }
}
