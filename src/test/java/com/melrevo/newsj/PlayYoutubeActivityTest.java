/*
 * Checks under Robolectric that the video screen, once built and with its main looper drained,
 * shows a fixed video id in its player text and hides its progress view, and that its back button
 * finishes the screen.
 */
package com.melrevo.newsj;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayYoutubeActivityTest {
    @Test
    public void playsItsFixedVideoAndBackCloses() {
        PlayYoutubeActivity activity = Robolectric.buildActivity(PlayYoutubeActivity.class).setup().get();
        // Runs the work posted to the main thread, so the player text and the progress view are
        // read only after the screen has settled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Playing: zs_esikfvhc", ((TextView) activity.findViewById(R.id.player)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
