package com.zallenix.IUser;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallenix.IUser.helper.Custom_Methods;
import com.zallenix.IUser.local_storage.DB_Helper;
import com.zallenix.IUser.my_utility.MY_Config;

import bookingservice.BookingService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh booking-service replacement, loaded from its data file, at the
 * port of the app's api_host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {
    protected BookingService service;

    @Before
    public void startService() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_host)).getPort();
        service = BookingService.start(port, BookingService.DATA_FILE);
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Logs the user with this mobile in on the device, as FrmOTP does. */
    protected static void login(String mobile) {
        DB_Helper db = new DB_Helper(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().execSQL("insert into login_details(userID,phone_number) values(?,?)", new Object[]{mobile, mobile});
    }

    protected static void insertLocalBooking(String lid, String status) {
        new DB_Helper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "insert into service_history(booking_ID,service_type,service_status) values(?,?,?)",
                new Object[]{lid, "Plumbing", status});
    }

    protected static String localStatus(String lid) {
        return new DB_Helper(RuntimeEnvironment.getApplication())
                .executeWith_singleReturn("service_history", "service_status", "booking_ID='" + lid + "'");
    }

    /** Calls the service as the app does, with the app's credentials. */
    protected static String call(String method, String name, String value) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        SoapObject request = new SoapObject(MY_Config.NameSpace, method)
                .addProperty("apiusername", app.getString(R.string.api_userName))
                .addProperty("apipassword", app.getString(R.string.api_password))
                .addProperty(name, value);
        return new Custom_Methods(app).websericeConnection(method, request);
    }

    /** The row at this position, made and bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The next screen that the activity opened, passing over the system's permission requests. */
    protected static Intent nextScreen(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Runs the main looper until the condition holds, while background calls go on. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits until every progress dialog that a screen showed for its calls is gone again. */
    protected static void waitForCalls() {
        waitFor(() -> !ShadowDialog.getShownDialogs().isEmpty()
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
