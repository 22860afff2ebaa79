/*
 * Checks the home tab's feed fragment: the 23-row feed with its pager, video, slider, other-news
 * and micro rows, the rolling ticker, a pull-to-refresh after the tab's view is rebuilt, and the
 * next page loading on scroll. A second test starts the app offline and expects the same menu,
 * feed and ticker from what the online start stored. The helpers home, feed and ticker reach views
 * through the first pager page's fragment. The row helper scrolls the list so the wanted row is
 * bound before it is read.
 */
package com.melrevo.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.melrevo.TestSupport;
import com.melrevo.activities.Constant;
import com.melrevo.modules.Toptenpageradapter;
import com.melrevo.newsj.MainActivity;
import com.melrevo.newsj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopfragmentTest {
    @Test
    public void theHomeFeedShowsItsSectionsAndTickerRefreshesAndLoadsTheNextPage() throws Exception {
        MainActivity main = TestSupport.startHome();
        // 23 rows is the first page of the feed, and a non-empty ticker too means both loads have
        // landed before any assert runs.
        TestSupport.waitUntil(() -> feed(main) != null && feed(main).getAdapter() != null
                && feed(main).getAdapter().getItemCount() == 23 && ticker(main).length() > 0);
        String tickerText = ticker(main).getText().toString();
        assertTrue(tickerText.startsWith("Chennai gets new bus terminus    |    Parliament passes"));
        RecyclerView list = feed(main);
        // The asserts on rows 1 to 4 wait for row 1's video list to be shown first.
        TestSupport.waitUntil(() -> row(list, 1).findViewById(R.id.featured_video).isShown());
        assertTrue(((ViewPager) row(list, 0).findViewById(R.id.viewpager)).getAdapter() instanceof Toptenpageradapter);
        assertEquals(10, ((RecyclerView) row(list, 1).findViewById(R.id.featured_video)).getAdapter().getItemCount());
        assertNotNull(((SliderLayout) row(list, 1).findViewById(R.id.slider)).getCurrentSlider());
        assertEquals("Chennai gets new bus terminus", ((TextView) row(list, 3).findViewById(R.id.othernews_text)).getText());
        assertEquals(3, ((RecyclerView) row(list, 4).findViewById(R.id.micro_recycler_view)).getAdapter().getItemCount());

        // Back on the home tab from two tabs away, its view is made anew; a pull there loads the feed again
        ViewPager pager = main.findViewById(R.id.viewpager);
        // false skips the smooth scroll, and each idle runs the queued fragment work before the
        // next step.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView again = feed(main);
        // The adapter from before the pull is kept so the wait below can tell that a new one was
        // set.
        RecyclerView.Adapter before = again.getAdapter();
        TestSupport.pull(home(main).findViewById(R.id.swipeRefreshLayout));
        TestSupport.waitUntil(() -> again.getAdapter() != before);
        // The refreshed ticker must equal the first one, so a refresh shows the same data the
        // start loaded.
        assertEquals(tickerText, ticker(main).getText().toString());
        assertEquals(23, again.getAdapter().getItemCount());

        // The meme count is taken before paging, so the last assert shows that loading the next
        // page leaves the top-ten memes as they were.
        int memes = Constant.toptenmemes.size();
        // Scrolling to row 19 of 23 brings the list near its end; the wait below expects 43 rows,
        // 20 more than the first page.
        row(again, 19);
        TestSupport.waitUntil(() -> again.getAdapter().getItemCount() == 43);
        assertTrue(row(again, 42).findViewById(R.id.othernews_text).isShown());
        assertEquals(memes, Constant.toptenmemes.size());
    }

    @Test
    public void anOfflineStartShowsTheCachedMenuFeedAndTicker() throws Exception {
        MainActivity online = TestSupport.startHome();
        TestSupport.waitUntil(() -> feed(online) != null && feed(online).getAdapter() != null
                && feed(online).getAdapter().getItemCount() == 23 && ticker(online).length() > 0);
        String tickerText = ticker(online).getText().toString();
        // With no active network, the next start sees no connection, so what it shows must come
        // from what this online start left behind.
        shadowOf((ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        MainActivity offline = TestSupport.startHome();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // 16 pages: the menu tabs are built offline, with no request made.
        assertEquals(16, ((ViewPager) offline.findViewById(R.id.viewpager)).getAdapter().getCount());
        TestSupport.waitUntil(() -> feed(offline).getAdapter() != null && feed(offline).getAdapter().getItemCount() == 23);
        assertEquals(tickerText, ticker(offline).getText().toString());
        assertEquals("Chennai gets new bus terminus", ((TextView) row(feed(offline), 3).findViewById(R.id.othernews_text)).getText());
        assertEquals(3, ((RecyclerView) row(feed(offline), 4).findViewById(R.id.micro_recycler_view)).getAdapter().getItemCount());
    }

    private static View home(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Null while the pager has no adapter yet, so feed can be polled before the home page
        // exists.
        return pager.getAdapter() == null ? null : ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
    }

    private static RecyclerView feed(MainActivity main) {
        return home(main) == null ? null : home(main).findViewById(R.id.newslist);
    }

    private static TextView ticker(MainActivity main) {
        // Unlike feed, this assumes home is present; the waits above call it only after feed has
        // been checked non-null.
        return home(main).findViewById(R.id.rolling_text);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // 50 ms of main-looper time lets the list lay out and bind the row after the scroll;
        // without it, findViewHolderForAdapterPosition can return null for a row not yet laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
