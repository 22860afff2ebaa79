package com.melrevo.newsj;

import android.app.AlarmManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrevo.LocalNotification.HighlightPush;
import com.melrevo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void theHomeScreenHasItsBarDrawerButtonsAndFifteenTabsAndLeavesOnTheSecondBack() throws Exception {
        MainActivity main = home();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(15, tabs.getTabCount());
        assertEquals("முகப்பு", tabs.getTabAt(0).getText());
        assertEquals("இலக்கியம்", tabs.getTabAt(12).getText());
        assertEquals("Top10", tabs.getTabAt(14).getText());
        RecyclerView feed = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter())
                .getItem(0).getView().findViewById(R.id.newslist);
        TestSupport.waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 23);
        RecyclerView.Adapter before = feed.getAdapter();
        main.findViewById(R.id.refresh).performClick();
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return feed.getAdapter() != before;
        });

        tabs.getTabAt(12).select();
        assertEquals(12, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        Toolbar toolbar = main.findViewById(R.id.commToolbar);
        assertNotNull(toolbar.getLogo());
        for (int c = 0; c < toolbar.getChildCount(); c++) {
            if (toolbar.getChildAt(c) instanceof ImageButton) {
                toolbar.getChildAt(c).performClick();
            }
        }
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertStarts(main, R.id.nav_profile, Profile.class);
        assertStarts(main, R.id.search, FindNews_3d.class);
        assertStarts(main, R.id.live, Live.class);

        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void thePromoOfTheMenuShowsOncePerIdAndATapOpensItsNews() throws Exception {
        MainActivity main = home();
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        PoppubActivity popup = Robolectric.buildActivity(PoppubActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        assertEquals("Director announces sequel shoot in Tirunelveli",
                ((TextView) popup.findViewById(R.id.popup_title)).getText().toString());
        popup.findViewById(R.id.popup_image).performClick();
        Intent news = shadowOf(popup).getNextStartedActivity();
        assertEquals(PopdetailsNews.class.getName(), news.getComponent().getClassName());
        assertEquals("1005", news.getStringExtra("noticount"));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> ((ViewPager) again.findViewById(R.id.viewpager)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theHomeScreenPublishesItsTwoShortcutsAndTheDailyHighlightAlarmAtNine() throws Exception {
        MainActivity main = home();
        List<ShortcutInfo> shortcuts = main.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(2, shortcuts.size());
        for (ShortcutInfo shortcut : shortcuts) {
            assertEquals(shortcut.getShortLabel().equals("Search") ? FindNews_3d.class.getName() : Live.class.getName(),
                    shortcut.getIntent().getComponent().getClassName());
        }

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(main.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY);
        assertEquals(HighlightPush.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
    }

    private static MainActivity home() throws Exception {
        MainActivity main = (MainActivity) TestSupport.launch();
        TestSupport.waitUntil(() -> ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter() != null);
        return main;
    }

    private static void assertStarts(MainActivity main, int button, Class<?> screen) {
        main.findViewById(button).performClick();
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
