/*
 * Selects tab 8 of the home screen and gets the VideoFragment list shown there. It checks the
 * first row's title and date, then scrolls until paging stops. Last, it checks the loaded videos
 * and that tapping a row's image starts YoutubePlayer with that video's id and title.
 */
package com.melrevo.fragments;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melrevo.TestSupport;
import com.melrevo.YoutubeVideo.YoutubePlayer;
import com.melrevo.activities.Constant;
import com.melrevo.newsj.MainActivity;
import com.melrevo.newsj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;

import static com.melrevo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    @Test
    public void theVideoTabListsTheChannelsVideosPageByPageAndATapOpensThePlayer() throws Exception {
        MainActivity home = TestSupport.startHome();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(8).select();
        RecyclerView list = TestSupport.shownList(home, VideoFragment.class);

        TextView title = list.getChildAt(0).findViewById(R.id.text_view);
        TextView date = list.getChildAt(0).findViewById(R.id.date_text);
        assertEquals("LIVE: Evening news bulletin 30 Jun 2025", title.getText().toString());
        // A parsed date must not fall back to the epoch year.
        assertFalse(date.getText().toString().contains("1970"));

        waitUntil(() -> {
            // Each check scrolls to the current last row, so each newly appended page is reached
            // in turn; the loop ends once stoppagenation is 1 and at least 45 videos are held.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return Constant.stoppagenation == 1 && Constant.Home.size() >= 45;
        });
        HashSet<String> ids = new HashSet<>();
        for (HashMap<String, String> video : Constant.Home) ids.add(video.get("id"));
        assertEquals(45, Constant.Home.size());
        // The set of ids being as large as the list shows that no video was appended twice across
        // pages.
        assertEquals(45, ids.size());

        list.scrollToPosition(0);
        // After scrolling back, child 1 must be laid out before its image can be clicked, and with
        // the list at the top it is row 1, matching Home.get(1).
        waitUntil(() -> list.getChildAt(1) != null);
        list.getChildAt(1).findViewById(R.id.image).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(YoutubePlayer.class.getName(), opened.getComponent().getClassName());
        assertEquals(Constant.Home.get(1).get("id"), opened.getStringExtra("id"));
        assertEquals("Morning headlines 30 Jun 2025", opened.getStringExtra("title"));
    }
}
