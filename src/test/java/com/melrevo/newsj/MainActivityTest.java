/*
 * Robolectric tests for MainActivity, the home screen. They cover its tab strip, toolbar drawer,
 * refresh button and two-step back exit, and the promo popup, which appears once per id. They also
 * check that a home whose menu request fails still builds its tabs from the menu an earlier start
 * cached. assertRefreshes detects a refresh by the feed's adapter being replaced. Menu data, URLs
 * and the popup's shown state carry over from one home to the next within the same process, and
 * the tests depend on this.
 */
package com.melrevo.newsj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrevo.TestSupport;
import com.melrevo.activities.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void theHomeScreenHasItsBarDrawerRefreshAndSixteenTabsAndLeavesOnTheSecondBack() throws Exception {
        MainActivity main = TestSupport.startHome();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The menu yields 16 tabs; the labels at 0, 13 and 15 pin down the order in which the tabs
        // are built.
        assertEquals(16, tabs.getTabCount());
        assertEquals("முகப்பு", tabs.getTabAt(0).getText());
        assertEquals("இலக்கியம்", tabs.getTabAt(13).getText());
        assertEquals("Top10", tabs.getTabAt(15).getText());
        assertRefreshes(main);

        // Selecting tab 13 must move the pager to the same index, which shows that the tabs and
        // the pager are linked.
        tabs.getTabAt(13).select();
        assertEquals(13, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        Toolbar toolbar = main.findViewById(R.id.commToolbar);
        assertNotNull(toolbar.getLogo());
        // The navigation button is the toolbar's ImageButton child, and clicking it asks the
        // drawer to open.
        for (int c = 0; c < toolbar.getChildCount(); c++) {
            if (toolbar.getChildAt(c) instanceof ImageButton) {
                toolbar.getChildAt(c).performClick();
            }
        }
        // The drawer slides open over time, so the looper is advanced 500 ms at a time and the
        // window is drawn each time to let the slide finish before isDrawerOpen is read.
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        // The first back only shows the toast; the second back, made while the toast's window is
        // still open, finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // A new home screen in the same process (after following a micro-page, or from the highlights) loads its own
        // feed and refreshes it
        assertRefreshes(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void thePromoOfTheMenuShowsItsNewsOncePerId() throws Exception {
        MainActivity main = TestSupport.startHome();
        // Each poll advances the looper by 100 ms until the home has started some activity, which
        // is the promo popup.
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        PoppubActivity popup = Robolectric.buildActivity(PoppubActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        assertEquals("Director announces sequel shoot in Tirunelveli",
                ((TextView) popup.findViewById(R.id.popup_title)).getText().toString());

        // A second home in the same process must start nothing within 3 seconds, because the
        // promo's id has already been shown.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> ((ViewPager) again.findViewById(R.id.viewpager)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aHomeWhoseMenuRequestFailsOnlineShowsTheCachedTabs() throws Exception {
        TestSupport.startHome(); // caches the menu
        // Only the menu path is changed, so this second home's menu request fails while the cached
        // menu from the first start remains available.
        Constant.menuapi = "v2/missing"; // the server answers 404
        ViewPager pager = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.viewpager);
        TestSupport.waitUntil(() -> pager.getAdapter() != null);
        assertEquals(16, pager.getAdapter().getCount());
    }

    /**
     * The refresh is detected by the feed getting a new adapter instance, not by its content. The
     * wait first needs tab 0's feed to hold its full 23 items, so the old adapter is captured only
     * after the first load has finished.
     */
    private static void assertRefreshes(MainActivity main) throws Exception {
        ViewPager pager = main.findViewById(R.id.viewpager);
        TestSupport.waitUntil(() -> pager.getAdapter() != null);
        RecyclerView feed = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.newslist);
        TestSupport.waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 23);
        RecyclerView.Adapter before = feed.getAdapter();
        main.findViewById(R.id.refresh).performClick();
        // The looper is advanced on each poll because the refreshed adapter is installed on the
        // main thread.
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return feed.getAdapter() != before;
        });
    }
}
