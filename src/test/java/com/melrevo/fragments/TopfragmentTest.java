package com.melrevo.fragments;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.melrevo.TestSupport;
import com.melrevo.modules.Toptenpageradapter;
import com.melrevo.newsj.MainActivity;
import com.melrevo.newsj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopfragmentTest {
    @Test
    public void theHomeFeedShowsItsSectionsAndTickerRefreshesAndLoadsTheNextPage() throws Exception {
        MainActivity main = (MainActivity) TestSupport.launch();
        ViewPager pager = main.findViewById(R.id.viewpager);
        TestSupport.waitUntil(() -> pager.getAdapter() != null);
        View home = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView list = home.findViewById(R.id.newslist);
        TextView ticker = home.findViewById(R.id.rolling_text);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 23 && ticker.length() > 0);
        String tickerText = ticker.getText().toString();
        assertTrue(tickerText.startsWith("Chennai gets new bus terminus    |    Parliament passes"));

        TestSupport.waitUntil(() -> row(list, 1).findViewById(R.id.featured_video).isShown());
        assertTrue(((ViewPager) row(list, 0).findViewById(R.id.viewpager)).getAdapter() instanceof Toptenpageradapter);
        assertEquals(10, ((RecyclerView) row(list, 1).findViewById(R.id.featured_video)).getAdapter().getItemCount());
        assertNotNull(((SliderLayout) row(list, 1).findViewById(R.id.slider)).getCurrentSlider());
        assertEquals("Chennai gets new bus terminus", ((TextView) row(list, 3).findViewById(R.id.othernews_text)).getText());
        assertEquals(3, ((RecyclerView) row(list, 4).findViewById(R.id.micro_recycler_view)).getAdapter().getItemCount());

        RecyclerView.Adapter before = list.getAdapter();
        TestSupport.pull(home.findViewById(R.id.swipeRefreshLayout));
        TestSupport.waitUntil(() -> list.getAdapter() != before);
        assertEquals(tickerText, ticker.getText().toString());
        assertEquals(23, list.getAdapter().getItemCount());

        row(list, 19);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 43);
        assertEquals(43, row(list, 42).findViewById(R.id.othernews_text).isShown() ? 43 : 0);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
