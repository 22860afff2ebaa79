/*
 * Resolves the app's launcher intent through the package manager, builds the activity it names,
 * and checks that this is the splash screen showing the logo drawable with a visible progress bar.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void theManifestLaunchesTheSplashScreenWithTheLogoAndAProgressBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded from the intent's component name, so the activity under test is
        // whatever the manifest launches, not a class named up front.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertTrue(activity instanceof Splashscreen);
        // The first child of the content frame is the layout's root; the checks below need the
        // logo at child 0 and the progress bar at child 1.
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow records which resource the drawable was inflated from, so the logo is
        // compared by resource id, not by pixels.
        assertEquals(R.drawable.newsj_logo, shadowOf(((ImageView) screen.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertTrue(screen.getChildAt(1) instanceof ProgressBar && screen.getChildAt(1).isShown());
    }
}
