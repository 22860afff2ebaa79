/*
 * Shows a tabbed screen whose tabs come from the shared Constant.categorylist, and loads the posts
 * for whichever category tab is selected. Selecting a tab stores that category's slug in
 * Constant.tabselect and its index in Constant.stop_fragment, then calls getHomePage if a
 * connection is detected. getHomePage flattens each returned post into a string map in
 * Constant.Full_news. When at least one post was parsed, it installs a ToptenmemeFragmentAdapter
 * sized to the tab count and moves to the stored tab. Lifecycle callbacks pause, resume or release
 * the player held in static fields of DetailmemeFragment, and ignore any exception. Other methods
 * fetch menu categories and featured videos on background threads and parse them into
 * Constant.categorylist and Constant.homelatestVideos.
 */
package com.melrevo.newsj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.activities.WebClient;
import com.melrevo.fragments.DetailmemeFragment;
import com.melrevo.internetconnection.ConnectionDetector;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//tab toolbar and tablayout for All NewsJ categories
public class ToptenmemeActivity extends AppCompatActivity {

    /**
     * Its adapter is replaced wholesale in getHomePage's onFinish each time a category load
     * returns posts.
     */
    private ViewPager viewPager;
    private TabLayout mTabLayout;
    private ProgressDialog dialog;
    /**
     * Static, so it is shared by every instance and holds the last "posts" array parsed by
     * getHomePage.
     */
    private static JSONArray newsj = null;
    private Toolbar toolbar;

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);

        toolbar = (Toolbar) findViewById(R.id.commToolbar);
        // The navigation icon acts as a close button: tapping it finishes this activity rather
        // than navigating up.
        toolbar.setLogo(R.drawable.newsj_logo);
        toolbar.setNavigationIcon(R.drawable.home_icon);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initViews builds the tabs from Constant.categorylist, so that list must already be
        // filled before this activity is created; an empty list gives no tabs and nothing loads.
        initViews();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // The player is released only if it is set to play when ready; any exception here,
            // such as a null player when no detail fragment has set it, is swallowed.
            if (DetailmemeFragment.newsj_player.getPlayWhenReady()) {
                DetailmemeFragment.newsj_player.release();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Pauses playback by clicking the pause view that the fragment keeps in a static
            // field; if none was set, the exception is ignored.
            DetailmemeFragment.exopause.callOnClick();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Mirrors onPause by clicking the fragment's resume view.
            DetailmemeFragment.exoresume.callOnClick();
        } catch (Exception ex) {

        }
    }


    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);

        // Keeps the tab indicator in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        // The listener is registered before setDynamicFragmentToTabLayout adds the tabs, so
        // selecting the first added tab already runs onTabSelected and starts the first load.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    Log.e("select", String.valueOf(tab.getPosition()));
                    if (tab.getPosition() == 0) {

                    }
                    // Existing pages are cleared before the new load; if no posts come back,
                    // onFinish sets no new adapter and the pager stays empty.
                    viewPager.removeAllViews();
                    // Tab index equals the list index because tabs are added one per categorylist
                    // entry in the same order; "engname" holds the category slug used in the
                    // request URL.
                    Constant.tabselect = Constant.categorylist.get(tab.getPosition()).get("engname");

                    Constant.cd = new ConnectionDetector(ToptenmemeActivity.this);
                    // The connection is checked on each selection; without one, only a toast is
                    // shown, after the pages have already been removed.
                    Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
                    if (Constant.isInternetPresent) {
                        getHomePage();
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                    // Stored so onFinish can return the pager to this tab after replacing its
                    // adapter; the request's callbacks run later, so this value is already set by
                    // then.
                    Constant.stop_fragment = tab.getPosition();

                    Log.e("removeview", Constant.tabselect + " " + Constant.stop_fragment);
                } catch (Exception ex) {

                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        setDynamicFragmentToTabLayout();
    }

    /**
     * Builds one tab per category entry; for example, entries a, b and c give the tabs "MEME
     * NEWS", b's name and c's name.
     */
    private void setDynamicFragmentToTabLayout() {


        for (int i = 0; i < Constant.categorylist.size(); i++) {
            if (i == 0) {
                // The first tab always gets a fixed label instead of its catname, but still uses
                // entry 0's slug when selected.
                mTabLayout.addTab(mTabLayout.newTab().setText("MEME NEWS"));
            } else {
                mTabLayout.addTab(mTabLayout.newTab().setText(Constant.categorylist.get(i).get("catname")));
            }
        }
    }

    //Menu API

    private void getmenulist() {
        // The dialog is created but not shown here; the isShowing check before dismissing allows
        // for that.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Doing something, please wait.");


        // The blocking request and parsing run on a new thread, and the tab changes are posted
        // back to the UI thread in getjsoncategory.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    WebClient webClient = new WebClient();

                    try {

                        String baseurl = Constant.dynamicurl + Constant.menuapi;
                        String getRes = webClient.doGetReq(baseurl);
                        getjsoncategory(getRes);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d("feature ex", String.valueOf(ex));
                }
            }
        }).start();
    }

    private void getjsoncategory(final String response) {
        // Cleared before parsing, so a null response or a JSON error leaves the list empty.
        Constant.categorylist.clear();

        if (response != null) {
            try {

                JSONObject jsonobject = new JSONObject(response);
                // A missing "categories" key throws JSONException, which is caught below and stops
                // parsing.
                JSONArray jsonarray = jsonobject.getJSONArray("categories");

                if (jsonarray.length() > 0) {
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject val = jsonarray.getJSONObject(i);
                        HashMap<String, String> map_main = new HashMap<String, String>();

                        // Each field defaults to an empty string when its key is absent, so every
                        // map has all three keys.
                        String catname = "";
                        String catengname = "";
                        String catid = "";

                        if (val.has("name")) {
                            catname = val.getString("name");
                        }
                        if (val.has("slug")) {
                            catengname = val.getString("slug");
                        }
                        if (val.has("id")) {
                            catid = val.getString("id");
                        }

                        map_main.put("catname", catname);
                        map_main.put("engname", catengname);
                        map_main.put("catid", catid);

                        Constant.categorylist.add(map_main);
                    }


                    // Tab changes must happen on the UI thread; these tabs are appended after any
                    // tabs already present, not in place of them.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing())
                                dialog.dismiss();

                            for (int i = 0; i < Constant.categorylist.size(); i++) {
                                // Unlike setDynamicFragmentToTabLayout, every entry here,
                                // including the first, is labelled with its own catname.
                                mTabLayout.addTab(mTabLayout.newTab().setText(Constant.categorylist.get(i).get("catname")));
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public void getHomePage() {
        progressBar.setVisibility(View.VISIBLE);

        // The selected slug is appended as the category parameter, so the request URL is the base,
        // the news path, then "0&category=" and the slug.
        String url = Constant.dynamicurl + Constant.newsapi + "0&category=" + Constant.tabselect;

        Log.e("view", Constant.tabselect);

        Log.d("request", "loading...");

        final String[] response = {null};

        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("response", responseString);
                // Cleared before parsing, so a JSON error part-way keeps only the posts parsed so
                // far.
                Constant.Full_news.clear();

                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        newsj = valueobject.getJSONArray("posts");
                        Constant.Full_news.clear();
                        for (int i = 0; i < newsj.length(); i++) {
                            // These are declared inside the loop, so a post without permalink or
                            // medium_large gets null for them.
                            String large = null, medium = null, video = null;
                            JSONObject val = newsj.getJSONObject(i);

                            HashMap<String, String> map = new HashMap<String, String>();


                            // Every field defaults to an empty string, so keys missing from a post
                            // still appear in the map as "".
                            String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", newsvideo = "";

                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }

                            map.put("newsvideo", newsvideo);

                            String eng_name = "";

                            if (val.has("title")) {
                                eng_name = val.getString("title");
                            }
                            // "engname" and "newstitle" both come from the post's "title".
                            map.put("engname", eng_name);

                            if (val.has("post_id")) {
                                newsid = val.getString("post_id");
                            }
                            if (val.has("title")) {
                                newstitle = val.getString("title");
                            }
                            if (val.has("content")) {
                                newsdesc = val.getString("content");
                            }
                            if (val.has("excerpt")) {
                                newsdesctext = val.getString("excerpt");
                            }
                            if (val.has("date")) {
                                newsdate = val.getString("date");
                            }

                            // "newstime" repeats the same "date" string as "newsdate"; no separate
                            // time field is read.
                            if (val.has("date")) {
                                newstime = val.getString("date");
                            }

                            if (val.has("tags")) {
                                newstags = val.getString("tags");
                            }

                            JSONObject category_object = null;
                            String dbcategoryname = "";
                            String dbcategory = "";

                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");

                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }

                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(iv);


                                    // Names are joined with a leading comma. For example, names A
                                    // and B give ",A,B". An entry without a name is skipped. An
                                    // entry without cat_id is skipped in the cat_id string below
                                    // too, so entries [5, (no cat_id), 9] give ",5,9".
                                    if (dbcat_object.has("name")) {
                                        // For example, names A and B give ",A,B", and the string
                                        // stays empty if the post has no categories.
                                        dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
                                    }

                                    if (dbcat_object.has("cat_id")) {
                                        dbcategory = dbcategory + "," + dbcat_object.getString("cat_id");
                                    }
                                }

                            }

                            if (category_object != null) {
                                if (category_object.has("name")) {
                                    category_object.getString("name");
                                }
                                if (category_object.has("cat_id")) {
                                    category_object.getString("cat_id");
                                }
                            }

                            String cmnt_count = "";

                            if (val.has("comment_count")) {
                                cmnt_count = val.getString("comment_count");
                            }

                            map.put("cmnt_count", cmnt_count);

                            if (val.has("title_html")) {
                                val.getString("title_html");
                            }


                            // The map's "video" key carries the post's permalink, not the "video"
                            // field, which goes to "newsvideo".
                            if (val.has("permalink")) {
                                video = val.getString("permalink");
                            }

                            // "pos" records the post's index in the response, and "ad" is always
                            // "0" for posts built here.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", video);
                            map.put("catname", dbcategory);
                            map.put("catnames", dbcategoryname);
                            map.put("date", newsdate);
                            map.put("newsentryid", newsid);
                            map.put("newstitle", newstitle);
                            map.put("newsdesc", newsdesc);
                            map.put("newsdesctext", newsdesctext);
                            map.put("newstime", newstime);
                            map.put("newstags", newstags);

                            JSONObject image_object = null;

                            if (val.has("images")) {
                                JSONArray image_array = val.getJSONArray("images");

                                if (image_array.length() != 0) {
                                    image_object = image_array.getJSONObject(0);
                                }
                            }

                            if (image_object != null) {
                                if (image_object.has("medium")) {
                                    image_object.getJSONArray("medium").optString(0);
                                }

                                // Only the first image object is read; "small", "medium" and
                                // "large" all end up with the first "medium_large" URL, or null
                                // when it is absent.
                                if (image_object.has("medium_large")) {
                                    medium = image_object.getJSONArray("medium_large").getString(0);
                                }

                                if (image_object.has("medium_large")) {
                                    large = image_object.getJSONArray("medium_large").getString(0);
                                }
                            }

                            map.put("small", medium);
                            map.put("medium", medium);
                            map.put("large", large);


                            // Starts as an empty array so "more_img" is the string "[]" when the
                            // post has no more_images.
                            JSONArray moreimage_array = new JSONArray("[]");

                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }

                            // The array is stored as its JSON text, so readers must parse it back.
                            map.put("more_img", String.valueOf(moreimage_array));


                            Constant.Full_news.add(map);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs after success or failure, so the spinner is always hidden here.
                super.onFinish();

                Log.d("request", "finish");
                progressBar.setVisibility(View.GONE);
                // An adapter is only set when at least one post was parsed; a failure or empty
                // result leaves the cleared pager blank.
                if (Constant.Full_news.size() > 0) {
                    progressBar.setVisibility(View.GONE);
                    // The page count is the number of tabs, not the number of posts.
                    viewPager.setAdapter(new
                            ToptenmemeFragmentAdapter(getSupportFragmentManager(), mTabLayout.getTabCount()));
                    viewPager.setCurrentItem(Constant.stop_fragment);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                // The spinner is hidden here too, and any exception from doing so is ignored.
                super.onFailure(statusCode, headers, responseBytes, throwable);

                try {
                    progressBar.setVisibility(View.GONE);
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * doInBackground only calls getFeaturedvideo, which starts its own thread, so the task returns
     * at once and onPostExecute runs before the videos are parsed.
     */
    private class FeaturedTask extends AsyncTask {
        Intent intent;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                getFeaturedvideo();
            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }

    //latest and Featured video API
    private void getFeaturedvideo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    com.melrevo.activities.WebClient webClient = new com.melrevo.activities.WebClient();

                    try {
                        // The featured-video URL is used as is, with no category or base URL
                        // added.
                        String getRes = webClient.doGetReq(Constant.FeaturedVideo);
                        getjsonLatestVideos(getRes);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    // Parses the latest videos returned by the server
    private void getjsonLatestVideos(final String response) {
        // Cleared first, so a null response leaves the list empty.
        Constant.homelatestVideos.clear();

        if (response != null) {
            try {

                JSONObject jsonobject = new JSONObject(response);
                JSONObject section = jsonobject.getJSONObject("section");
                JSONArray jsonarray = section.getJSONArray("news");

                if (jsonarray.length() > 0) {
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject val = jsonarray.getJSONObject(i);
                        HashMap<String, String> map_main = new HashMap<String, String>();

                        String id = "", title = "", description = "", date = "", image_url = "", video_url = "";


                        // Unlike the other parsers, these reads have no has() checks: a missing
                        // key or an empty image or video array throws JSONException, ending the
                        // loop with only the entries parsed so far.
                        title = val.getString("title");

                        description = val.getString("description");

                        date = val.getString("date");

                        JSONArray thumbnails = val.getJSONArray("image");

                        id = val.getString("entry_id");

                        // Only the first thumbnail's "medium" URL and the first video entry's
                        // "video" URL are kept.
                        JSONObject img_obj = thumbnails.getJSONObject(0);

                        image_url = img_obj.getString("medium");

                        JSONArray video_array = val.getJSONArray("video");
                        JSONObject vid_obj = video_array.getJSONObject(0);

                        video_url = vid_obj.getString("video");

                        map_main.put("id", id);
                        map_main.put("title", title);
                        map_main.put("description", description);
                        map_main.put("image_url", image_url);
                        map_main.put("videourl", video_url);
                        map_main.put("date", date);


                        Constant.homelatestVideos.add(map_main);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
