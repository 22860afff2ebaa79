/*
 * Two Robolectric tests of the highlights reminder screen. The first follows the launch flow from
 * the splash screen to home and checks the daily alarm that flow leaves. It then fires the alarm
 * and opens the posted notification into the highlights list, whose row tap opens a news detail
 * and whose back press leads to home. The second starts the screen with no network and checks the
 * message, the move to home, and that the local database holds as many categories as
 * Constant.categorylist.
 */
package com.melrevo.LocalNotification;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melrevo.TestSupport;
import com.melrevo.activities.Constant;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.melrevo.newsj.Detailcontent;
import com.melrevo.newsj.MainActivity;
import com.melrevo.newsj.R;
import com.melrevo.newsj.Splashscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HighlightTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theNightlyAlarmPostsTheHighlightsWhoseListOpensANewsAndLeavesToTheHome() throws Exception {
        // MainActivity is built from the intent the splash screen starts, so home runs as the app
        // itself opens it.
        Robolectric.buildActivity(Splashscreen.class).setup();
        Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted()).setup();
        // The next scheduled alarm must fire at hour 21 of the local day and repeat every day.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Sending the alarm's PendingIntent and then idling the main looper lets whatever it
        // triggers post the notification before it is read.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is looked up under notification id 5. Its text and an existing channel are
        // both checked.
        Notification reminder = shadowOf(manager).getNotification(5);
        assertEquals("Today's Highlights", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(manager.getNotificationChannel(reminder.getChannelId()));

        // The screen is built from the notification's own saved intent, so it starts with the
        // extras the reminder attached.
        Highlight screen = Robolectric.buildActivity(Highlight.class, shadowOf(reminder.contentIntent).getSavedIntent()).setup().get();
        RecyclerView list = screen.findViewById(R.id.listview);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        // Robolectric does no layout pass by itself, so laying the list out in a 1080 by 4000 area
        // creates the child views that getChildAt reads.
        list.layout(0, 0, 1080, 4000);
        // Dropping earlier started activities makes the next one recorded the activity opened by
        // the row click.
        shadowOf(app).clearNextStartedActivities();
        // Row 6 must hide its news part, while row 7 shows one that can be clicked.
        assertEquals(View.GONE, list.getChildAt(6).findViewById(R.id.rel_news).getVisibility());
        View row = list.getChildAt(7);
        row.findViewById(R.id.rel_news).performClick();
        assertEquals(Detailcontent.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The tapped row's title must equal the entry at Constant.selected_page, so the detail
        // screen opens on that item.
        assertEquals(((TextView) row.findViewById(R.id.othernews_text)).getText().toString(),
                Constant.detailnewslist.get(Constant.selected_page).get("newstitle"));

        screen.onBackPressed();
        // Each nextStarted call waits, with the clock moving, for another started activity. The
        // loop skips activities until one is MainActivity, and it fails through nextStarted's
        // timeout if none comes.
        while (!TestSupport.nextStarted().getComponent().getClassName().equals(MainActivity.class.getName())) {
            // the home screen started first may still open its pop-up
        }
    }

    @Test
    public void offlineOnAFreshInstallTheHighlightsSayItAndLeaveWithTheMenuSaved() throws Exception {
        // A null active network makes the screen see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Highlight.class).setup();
        assertEquals(Constant.nointernet, ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // A newly opened database adapter must count exactly as many categories as
        // Constant.categorylist holds.
        assertEquals(Constant.categorylist.size(), new LoginDataBaseAdapter(app).open().getcatcount());
    }
}
