/*
 * Checks the splash screen in two ways. With the default settings it must fill the local category
 * table, keep the base URL in shared preferences, and start the home screen only after at least
 * 1.5 seconds. With a remote-config file that names a higher app version, it must show an update
 * dialog. Each launch passes the file's path through a system property, and the finally block
 * restores that property and fetches again so that later tests see the old config.
 */
package com.melrevo.newsj;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melrevo.TestSupport;
import com.melrevo.activities.Constant;
import com.melrevo.localrepository.LoginDataBaseAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {
    /**
     * Holds the config file written for each launch and deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theLauncherKeepsTheBaseUrlStoresTheMenuAndOpensTheHomeScreenAfterTheDelay() throws Exception {
        // Empties the shared base URL first, so the later check shows that the splash screen set
        // it.
        Constant.dynamicurl = "";
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        LoginDataBaseAdapter db = new LoginDataBaseAdapter(splash).open();
        // Waits for all fourteen category rows to be stored before the delay is measured.
        TestSupport.waitUntil(() -> db.getcatcount() == 14);
        long stored = SystemClock.uptimeMillis();
        // Moves the main looper's clock on in 100 ms steps until the screen finishes, so the
        // uptime difference reflects the screen's own delay.
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
        assertTrue(SystemClock.uptimeMillis() - stored >= 1500);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("https://api.newsportal.example/api/", Constant.dynamicurl);
        assertEquals(Constant.dynamicurl, splash.getSharedPreferences("baseurl", 0).getString("baseurl", ""));
    }

    @Test
    public void anOlderVersionAsksForTheUpdateAndAForcedOneLetsNoOnePast() throws Exception {
        String given = System.getProperty("remoteconfig.file");
        try {
            Splashscreen forced = launchWith("appversion=2.0\nforceupdate=true\n");
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // A forced update hides the negative button, and the back key must not dismiss the
            // dialog.
            assertEquals(View.GONE, dialog.getButton(Dialog.BUTTON_NEGATIVE).getVisibility());
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(forced).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Constant.appurl, store.getDataString());
            // The update button opens only the store link, and no home screen is started after it.
            assertNull(shadowOf(forced).getNextStartedActivity());

            // Without force, declining the update lets the usual delay run out into the home
            // screen.
            Splashscreen later = launchWith("appversion=2.0\nforceupdate=false\n");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
            TestSupport.waitUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return later.isFinishing();
            });
            assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.setProperty("remoteconfig.file", given);
            // Fetching with a zero cache time and then activating loads the restored config file
            // again for the tests that follow.
            FirebaseRemoteConfig.getInstance().fetch(0);
            FirebaseRemoteConfig.getInstance().activateFetched();
        }
    }

    private Splashscreen launchWith(String config) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), config.getBytes("UTF-8"));
        System.setProperty("remoteconfig.file", file.getPath());
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // Waits for a dialog that is showing, then checks that the screen has not moved on while
        // the dialog is up.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(splash.isFinishing());
        return splash;
    }
}
