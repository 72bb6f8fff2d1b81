/*
 * Registers a new user from a phone number, name and optional referral code through the SOAP
 * method SignUpbyApp2. onCreate asks for contacts, SMS and storage permissions when any of them is
 * missing. onClick validates the input and generates a four-digit OTP locally. It then stores
 * mobile, name, otp and referal in fields that SignupCLass reads on its background thread. When
 * the server answers with status "Registered", the mobile, OTP and device id are passed to FrmOTP
 * and this screen closes; any other status is shown to the user.
 */
package com.zallenix.IUser.ui_activities;

import android.Manifest;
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

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FrmSignup extends AppCompatActivity implements View.OnClickListener{
    Button button_login;
    EditText input_user_phone, input_user_name,input_user_referal;
    Context mContext;
    private Custom_Methods custom_methods;
    TextView tv_signup;
    private DB_Helper db_helper;
    private MY_Shared_Pref shared_pref;
    /**
     * Filled by onClick just before SignupCLass is executed; the task reads them from here rather
     * than from its arguments.
     */
    String mobile, otp,name,referal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_signup);
        mContext = this;
        custom_methods = new Custom_Methods(mContext);
        db_helper = new DB_Helper(mContext);
        shared_pref= new MY_Shared_Pref(mContext);
        button_login = findViewById(R.id.button_login);
        input_user_phone = findViewById(R.id.input_user_phone);
        input_user_name = findViewById(R.id.input_user_name);
        input_user_referal = findViewById(R.id.input_user_referal);
        tv_signup = findViewById(R.id.tv_signup);
        button_login.setOnClickListener(this);
        tv_signup.setOnClickListener(this);
        // All three permissions are requested together under request code 1, and only when at
        // least one is not granted yet.
        int PERMISSION_ALL = 1;
        String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
    }

    /**
     * Returns true below API 23, where runtime checks don't apply, and also when context or
     * permissions is null; otherwise it returns false at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_login:
                mobile = input_user_phone.getText().toString().trim();
                name=  input_user_name.getText().toString().trim();
                // Length is checked after trimming: the mobile needs at least 9 characters and the
                // name at least 4, so "12345678" is refused.
                if(mobile==null || mobile.length()<9)
                    custom_methods.msgbox("Please enter valid mobile Number");
                else if(name==null || name.length()<4)
                    custom_methods.msgbox("Please enter valid Name");
                else
                {
                    // When this check fails, nothing more happens in this method and no request is
                    // made.
                    if (custom_methods.isConnectedTOInternet()){
                        referal=  input_user_referal.getText().toString().trim();
                        // The OTP is generated here and sent to the server, then later handed to
                        // FrmOTP, so both sides hold the same code.
                        otp = genRandon();
                        new SignupCLass().execute();
                    }
                }

                break;
            case R.id.tv_signup:
                // The tv_signup link leads to the login screen and finishes this one.
                startActivity(new Intent(FrmSignup.this, FrmLogin.class));
                finish();
                break;
        }
    }

    // Four-digit OTP between 1000 and 9999
    String genRandon() {
        // nextInt(9000) gives 0 to 8999, so adding 1000 gives "1000" for 0 and "9999" for 8999.
        return "" + (new SecureRandom().nextInt(9000) + 1000);
    }

    private class SignupCLass extends AsyncTask<String,String,String> {
        ProgressDialog dialog= new ProgressDialog(mContext);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String task="SignUpbyApp2";
            SoapObject ob_userdetails = new SoapObject(MY_Config.NameSpace, task);
            ob_userdetails.addProperty("apiusername",getResources().getString(R.string.api_userName));
            ob_userdetails.addProperty("apipassword",getResources().getString(R.string.api_password));
            ob_userdetails.addProperty("name",name);
            ob_userdetails.addProperty("mobile", mobile);
            ob_userdetails.addProperty("otp", otp);
            // The referral code is sent even when the box is empty, as an empty string.
            ob_userdetails.addProperty("rcode", referal);
            return custom_methods.websericeConnection(task,ob_userdetails);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            dialog.dismiss();
            if(s!=null){
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(s);
                    // Only the first element of the reply array is read.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // The comparison ignores case; any other status text is shown to the user as
                    // the message.
                    if(jsonObject.getString("status") != null && jsonObject.getString("status").equalsIgnoreCase("Registered")){
                        startActivity(new Intent(FrmSignup.this, FrmOTP.class)
                                .putExtra("Mobile",mobile).putExtra("OTP",otp)
                                .putExtra("DeviceID",shared_pref.getDevice_Id()));
                        // Finishing here means Back from the OTP screen doesn't return to the
                        // signup form.
                        finish();
                    }
                    else custom_methods.msgbox(jsonObject.getString("status"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that isn't a JSON array with a status field ends here with a generic
                    // message.
                    custom_methods.msgbox("something went wrong ");
                }
            }
        }
    }

}
