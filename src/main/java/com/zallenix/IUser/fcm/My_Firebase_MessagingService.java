/*
 * Turns Firebase data messages about bookings into local records and a system notification.
 * onMessageReceived parses the JSON "body" entry and hands its fields to notif, which writes a
 * timestamped notifications row, sets the booking's status in service_history, then posts a
 * notification that opens Confirmed_Provider_profile. Any exception is caught in
 * onMessageReceived, which halts whatever steps remain.
 */
package com.zallenix.IUser.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zallenix.IUser.R;
import com.zallenix.IUser.local_storage.DB_Helper;
import com.zallenix.IUser.ui_activities.Confirmed_Provider_profile;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONObject;

public class My_Firebase_MessagingService extends FirebaseMessagingService {
String message_body="",title;
    String LeadID="";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        try {
            // A missing "body" entry or JSON key throws and is caught below, so no notification
            // appears.
            JSONObject object=new JSONObject(remoteMessage.getData().get("body").toString());
            // vtitle becomes the notification text, vfrom the booking ID and fromtype the new
            // status.
            notif(My_Firebase_MessagingService.this,remoteMessage.getData().get("title"),object.getString("vtitle"),object.getString("vfrom"),object.getString("fromtype"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void notif(Context mcontext, String title, String message_body, String leadid,String status) throws RejectedExecutionException {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String safeLeadid = escapeSql(leadid);
        String safeStatus = escapeSql(status);
        DB_Helper db_helper=new DB_Helper(this);
        db_helper.executeWithoutReturn("insert into notifications(dated,category,description) values('"
                +df.format(c.getTime())+"','Booking Update','Booking ID "+safeLeadid+" is updated with status "+safeStatus+"')");
        // Only rows whose booking_ID equals the escaped lead ID change; with no match the
        // notification is still posted.
        db_helper.executeWithoutReturn("update service_history set service_status='"+safeStatus+"' where booking_ID='"+safeLeadid+"'");
        db_helper.close();

            Intent intent = new Intent(mcontext, Confirmed_Provider_profile.class).putExtra("LID",leadid).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, replacing its LID
            // extra with the newest booking's.
            PendingIntent pendingIntent = PendingIntent.getActivity(mcontext, 0 /* Request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder =
              new NotificationCompat.Builder(mcontext)
                         .setSmallIcon(R.drawable.logo)
                        .setContentTitle(title)
                        .setTicker(message_body)
                        .setContentText(message_body);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.ic_menu_send));
        mBuilder.setAutoCancel(true);
        // Android reads these as alternating off/on milliseconds: wait 500, buzz 0, wait 0, buzz
        // 500, wait 0, which gives one 500 ms buzz after half a second.
        long pattern[]={500,0,0,500,0};
        mBuilder.setVibrate(pattern);
        NotificationManager mnNotificationManager =
      (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed ID 0 makes each update replace the previous notification rather than stack
        // beside it.
        mnNotificationManager.notify(0, mBuilder.build());
   }

    // Doubles single quotes so push data cannot break out of SQL string literals
    private static String escapeSql(String value) {
        // A null input stays null and is later concatenated into the SQL as the text null.
        return value == null ? null : value.replace("'", "''");
    }
}
