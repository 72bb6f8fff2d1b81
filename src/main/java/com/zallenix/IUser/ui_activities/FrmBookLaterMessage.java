/*
 * Shows a fixed booking-later message; its single button finishes the activity, returning the user
 * to whichever screen started it.
 */
package com.zallenix.IUser.ui_activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.zallenix.IUser.R;

public class FrmBookLaterMessage extends AppCompatActivity implements View.OnClickListener {
    Button  btnnew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frm_book_later_message);

        btnnew=(Button)findViewById(R.id.btnnew);
        btnnew.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        // Only btnnew is registered with this listener, so the switch has just one case.
        switch (v.getId()){
            case R.id.btnnew:
                finish();
            break;

        }

    }
}
