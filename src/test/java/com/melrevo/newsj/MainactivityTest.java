/*
 * Builds Mainactivity against the server in Constant.dynamicurl, checks that it has nine pages,
 * and reaches the last tab by way of tab 7. The test then waits for the BusinessScreen page's
 * list. Its posts in Constant.bussiness must all carry the tab's title as a category. A tap on the
 * first row must open Detailcontent with that post selected in Constant.detailnewslist. The
 * controller is then driven to destroy.
 */
package com.melrevo.newsj;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melrevo.activities.Constant;
import com.melrevo.fragments.BusinessScreen;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.melrevo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainactivityTest {
    @Test
    public void itsNineTabsAreTitledForTheirPagesAndACategoryTabListsItsPostsThatOpenTheDetail() throws Exception {
        // The URL must be set before setup, because the pages read it when they load.
        Constant.dynamicurl = "https://api.newsportal.example/api/";
        ActivityController<Mainactivity> controller = Robolectric.buildActivity(Mainactivity.class).setup();
        Mainactivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab);
        assertEquals(9, pager.getAdapter().getCount());

        // the last tab, reached from its neighbour as a swipe does (a page the pager makes and shows at once
        // is told it is visible before it has its activity, and skips its load)
        tabs.getTabAt(7).performClick();
        waitUntil(() -> true);
        tabs.getTabAt(8).performClick();
        // The pages are found among the fragment manager's fragments by type, because the pager
        // adapter does not hand them out here.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(
                page -> page instanceof BusinessScreen && ((RecyclerView) page.getView().findViewById(R.id.recycler_view)).getChildCount() > 0));
        RecyclerView list = activity.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof BusinessScreen).findFirst().get().getView().findViewById(R.id.recycler_view);
        // The tab's text is trimmed and given a leading comma so it matches a category name in
        // each post's catnames.
        String title = "," + ((TextView) tabs.getTabAt(8)).getText().toString().trim();
        assertTrue(Constant.bussiness.stream().allMatch(post -> post.get("catnames").contains(title)));

        // The click goes to rel_news, the part of the row that opens the detail screen.
        list.getChildAt(0).findViewById(R.id.rel_news).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detailcontent.class.getName(), detail.getComponent().getClassName());
        assertEquals(Constant.bussiness.get(0).get("newsentryid"), Constant.detailnewslist.get(Constant.selected_page).get("newsentryid"));
        // its pages count Constant.tabs, which later tests rebuild
        controller.pause().stop().destroy();
    }
}
