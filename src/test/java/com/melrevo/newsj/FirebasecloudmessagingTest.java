/*
 * Feeds pushes to the messaging service and inspects the notification it posts. The tests cover
 * the text, layout and tap target of each push type, and the image and share button of a breaking
 * push. They also cover sound, vibration and the opt-out preferences, and what Pushdetailnews does
 * with a tapped news id that loads or fails. Each push goes through push, which clears earlier
 * notifications, builds the delivery intent from key-value pairs and waits for the service to stop
 * itself. Preferences written in a test stay set for later pushes in that test.
 */
package com.melrevo.newsj;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirebasecloudmessagingTest {
    /**
     * Shared by the tests; push reads the posted notifications from the manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void appStartedBefore() {
        // Splashscreen keeps the remote base URL there on every start of the app
        app.getSharedPreferences("baseurl", 0).edit().putString("baseurl", "https://api.newsportal.example/api/").commit();
    }

    @Test
    public void aBreakingImagePushShowsTheNewsWithItsImageAndAShareOfItsShortLink() throws Exception {
        // Arguments alternate key and value; here they form a breaking image push for news 1000.
        Notification shown = push("topic", "newsjandroidbreaking", "type", "image", "message", "Chennai gets new bus terminus",
                "news_id", "1000", "icon", "app", "image", "https://api.newsportal.example/api/images/red.png");

        assertEquals("Chennai gets new bus terminus", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The expanded RemoteViews are inflated into a throwaway parent so their views can be read
        // and clicked.
        View expanded = shown.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("newsj", ((TextView) expanded.findViewById(R.id.notyi_title)).getText().toString());
        assertEquals("Chennai gets new bus terminus", ((TextView) expanded.findViewById(R.id.notyi_subtitle)).getText().toString());
        assertNotNull(((ImageView) expanded.findViewById(R.id.notyi_main_image_view)).getDrawable());
        // getSavedIntent gives the intent wrapped in the PendingIntent, which is what a tap
        // starts.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Pushdetailnews.class.getName(), tap.getComponent().getClassName());
        assertEquals("1000", tap.getStringExtra("noticount"));

        // The click is made on the inflated layout, so the send is started from the application
        // context.
        expanded.findViewById(R.id.notyi_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // (?s) lets .* cross the CRLF lines between the short link and the download line, and the
        // actual text is the failure message.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).matches(
                "(?s)NewsJ: Chennai gets new bus terminus\\.\\.\\.Read More \r\nhttps://tinyurl\\.com/\\w+\r\n.*"
                        + "Download NewsJ TV App \r\nhttp://play\\.google\\.com/store/apps/details\\?id=com\\.melrevo\\.newsj"));
    }

    @Test
    public void eachKindOfPushHasItsLayoutAndOpensItsScreen() throws Exception {
        // An empty news_id on a breaking text push gives the live layout and opens Live, not a
        // detail.
        Notification live = push("topic", "newsjandroidbreaking", "type", "text", "message", "Live now", "news_id", "");
        assertEquals(R.layout.noty_txt_live, live.bigContentView.getLayoutId());
        assertEquals("Breaking News", ((TextView) live.bigContentView.apply(app, null).findViewById(R.id.notyt_live)).getText().toString());
        assertEquals(Live.class.getName(), shadowOf(live.contentIntent).getSavedIntent().getComponent().getClassName());

        // The same layout with a real id, which the tap then carries as noticount.
        Notification text = push("topic", "androidnewsj", "type", "text", "message", "Sensex rises", "news_id", "1006");
        assertEquals(R.layout.noty_txt_live, text.bigContentView.getLayoutId());
        assertEquals("1006", shadowOf(text.contentIntent).getSavedIntent().getStringExtra("noticount"));

        Notification video = push("topic", "androidnewsj", "type", "video", "message", "Watch", "news_id", "1030", "icon", "app");
        assertEquals(R.layout.noty_vid, video.bigContentView.getLayoutId());
        assertEquals(Pushdetailnews.class.getName(), shadowOf(video.contentIntent).getSavedIntent().getComponent().getClassName());

        // Type poll ends in the white text layout, and a tap opens Splashscreen.
        Notification other = push("topic", "androidnewsj", "type", "poll", "message", "Vote today");
        assertEquals(R.layout.noty_txt_white, other.bigContentView.getLayoutId());
        assertEquals(Splashscreen.class.getName(), shadowOf(other.contentIntent).getSavedIntent().getComponent().getClassName());

        // Type 0 posts nothing, so push returns null.
        assertNull(push("topic", "androidnewsj", "type", "0", "message", "Nothing"));
    }

    @Test
    public void preferencesChooseTheRegularTopicAndTheSoundAndVibration() throws Exception {
        // With no register preferences set, there is no sound and no vibrate default.
        Notification quiet = push("topic", "androidnewsj", "type", "poll", "message", "Regular");
        assertNull(quiet.sound);
        assertEquals(0, quiet.defaults & Notification.DEFAULT_VIBRATE);

        // Both flags are stored as the strings "true", not as booleans.
        app.getSharedPreferences("register", 0).edit().putString("psound", "true").putString("pvibrate", "true").commit();
        Notification loud = push("topic", "androidnewsj", "type", "poll", "message", "Regular");
        // Opening the sound Uri shows it resolves to a readable resource.
        assertNotNull(app.getContentResolver().openInputStream(loud.sound));
        assertEquals(Notification.DEFAULT_VIBRATE, loud.defaults);

        // noty false under dayfun silences this regular push, and once it is back on, push false
        // still silences the regular topic while the breaking topic posts.
        app.getSharedPreferences("dayfun", 0).edit().putBoolean("noty", false).commit();
        assertNull(push("topic", "androidnewsj", "type", "poll", "message", "Regular"));
        app.getSharedPreferences("dayfun", 0).edit().putBoolean("noty", true).commit();
        app.getSharedPreferences("push", 0).edit().putBoolean("push", false).commit();
        assertNull(push("topic", "androidnewsj", "type", "poll", "message", "Regular"));
        assertNotNull(push("topic", "newsjandroidbreaking", "type", "poll", "message", "Breaking"));
    }

    @Test
    public void tappingAPushedNewsShowsItInTheDetailAndLeavingOpensTheHome() throws Exception {
        Notification shown = push("topic", "newsjandroidbreaking", "type", "text", "message", "Parliament passes rail safety bill",
                "news_id", "1001");
        // The tapped intent carries news 1001, and the activity Pushdetailnews starts is taken
        // next with the version and force extras it passed on.
        Robolectric.buildActivity(Pushdetailnews.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();
        Intent detail = TestSupport.nextStarted();
        assertEquals(Detailcontent.class.getName(), detail.getComponent().getClassName());
        assertEquals("1.0", detail.getStringExtra("version"));
        assertEquals("false", detail.getStringExtra("force"));

        Detailcontent screen = Robolectric.buildActivity(Detailcontent.class, detail).setup().get();
        // Idling lets the detail screen bind its content before its title is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> title = new ArrayList<>();
        // findViewsWithText searches the whole window, so the test need not know which view holds
        // the title.
        screen.getWindow().getDecorView().findViewsWithText(title, "Parliament passes rail safety bill", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(title.isEmpty());
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPushedNewsThatCannotBeLoadedOpensOnlyTheHome() throws Exception {
        Intent tap = new Intent(app, Pushdetailnews.class).putExtra("noticount", "1001");
        // A base without the api path makes the load of news 1001 fail, so only the home is
        // started.
        app.getSharedPreferences("baseurl", 0).edit().putString("baseurl", "https://api.newsportal.example/").commit();
        Robolectric.buildActivity(Pushdetailnews.class, tap).setup();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // Two more seconds of looper time show that no detail starts late after the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Without a network, the same tap also opens only the home.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Pushdetailnews.class, tap).setup();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    /** The host delivers a push to a new service instance; returns the notification it posts, or null. */
    private Notification push(String... data) throws InterruptedException {
        // Cancelling first means the notification read at the end belongs to this push, and an
        // empty manager means nothing was posted.
        manager.cancelAll();
        Intent delivery = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Pairs are read two at a time, so keys sit at even indexes and values at the odd ones
        // after them.
        for (int i = 0; i < data.length; i += 2) {
            delivery.putExtra(data[i], data[i + 1]);
        }
        // startCommand hands the delivery to a freshly created service, as the host would.
        Firebasecloudmessaging service = Robolectric.buildService(Firebasecloudmessaging.class, delivery).create()
                .startCommand(0, 1).get();
        // The check below runs only after the service has stopped itself, once its work on this
        // push is over.
        TestSupport.waitUntil(() -> shadowOf(service).isStoppedBySelf());
        return shadowOf(manager).size() == 0 ? null : shadowOf(manager).getAllNotifications().get(0);
    }
}
