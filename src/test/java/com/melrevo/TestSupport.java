package com.melrevo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.melrevo.activities.Constant;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests. The stand-in server of stubs/server is started by Maven just before the tests (pom.xml,
 * process-test-classes) and answers on 127.0.0.1 ports 80 and 443, onto which the test JVM maps the app's hosts.
 * Surefire runs this class as a listener (pom.xml), so that no test starts before that server is up.
 */
public final class TestSupport extends RunListener {
    /** Waits until the stand-in server accepts connections on ports 80 and 443; fails after a minute. */
    @Override
    public void testRunStarted(Description description) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!accepts(80) || !accepts(443)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the stand-in server is not running: see target/stand-in/server.log");
            }
            Thread.sleep(100);
        }
    }

    /**
     * Idles the paused main looper and sleeps, in turns, until the condition holds, so that the app's requests on
     * other threads finish and the results they post to the main thread are run; fails after 30 seconds.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 30 s");
            }
            Thread.sleep(50);
        }
    }

    /** Starts the manifest's launcher and returns the activity that it opens next (the home screen), set up. */
    public static Activity startHome() throws Exception {
        Constant.generalnewslist.clear(); // empty in a new process; other screens' tests may have filled it
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class),
                next[0]).setup().get();
    }

    private static boolean accepts(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 1000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
