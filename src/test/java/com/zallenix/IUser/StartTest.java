package com.zallenix.IUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zallenix.IUser.local_storage.DB_Helper;
import com.zallenix.IUser.ui_activities.Contacts_activity;
import com.zallenix.IUser.ui_activities.FrmIntro;
import com.zallenix.IUser.ui_activities.FrmLogin;
import com.zallenix.IUser.ui_activities.FrmOTP;
import com.zallenix.IUser.ui_activities.FrmReferAndEarn;
import com.zallenix.IUser.ui_activities.HelpCategories;
import com.zallenix.IUser.ui_activities.History_Activity;
import com.zallenix.IUser.ui_activities.Notification_Activity;
import com.zallenix.IUser.ui_activities.Service_Providers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsTheIntroThenTheLoginAndLaterRunsSkipIt() {
        FrmIntro intro = Robolectric.setupActivity(FrmIntro.class);
        ViewPager pager = intro.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Book trusted home service professionals in a few taps.",
                ((TextView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0)).getText().toString());

        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        intro.findViewById(R.id.utton_gotIt).performClick();
        Intent home = shadowOf(intro).getNextStartedActivity();
        assertEquals(Service_Providers.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("key", -1));

        Service_Providers providers = Robolectric.buildActivity(Service_Providers.class, home).setup().get();
        assertTrue(providers.isFinishing());
        assertEquals(FrmLogin.class.getName(), shadowOf(providers).getNextStartedActivity().getComponent().getClassName());

        FrmIntro again = Robolectric.setupActivity(FrmIntro.class);
        assertTrue(again.isFinishing());
        assertEquals(Service_Providers.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otpLogsInWithTheRightCodeOnlyAndHomeOpensEachScreen() {
        Intent sent = new Intent().putExtra("Mobile", "9876543210").putExtra("OTP", "4321").putExtra("DeviceID", "token");
        FrmOTP otp = Robolectric.buildActivity(FrmOTP.class, sent).setup().get();
        ((EditText) otp.findViewById(R.id.input_otp)).setText("1234");
        otp.findViewById(R.id.button_verify).performClick();
        assertEquals("Please enter the valid OTP", ShadowToast.getTextOfLatestToast());
        DB_Helper db = new DB_Helper(otp);
        assertEquals(0, db.getTableRowsCount("select count(*) from login_details"));

        ((EditText) otp.findViewById(R.id.input_otp)).setText("4321");
        otp.findViewById(R.id.button_verify).performClick();
        assertEquals("9876543210", db.executeWith_singleReturn("login_details", "userID", null));
        assertEquals("9876543210", db.executeWith_singleReturn("login_details", "phone_number", null));
        assertEquals(Service_Providers.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());

        Service_Providers home = Robolectric.setupActivity(Service_Providers.class);
        int[] entries = {R.id.btn_bookings, R.id.btn_notifications, R.id.btn_indie_money, R.id.btn_help, R.id.btn_contact};
        Class<?>[] screens = {History_Activity.class, Notification_Activity.class, FrmReferAndEarn.class,
                HelpCategories.class, Contacts_activity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
