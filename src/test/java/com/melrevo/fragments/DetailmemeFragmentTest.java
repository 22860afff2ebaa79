/*
 * Drives the home screen's meme carousel end to end under Robolectric. A click on the carousel
 * must start ToptenmemeActivity, which is then built from that very intent. The test pages back to
 * the first meme page and checks its title, slider, bookmark and share. The meme helper finds a
 * page fragment by its position argument, so the test can reach fragments the pager creates on its
 * own.
 */
package com.melrevo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melrevo.TestSupport;
import com.melrevo.activities.Constant;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.melrevo.newsj.MainActivity;
import com.melrevo.newsj.R;
import com.melrevo.newsj.ToptenmemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailmemeFragmentTest {
    @Test
    public void theHomeFeedsMemeSliderOpensTheMemePagerWhoseMemeSlidesBookmarksAndShares() throws Exception {
        MainActivity main = TestSupport.startHome();
        // A one-element array lets the lambda below store the view it finds, because a plain local
        // could not be assigned inside it.
        View[] memes = new View[1];
        TestSupport.waitUntil(() -> (memes[0] = main.findViewById(R.id.rel_topmemepager)) != null && memes[0].isShown());
        memes[0].performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ToptenmemeActivity.class.getName(), opened.getComponent().getClassName());
        Activity pager = Robolectric.buildActivity(ToptenmemeActivity.class, opened).setup().get();
        TestSupport.waitUntil(() -> meme(pager, Constant.toptenselected) != null);
        // Steps back one page at a time from the selected page down to 0, so page 0 gets a
        // fragment that meme can find; with toptenselected 3, the pages set are 2, 1 and 0.
        for (int position = Constant.toptenselected - 1; position >= 0; position--) {
            Toptenmemefragment.slider_pager.setCurrentItem(position);
            // The condition is already true, so this call does no more than waitUntil does before
            // its first check, between page changes.
            TestSupport.waitUntil(() -> true);
        }
        DetailmemeFragment first = meme(pager, 0);
        assertEquals("Chennai gets new bus terminus", first.web_title.getText().toString());
        assertTrue(first.slider.isShown() && first.slider.getCurrentSlider() != null);

        first.unbookmark.performClick();
        // The asserts below read Constant.Bookmark after this call, so the click is checked
        // through what the database returns.
        new LoginDataBaseAdapter(pager).open().getBookmark();
        assertEquals("1000", Constant.Bookmark.get(0).get("newsentryid"));
        assertEquals(Constant.toptenmemes.get(0).get("newsdesctext"), Constant.Bookmark.get(0).get("newsdesctext"));

        first.share_btn.performClick();
        Intent send = TestSupport.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        String[] lines = send.getStringExtra(Intent.EXTRA_TEXT).split("\\r\\n");
        assertEquals("Chennai gets new bus terminus...Read More", lines[1]);
        assertTrue(lines[2].startsWith("https://tinyurl.com/"));
    }

    private static DetailmemeFragment meme(Activity activity, int position) {
        for (android.support.v4.app.Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Returns the first page whose "position" argument matches, or null while that page
            // has no fragment yet, which the wait above relies on.
            if (f instanceof DetailmemeFragment && f.getArguments().getInt("position") == position) return (DetailmemeFragment) f;
        }
        return null;
    }
}
