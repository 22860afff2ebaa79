/*
 * Robolectric tests drive HomeActivity's category pager against the server named by
 * Constant.dynamicurl and check each tab's list against the shared Constant lists that the screen
 * fills. start() sets the base URL, builds the activity and waits for the first page to settle.
 * list() pulls a page's RecyclerView out of the pager adapter. listsItsCategory() is the readiness
 * check handed to waitUntil after each action that starts a load. All state lives in static
 * Constant fields, so what one load writes is exactly what the next assertion reads.
 */
package com.melrevo.newsj;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melrevo.activities.Constant;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.melrevo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void eachServerCategoryIsATabThatListsItsPostsAndARowOpensTheDetail() throws Exception {
        HomeActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab);
        // The pager has one page per entry of Constant.categorylist, and the tab labels come from
        // each entry's "catname".
        assertEquals(Constant.categorylist.size(), pager.getAdapter().getCount());
        assertEquals(Constant.categorylist.get(1).get("catname"), ((TextView) tabs.getTabAt(1)).getText().toString());

        // Tapping tab 1 switches pages, and the new page loads its own category; the wait polls
        // until that load has replaced the shared newsArray.
        tabs.getTabAt(1).performClick();
        waitUntil(() -> listsItsCategory(pager, 1));
        list(pager, 1).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detailcontent.class.getName(), detail.getComponent().getClassName());
        // Tapping row 0 copies the posts into detailnewslist and points selected_page at the
        // tapped one, so its entry id must equal the first post's.
        assertEquals(Constant.newsArray.get(0).get("newsentryid"), Constant.detailnewslist.get(Constant.selected_page).get("newsentryid"));
    }

    @Test
    public void pullToRefreshReloadsTheTabAndReachingTheEndKeepsAList() throws Exception {
        ViewPager pager = start().findViewById(R.id.viewpager);
        // In the page layout, the SwipeRefreshLayout is the direct parent of the list.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list(pager, 0).getParent();
        // SwipeRefreshLayout has no getter for its listener, so reading the private field lets the
        // test call onRefresh as a pull would, without touch events.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Emptying newsArray first makes the wait depend on the refresh filling it again, rather
        // than passing on the first load's posts.
        Constant.newsArray.clear();
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil(() -> listsItsCategory(pager, 0));
        assertFalse(swipe.isRefreshing());

        // Scrolling far past the end triggers the end-of-list load; the check then confirms that
        // the list still holds only its category's posts.
        list(pager, 0).scrollBy(0, 100000);
        waitUntil(() -> listsItsCategory(pager, 0));
    }

    private static HomeActivity start() throws InterruptedException {
        // The activity reads the base URL when it loads, so the URL must be set before the
        // activity is built.
        Constant.dynamicurl = "https://api.newsportal.example/api/";
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The adapter stays null until the category list has arrived, so the check tests it before
        // it touches page 0.
        waitUntil(() -> pager.getAdapter() != null && listsItsCategory(pager, 0));
        return activity;
    }

    private static RecyclerView list(ViewPager pager, int page) {
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page).getView().findViewById(R.id.listview);
    }

    /** The page's own list shows posts of the page's category, its spinner gone. */
    private static boolean listsItsCategory(ViewPager pager, int page) {
        RecyclerView list = list(pager, page);
        // Each post's catnames is searched for the name with a leading comma, the form in which a
        // category appears there.
        String category = "," + Constant.categorylist.get(page).get("catname");
        // The spinner is not inside the list's parent; it is found two levels up, on the view that
        // holds both.
        return ((View) list.getParent().getParent()).findViewById(R.id.pbar).getVisibility() == View.GONE
                && list.getChildCount() > 0 && Constant.newsArray.stream().allMatch(post -> post.get("catnames").contains(category))
                && ((TextView) list.getChildAt(0).findViewById(R.id.othernews_text)).getText().toString()
                        .equals(Constant.newsArray.get(0).get("newsdesctext"));
    }
}
