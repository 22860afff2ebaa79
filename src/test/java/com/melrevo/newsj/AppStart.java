/*
 * Runs the app as launched, with native graphics so the window can be drawn into a bitmap. start
 * follows each activity the app starts by building it from the very intent that was sent. The
 * dumps at the end cover whichever activity is current and any dialog showing over it.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test (surefire's default includes leave it out; README: mvn test -Dtest=AppStart).
 * Robolectric stands in for the device: this starts the manifest's launcher activity, lets the app's own flow run
 * (its requests to the stand-in server, its handlers, the activities it starts in turn) until nothing new has
 * started for a while, then prints the activity that is showing with the texts on its screen, and writes a
 * screenshot of that window to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity showing = Robolectric.buildActivity(launcherClass(app),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        System.out.println("started " + showing.getClass().getName());
        // quiet is reset to 8 seconds after each new activity, while end caps the whole run at 90
        // seconds, so an app that keeps starting activities still finishes.
        long quiet = System.currentTimeMillis() + 8000, end = System.currentTimeMillis() + 90000;
        while (System.currentTimeMillis() < quiet && System.currentTimeMillis() < end) {
            // 100 ms of main-looper time per turn runs posted work and timers, and the sleep below
            // gives other threads real time for their requests.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent without a component, or one for another package, is dropped, since
            // Class.forName below needs one of this app's classes.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                showing = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("started " + showing.getClass().getName());
                quiet = System.currentTimeMillis() + 8000;
            }
            Thread.sleep(20);
        }
        // A dialog still showing is dumped in place of the activity, since it sits on top of the
        // screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : showing.getWindow().getDecorView();
        System.out.println("showing " + showing.getClass().getName() + (window == showing.getWindow().getDecorView()
                ? "" : " with a dialog") + "; texts on the screen:");
        printTexts(window);
        View screen = showing.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1 by 1, as createBitmap rejects a zero width or
        // height from a window that was never laid out.
        Bitmap shot = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        if (window != screen) {
            // The dialog's window is drawn centred over the activity; a 1080 by 1920 screen and a
            // 900 by 600 dialog give a shift of 90 and 660.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // FileOutputStream overwrites any screenshot from an earlier run.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/app-start.png");
    }

    private static Class<? extends Activity> launcherClass(Application app) throws ClassNotFoundException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName and asSubclass turn the launch component's name into a class for
        // buildActivity; asSubclass throws if that class is not an Activity.
        return Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void printTexts(View view) {
        // A hidden view is skipped along with all its children, so only text on screen is printed;
        // empty texts are skipped below too.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
