/*
 * Logs a user in by phone number. A click on login checks that the trimmed number has at least 9
 * characters and that the device is online. It then generates a four-digit code and runs
 * CheckLogin, which sends the number, the stored device id and the code in a LoginbyApp SOAP
 * request. The JSON reply's first "data" entry decides the outcome. Status A or P opens FrmOTP
 * with the number, code and device id; any other status reports the user as unregistered. The
 * signup link replaces this screen with FrmSignup.
 */
package com.zallenix.IUser.ui_activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallenix.IUser.R;
import com.zallenix.IUser.helper.Custom_Methods;
import com.zallenix.IUser.local_storage.DB_Helper;
import com.zallenix.IUser.local_storage.MY_Shared_Pref;
import com.zallenix.IUser.my_utility.MY_Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.security.SecureRandom;

public class FrmLogin extends AppCompatActivity implements View.OnClickListener {

    Button button_login;
    EditText input_user_phone;
    TextView tv_signup;
    Context mContext;
    /**
     * mobile and otp are set in onClick before CheckLogin starts; the task reads them in the
     * background and again after the reply.
     */
    String mobile;
    private Custom_Methods custom_methods;
    private DB_Helper db_helper;
    private MY_Shared_Pref shared_pref;
    String otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_login);
        mContext = this;
        custom_methods = new Custom_Methods(mContext);
        db_helper = new DB_Helper(mContext);
        shared_pref = new MY_Shared_Pref(mContext);
        button_login = (Button) findViewById(R.id.button_login);
        input_user_phone = (EditText) findViewById(R.id.input_user_phone);
        tv_signup = (TextView) findViewById(R.id.tv_signup);
        button_login.setOnClickListener(this);
        tv_signup.setOnClickListener(this);

        String[] PERMISSIONS = {
                android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.READ_SMS,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

    }

    /**
     * Returns false at the first permission that is not granted. Below Android M, or with a null
     * context or array, it returns true without checking anything.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login:

                mobile = input_user_phone.getText().toString().trim();
                // A number such as "12345678" (8 characters) is refused with a message.
                if (mobile != null && mobile.length() >= 9) {
                    // When the device is offline no request starts, and this method shows no
                    // message of its own.
                    if (custom_methods.isConnectedTOInternet()) {
                        // A new code is made for each attempt, before the task starts, so the
                        // request and the next screen carry the same value.
                        otp = genRandon();
                        new CheckLogin().execute();
                    }

                } else {
                    custom_methods.msgbox("Please enter valid mobile Number");
                }


                break;

            case R.id.tv_signup:

                startActivity(new Intent(mContext, FrmSignup.class));
                // Finishing here means Back from the signup screen does not return to login.
                finish();

                break;
        }
    }

    // four-digit one-time code between 1000 and 9999
    String genRandon() {
        // nextInt(9000) yields 0 to 8999; adding 1000 maps 0 to "1000" and 8999 to "9999", so the
        // code always has four digits.
        return "" + (new SecureRandom().nextInt(9000) + 1000);
    }

    private class CheckLogin extends AsyncTask<String, String, String> {

        ProgressDialog dialog = new ProgressDialog(mContext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        protected String doInBackground(String... params) {
            SoapObject soapObject = new SoapObject(MY_Config.NameSpace,
                    "LoginbyApp");
            soapObject.addProperty("apiusername", getResources().getString(R.string.api_userName));
            soapObject.addProperty("apipassword", getResources().getString(R.string.api_password));
            soapObject.addProperty("mobile", mobile);
            // The device id comes from shared preferences and is also passed on to the OTP screen.
            soapObject.addProperty("deviceid", shared_pref.getDevice_Id());
            soapObject.addProperty("otp", otp);
            return custom_methods.websericeConnection("LoginbyApp", soapObject);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss();
            // A null reply only dismisses the dialog; no message is shown and the user stays on
            // this screen.
            if (s != null) {
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    // The reply is expected to look like {"data":[{"status":...}]}. An empty
                    // array, a missing key or malformed text throws JSONException, which shows the
                    // generic error.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    jsonObject = jsonArray.getJSONObject(0);
                    // Only statuses "A" and "P" let the user continue; any other value shows the
                    // not-registered message.
                    if ((jsonObject.getString("status").equals("A") || jsonObject.getString("status").equals("P"))) {
                        // The extra names "Mobile", "OTP" and "DeviceID" are the keys the
                        // receiving screen has to use.
                        startActivity(new Intent(FrmLogin.this, FrmOTP.class)
                                .putExtra("Mobile", mobile)
                                .putExtra("OTP", otp)
                                .putExtra("DeviceID", shared_pref.getDevice_Id())
                        );

                        // Finishing keeps the login screen out of the back stack behind the OTP
                        // screen.
                        finish();
                    } else {
                        custom_methods.msgbox("You are not registered");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    custom_methods.msgbox("something went wrong ");

                }

            }


        }
    }
}
