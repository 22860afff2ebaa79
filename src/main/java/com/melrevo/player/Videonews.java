/*
 * Hosts the video gallery screen. onCreate copies the selected index into the shared player
 * indexes and, when the playlist shared through Constant has that entry, sets the current title
 * and share fields from it. A non-empty playlist shows a GalleryVideo fragment at once; an empty
 * one shows a spinner and fetches the home feed. The fetch turns each "home_video" item into a
 * string map in Constant.homelatestVideos. onFinish then copies that list into the playlist,
 * resets the indexes and shows the gallery. Pause and resume are forwarded to the gallery's static
 * play and pause views.
 */
package com.melrevo.player;

import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.melrevo.newsj.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Videonews extends AppCompatActivity {

    private ImageView back_btn;
    private TextView other_title;
    private ProgressBar prg_bar;
    private static LoginDataBaseAdapter loginDataBaseAdapter;
    public static RelativeLayout navi_video;
    private static JSONArray newsj = null;
    private static JSONArray toptennews = null;
    private static JSONArray homevideos = null;
    private static JSONArray toptenmemes = null;
    private int pos = 0;
    public static SimpleExoPlayer newsjplayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videonews);
        // Views must be bound before the branch below, which may show prg_bar.
        findViewbyid();
        pos = new Bundle().getInt("pos");

        // Indexes of 10 and above reset to 0. The chosen index is then copied into
        // forward_increment so the player's next and previous buttons start from it, and into
        // video_position, the row the grid outlines.
        if (Constant.selected_videopos >= 10) {
            Constant.selected_videopos = 0;
        }

        Constant.forward_increment = Constant.selected_videopos;
        Constant.video_position = Constant.selected_videopos;
        // An empty playlist (a new process that restores this screen) has no entry to read; the
        // home videos fetched below fill it.
        if (Constant.selected_videopos < Constant.playlist_videos.size()) {
            Constant.curentvideo_title = Constant.playlist_videos.get(Constant.selected_videopos).get("title");
            Constant.sharetitle = Constant.curentvideo_title;
            Constant.sharenewsid = Constant.playlist_videos.get(Constant.selected_videopos).get("newsentryid");
        }
        // Keeps the adapter returned by open(). It is stored in a static field, so each new
        // instance of this screen replaces the previous adapter.
        loginDataBaseAdapter = new LoginDataBaseAdapter(getApplicationContext());
        loginDataBaseAdapter = loginDataBaseAdapter.open();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // A non-empty playlist goes straight to the gallery. An empty one shows the spinner and
        // fetches page 0, and that request's onFinish shows the gallery instead.
        if (Constant.playlist_videos.size() != 0) {
            Fragment fragment = new GalleryVideo();
            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace swaps out any fragment already in container_body. This commit runs
                // inside onCreate, before any state is saved, unlike the one in the network
                // callback below.
                fragmentTransaction.replace(R.id.container_body, fragment);
                fragmentTransaction.commit();
            }
        } else {
            prg_bar.setVisibility(View.VISIBLE);
            getgeneralnews(0);
        }

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Videonews.this.finish();
            }
        });

    }

    /**
     * Also publishes navi_video through a static field, so it holds the view of the most recently
     * created instance.
     */
    private void findViewbyid() {
        back_btn = findViewById(R.id.back_btn);
        other_title = findViewById(R.id.other_title);
        navi_video = findViewById(R.id.navi_video);
        prg_bar = findViewById(R.id.prg_bar);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses by simulating a click on GalleryVideo's static pause view; onResume uses the play
        // view in the same way. Both are null until a gallery has been shown.
        if (GalleryVideo.exopause != null)
            GalleryVideo.exopause.callOnClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (GalleryVideo.exoresume != null)
            GalleryVideo.exoresume.callOnClick();
    }

    /**
     * Requests the home feed asynchronously from Constant.dynamicurl followed by Constant.homeapi.
     */
    private void getgeneralnews(int pagecountt) {

        String baseurl = "";


        baseurl = Constant.dynamicurl + Constant.homeapi;

        AsyncHttpClient client = new AsyncHttpClient();
        // AsyncHttpClient calls onSuccess or onFailure, then calls onFinish in either case, so the
        // gallery is shown even after a failed request.
        client.get(
                baseurl,
                new AsyncHttpResponseHandler() {

                    public void onSuccess(int i, Header[] headers, byte[] bytes) {

                        // Decodes the body with the platform default charset.
                        String response = new String(bytes);

                        if (response != null) {
                            try {
                                // A reply that is not a JSON object throws JSONException, which is
                                // caught below, and nothing is added.
                                JSONObject valueobject = new JSONObject(response);
                                // Without "home_video", the list is not cleared and the static
                                // homevideos keeps its value from an earlier response.
                                if (valueobject.has("home_video")) {
                                    homevideos = valueobject.getJSONArray("home_video");
                                    Constant.homelatestVideos.clear();
                                }

                                // Items are appended after the clear above, so only this
                                // response's items remain; an empty array adds nothing.
                                if (homevideos.length() != 0) {
                                    homevideosjsonList(homevideos);
                                }


                            } catch (JSONException e1) {
                                // A malformed item stops parsing at that point, and the maps
                                // already added for earlier items stay in homelatestVideos.
                                e1.printStackTrace();
                            }
                        }
                    }

                    // Converts each JSON item into a string map. Any missing field becomes "",
                    // and a missing image becomes null.
                    private void homevideosjsonList(JSONArray valuejson) throws JSONException {
                        String newsid, title, desc;
                        // Each iteration builds a fresh map and resets every local value, so
                        // nothing from one item carries into the next.
                        for (int i = 0; i < valuejson.length(); i++) {

                            JSONObject object = valuejson.getJSONObject(i);
                            // image urls and comment count start empty for each item
                            String largeimage = null;
                            String mediumimage = null;
                            String cmnt_count = "";

                            HashMap<String, String> homevideo = new HashMap<>();
                            newsid = "";
                            title = "";
                            desc = "";
                            String desctext = "";
                            String date = "";
                            String catname = "";
                            String catid = "";
                            String time = "";
                            String tags = "";
                            String video = "";

                            if (object.has("video")) {
                                video = object.getString("video");
                            }

                            // The video URL is stored under "newsvideo" here, and again under
                            // "video" and "videourl" below.
                            homevideo.put("newsvideo", video);
                            String video_title = "";
                            if (object.has("title")) {
                                video_title = object.getString("title");

                            }
                            // The title goes into "engname" here, and into "newstitle" and "title"
                            // below.
                            homevideo.put("engname", video_title);
                            if (object.has("post_id")) {
                                newsid = object.getString("post_id");
                            }
                            if (object.has("title")) {
                                title = object.getString("title");
                            }
                            if (object.has("content")) {
                                desc = object.getString("content");
                            }
                            if (object.has("excerpt")) {
                                desctext = object.getString("excerpt");
                            }
                            // "date" also fills "newstime", so both keys hold the same text.
                            if (object.has("date")) {
                                date = object.getString("date");
                            }
                            if (object.has("date")) {
                                time = object.getString("date");
                            }
                            // getString returns the text form of whatever "tags" holds, so an
                            // array arrives as its JSON text.
                            if (object.has("tags")) {
                                tags = object.getString("tags");
                            }

                            JSONObject category_object = null;
                            String dbcategoryname = "", dbcategory = "";


                            // Only the first category supplies catname and catid; the loop below
                            // gathers every category.
                            if (object.has("categories")) {
                                JSONArray category_array = object.getJSONArray("categories");

                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }

                                // Builds comma-prefixed lists. For example, categories A (id 3)
                                // and B (id 7) give ",A,B" and ",3,7". An entry without "cat_id"
                                // is skipped in the id list; one without "name" is skipped in the
                                // name list.
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(iv);

                                    if (dbcat_object.has("name"))
                                        dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");

                                    if (dbcat_object.has("cat_id"))
                                        dbcategory = dbcategory + "," + dbcat_object.getString("cat_id");

                                }

                            }


                            // With no "categories" key or an empty array, catname and catid stay
                            // empty.
                            if (category_object != null) {
                                if (category_object.has("name")) {
                                    catname = category_object.getString("name");
                                } else {
                                    catname = "";
                                }
                                if (category_object.has("cat_id")) {
                                    catid = category_object.getString("cat_id");
                                }
                            }

                            // A numeric comment_count becomes its decimal string through
                            // getString, for example 12 becomes "12".
                            if (object.has("comment_count")) {
                                cmnt_count = object.getString("comment_count");
                            }
                            homevideo.put("cmnt_count", cmnt_count);

                            String title_html = "";
                            if (object.has("title_html")) {
                                title_html = object.getString("title_html");
                            }

                            String permalink = "";

                            if (object.has("permalink")) {
                                permalink = object.getString("permalink");
                            }


                            // "pos" is the item's index within this response, so the third item
                            // gets "2". "ad" is "0" for every entry built here.
                            homevideo.put("pos", String.valueOf(i));
                            homevideo.put("ad", "0");
                            homevideo.put("video", video);
                            // The id list written under "catname" is overwritten further down with
                            // the first category's name, so only "catnames" keeps a full list.
                            homevideo.put("catname", dbcategory);
                            homevideo.put("catnames", dbcategoryname);
                            homevideo.put("date", date);
                            homevideo.put("newsentryid", newsid);
                            homevideo.put("newstitle", title);
                            homevideo.put("newsdesc", desc);
                            homevideo.put("newsdesctext", desctext);
                            homevideo.put("newstime", time);
                            homevideo.put("newstags", tags);
                            String smallimage = "";

                            JSONObject image_object = null;

                            // Only the first entry of "images" is read, and each size takes the
                            // first URL in its array.
                            if (object.has("images")) {
                                JSONArray image_array = object.getJSONArray("images");
                                if (image_array.length() != 0) {
                                    image_object = image_array.getJSONObject(0);
                                }
                            }
                            if (image_object != null) {
                                if (image_object.has("medium")) {
                                    smallimage = image_object.getJSONArray("medium").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    mediumimage = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    largeimage = image_object.getJSONArray("medium_large").getString(0);
                                }
                            }

                            // "small", "medium" and "large" all get the first "medium_large" URL.
                            // With no images, all three are null.
                            homevideo.put("small", mediumimage);
                            homevideo.put("medium", mediumimage);
                            homevideo.put("large", largeimage);

                            JSONArray moreimage_array = new JSONArray("[]");

                            if (object.has("more_images")) {
                                moreimage_array = object.getJSONArray("more_images");
                            }
                            // more_images is kept as JSON text; when the key is absent the value
                            // is "[]".
                            homevideo.put("more_img", String.valueOf(moreimage_array));
                            homevideo.put("id", newsid);
                            homevideo.put("title", title);
                            homevideo.put("description", desc);
                            homevideo.put("image_url", mediumimage);
                            homevideo.put("videourl", video);
                            homevideo.put("catname", catname);
                            // Items are appended in response order, so each map's "pos" matches
                            // its list index when the list was cleared for this response.
                            Constant.homelatestVideos.add(homevideo);


                        }


                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // Clears both shared indexes so that the gallery starts at the first
                        // video.
                        Constant.forward_increment = 0;
                        Constant.selected_videopos = 0;


                        // ArrayList.clone is shallow: the playlist gets a new list that shares the
                        // same map objects. A later clear() on homelatestVideos therefore leaves
                        // the playlist's entries in place.
                        Constant.playlist_videos = (ArrayList) Constant.homelatestVideos.clone();
                        Fragment fragment = new GalleryVideo();
                        if (fragment != null) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            // The commit does not fail when the activity has already saved its
                            // state.
                            fragmentTransaction.replace(R.id.container_body, fragment);
                            // The reply may come after the user has left this screen.
                            fragmentTransaction.commitAllowingStateLoss();
                        }

                        // Hides the spinner shown when the fetch started.
                        if (prg_bar.getVisibility() == View.VISIBLE) {
                            prg_bar.setVisibility(View.GONE);
                        }

                    }

                    // Failure leaves homelatestVideos untouched. onFinish still runs afterwards
                    // and builds the playlist from whatever that list holds.
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {


                        try {
                            newsj = new JSONArray("[]");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (prg_bar.getVisibility() == View.VISIBLE) {
                            prg_bar.setVisibility(View.GONE);
                        }
                    }
                });

    }
}
