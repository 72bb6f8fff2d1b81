/*
 * Starts the local booking service on the port named in the app's api_host resource. It then
 * launches whatever activity the launcher intent names and prints the text views the user can see.
 * The service is stopped afterwards even if the launch fails.
 */
package com.zallenix.IUser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bookingservice.BookingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: the booking-service replacement, then the app's launcher activity in
 * its host, Robolectric, printing what the user sees on the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Taking the port from api_host makes the app's own calls reach this service without any
        // change to the app.
        BookingService service = BookingService.start(Uri.parse(app.getString(R.string.api_host)).getPort(),
                BookingService.DATA_FILE);
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity first = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            System.out.println("Started " + first.getClass().getSimpleName() + ", showing:");
            print(first.getWindow().getDecorView());
        } finally {
            service.stop();
        }
    }

    private static void print(View view) {
        // Only text views that have a visible on-screen rectangle are printed, and buttons and
        // fields count as TextView subclasses. Other views print nothing, and a group that is
        // hidden or gone is not walked into.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
