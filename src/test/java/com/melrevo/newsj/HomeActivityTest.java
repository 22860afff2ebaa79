package com.melrevo.newsj;

import android.content.Intent;
import android.support.v4.view.ViewPager;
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

import static com.melrevo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void eachServerCategoryIsATabThatListsItsPostsAndARowOpensTheDetail() throws Exception {
        Constant.dynamicurl = "https://api.newsportal.example/api/";
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab);
        waitUntil(() -> pager.getAdapter() != null && listsItsCategory(pager, 0));
        assertEquals(Constant.categorylist.size(), pager.getAdapter().getCount());
        assertEquals(Constant.categorylist.get(1).get("catname"), ((TextView) tabs.getTabAt(1)).getText().toString());

        tabs.getTabAt(1).performClick();
        waitUntil(() -> listsItsCategory(pager, 1));
        RecyclerView list = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1).getView().findViewById(R.id.listview);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detailcontent.class.getName(), detail.getComponent().getClassName());
        assertEquals(Constant.newsArray.get(0).get("newsentryid"), Constant.detailnewslist.get(Constant.selected_page).get("newsentryid"));
    }

    /** The page's own list shows the posts of the page's category, its spinner gone. */
    private static boolean listsItsCategory(ViewPager pager, int page) {
        View view = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page).getView();
        RecyclerView list = view.findViewById(R.id.listview);
        String category = "," + Constant.categorylist.get(page).get("catname");
        return view.findViewById(R.id.pbar).getVisibility() == View.GONE && list.getChildCount() > 0
                && Constant.newsArray.size() == 20 && Constant.newsArray.stream().allMatch(post -> post.get("catnames").contains(category))
                && ((TextView) list.getChildAt(0).findViewById(R.id.othernews_text)).getText().toString()
                        .equals(Constant.newsArray.get(0).get("newsdesctext"));
    }
}
