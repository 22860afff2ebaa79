package com.melrevo;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrevo.activities.Constant;
import com.melrevo.newsj.MainActivity;
import com.melrevo.newsj.R;
import com.melrevo.newsj.Splashscreen;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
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

    /**
     * What a new process of the app would start from: Constant's statics back to the values its class initializer
     * gives, and no Glide (its engine keeps loads whose results an earlier test's main looper never delivered, and
     * a new load of the same image would wait on them), whatever earlier tests left there.
     */
    public static void newProcess() throws Exception {
        ClassLoader loader = Constant.class.getClassLoader();
        byte[] code = loader.getResourceAsStream(Constant.class.getName().replace('.', '/') + ".class").readAllBytes();
        Class<?> fresh = new ClassLoader(loader) {
            Class<?> define() {
                return defineClass(Constant.class.getName(), code, 0, code.length);
            }
        }.define();
        for (Field field : Constant.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.set(null, fresh.getDeclaredField(field.getName()).get(null));
            }
        }
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /**
     * Starts the launcher in a new process, as it were (see newProcess), and follows the app's own flow to
     * MainActivity, returned once its tabs are built.
     */
    public static MainActivity startHome() throws Exception {
        newProcess();
        Robolectric.buildActivity(Splashscreen.class).setup();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        waitUntil(() -> ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter() != null);
        return home;
    }

    /** The next activity the app starts, waiting for it with the clock moving (delayed starts, requests). */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /** The list (R.id.recycler_view) of home's tab of the given type, once it shows rows. */
    public static RecyclerView shownList(MainActivity home, Class<? extends Fragment> tab) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) list[0] = f.getView().findViewById(R.id.recycler_view);
            }
            return list[0] != null && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /** Pulls the list down as the user does: SwipeRefreshLayout calls its listener. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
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
