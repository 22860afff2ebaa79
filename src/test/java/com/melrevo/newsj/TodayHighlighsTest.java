/*
 * Checks that the highlights screen, given a stored base URL, fills its list with eleven items and
 * that the first laid-out row shows the expected headline.
 */
package com.melrevo.newsj;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melrevo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TodayHighlighsTest {
    @Test
    public void theRegisteredScreenListsTodaysHighlights() throws Exception {
        // Splashscreen keeps the remote base URL there on every start of the app
        RuntimeEnvironment.getApplication().getSharedPreferences("baseurl", 0).edit()
                .putString("baseurl", "https://api.newsportal.example/api/").commit();
        TodayHighlighs screen = Robolectric.buildActivity(TodayHighlighs.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.listview);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        // A RecyclerView creates no child views until it is laid out, so it is given a fixed size
        // before getChildAt(0) is read.
        list.layout(0, 0, 1080, 4000);
        assertEquals("Chennai gets new bus terminus", ((TextView) list.getChildAt(0).findViewById(R.id.othernews_text)).getText().toString());
    }
}
