/*
 * Tests of the news detail screen, whose DetailFragment pages are told apart by their "position"
 * argument. The screen is reached by tapping a home story (fromHomeCarousel), through a push
 * message via Pushdetailnews (pushed), or from the top-ten screen (topTen). The tests cover
 * content, swiping, bookmarks, sharing, related news, image zoom, inline and full-screen video,
 * and comments. Expected related news and comment lists are fetched from the API at BASE with get,
 * so those assertions follow whatever the server returns.
 */
package com.melrevo.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.melrevo.TestSupport;
import com.melrevo.activities.Constant;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.melrevo.newsj.Detailcontent;
import com.melrevo.newsj.Favorite;
import com.melrevo.newsj.MainActivity;
import com.melrevo.newsj.Pushdetailnews;
import com.melrevo.newsj.R;
import com.melrevo.newsj.ToptenActivity;
import com.melrevo.newsj.ZoomImage;
import com.melrevo.player.Videofullplayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {
    /**
     * pushed stores this value under the "baseurl" preference, so the push path and the expected
     * URLs use the same server.
     */
    static final String BASE = "https://api.newsportal.example/api/";

    @Test
    public void aStoryOfTheHomeFeedOpensWithItsTitleDateImageAndBodyAndSwipesToItsNeighbour() throws Exception {
        Activity detail = fromHomeCarousel();
        // The story tap sets selected_page, which is both the detail list index and the position
        // argument of the page shown.
        int selected = Constant.selected_page;
        DetailFragment page = page(detail, selected);
        assertEquals(Constant.detailnewslist.get(selected).get("newstitle"), page.web_title.getText().toString());
        // The expected shape is a three-letter month, a two-digit day, a comma with no space, a
        // four-digit year, then hh:mm and AM or PM.
        assertTrue(page.datetext.getText().toString().matches("[A-Z][a-z]{2} \\d\\d,\\d{4} \\d\\d:\\d\\d [AP]M"));
        assertNotNull(page.newsimage.getDrawable());
        assertTrue(body(page).contains(Constant.detailnewslist.get(selected).get("newsdesc")));

        ((ViewPager) detail.findViewById(R.id.topten_pager)).setCurrentItem(selected + 1);
        // A neighbour's fragment exists only once the pager has created it; until then page
        // returns null.
        TestSupport.waitUntil(() -> page(detail, selected + 1) != null);
        assertEquals(Constant.detailnewslist.get(selected + 1).get("newstitle"), page(detail, selected + 1).web_title.getText().toString());
    }

    @Test
    public void aPushedItemShowsItsBodyWithoutTheSplitMarkerAndLeavingItGoesHome() throws Exception {
        Activity detail = pushed("1006");
        // Pushdetailnews must forward the "version" and "force" extras with these exact string
        // values.
        assertEquals("1.0", detail.getIntent().getStringExtra("version"));
        assertEquals("false", detail.getIntent().getStringExtra("force"));
        DetailFragment page = page(detail, 0);
        assertEquals("Sensex rises 232 points", page.web_title.getText().toString());
        assertTrue(body(page).contains("<body><p>Sensex rises 232 points. Officials"));
        // The body is read from the WebView's last loadDataWithBaseURL call and must no longer
        // contain the split marker.
        assertFalse(body(page).contains("splitit"));

        detail.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anItemIsBookmarkedListedInTheBookmarksOpenedAndDeletedAfterConfirming() throws Exception {
        MainActivity main = TestSupport.startHome();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = TestSupport.shownList(main, TamilnaduScreen.class);
        list.getChildAt(1).findViewById(R.id.rel_news).performClick();
        Activity detail = Robolectric.buildActivity(Detailcontent.class, shadowOf(main).getNextStartedActivity()).setup().get();
        DetailFragment page = page(detail, 1);
        String title = page.web_title.getText().toString(), id = Constant.detailnewslist.get(1).get("newsentryid");
        LoginDataBaseAdapter db = new LoginDataBaseAdapter(detail).open();
        // From here on, clicking unbookmark and then bookmark must leave the item unsaved (0). One
        // more unbookmark click must save it (1), which the bookmarks list then shows.
        page.unbookmark.performClick();
        page.bookmark.performClick();
        assertEquals(0, db.getbookmarkexist(id));
        page.unbookmark.performClick();
        assertEquals(1, db.getbookmarkexist(id));

        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        main.findViewById(R.id.nav_favorite).performClick();
        Activity favorite = Robolectric.buildActivity(Favorite.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = favorite.findViewById(R.id.recycler_view);
        // The bookmarks screen loads its rows asynchronously, so the wait is for exactly the one
        // saved row.
        TestSupport.waitUntil(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals(title, ((TextView) row.findViewById(R.id.title_text)).getText().toString());
        // A saved news item without video must hide its video button.
        assertEquals(View.GONE, row.findViewById(R.id.vid_btn).getVisibility());
        row.findViewById(R.id.rel_news).performClick();
        DetailFragment saved = page(Robolectric.buildActivity(Detailcontent.class, shadowOf(favorite).getNextStartedActivity()).setup().get(), 0);
        assertEquals(title, saved.web_title.getText().toString());
        // Opened from the bookmarks, the page must show the bookmark control and hide the play
        // button.
        assertTrue(saved.bookmark.isShown() && !saved.play_btn.isShown());

        row.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog must remove the row and the database entry.
        TestSupport.waitUntil(() -> rows.getChildCount() == 0);
        assertEquals(0, db.getbookmarkexist(id));
    }

    @Test
    public void sharingAfterSwipingSendsThePagesTitleWithTheTinyUrlOfItsLink() throws Exception {
        Activity detail = fromHomeCarousel();
        ViewPager pager = detail.findViewById(R.id.topten_pager);
        // Steps back one page at a time from the selected story to page 0. waitUntil with a
        // condition that is always true just idles the main looper once per step.
        for (int position = Constant.selected_page - 1; position >= 0; position--) {
            pager.setCurrentItem(position);
            TestSupport.waitUntil(() -> true);
        }
        page(detail, 0).share_btn.performClick();
        // The share click starts a chooser, and the actual send intent is its EXTRA_INTENT.
        Intent send = TestSupport.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        String[] lines = send.getStringExtra(Intent.EXTRA_TEXT).split("\r\n");
        assertEquals(Constant.detailnewslist.get(0).get("newstitle") + "...Read More", lines[1]);
        // The short link is requested over plain http with redirects turned off, so its Location
        // header can be compared with the share URL carrying the news id.
        HttpURLConnection link = (HttpURLConnection) new URL(lines[2].replace("https:", "http:")).openConnection();
        link.setInstanceFollowRedirects(false);
        assertEquals(BASE + "share/news.php?id=" + Constant.detailnewslist.get(0).get("newsentryid"), link.getHeaderField("Location"));
    }

    @Test
    public void eachPageListsItsOwnRelatedNewsAndATapOpensOne() throws Exception {
        Activity detail = fromHomeCarousel();
        // For every created page, each shown related row must match, in order, the posts the API
        // returns for that page's news id.
        for (android.support.v4.app.Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof DetailFragment)) continue;
            DetailFragment page = (DetailFragment) f;
            TestSupport.waitUntil(() -> page.related_list.getChildCount() > 0);
            String id = Constant.detailnewslist.get(page.getArguments().getInt("position")).get("newsentryid");
            JSONArray related = new JSONObject(get(BASE + "v2/relatednews/" + id)).getJSONArray("posts");
            for (int i = 0; i < page.related_list.getChildCount(); i++) {
                assertEquals(related.getJSONObject(i).getString("title"), title(page.related_list.getChildAt(i)));
            }
        }
        DetailFragment page = page(detail, Constant.selected_page);
        String tapped = title(page.related_list.getChildAt(1));
        page.related_list.getChildAt(1).performClick();
        Activity next = Robolectric.buildActivity(Detailcontent.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The new detail screen opens on some page, and the page at its current item must show the
        // tapped title.
        int shown = ((ViewPager) next.findViewById(R.id.topten_pager)).getCurrentItem();
        assertEquals(tapped, page(next, shown).web_title.getText().toString());
    }

    @Test
    public void tappingTheImageZoomsIt() throws Exception {
        Activity detail = pushed("1002");
        page(detail, 0).newsimage.performClick();
        // The tap must store the image URL in Constant.Zoom before ZoomImage starts.
        assertEquals(BASE + "images/blue.png", Constant.Zoom);
        Activity zoom = Robolectric.buildActivity(ZoomImage.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        TestSupport.waitUntil(() -> ((ImageView) zoom.findViewById(R.id.zoom_image)).getDrawable() != null);
    }

    @Test
    public void theVideoPlaysInlineThenFullScreenFromTheSamePosition() throws Exception {
        // The player is static, so it is cleared first; otherwise a player left by another test
        // could satisfy the wait below.
        DetailFragment.newsj_player = null;
        Activity detail = pushed("1005");
        DetailFragment page = page(detail, 0);
        ConnectivityManager connectivity = (ConnectivityManager) detail.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline tap.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page.play_btn.performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        page.play_btn.performClick();
        // The first online tap must create the player and load media whose duration is reported as
        // 59000 ms.
        TestSupport.waitUntil(() -> DetailFragment.newsj_player != null && DetailFragment.newsj_player.getDuration() == 59000);
        assertTrue(page.vid_rel.isShown() && !page.image_rel.isShown());
        // Moving the clock 5 s forward advances playback, so the position passed on is about 5000
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        page.getView().findViewById(R.id.exo_fullscreen_button).performClick();
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(BASE + "media/news1005.mp4", full.getStringExtra("video"));
        // The "duration" extra carries the playback position in ms as a string, for example "5012"
        // after the 5 s above.
        long at = Long.parseLong(full.getStringExtra("duration"));
        assertTrue(at >= 5000 && at < 6000);
        Activity player = Robolectric.buildActivity(Videofullplayer.class, full).setup().get();
        // The full-screen player is a private field, so it is read by reflection.
        java.lang.reflect.Field field = Videofullplayer.class.getDeclaredField("player");
        field.setAccessible(true);
        SimpleExoPlayer fullPlayer = (SimpleExoPlayer) field.get(player);
        TestSupport.waitUntil(() -> fullPlayer.getDuration() == 59000);
        // The full-screen player must resume at or after the passed position and be set to play.
        assertTrue(fullPlayer.getCurrentPosition() >= at && fullPlayer.getPlayWhenReady());
    }

    @Test
    public void theTopTenPagerListsAndPostsCommentsAndRemembersTheName() throws Exception {
        MainActivity main = TestSupport.startHome();
        TestSupport.waitUntil(() -> main.findViewById(R.id.rel_news) != null);
        // Set before each ToptenActivity is built below, and page 1 is the one that posts.
        Constant.toptenselected = 1;
        DetailFragment page = page(topTen(), 1);
        page.post.performClick();
        // The name is checked before the comment, so an empty name gives its message even when the
        // comment is empty too.
        assertEquals("Name is Empty", ShadowToast.getTextOfLatestToast());
        page.name.setText("Kavya");
        page.post.performClick();
        assertEquals("Comment is Empty", ShadowToast.getTextOfLatestToast());
        // nanoTime makes the comment text unique for each run, so the newest entry can be
        // recognised.
        String comment = "Seen at " + System.nanoTime();
        page.comment.setText(comment);
        page.post.performClick();
        TestSupport.waitUntil(() -> "Comment post successfully".equals(ShadowToast.getTextOfLatestToast()));

        Activity topTen = topTen();
        DetailFragment again = page(topTen, 1);
        // A new top-ten screen must refill the name field with the name used for the last post.
        assertEquals("Kavya", again.name.getText().toString());
        // Pages 0 to 2 must each list as many comments as the API returns for their news id.
        for (int position = 0; position <= 2; position++) {
            DetailFragment each = page(topTen, position);
            TestSupport.waitUntil(() -> each.comment_recyclerView.getAdapter() != null);
            String id = Constant.toptennewslist.get(position).get("newsentryid");
            JSONArray comments = new JSONObject(get(BASE + "v1/comments/view/" + id)).getJSONArray("comments");
            assertEquals(comments.length(), each.comment_recyclerView.getAdapter().getItemCount());
        }
        TestSupport.waitUntil(() -> again.comment_recyclerView.getChildCount() > 0);
        // The new comment must appear first, as child 0.
        assertEquals(comment, ((TextView) again.comment_recyclerView.getChildAt(0).findViewById(R.id.comment)).getText().toString());
    }

    private static Activity topTen() throws InterruptedException {
        Activity topTen = Robolectric.buildActivity(ToptenActivity.class).setup().get();
        // Waiting for pages 0 and 2 means the pager has created pages 0 to 2, which the callers
        // read.
        TestSupport.waitUntil(() -> page(topTen, 0) != null && page(topTen, 2) != null);
        return topTen;
    }

    private static Activity fromHomeCarousel() throws Exception {
        MainActivity main = TestSupport.startHome();
        View[] story = new View[1];
        // The first rel_news view found in home that is actually shown is the story opened.
        TestSupport.waitUntil(() -> (story[0] = main.findViewById(R.id.rel_news)) != null && story[0].isShown());
        story[0].performClick();
        return Robolectric.buildActivity(Detailcontent.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** A push message's item: Pushdetailnews, as the notification opens it, then the screen it opens. */
    private static Activity pushed(String id) throws Exception {
        TestSupport.newProcess();
        // commit writes synchronously, so the preference is in place before Pushdetailnews reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("baseurl", 0).edit().putString("baseurl", BASE).commit();
        Activity push = Robolectric.buildActivity(Pushdetailnews.class,
                new Intent(RuntimeEnvironment.getApplication(), Pushdetailnews.class).putExtra("noticount", id)).setup().get();
        Intent[] next = new Intent[1];
        // Pushdetailnews forwards to the screen that shows the item, and the test builds that
        // screen from the forwarded intent.
        TestSupport.waitUntil(() -> (next[0] = shadowOf(push).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(Detailcontent.class, next[0]).setup().get();
    }

    static DetailFragment page(Activity activity, int position) {
        for (android.support.v4.app.Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // A match is the DetailFragment whose "position" argument equals the position asked
            // for. If the pager has not created that page, the method returns null.
            if (f instanceof DetailFragment && f.getArguments().getInt("position") == position) return (DetailFragment) f;
        }
        return null;
    }

    private static String body(DetailFragment page) {
        // The body is the data of the last loadDataWithBaseURL call made on the page's description
        // WebView.
        return shadowOf(page.description_txt).getLastLoadDataWithBaseURL().data;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.othernews_text)).getText().toString();
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter makes the whole UTF-8 stream one token. An empty body makes next
            // throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
