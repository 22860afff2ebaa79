/*
 * Follows a news item from the home screen's pop-up to the detail screen. The splash and home
 * screens are built in turn, and the intent the home screen starts must open the pop-up. A tap on
 * the pop-up image must start the popup-details screen with a notice id. That screen must then
 * start the detail screen with a version extra and the matching entry selected in the shared
 * detail list.
 */
package com.melrevo.newsj;

import android.app.Application;
import android.content.Intent;

import com.melrevo.TestSupport;
import com.melrevo.activities.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopdetailsNewsTest {
    @Test
    public void theHomesPopUpOpensItsNewsInTheDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Splashscreen.class).setup();
        Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted()).setup();
        Intent popup = TestSupport.nextStarted();
        assertEquals(PoppubActivity.class.getName(), popup.getComponent().getClassName());

        Robolectric.buildActivity(PoppubActivity.class, popup).setup().get().findViewById(R.id.popup_image).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals("1005", details.getStringExtra("noticount"));
        Robolectric.buildActivity(PopdetailsNews.class, details).setup();
        Intent detail = TestSupport.nextStarted();
        assertEquals(Detailcontent.class.getName(), detail.getComponent().getClassName());
        assertEquals("1.0", detail.getStringExtra("version"));
        // The entry at the shared selected index must carry the same id that came through the
        // pop-up.
        assertEquals("1005", Constant.detailnewslist.get(Constant.selected_page).get("newsentryid"));
    }
}
