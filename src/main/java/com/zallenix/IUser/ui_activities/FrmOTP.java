/*
 * Compares the typed code with the "OTP" extra handed over by the previous screen. On a match it
 * replaces the stored login with the "Mobile" extra and opens Service_Providers. No server call is
 * made here.
 */
package com.zallenix.IUser.ui_activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.zallenix.IUser.R;
import com.zallenix.IUser.helper.Custom_Methods;
import com.zallenix.IUser.local_storage.DB_Helper;

/**
 * Checks the code sent to the mobile; the right one logs the user in on this device.
 */
public class FrmOTP extends AppCompatActivity implements View.OnClickListener {
    EditText input_otp;
    String mobile, otp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_otp);
        mobile = getIntent().getStringExtra("Mobile");
        otp = getIntent().getStringExtra("OTP");
        input_otp = (EditText) findViewById(R.id.input_otp);
        findViewById(R.id.button_verify).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A missing "OTP" extra rejects every entry; spaces typed around the code are trimmed
        // before comparing.
        if (otp == null || !otp.equals(input_otp.getText().toString().trim())) {
            new Custom_Methods(this).msgbox("Please enter the valid OTP");
            return;
        }
        DB_Helper db_helper = new DB_Helper(this);
        // Clearing the table first keeps a single login row, the one whose presence
        // Service_Providers counts.
        db_helper.executeWithoutReturn("delete from login_details");
        db_helper.getWritableDatabase().execSQL("insert into login_details(userID,phone_number) values(?,?)",
                new Object[]{mobile, mobile});
        db_helper.close();
        startActivity(new Intent(this, Service_Providers.class));
        finish();
    }
}
