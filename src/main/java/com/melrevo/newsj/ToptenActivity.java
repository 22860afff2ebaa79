/*
 * Shows news categories as tabs over a ViewPager and loads the post list for the first tab from
 * the network. onCreate sets up the toolbar and calls initViews, which wires tab selection to the
 * pager and then adds one tab per entry of Constant.categorylist. Selecting a tab records its slug
 * and index in Constant and checks connectivity. Tab 0 then fetches posts into Constant.Full_news
 * through getHomePage, which installs a ToptenFragmentAdapter only after a non-empty result; every
 * other tab gets the adapter at once. Pause, resume and back are forwarded to player controls held
 * statically by DetailFragment, and two further loaders parse menu and featured-video replies into
 * Constant lists on background threads.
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
import com.melrevo.fragments.DetailFragment;
import com.melrevo.internetconnection.ConnectionDetector;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToptenActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout mTabLayout;
    /**
     * Holds the "posts" array of the latest parsed getHomePage reply; it is static, so all
     * instances share it.
     */
    private static JSONArray newsj = null;
    /**
     * Public and static, so it refers to the view found by the most recent onCreate and can be
     * reached without an instance.
     */
    public static ProgressBar progressBar;
    private ViewPager viewPager;
    /**
     * Created by getmenulist; getjsoncategory dereferences it, so getmenulist must run before that
     * parse.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain commToolbar, progress, viewpager and tabs, since each lookup
        // below is cast and used without a null check.
        setContentView(R.layout.activity_tab);
        toolbar = (Toolbar) findViewById(R.id.commToolbar);
        toolbar.setLogo(R.drawable.newsj_logo);
        toolbar.setNavigationIcon(R.drawable.home_icon);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The navigation icon closes this activity outright.
                finish();
            }
        });
        // initViews must come after progressBar is assigned, because selecting the first tab calls
        // getHomePage, which shows the spinner at once.
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The player is released only while it is set to play; a null player or any other
        // exception is swallowed, so back always completes.
        try {
            if (DetailFragment.newsj_player.getPlayWhenReady()) {
                DetailFragment.newsj_player.release();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Clicks the fragment's pause control instead of calling the player; if the control
            // does not exist yet, the exception is ignored.
            DetailFragment.exopause.callOnClick();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Mirrors onPause: the resume control's click handler is triggered, and a missing
            // control is ignored.
            DetailFragment.exoresume.callOnClick();
        } catch (Exception e) {
        }
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);

        //Keeps the selected tab in step with swipes of the view pager
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // Only selection is handled; tapping the already selected tab does nothing, so there is no
        // reload on a repeat tap.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    Log.e("select", String.valueOf(tab.getPosition()));
                    if (tab.getPosition() == 0) {
                    }

                    // Clears the pager's child views before a new adapter is installed or the load
                    // starts.
                    viewPager.removeAllViews();
                    // The tab index is used directly as an index into categorylist, so tabs and
                    // list entries must stay in the same order; an index out of range throws and
                    // is swallowed by the catch below.
                    Constant.tabselect = Constant.categorylist.get(tab.getPosition()).get("engname");
                    Constant.cd = new ConnectionDetector(ToptenActivity.this);
                    // Connectivity is checked again on every selection, and the result is cached
                    // in Constant.
                    Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
                    // stop_fragment remembers which page to show once the new adapter is in place.
                    Constant.stop_fragment = tab.getPosition();
                    if (Constant.isInternetPresent) {
                        if (tab.getPosition() == 0) {
                            // Tab 0 waits for the network; its adapter is set later in onFinish,
                            // and only if posts arrived.
                            getHomePage();
                        } else {
                            // The page count equals the tab count, so each tab index maps to
                            // exactly one page.
                            viewPager.setAdapter(new ToptenFragmentAdapter(getSupportFragmentManager(), mTabLayout.getTabCount()));
                            viewPager.setCurrentItem(Constant.stop_fragment, true);
                        }
                    } else {
                        // Offline, only a toast is shown; the pager's views were already removed
                        // above.
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("removeview", Constant.tabselect + " " + Constant.stop_fragment);
                } catch (Exception e) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener is attached before any tab is added, so when TabLayout auto-selects the
        // first tab added to an empty layout, onTabSelected runs for position 0 and the first load
        // starts.
        setDynamicFragmentToTabLayout();

    }

    //Adds one tab per category, the first one being the top 10 news tab
    private void setDynamicFragmentToTabLayout() {

        for (int i = 0; i < Constant.categorylist.size(); i++) {
            if (i == 0) {
                // Entry 0's own catname is not shown, but its engname slug is still what tab 0
                // sends as the category.
                mTabLayout.addTab(mTabLayout.newTab().setText("டாப் 10 செய்திகள்"));
            } else {
                mTabLayout.addTab(mTabLayout.newTab().setText(Constant.categorylist.get(i).get("catname")));
            }

        }

    }

    /**
     * The blocking doGetReq runs on a new plain thread, and the parse runs there too; it touches
     * the UI only through runOnUiThread.
     */
    private void getmenulist() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Doing something, please wait.");
        new Thread(new Runnable() {
            public void run() {

                try {
                    WebClient webClient = new WebClient();
                    try {
                        // The menu URL is the dynamic base followed by the menu API path, both
                        // taken from Constant.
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

    /**
     * Rebuilds Constant.categorylist from the "categories" array. The list is cleared first, so a
     * null reply or a parse error leaves it empty, and a missing name, slug or id becomes an empty
     * string.
     */
    private void getjsoncategory(String response) {
        Constant.categorylist.clear();
        if (response != null) {
            try {
                JSONObject jsonobject = new JSONObject(response);
                JSONArray jsonarray = jsonobject.getJSONArray("categories");
                if (jsonarray.length() > 0) {

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject val = jsonarray.getJSONObject(i);
                        HashMap<String, String> map_main = new HashMap<>();
                        String catname = "", catengname = "", catid = "";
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

                    // Tabs are appended, not replaced, so tabs already present stay; here each
                    // entry, including entry 0, is labeled with its raw catname.
                    runOnUiThread(new Runnable() {

                        public void run() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            for (int i = 0; i < Constant.categorylist.size(); i++) {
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

    /**
     * Requests posts for the current tab's slug and rebuilds Constant.Full_news from the reply.
     * AsyncHttpClient started from the main thread calls back on it, so onSuccess, onFinish and
     * onFailure can touch views directly.
     */
    public void getHomePage() {

        progressBar.setVisibility(View.VISIBLE);
        // The literal "0" and then "&category=" with the slug are appended to the news API path,
        // so slug "sports" yields base + newsapi + "0&category=sports".
        String url = Constant.dynamicurl + Constant.newsapi + "0&category=" + Constant.tabselect;
        Log.e("view", Constant.tabselect);
        final String[] response = {null};
        Log.d("request", "loading...");
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                // called when response HTTP status is "200 OK"
                Log.d("response", data);
                // Full_news is emptied before parsing, so a reply that fails to parse leaves it
                // empty and onFinish keeps the old adapter.
                Constant.Full_news.clear();
                try {
                    // response is a one-element array and is never null itself, so this test
                    // passes for every reply.
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(data);
                        // getJSONArray throws if "posts" is absent, which ends parsing with the
                        // list still empty.
                        newsj = valueobject.getJSONArray("posts");

                        Constant.Full_news.clear();
                        for (int i = 0; i < newsj.length(); i++) {
                            // Declared inside the loop, so a post without images or permalink
                            // gets null for them.
                            String large = null, medium = null, video = null;
                            JSONObject val = newsj.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "",
                                    newstime = "", newstags = "", newsvideo = "";
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            map.put("newsvideo", newsvideo);
                            String eng_name = "";
                            if (val.has("title"))
                                eng_name = val.getString("title");
                            // engname holds the post title.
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
                            // Both date and newstime take the same raw "date" string.
                            if (val.has("date")) {
                                newsdate = val.getString("date");

                            }
                            if (val.has("date")) {
                                newstime = val.getString("date");
                            }
                            if (val.has("tags")) {
                                newstags = val.getString("tags");
                            }
                            JSONObject category_object = null;
                            String dbcategoryname = "";
                            String dbcategory = "";
                            // getJSONArray and getJSONObject throw JSONException when "categories"
                            // is not an array of objects, and the catch then abandons all
                            // remaining posts.
                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }
                                // Names and ids are joined with a leading comma: categories A and
                                // B give ",A,B". An entry lacking cat_id is skipped in the id text;
                                // an entry lacking a name is skipped.
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(iv);
                                    if (dbcat_object.has("name")) {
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
                            if (val.has("permalink")) {
                                // The "video" key is filled from "permalink"; the post's own
                                // "video" field went to newsvideo above.
                                video = val.getString("permalink");
                            }
                            // pos is the post's index within this reply, and ad is "0" for every
                            // post built here.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", video);
                            // catname gets the joined category ids and catnames gets the joined
                            // names.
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
                            // Only the first entry of "images" is used; small, medium and large
                            // all become its first medium_large URL, or null when there is none.
                            if (image_object != null) {
                                if (image_object.has("medium")) {
                                    image_object.getJSONArray("medium").optString(0);
                                }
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
                            // Starts as an empty array, so more_img is "[]" when the post has
                            // none; otherwise the array's JSON text is stored.
                            JSONArray moreimage_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }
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
                super.onFinish();
                try {
                    progressBar.setVisibility(View.GONE);
                    Log.d("request", "finish");


                    if (Constant.Full_news.size() > 0) {
                        progressBar.setVisibility(View.GONE);
                        viewPager.setAdapter(new ToptenFragmentAdapter(getSupportFragmentManager(), mTabLayout.getTabCount()));
                        viewPager.setCurrentItem(Constant.stop_fragment);

                    }


                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {

                // super turns the bytes into text and calls the String onFailure above; the
                // spinner is also hidden here.
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {

                }

            }
        });


    }

    /**
     * doInBackground only starts getFeaturedvideo, which spawns its own thread. The task therefore
     * ends before the download does, and onPostExecute cannot count on Constant.homelatestVideos
     * being filled.
     */
    private class FeaturedTask extends AsyncTask {
        Intent intent;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                getFeaturedvideo();
            } catch (Exception e) {
            }


            return null;
        }


        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }

    }

    /**
     * Uses com.melrevo.activities.WebClient, the same WebClient as getmenulist.
     */
    private void getFeaturedvideo() {
        new Thread(new Runnable() {
            public void run() {

                try {
                    com.melrevo.activities.WebClient webClient = new com.melrevo.activities.WebClient();
                    try {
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

    /**
     * Rebuilds Constant.homelatestVideos from section.news. Every field is required here: an entry
     * missing title, description, date, image, entry_id or video, or with an empty image or video
     * array, throws and stops the loop, keeping the entries already added.
     */
    private void getjsonLatestVideos(String response) {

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
                        String title = val.getString("title");
                        String description = val.getString("description");
                        String date = val.getString("date");

                        JSONArray thumbnails = val.getJSONArray("image");
                        String id = val.getString("entry_id");

                        // Only the first thumbnail's "medium" URL and the first video's "video"
                        // URL are kept.
                        JSONObject img_obj = thumbnails.getJSONObject(0);
                        String image_url = img_obj.getString("medium");

                        JSONArray video_array = val.getJSONArray("video");
                        JSONObject vid_obj = video_array.getJSONObject(0);
                        String video_url = vid_obj.getString("video");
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
