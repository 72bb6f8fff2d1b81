/*
 * Decides on each launch whether to show the intro pager or go straight to Service_Providers,
 * using a first-run flag kept in MY_Shared_Pref. The flag is cleared before the pages are shown,
 * so leaving the intro at any point still makes later launches skip it.
 */
package com.zallenix.IUser.ui_activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.zallenix.IUser.R;
import com.zallenix.IUser.helper.Intro_View;
import com.zallenix.IUser.local_storage.MY_Shared_Pref;

/**
 * Launcher. The first run shows the four intro pages; later runs go straight to the home screen.
 */
public class FrmIntro extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MY_Shared_Pref pref = new MY_Shared_Pref(this);
        if (!pref.isFirst_TIme()) {
            startActivity(new Intent(this, Service_Providers.class));
            finish();
            return;
        }
        pref.setFirstTime(false);
        setContentView(R.layout.activity_frm_intro);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A new page is built for each position from 0 to 3, the range that getCount
                // allows.
                return new Intro_View(position);
            }

            @Override
            public int getCount() {
                return 4;
            }
        });
    }
}
