/*
 * Posts a fixed "Today's Highlights" notification each time this receiver gets a broadcast, and
 * tapping it opens the Highlight screen. onReceive clears Constant.slidehighlight, builds the
 * launch PendingIntent and a custom expanded layout showing the app name and the current time,
 * then passes them to setNotification. setNotification makes sure the channel exists on Oreo and
 * later and builds the notification. It then lets the psound and pvibrate values in the "register"
 * preferences change the sound and vibration before posting it under id 5.
 */
package com.melrevo.LocalNotification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.melrevo.activities.Constant;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.melrevo.newsj.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HighlightPush extends BroadcastReceiver {

    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {

        // Lets any disk or network work later on this receiver's thread run without StrictMode
        // flagging it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        System.gc();

        Constant.slidehighlight = false;

        NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notifyIntent = new Intent(context, Highlight.class);
        notifyIntent.addCategory(Intent.CATEGORY_HOME);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // setFlags replaces the flags set before it, so the intent ends up with exactly NEW_TASK,
        // SINGLE_TOP and CLEAR_TOP. The CATEGORY_HOME added by addCategory is kept.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notifyIntent.putExtra("type", "localpush");
        LoginDataBaseAdapter db = new LoginDataBaseAdapter(context);
        db.open();
        // With request code 0 and flags 0, an earlier matching PendingIntent is returned as it is
        // rather than replaced.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context,
                0, notifyIntent, 0);
        Calendar c = Calendar.getInstance();
        // Uses a 12-hour clock with an AM/PM marker, so 14:05 shows as "02:05 PM" in the default
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String strDate = sdf.format(c.getTime());
        String title = context.getString(R.string.app_name);

        // Getting reference to the customized notification layout
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.noty_txt_white);
        remoteViews.setTextViewText(R.id.notyt_subtitle, "Today's Highlights");
        remoteViews.setTextViewText(R.id.notyt_time, strDate);
        remoteViews.setTextViewText(R.id.notyt_title, title);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher);

        // Show the notification with the custom expanded layout
        setNotification(context, pendingNotificationIntent, mManager, remoteViews, bitmap, title);

    }

    // Builds and posts the highlights notification
    @SuppressLint("NewApi")
    private void setNotification(Context ctx, PendingIntent intents,
                                 NotificationManager notificationManager, RemoteViews remoteViews, Bitmap bitmap, String title) {
        // Since Android Oreo a notification is shown only on a channel: the one the pushes use
        String channelId = ctx.getString(R.string.default_notification_channel_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel again with an id that already exists does not change its
            // importance, so this can run on every post.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(ctx, channelId).setSmallIcon(R.drawable.small_icon).setAutoCancel(true).setTicker("Today's Highlights").setLargeIcon(bitmap).setContentIntent(intents).setContentText("Today's Highlights").setContentTitle(title).build();

        // Only the expanded view uses the custom layout; the collapsed view comes from the title
        // and text set on the builder.
        notification.bigContentView = remoteViews;
        // This default sound is overwritten below when psound is stored as "true".
        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Only vibration comes from the defaults, so the explicit sound set above is not replaced
        // by DEFAULT_SOUND.
        notification.defaults = Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        SharedPreferences pt = ctx.getSharedPreferences("register", Context.MODE_PRIVATE);
        // Only a stored "true" switches to the bundled raw resource noti. Any other value, or no
        // value, keeps the system default sound.
        if (pt.contains("psound") && pt.getString("psound", null) != null) {
            if (pt.getString("psound", null).contentEquals("true")) {
                notification.sound = Uri.parse("android.resource://" + ctx.getPackageName() + "/raw/noti");
            }
        }

        // A stored value other than "true" clears the vibrate default; a missing value keeps it.
        if (pt.contains("pvibrate") && pt.getString("pvibrate", null) != null) {
            if (pt.getString("pvibrate", null).contentEquals("true")) {
                notification.defaults = Notification.DEFAULT_VIBRATE;
            } else {
                notification.defaults = 0;
            }
        }
        // Because the id is fixed at 5, each new broadcast replaces the previous highlights
        // notification instead of adding another one.
        notificationManager.notify(5, notification);

    }

    /**
     * Returns "" for null or empty input.
     */
    private static String removeEscapeChar(String s) {

        if (TextUtils.isEmpty(s)) {
            return "";
        }

        // CRLF pairs must be replaced before lone CRs. Otherwise the CR of each pair would become
        // a space and the LF would remain, so "a\r\nb\rc" gives "a<br>b c".
        s = s.replaceAll("\\r\\n", "<br>");
        s = s.replaceAll("\\r", " ");

        return s;
    }
}
