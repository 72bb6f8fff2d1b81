/*
 * Works as both a gate and a menu. It counts the rows of the local login_details table, which
 * FrmOTP fills, and when there are none it opens FrmLogin instead of its own layout. Otherwise
 * five buttons share this activity as their click listener, and onClick maps each button's id to
 * the screen it opens, passing no extras.
 */
package com.zallenix.IUser.ui_activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zallenix.IUser.R;
import com.zallenix.IUser.local_storage.DB_Helper;

/**
 * Home screen. With nobody logged in on this device it hands over to the login screen.
 */
public class Service_Providers extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DB_Helper db_helper = new DB_Helper(this);
        int logins = db_helper.getTableRowsCount("select count(*) from login_details");
        db_helper.close();
        // Returning before setContentView means the buttons are never bound while nobody is logged
        // in, and finish keeps this screen out of the back stack.
        if (logins == 0) {
            startActivity(new Intent(this, FrmLogin.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_service_providers);
        int[] ids = {R.id.btn_bookings, R.id.btn_notifications, R.id.btn_indie_money, R.id.btn_help, R.id.btn_contact};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A click from any other view matches no case and does nothing.
        switch (v.getId()) {
            case R.id.btn_bookings:
                startActivity(new Intent(this, History_Activity.class));
                break;
            case R.id.btn_notifications:
                startActivity(new Intent(this, Notification_Activity.class));
                break;
            case R.id.btn_indie_money:
                startActivity(new Intent(this, FrmReferAndEarn.class));
                break;
            case R.id.btn_help:
                startActivity(new Intent(this, HelpCategories.class));
                break;
            case R.id.btn_contact:
                startActivity(new Intent(this, Contacts_activity.class));
                break;
        }
    }
}
