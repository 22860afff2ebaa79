/*
 * Starts home, opens the video tab and then the playlist tab, and taps the first playlist. It
 * checks the player screen, whose player fragment's view is a TextView naming the playing video
 * id. Tapping an item row switches the video. Scrolling to the end loads further pages until
 * Constant.stoppagenation is 1, with 45 items held.
 */
package com.melrevo.YoutubeVideo;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melrevo.TestSupport;
import com.melrevo.activities.Constant;
import com.melrevo.fragments.VideoFragment;
import com.melrevo.newsj.MainActivity;
import com.melrevo.newsj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melrevo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayListTest {
    @Test
    public void thePlaylistTabOpensAPlaylistWhosePlayerPlaysAndListsAllItsItems() throws Exception {
        MainActivity home = TestSupport.startHome();
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Tab 8 must carry the expected video label. Selecting it and waiting for its rows lets
        // the video tab load before tab 9 is chosen.
        assertEquals("வீடியோ", tabs.getTabAt(8).getText());
        tabs.getTabAt(8).select();
        TestSupport.shownList(home, VideoFragment.class);
        tabs.getTabAt(9).select();
        RecyclerView playlists = TestSupport.shownList(home, PlayList.class);
        assertEquals("News collection", ((TextView) playlists.getChildAt(0).findViewById(R.id.text_view)).getText());
        // A year of 1970 would show a date built from a zero time value, so the first row's date
        // must not contain it.
        assertFalse(((TextView) playlists.getChildAt(0).findViewById(R.id.date_text)).getText().toString().contains("1970"));

        playlists.getChildAt(0).findViewById(R.id.relative).performClick();
        Intent[] opened = new Intent[1];
        // The start is polled with the main looper idled, since the row may start the player only
        // after a posted step.
        waitUntil(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);
        PlayListItemYoutubePlayer player = Robolectric.buildActivity(PlayListItemYoutubePlayer.class, opened[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView screen = (TextView) player.getSupportFragmentManager().findFragmentById(R.id.youtube_player_fragment).getView();
        assertEquals("Playing: pTyGJMuHbEL", screen.getText().toString());
        assertEquals("LIVE: Evening news bulletin 30 Jun 2025", ((TextView) player.findViewById(R.id.discription_text)).getText());

        RecyclerView items = player.findViewById(R.id.recycler_view);
        // Item row 1 is tapped with touch events through YoutubePlayerTest.tap, not performClick.
        YoutubePlayerTest.tap(items, 1);
        assertEquals("Playing: 31IeL2HPcHy", screen.getText().toString());
        // Each round scrolls to the current last row, which is what pulls in the next page. The
        // wait ends once paging is flagged as stopped and at least 45 items are held.
        waitUntil(() -> {
            items.scrollToPosition(items.getAdapter().getItemCount() - 1);
            return Constant.stoppagenation == 1 && Constant.PlayList_Item.size() >= 45;
        });
        // One more idle runs any pending adapter update, so the item count reflects the whole
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(45, items.getAdapter().getItemCount());
        assertEquals("hA6ILI8gJhe", Constant.PlayList_Item.get(44).get("id"));
    }
}
