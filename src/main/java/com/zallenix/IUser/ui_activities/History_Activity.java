/*
 * Shows the signed-in user's bookings fetched from a remote service. Each call to listdata starts
 * a Download_User_Leads task: onPreExecute shows a progress dialog, doInBackground clears the
 * local service_history table, requests the leads XML and parses it with Parser_User_Leads into
 * the task's own list, and onPostExecute swaps that list in, rebuilds the adapter and shows either
 * the rows or a message. isError, written in the background and read on the UI thread, decides
 * which message an empty result shows.
 */
package com.zallenix.IUser.ui_activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zallenix.IUser.R;
import com.zallenix.IUser.helper.Custom_Methods;
import com.zallenix.IUser.local_storage.DB_Helper;
import com.zallenix.IUser.my_adapters.History_Adapter;
import com.zallenix.IUser.my_models.History_Model;
import com.zallenix.IUser.xmlParsers.Parser_User_Leads;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class History_Activity extends AppCompatActivity {
    private Context mContext;
    private DB_Helper db_helper;
    private Custom_Methods custom_methods;
    private History_Adapter arrayAdapter;
    private ArrayList<History_Model> arrayList;
    private RecyclerView recyclerView;
    /**
     * True only when the most recent download or parse threw; each successful run resets it to
     * false.
     */
    private TextView noting_found;
    private boolean isError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mContext = this;
        db_helper = new DB_Helper(mContext);
        custom_methods = new Custom_Methods(mContext);
        recyclerView = (RecyclerView) findViewById(R.id.my_History_recyclerVew);
        noting_found = (TextView) findViewById(R.id.noting_found);
        arrayList = new ArrayList<>();
        getSupportActionBar().setTitle("My Bookings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        arrayList.clear();
        listdata();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    void listdata() {
        // A fresh task is built on every call because an AsyncTask instance may be executed only
        // once.
        new Download_User_Leads().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the bookings each time the user comes back to this screen.
        listdata();
    }

    /**
     * Downloads the user's leads as XML, parses them with a SAX handler in the background, and
     * fills its own list. onPostExecute then shows that list in place of arrayList.
     */
    private class Download_User_Leads extends AsyncTask<String, String, String> {
        /**
         * Filled on the background thread and published to arrayList only in onPostExecute, so the
         * UI thread never shows a half-built list.
         */
        ArrayList<History_Model> list = new ArrayList<>();
        /**
         * Created with the activity context when the task is constructed on the UI thread.
         */
        ProgressDialog progressDialog = new ProgressDialog(mContext);

        @Override
        protected String doInBackground(String... params) {

            // The table is emptied before the request, so it stays empty if the download fails.
            db_helper.executeWithoutReturn("delete from service_history");
            InputStream istream = null;
            try {
                // The URL is host + "/GetMyLeads" with the API user name and password from string
                // resources and uid taken from the userID column of login_details.
                String apiURL = getResources().getString(R.string.api_host) + "/GetMyLeads?apiusername=" + getResources().getString(R.string.api_userName) + "&apipassword=" + getResources().getString(R.string.api_password) + "&uid=" + db_helper.executeWith_singleReturn("login_details", "userID", null);
                URL url = new URL(apiURL);
                istream = url.openConnection().getInputStream();
                Parser_User_Leads saxHandler = new Parser_User_Leads(mContext);
                SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                SAXParser sp = parserFactory.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                xr.setContentHandler(saxHandler);
                // parse drives the handler's callbacks synchronously; the parsed leads are read
                // only after it returns.
                xr.parse(new InputSource(istream));
                // This runs after parse, so any failure above leaves list empty.
                list.addAll(saxHandler.getUserLeads());
                isError = false;
            } catch (Exception e) {
                isError = true;
                e.printStackTrace();
            }
            // Close errors are ignored; the parsed result is already in list.
            try { if (istream != null) istream.close(); } catch (Exception e) { }
            db_helper.close();
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // arrayList is replaced, not merged, so each download shows only its own result.
            arrayList = list;
            try {
                arrayAdapter = new History_Adapter(mContext, arrayList, false);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(arrayAdapter);
                arrayAdapter.notifyDataSetChanged();
                // With zero rows and isError true the connection message appears; with zero rows
                // and isError false the no-booking message appears.
                if (arrayList != null && arrayList.size() > 0) {
                    noting_found.setVisibility(View.GONE);
                } else {
                    noting_found.setVisibility(View.VISIBLE);
                    if (isError) {
                        noting_found.setText("Please check your internet connection!");
                    } else {
                        noting_found.setText("Currently there is no booking.");
                    }
                }
                arrayAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Only the message text is set on this path; its visibility is left as it was.
                if (isError) {
                    noting_found.setText("Please check your internet connection!");
                } else {
                    noting_found.setText("Currently there is no booking.");
                }
            }
            // Placed after the try/catch so the dialog is dismissed on both paths.
            progressDialog.cancel();
        }
    }

}
