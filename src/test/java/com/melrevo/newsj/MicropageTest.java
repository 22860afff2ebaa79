/*
 * Micro-pages are reached by tapping the strip in row 4 of the home feed. Helpers find that strip,
 * open a Micropage from the intent the tap starts, and look up its tabs by fragment type. Three
 * tabs are driven: news, with paging and refresh; gallery, with folders opening a ZoomViewpager;
 * and videos, which open the Videonews player with its controls, rotation and share link. Other
 * tests cover restoring the player with an empty playlist, following and unfollowing through the
 * strip, dropping followed categories the menu withdrew, and an empty micro-page. Constant's
 * static fields and the local LoginDataBaseAdapter database carry state between steps.
 */
package com.melrevo.newsj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.melrevo.TestSupport;
import com.melrevo.activities.Constant;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.melrevo.player.GalleryVideo;
import com.melrevo.player.Videonews;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static com.melrevo.TestSupport.pull;
import static com.melrevo.TestSupport.startHome;
import static com.melrevo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Micro-pages, from the launcher through the home feed's micro-page strip (Topfragment, row 4). */
@RunWith(RobolectricTestRunner.class)
public class MicropageTest {
    @Test
    public void theStripOpensTheMicroPageWhoseNewsTabListsAndPagesThePostsAndOpensTheDetail() throws Exception {
        Micropage page = openMicropage(0);
        ImageView image = page.findViewById(R.id.micro_image);
        RecyclerView news = fragment(page, News.class).getView().findViewById(R.id.recycler_view);
        // The image and the news rows load separately, so the wait needs both before the test
        // reads either.
        waitUntil(() -> image.getDrawable() != null && news.getChildCount() > 0);
        assertEquals("https://api.newsportal.example/api/images/red.png", page.getIntent().getStringExtra("image"));
        assertEquals("Parliament passes rail safety bill", text(news.getChildAt(0), R.id.title_text));
        // The first page holds 20 posts; the next page is fetched only when the last row is
        // reached.
        assertEquals(20, news.getAdapter().getItemCount());

        news.scrollToPosition(19); // the last row asks for the next page (offset 20: the Chennai posts 20-24)
        waitUntil(() -> news.getAdapter().getItemCount() == 25);
        // After scrolling back, the looper is idled so row 0 is rebound; it must still be the
        // first post, which shows the next page was appended and did not replace the list.
        news.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Parliament passes rail safety bill", text(news.getChildAt(0), R.id.title_text));
        news.getChildAt(0).findViewById(R.id.rel_news).performClick();
        assertEquals(Detailcontent.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The tap copied the list into detailnewslist with selected_page on row 0, whose entry id
        // is 1001.
        assertEquals("1001", Constant.detailnewslist.get(Constant.selected_page).get("newsentryid"));

        pull(fragment(page, News.class).getView().findViewById(R.id.swipeToRefresh));
        news.scrollBy(0, 3000); // the user scrolls on before the refreshed first page comes back
        // A count of 20 again shows that the refreshed first page replaced the 25 rows, even
        // though the scroll happened before the refresh returned.
        waitUntil(() -> news.getAdapter().getItemCount() == 20);
    }

    @Test
    public void theGalleryTabListsTheFoldersAndATapPagesThroughTheFoldersImages() throws Exception {
        Micropage page = openMicropage(1);
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView folders = fragment(page, Gallery.class).getView().findViewById(R.id.recycler_view);
        // This micro-page has three gallery folders; the tap goes to the second folder's image.
        waitUntil(() -> folders.getChildCount() == 3);
        folders.getChildAt(1).findViewById(R.id.image).performClick();

        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals("504", open.getStringExtra("id")); // Cricket Events
        // The started intent carries the folder id, and ZoomViewpager built from it pages through
        // that folder's 5 images.
        ViewPager images = Robolectric.buildActivity(ZoomViewpager.class, open).setup().get().findViewById(R.id.viewpager);
        waitUntil(() -> images.getAdapter() != null && images.getChildCount() > 0);
        assertEquals(5, images.getAdapter().getCount());
    }

    @Test
    public void theVideosTabPlaysTheTappedVideoWithNextPreviousSeekingFullScreenAndSharing() throws Exception {
        Micropage page = openMicropage(0);
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView videos = fragment(page, video.class).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> videos.getChildCount() > 0);
        // Row 1 is scrolled into view and the looper is idled so that its holder is bound before
        // its text is read.
        videos.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(videos.findViewHolderForAdapterPosition(1).itemView, R.id.des_txt)
                .startsWith("India win series against Australia (day 2). Officials in Erode said"));
        videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_card).performClick();

        ActivityController<Videonews> controller = Robolectric.buildActivity(Videonews.class,
                shadowOf(page).getNextStartedActivity()).setup();
        Videonews player = controller.get();
        // The player is a static field of Videonews, so the test reads it directly once setup has
        // created it.
        SimpleExoPlayer exo = Videonews.newsjplayer;
        // A positive duration means the media source has been prepared, so the URI and seeking can
        // be checked.
        waitUntil(() -> exo.getDuration() > 0);
        assertEquals("https://api.newsportal.example/api/media/news1055.mp4", exo.getMediaSource().getUri().toString());
        // Next moves to the following video in the list and changes both the description and the
        // media URI; previous goes back to the tapped video.
        player.findViewById(R.id.exo_next).performClick();
        assertEquals("Madurai collector holds grievance meet (day 2)", text(player.getWindow().getDecorView(), R.id.discription_text));
        assertTrue(exo.getMediaSource().getUri().toString().endsWith("news1085.mp4"));
        player.findViewById(R.id.exo_prev).performClick();
        waitUntil(() -> exo.getDuration() > 0);
        assertTrue(exo.getMediaSource().getUri().toString().endsWith("news1055.mp4"));
        assertEquals(1, scrollListeners(player.findViewById(R.id.vedio_recyclerview)).size()); // none added per bound row
        // The seek checks use 10000 ms as the threshold: fast-forward must reach it and rewind
        // must return below it.
        player.findViewById(R.id.exo_ffwd).performClick();
        assertTrue(exo.getCurrentPosition() >= 10000);
        player.findViewById(R.id.exo_rew).performClick();
        assertTrue(exo.getCurrentPosition() < 10000);

        // Full screen only requests landscape; the qualifier change and configurationChange then
        // simulate the rotation, in which the video list and navigation are hidden.
        player.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(0 /* SCREEN_ORIENTATION_LANDSCAPE */, player.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue(!player.findViewById(R.id.vedio_recyclerview).isShown() && !player.findViewById(R.id.navi_video).isShown());

        player.findViewById(R.id.share).performClick();
        // A one-slot array lets the polling lambda hand the chooser intent out.
        Intent[] chooser = new Intent[1];
        waitUntil(() -> (chooser[0] = shadowOf(player).peekNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text's third CRLF-separated line is a link; opening it without following
        // redirects exposes the Location header, which must be the share page for news id 1055.
        HttpURLConnection link = (HttpURLConnection) new URL(text.split("\r\n")[2]).openConnection();
        link.setInstanceFollowRedirects(false);
        assertEquals("https://api.newsportal.example/api/share/news.php?id=1055", link.getHeaderField("Location"));
    }

    @Test
    public void aPlayerRestoredWithNoPlaylistShowsTheHomeVideosThoughLeftBeforeTheyCame() throws Exception {
        TestSupport.newProcess(); // the playlist is empty
        CountDownLatch left = new CountDownLatch(1); // the home videos come only after the user has left
        // A local server on a free port, chosen by port 0, forwards every request to the real API
        // but holds each one until the latch opens. This way the home videos arrive only after the
        // activity has been stopped and its state saved.
        HttpServer late = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        late.createContext("/", exchange -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = new URL("https://api.newsportal.example/api" + exchange.getRequestURI()).openStream().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        late.start();
        Constant.dynamicurl = "http://127.0.0.1:" + late.getAddress().getPort() + "/";
        ActivityController<Videonews> controller = Robolectric.buildActivity(Videonews.class).setup();
        // Pausing, stopping and saving state stands for the user leaving before any response has
        // come back.
        controller.pause().stop().saveInstanceState(new Bundle());
        left.countDown();
        waitUntil(() -> !Constant.playlist_videos.isEmpty());
        // Once the playlist has filled, the activity is brought back, and the restored player must
        // show the GalleryVideo fragment.
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof GalleryVideo);
        // Stopping with a delay of 0 closes the server at once, so no request is left waiting.
        late.stop(0);
    }

    @Test
    public void theStripFollowsAndUnfollowsAMicroCategoryAndReloadsTheHome() throws Exception {
        MainActivity main = startHome();
        LoginDataBaseAdapter db = new LoginDataBaseAdapter(main).open();
        // Strip entry 1 is the cricket category, id 102; before it is followed, only its follow
        // button is shown.
        RecyclerView.ViewHolder cricket = strip(main).findViewHolderForAdapterPosition(1);
        assertTrue(cricket.itemView.findViewById(R.id.follow_rel).isShown() && !cricket.itemView.findViewById(R.id.un_follow_rel).isShown());
        // Following stores the category in the database and restarts the home; the new home built
        // from that intent must show only the unfollow button.
        cricket.itemView.findViewById(R.id.follow_rel).performClick();
        assertEquals(1, db.getcatexist("102"));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity followed = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        cricket = strip(followed).findViewHolderForAdapterPosition(1);
        assertTrue(cricket.itemView.findViewById(R.id.un_follow_rel).isShown() && !cricket.itemView.findViewById(R.id.follow_rel).isShown());
        // Unfollowing removes the category from the database and restarts the home again.
        cricket.itemView.findViewById(R.id.un_follow_rel).performClick();
        assertEquals(0, db.getcatexist("102"));
        assertEquals(MainActivity.class.getName(), shadowOf(followed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMenuDropsTheFollowedMicroCategoriesThatTheServerWithdrewAndRestartsTheHomeOnce() throws Exception {
        Constant.dynamicurl = "https://api.newsportal.example/api/"; // as Splashscreen sets it
        LoginDataBaseAdapter db = new LoginDataBaseAdapter(RuntimeEnvironment.getApplication()).open();
        // Both categories are stored as followed before the home starts, so the home's menu finds
        // them withdrawn.
        db.insertcategory("104", "Budget", "budget"); // followed before the menu gave them status 0
        db.insertcategory("105", "Exams", "exams");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home deletes the withdrawn categories and finishes; after 105 is gone, the looper is
        // idled so the deletion of 104 is done before it is checked.
        waitUntil(() -> main.isFinishing() && db.getcatexist("105") == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, db.getcatexist("104"));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Exactly one new home is started, and the finishing home never gets a pager adapter.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(((ViewPager) main.findViewById(R.id.viewpager)).getAdapter());
    }

    @Test
    public void aMicroPageWithNothingInItSaysSoOnEachTabAndStopsItsSpinners() throws Exception {
        Constant.dynamicurl = "https://api.newsportal.example/api/"; // as Splashscreen sets it
        // The strip normally sets these two fields before it opens the page; here they name a
        // category with no posts, folders or videos.
        Constant.Micro_page_select = "budget"; // as the strip sets them: no posts, folders or videos
        Constant.Micro_page_id = "104";
        Micropage page = Robolectric.buildActivity(Micropage.class).setup().get();
        for (int tab = 0; tab < 3; tab++) {
            ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(tab);
            // Each tab's empty answer adds one toast, so after tab n the count is n + 1; the copy
            // gives the lambda an effectively final value.
            int shown = tab + 1;
            waitUntil(() -> ShadowToast.shownToastCount() == shown);
            assertEquals("Details is Empty", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, Micropage.progressBar.getVisibility());
        }
        // Fragments that never created a view are skipped; every other fragment must have hidden
        // its own spinner.
        for (Fragment tab : page.getSupportFragmentManager().getFragments()) {
            assertTrue(tab.getView() == null || !tab.getView().findViewById(R.id.progress).isShown());
        }
    }

    /** The micro-page strip, which the home feed shows in its row 4 (scrolled to until the feed has settled). */
    private static RecyclerView strip(MainActivity main) throws InterruptedException {
        // A one-slot array lets the polling lambda hand the found holder out.
        RecyclerView.ViewHolder[] row = {null};
        waitUntil(() -> {
            RecyclerView list = main.findViewById(R.id.newslist);
            // The list is null until the home has inflated its feed, so each poll retries the
            // scroll until row 4 is bound.
            if (list != null) {
                list.scrollToPosition(4);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                row[0] = list.findViewHolderForAdapterPosition(4);
            }
            return row[0] != null;
        });
        return row[0].itemView.findViewById(R.id.micro_recycler_view);
    }

    /** Taps the image of the strip's entry (0 Chennai, 1 Cricket) and opens the Micropage it starts. */
    private static Micropage openMicropage(int entry) throws Exception {
        MainActivity main = startHome();
        strip(main).findViewHolderForAdapterPosition(entry).itemView.findViewById(R.id.image).performClick();
        // The tap only records the intent, so the Micropage is built from it here.
        return Robolectric.buildActivity(Micropage.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the first fragment of the requested type and fails the test with the tab's name if
     * there is none.
     */
    private static <T extends Fragment> T fragment(Micropage page, Class<T> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " tab");
    }

    /**
     * mScrollListeners is private to RecyclerView, so it is read by reflection to count the
     * listeners the player's list holds.
     */
    private static List<?> scrollListeners(RecyclerView list) throws ReflectiveOperationException {
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        return (List<?>) listeners.get(list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
