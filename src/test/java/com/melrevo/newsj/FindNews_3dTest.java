/*
 * Checks both ways into the search screen. The home screen's search button must start FindNews_3d,
 * and the dynamic shortcut published by the home start is used to build that screen. A query must
 * then list three matches and open the first one in Detailcontent. A query with no match, and one
 * made without a network, must each end in a snackbar with its own message.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevo.TestSupport;
import com.melrevo.activities.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindNews_3dTest {
    @Test
    public void theHomeScreenAndTheShortcutOpenASearchThatListsMatchesAndTellsOfNoneOrNoConnection() throws Exception {
        Activity home = TestSupport.startHome();
        home.findViewById(R.id.search).performClick();
        assertEquals(FindNews_3d.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Intent shortcut = null;
        // The last dynamic shortcut whose intent targets FindNews_3d is kept; the others leave
        // shortcut as it was.
        for (ShortcutInfo info : home.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            shortcut = info.getIntent().getComponent().getClassName().equals(FindNews_3d.class.getName()) ? info.getIntent() : shortcut;
        }
        Constant.dynamicurl = ""; // the shortcut may start the app in a new process
        FindNews_3d search = Robolectric.buildActivity(FindNews_3d.class, shortcut).setup().get();
        SearchView searchView = search.findViewById(R.id.action_search);
        RecyclerView list = search.findViewById(R.id.search_list);
        // true submits the query, as pressing search would.
        searchView.setQuery("bus terminus", true);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Chennai gets new bus terminus", ((TextView) list.getChildAt(0).findViewById(R.id.othernews_text)).getText());
        // The tapped row is entry 1000, which the detail list and selected_page are checked
        // against below.
        list.getChildAt(0).findViewById(R.id.rel_news).performClick();
        assertEquals(Detailcontent.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1000", Constant.detailnewslist.get(Constant.selected_page).get("newsentryid"));

        ViewGroup screen = search.findViewById(R.id.find_clayout);
        searchView.setQuery("no such words", true);
        // Each turn of the wait reads the newest snackbar, which is the last child of the screen
        // layout.
        TestSupport.waitUntil(() -> "No Result Found".equals(snackbarText(screen)));
        // Clearing the network makes the same query that matched before now end in the
        // no-connection message.
        shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        searchView.setQuery("bus terminus", true);
        TestSupport.waitUntil(() -> Constant.nointernet.equals(snackbarText(screen)));
    }

    private static String snackbarText(ViewGroup screen) {
        // If the last child holds no snackbar text view, findViewById gives null and so does this
        // method.
        TextView text = screen.getChildAt(screen.getChildCount() - 1).findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
