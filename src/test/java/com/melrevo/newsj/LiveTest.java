/*
 * Starts the home screen through TestSupport and checks that it registers dynamic shortcuts to
 * Live and FindNews_3d. Its live button then opens Live, and the player fragment's text names the
 * video being played. Back then depends on the static Constant.push_stop flag: when the flag is 0,
 * Live simply finishes. When it is 1, Live finishes and starts MainActivity. The flag is reset
 * before the assertions so it does not leak into later tests.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.TextView;

import com.melrevo.TestSupport;
import com.melrevo.activities.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    @Test
    public void theLiveButtonAndShortcutPlayTheChannelsLiveVideoAndBackGoesHomeOnlyAfterAPush() throws Exception {
        Activity home = TestSupport.startHome();
        List<String> shortcuts = new ArrayList<>();
        // Each dynamic shortcut is reduced to the class name of its target activity, so the check
        // below can test membership.
        for (ShortcutInfo info : home.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            shortcuts.add(info.getIntent().getComponent().getClassName());
        }
        assertTrue(shortcuts.contains(Live.class.getName()) && shortcuts.contains(FindNews_3d.class.getName()));
        home.findViewById(R.id.live).performClick();
        // The started intent is only recorded, so the test builds Live from it itself.
        Live live = Robolectric.buildActivity(Live.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The player fragment's view is read as a TextView whose text names the video it plays.
        TextView player = (TextView) live.getSupportFragmentManager().findFragmentById(R.id.youtube_player_fragment).getView();
        // the live search made with a key from v2/youtube_key plays the last live video it finds
        TestSupport.waitUntil(() -> player.getText().toString().equals("Playing: dZ_tDDj8hYs"));
        assertTrue(Constant.developer_key.startsWith("AIzaStandInKey"));
        // With push_stop at 0, back only finishes Live and starts nothing.
        live.onBackPressed();
        assertTrue(live.isFinishing());
        assertNull(shadowOf(live).getNextStartedActivity());

        Constant.push_stop = 1; // as a text push with no news id sets it before it opens Live
        Live fromPush = Robolectric.buildActivity(Live.class).create().get();
        fromPush.onBackPressed();
        // The static flag is cleared before the assertions, so a failing assertion cannot leave it
        // set for later tests.
        Constant.push_stop = 0;
        assertTrue(fromPush.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(fromPush).getNextStartedActivity().getComponent().getClassName());
    }
}
