package com.melrevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.melrevo.newsj.Splashscreen;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import org.robolectric.Robolectric;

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

    /** Starts the launcher (Splashscreen) and follows it, past its delay, to the screen it opens. */
    public static Activity launch() throws Exception {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().get();
    }

    /** Pulls the list down as the user does: SwipeRefreshLayout calls its listener. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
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
