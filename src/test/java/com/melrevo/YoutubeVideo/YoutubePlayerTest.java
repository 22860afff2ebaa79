/*
 * Starts home and taps the second card of the featured video strip. It checks that the player
 * screen plays that card's video and shows its title. Tapping the first up-next row must switch
 * the video and title to that row's entry of Constant.Home. Share must send the title with a watch
 * link ending in the video id. The touch-based tap helper here is also used by PlayListTest.
 */
package com.melrevo.YoutubeVideo;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melrevo.TestSupport;
import com.melrevo.activities.Constant;
import com.melrevo.newsj.MainActivity;
import com.melrevo.newsj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.melrevo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YoutubePlayerTest {
    @Test
    public void theHomeFeedsFeaturedStripOpensThePlayerWhoseUpNextRowsSwitchTheVideoAndShareIt() throws Exception {
        MainActivity home = TestSupport.startHome();
        RecyclerView[] strip = new RecyclerView[1];
        // The strip must exist, be shown and have at least two children, because child 1 is
        // clicked.
        waitUntil(() -> (strip[0] = home.findViewById(R.id.featured_video)) != null && strip[0].isShown()
                && strip[0].getChildCount() > 1);
        assertFalse(((TextView) strip[0].getChildAt(1).findViewById(R.id.date_txt)).getText().toString().contains("1970"));
        strip[0].getChildAt(1).findViewById(R.id.card_item1).performClick();
        Intent[] opened = new Intent[1];
        waitUntil(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);
        // The intent's "id" extra must equal the videourl of entry 1 of Constant.homelatestVideos,
        // tying strip child 1 to list index 1.
        assertEquals(Constant.homelatestVideos.get(1).get("videourl"), opened[0].getStringExtra("id"));

        YoutubePlayer player = Robolectric.buildActivity(YoutubePlayer.class, opened[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView screen = (TextView) player.getSupportFragmentManager().findFragmentById(R.id.youtube_player_fragment).getView();
        TextView title = player.findViewById(R.id.discription_text);
        assertEquals("Playing: " + opened[0].getStringExtra("id"), screen.getText().toString());
        assertEquals("Morning headlines 30 Jun 2025", title.getText().toString());

        RecyclerView upNext = player.findViewById(R.id.recycler_view);
        // getChildAdapterPosition turns the tapped child back into the adapter position that
        // indexes Constant.Home. For example, if child 0 is bound to position 3, entry 3's id and
        // title are expected.
        int row = upNext.getChildAdapterPosition(tap(upNext, 0));
        String id = Constant.Home.get(row).get("id");
        assertEquals("Playing: " + id, screen.getText().toString());
        assertEquals(Constant.Home.get(row).get("title"), title.getText().toString());

        player.findViewById(R.id.share).performClick();
        // The share click starts a chooser, and the actual send intent is the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text must hold the title, then "...Watch Video", a CRLF and the watch link ending in
        // the id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(title.getText() + "...Watch Video\r\n https://www.youtube.com/watch?v=" + id));
    }

    /** Taps the list's child at the given index as a finger would, and returns it. */
    static View tap(RecyclerView list, int child) {
        View row = list.getChildAt(child);
        // The tap point is the child's centre in the list's coordinates. A row at left 0 and top
        // 200, 1080 wide and 300 high, gives x 540 and y 350.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // Both events share one down time, and the up event comes 50 ms later at the same point,
        // so the list sees a short press with no movement.
        long t = SystemClock.uptimeMillis();
        // Dispatching through the list, not the row, lets the RecyclerView route the touch as it
        // does a finger's, including to any item touch listeners.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The row is returned so callers can map it back to its adapter position.
        return row;
    }
}
