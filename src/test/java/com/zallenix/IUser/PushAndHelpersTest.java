package com.zallenix.IUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zallenix.IUser.fcm.MYFirebase_Instanse_ID_Service;
import com.zallenix.IUser.fcm.My_Firebase_MessagingService;
import com.zallenix.IUser.helper.Custom_Methods;
import com.zallenix.IUser.local_storage.DB_Helper;
import com.zallenix.IUser.local_storage.MY_Shared_Pref;
import com.zallenix.IUser.ui_activities.Confirmed_Provider_profile;
import com.zallenix.IUser.ui_activities.FrmLogin;
import com.zallenix.IUser.ui_activities.Notification_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Config(shadows = PushAndHelpersTest.DeviceGeocoder.class)
public class PushAndHelpersTest extends ServiceTestBase {

    private final Context app = RuntimeEnvironment.getApplication();

    private void push(Intent extras) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(extras);
        Robolectric.buildService(My_Firebase_MessagingService.class, intent).create().startCommand(0, 1);
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushStoresTheUpdateAndPostsANotificationThatOpensTheBooking() {
        insertLocalBooking("L1004", "Pending");
        push(new Intent().putExtra("title", "Booking confirmed")
                .putExtra("body", "{\"vtitle\":\"A provider accepted your booking\",\"vfrom\":\"L1004\",\"fromtype\":\"Confirmed\"}"));

        assertEquals("Confirmed", localStatus("L1004"));
        RecyclerView list = Robolectric.setupActivity(Notification_Activity.class).findViewById(R.id.rec_dashboard);
        assertEquals("Booking Update", text(row(list, 0), R.id.tv_catgory_name));
        assertEquals("Booking ID L1004 is updated with status Confirmed", text(row(list, 0), R.id.tv_category_desc));

        assertEquals(1, posted().size());
        Notification notification = posted().get(0);
        assertEquals("Booking confirmed", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A provider accepted your booking", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Confirmed_Provider_profile.class.getName(), tap.getComponent().getClassName());
        assertEquals("L1004", tap.getStringExtra("LID"));
    }

    @Test
    public void pushWithoutABodyOrWithOneThatIsNotJsonIsDropped() {
        push(new Intent().putExtra("title", "Booking confirmed"));
        push(new Intent().putExtra("title", "Booking confirmed").putExtra("body", "L1004 Confirmed"));
        assertTrue(posted().isEmpty());
        assertEquals(0, new DB_Helper(app).getTableRowsCount("select count(*) from notifications"));
    }

    @Test
    public void refreshedTokenIsStoredAndSentAtLogin() {
        Robolectric.buildService(MYFirebase_Instanse_ID_Service.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, new MY_Shared_Pref(app).getDevice_Id());

        FrmLogin login = Robolectric.setupActivity(FrmLogin.class);
        ((EditText) login.findViewById(R.id.input_user_phone)).setText("9876543210");
        login.findViewById(R.id.button_login).performClick();
        waitForCalls();
        assertEquals(token, nextScreen(login).getStringExtra("DeviceID"));
    }

    @Test
    public void datePickerOpensOnTomorrowAndWritesThePickedDay() {
        Context activity = Robolectric.setupActivity(FrmLogin.class);
        EditText field = new EditText(activity);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        String tomorrowText = tomorrow.get(Calendar.DAY_OF_MONTH) + "-"
                + tomorrow.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + "-" + tomorrow.get(Calendar.YEAR);

        new Custom_Methods(activity).setdatePiker(field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        ok(dialog);
        assertEquals(tomorrowText, field.getText().toString());

        Calendar earliest = Calendar.getInstance();
        earliest.setTimeInMillis(dialog.getDatePicker().getMinDate());
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), earliest.get(Calendar.DAY_OF_YEAR));
        assertEquals(tomorrow.get(Calendar.YEAR), earliest.get(Calendar.YEAR));

        new Custom_Methods(activity).setdatePiker(field);
        dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2027, Calendar.MARCH, 5);
        ok(dialog);
        assertEquals("5-March-2027", field.getText().toString());
    }

    @Test
    public void timePickerWritesTwelveHourTime() {
        Context activity = Robolectric.setupActivity(FrmLogin.class);
        EditText field = new EditText(activity);
        int[][] times = {{14, 5}, {0, 30}, {12, 0}, {9, 45}};
        String[] written = {"02:05 pm", "12:30 am", "12:00 pm", "09:45 am"};
        for (int i = 0; i < times.length; i++) {
            new Custom_Methods(activity).setTimePicker(field);
            TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
            dialog.updateTime(times[i][0], times[i][1]);
            ok(dialog);
            assertEquals(written[i], field.getText().toString());
        }
    }

    private static void ok(Dialog dialog) {
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addressConverterJoinsTheGeocodersLines() {
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, "12 MG Road");
        address.setAddressLine(1, "Pune");
        DeviceGeocoder.addresses.add(address);
        assertEquals("12 MG Road,Pune,.", new Custom_Methods(app).address_converter(18.52, 73.85));
        assertEquals(18.52, DeviceGeocoder.latitude, 0);
        assertEquals(73.85, DeviceGeocoder.longitude, 0);

        DeviceGeocoder.addresses.clear();
        assertEquals("", new Custom_Methods(app).address_converter(18.52, 73.85));
    }

    @Test
    public void connectivityFollowsTheActiveNetwork() {
        assertTrue(new Custom_Methods(app).isConnectedTOInternet());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(new Custom_Methods(app).isConnectedTOInternet());
    }

    /** The device's geocoder: the addresses that it finds for any place. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static final List<Address> addresses = new ArrayList<>();
        static double latitude, longitude;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int maxResults) {
            latitude = lat;
            longitude = lon;
            return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
        }
    }
}
