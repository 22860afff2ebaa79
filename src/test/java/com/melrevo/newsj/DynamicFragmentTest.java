/*
 * Opens ToptenActivity and selects its third tab, then waits for that category's DynamicFragment
 * to show rows in which every post carries the category. It checks the first row's title and that
 * a tap on it starts Detailcontent with that post selected.
 */
package com.melrevo.newsj;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melrevo.TestSupport;
import com.melrevo.activities.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melrevo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {
    @Test
    public void aCategoryTabOfTheTopTenScreenListsItsPostsAndARowOpensTheDetail() throws Exception {
        // the app's start fills the categories and the home feed's top ten, whose carousel opens ToptenActivity
        TestSupport.startHome();
        waitUntil(() -> !Constant.toptennewslist.isEmpty());
        // Built with no intent, so the screen rests on the static lists the home start left in
        // Constant.
        ToptenActivity activity = Robolectric.buildActivity(ToptenActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null);

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        // Category names in catnames are comma-joined, so with catnames "a,b" and category b the
        // search string is ",b".
        String category = "," + Constant.categorylist.get(2).get("catname");
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> pager.getCurrentItem() == 2 && activity.getSupportFragmentManager().getFragments().stream().anyMatch(page -> {
            // Only the page the user sees counts, as the pager also keeps neighbouring
            // DynamicFragment pages; the match is kept in list[0] for the asserts.
            list[0] = page instanceof DynamicFragment && page.getUserVisibleHint() ? page.getView().findViewById(R.id.recycler_view) : null;
            return list[0] != null && list[0].getChildCount() > 0;
        }) && Constant.Full_news.stream().allMatch(post -> post.get("catnames").contains(category)));
        assertEquals(Constant.Full_news.get(0).get("newstitle"), ((TextView) list[0].getChildAt(0).findViewById(R.id.title_text)).getText().toString());

        list[0].getChildAt(0).findViewById(R.id.rel_news).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detailcontent.class.getName(), detail.getComponent().getClassName());
        // selected_page indexes detailnewslist, so this checks that the click picked the tapped
        // post.
        assertEquals(Constant.Full_news.get(0).get("newsentryid"), Constant.detailnewslist.get(Constant.selected_page).get("newsentryid"));
    }
}
