/*
 * Walks thirteen category tabs of home, first online and then offline. TABS and LISTS are paired
 * by index: each tab with the Constant list field behind it. Online, each tab must show a first
 * page of 20 rows, and binding the last row must load more. The top icon must reset the list, a
 * pull refresh must bring it back to 20 rows, and row 1 must open the detail screen at index 1.
 * Offline, each tab must show the first title it showed online. Throughout, every post appears
 * once and lacks an image exactly when its id is in NO_IMAGE.
 */
package com.melrevo.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melrevo.TestSupport;
import com.melrevo.activities.Constant;
import com.melrevo.newsj.Detailcontent;
import com.melrevo.newsj.MainActivity;
import com.melrevo.newsj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.melrevo.fragments.TopfragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabsTest {
    // The thirteen category tabs (8 and 9, the videos and playlists, are not category screens) and their lists
    private static final int[] TABS = {1, 2, 3, 4, 5, 6, 7, 10, 11, 12, 13, 14, 15};
    /**
     * Each name is a public static list field of Constant read by reflection. "news" and
     * "politics" appear twice, so two tabs share each of those lists.
     */
    private static final String[] LISTS = {"tamilnadu", "india", "world", "sports", "politics", "cinema", "bussiness",
            "district", "weather", "news", "Illakkiyam", "news", "politics"};
    /**
     * Ids of posts expected to have a null "medium" value.
     */
    private static final List<String> NO_IMAGE = Arrays.asList("1026", "1032", "1034", "1044", "1046", "1062", "1076", "1092");

    @Test
    public void eachCategoryTabLoadsPagesGoesBackToTopRefreshesOpensANewsAndKeepsAnOfflineCopy() throws Exception {
        MainActivity main = TestSupport.startHome();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Indexed by tab number, which reaches 15, so there are 16 slots and only those in TABS
        // get filled.
        String[] first = new String[16];
        for (int t = 0; t < TABS.length; t++) {
            int tab = TABS[t];
            ((List<?>) Constant.class.getField(LISTS[t]).get(null)).clear();
            RecyclerView list = show(pager, tab);
            TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
            first[tab] = title(list, 0);
            eachPostOnceWithItsOwnImage(LISTS[t]);
            // The holder for position 19, the last row of the first page, is created and bound
            // directly, and that binding is what requests the next page.
            RecyclerView.ViewHolder last = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(19));
            list.getAdapter().bindViewHolder(last, 19);
            list.getAdapter().bindViewHolder(last, 19); // bound again while its next page loads
            TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 20);
            // The sleep and idle give any second request from the double bind time to finish and
            // post, so duplicate posts would show in the id check below.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            eachPostOnceWithItsOwnImage(LISTS[t]);
            // Kept to prove that the top icon installs a new adapter rather than only scrolling
            // the old one.
            RecyclerView.Adapter paged = list.getAdapter();
            ((View) list.getParent().getParent()).findViewById(R.id.top_icon).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotSame(paged, list.getAdapter());
            assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

            TestSupport.pull(((View) list.getParent().getParent()).findViewById(R.id.swipeToRefresh));
            TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 20);
            row(list, 1).findViewById(R.id.rel_news).performClick();
            assertEquals(Detailcontent.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Opening row 1 must set selected_page to 1, and index 1 of the detail list must hold
            // that row's title.
            assertEquals(1, Constant.selected_page);
            assertEquals(title(list, 1), Constant.detailnewslist.get(1).get("newstitle"));
        }

        // With the network gone, the second loop can only show each tab's stored offline copy.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int t = 0; t < TABS.length; t++) {
            ((List<?>) Constant.class.getField(LISTS[t]).get(null)).clear();
            RecyclerView list = show(pager, TABS[t]);
            assertEquals("tab " + TABS[t], first[TABS[t]], title(list, 0));
            eachPostOnceWithItsOwnImage(LISTS[t]);
        }
    }

    // Some posts have no image (stubs/server/data.tsv): they get none, not the post's before them
    private static void eachPostOnceWithItsOwnImage(String name) throws Exception {
        // Set.add returns false for an id seen before, which fails the first assertion on a
        // duplicate post.
        Set<Object> ids = new HashSet<>();
        for (Object post : (List<?>) Constant.class.getField(name).get(null)) {
            Map<?, ?> row = (Map<?, ?>) post;
            assertTrue(name + " " + row.get("newsentryid"), ids.add(row.get("newsentryid")));
            // The check works both ways: a listed id that got an image fails, and an unlisted id
            // with a null image fails too.
            assertEquals(name + " " + row.get("newsentryid"), NO_IMAGE.contains(row.get("newsentryid")), row.get("medium") == null);
        }
    }

    private static RecyclerView show(ViewPager pager, int tab) {
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // The list is read from the fragment the adapter's getItem returns for that tab, which
        // must already have a view after the idle.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler_view);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.title_text)).getText().toString();
    }
}
