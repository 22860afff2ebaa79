/*
 * Builds the main news screen. On creation it opens the local news database, starts a background
 * fetch of featured videos, locks the screen to portrait and sizes a pager from the nine titles
 * put into Constant.tabs. The featured path runs FeaturedTask, then a plain thread that downloads
 * Constant.FeaturedVideo, then getjsonLatestVideos, which hands the parsed list to the main thread
 * to replace Constant.homelatestVideos. getHomePage and gettoptennews fetch post lists and turn
 * each post into a string map: the first fills Constant.newsArray and saves unseen posts to the
 * database, and the second appends to Constant.toptennewslist. State is shared through Constant
 * and static fields, so checkinternet needs onCreate to have stored the activity first.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.fragments.HomeScreen;
import com.melrevo.fragments.Topfragment;
import com.melrevo.internetconnection.ConnectionDetector;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.melrevo.modules.PagerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mainactivity extends AppCompatActivity {

    private Toolbar toolbar;
    SmartTabLayout viewPagerTab;
    /**
     * Public and static; onCreate assigns it, and set_adapter and its page listener use it again,
     * so both need onCreate to have run first.
     */
    public static ViewPager viewPager;
    /**
     * Holds the current instance from onCreate on, and stays null before that; checkinternet
     * builds its ConnectionDetector from it.
     */
    private static Activity activity;
    /**
     * Holds the last "posts" array read by getHomePage; it is parsed only when status is "1".
     */
    private static JSONArray newsj = null;
    /**
     * Set to "1" after a response that has a "posts" key and to "0" otherwise. getHomePage and
     * gettoptennews both write it, so whichever runs later decides its value.
     */
    private static String status = "0";
    /**
     * Holds the last "posts" array from the headline request in gettoptennews.
     */
    private static JSONArray polimer = null;
    /**
     * Opened in onCreate. The outer jsonList checks and inserts posts through it, so getHomePage
     * must not parse anything before onCreate has run.
     */
    LoginDataBaseAdapter db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);

        // Stored first, because checkinternet reads this field to build its ConnectionDetector.
        activity = this;
        db = new LoginDataBaseAdapter(getApplicationContext());
        // Opened before any parsing can happen, since jsonList queries and inserts through this
        // adapter.
        db.open();
        //Home screen task
        new FeaturedTask().execute();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        // set the screen mode portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ViewGroup tab = (ViewGroup) findViewById(R.id.tab);
        // Passing false inflates the layout with the tab container's layout parameters but without
        // attaching it, so addView is the only place it is attached.
        tab.addView(LayoutInflater.from(this).inflate(R.layout.demo_custom_tab_text, tab, false));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // The tabs (Topfragment and the category screens) show their loading in MainActivity's bar.
        MainActivity.progressBar = (ProgressBar) findViewById(R.id.progress);
        // Cleared first so that running onCreate again rebuilds the list instead of appending to
        // it. Indices 0 to 8 give 9 entries, one for each page PagerAdapter makes.
        Constant.tabs.clear();
        Constant.tabs.add(0, " Home ");
        Constant.tabs.add(1, " அரசியல் ");
        Constant.tabs.add(2, "  தமிழகம்  ");
        Constant.tabs.add(3, "  மாவட்டம்  ");
        Constant.tabs.add(4, "  இந்தியா  ");
        Constant.tabs.add(5, "  சினிமா  ");
        Constant.tabs.add(6, "  விளையாட்டு  ");
        Constant.tabs.add(7, "  உலகம்  ");
        Constant.tabs.add(8, "  வர்த்தகம்  ");
        // PagerAdapter receives only the count, Constant.tabs.size() = 9, not the titles.
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), Constant.tabs.size(), getApplicationContext());
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the visible one built, so swiping to a neighbour does not
        // wait for that page to be created.
        viewPager.setOffscreenPageLimit(1);
        // Binds the tab strip only after the adapter is set, because the strip reads the page
        // count and titles from the pager's adapter.
        viewPagerTab.setViewPager(viewPager);

    }



    /**
     * Builds a new ConnectionDetector on every call and stores both it and the result in Constant.
     * The result is returned and also stays in Constant.isInternetPresent. It depends on activity
     * having been set by onCreate.
     */
    public static boolean checkinternet() {
        Constant.cd = new ConnectionDetector(activity);
        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
        return Constant.isInternetPresent;
    }

    /**
     * Public entry point that only delegates to set_adapter.
     */
    public void setTabs() {
        set_adapter();
    }

    /**
     * Replaces the pager's adapter with one page per entry in Constant.categorylist. Index 0
     * becomes a Topfragment and every later index a HomeScreen, each titled by its "catname"; for
     * three categories the pages are Topfragment, HomeScreen, HomeScreen. A missing "catname"
     * gives the title "null" through the string concatenation.
     */
    private void set_adapter() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        for (int i = 0; i < Constant.categorylist.size(); i++) {
            if (i == 0) {
                pages.add(FragmentPagerItem.of("" + Constant.categorylist.get(i).get("catname"), Topfragment.class));
            } else {
                pages.add(FragmentPagerItem.of("" + Constant.categorylist.get(i).get("catname"), HomeScreen.class));
            }
        }
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        // The new adapter takes the place of the PagerAdapter installed in onCreate, so the nine
        // Constant.tabs pages stop showing.
        viewPager.setAdapter(adapter);
        viewPager.getAdapter().notifyDataSetChanged();
        // setOnPageChangeListener holds a single listener, so a later call to set_adapter replaces
        // this one instead of adding another.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // On every page change these two Constant flags are reset to the same values and
                // the adapter is asked to refresh.
                Constant.youtube_back_stop = 1;
                Constant.view_pager_stop = 0;
                viewPager.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
        });
        // Binds the tab strip again so its titles come from the new adapter instead of the one
        // from onCreate.
        viewPagerTab.setViewPager(viewPager);
        // An empty category list still installs an empty adapter before this toast appears.
        if (Constant.categorylist.size() <= 0) {
            Toast.makeText(getApplicationContext(), "Tab list is empty!", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs at error level on each resume; nothing else is restored here.
        Log.e("resume", "resume");

    }

    /**
     * Raw AsyncTask whose background step only starts the thread in getFeaturedvideo. The task
     * therefore finishes almost at once while the download goes on in that thread, and its null
     * result is not used.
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
     * Requests page 0 of the first category. A first "engname" of "sports", for example, gives
     * Constant.newsapi + "0&category=sports". Constant.categorylist needs at least one entry.
     */
    private void callApiReq() {
        getHomePage(Constant.newsapi + "0&category=" + Constant.categorylist.get(0).get("engname"));
    }

    /**
     * Calls Constant.parseapi on the calling thread and waits for its result, then parses the
     * "posts" array into Constant.newsArray through jsonList. Every exception is swallowed,
     * including JSON and number errors from jsonList, so a failure part way through leaves the
     * posts already added.
     */
    public void getHomePage(String url) {
        // When pagecount is 0 the temporary list is cleared before the request is made.
        if (Constant.pagecount == 0) {
            Constant.newsArray_temp.clear();
        }
        String resposnse = null;
        resposnse = Constant.parseapi(url);
        Log.d("response", String.valueOf(resposnse));
        try {
            // A null response leaves status, newsj and both lists as they were.
            if (resposnse != null) {
                JSONObject valueobject = new JSONObject(resposnse);
                // A response with "posts" clears both lists before parsing, so newsArray ends up
                // holding only this response's posts, even when the array is empty. Without
                // "posts" the status becomes "0" and the lists are kept.
                if (valueobject.has("posts")) {
                    newsj = valueobject.getJSONArray("posts");
                    status = "1";
                    Constant.newsArray.clear();
                    Constant.newsArray_temp.clear();
                } else {
                    status = "0";
                }
                if (status.equals("1")) {
                    // An empty array skips jsonList, but both lists were already cleared above.
                    if (newsj.length() != 0)
                        jsonList(newsj);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Turns each post into a map of string fields and appends it to Constant.newsArray, saving
     * posts the database does not hold yet. Comment count and html title are reset for each post
     * here, unlike in the headline parser.
     */
    private void jsonList(JSONArray valuejson) throws JSONException {
        // image and permalink values carry over from the previous post when missing
        String large = null;
        String small = null;
        String medium = null;
        String video = null;
        for (int i = 0; i < valuejson.length(); i++) {
            JSONObject val = valuejson.getJSONObject(i);
            HashMap<String, String> map = new HashMap<String, String>();
            //News api response values
            String newsid = "";
            String newstitle = "";
            String newsdesc = "";
            String newsdesctext = "";
            String newsdate = "";
            String newstime = "";
            String newstags = "";
            String newsvideo = "";

            //News video vlaues
            if (val.has("video")) {
                newsvideo = val.getString("video");
            }
            map.put("newsvideo", newsvideo);
            // The title is stored twice, under "engname" and under "newstitle".
            String eng_name = "";
            if (val.has("title")) {
                eng_name = val.getString("title");
            }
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
            // Both "date" and "newstime" take the same "date" value.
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
                    if (dbcat_object.has("name")) {
                        // Names build up with a leading comma, e.g. "Sports" then "India" give
                        // ",Sports,India". The insert below appends one more comma, giving
                        // ",Sports,India,". An entry without "name" is skipped.
                        dbcategoryname += "," + dbcat_object.getString("name");
                    }
                    // Same rule for ids: ",5,12" is stored as ",5,12,". An entry without "cat_id" is
                    // skipped too, so 5, (none), 12 still gives ",5,12".
                    if (dbcat_object.has("cat_id")) {
                        dbcategory += "," + dbcat_object.getString("cat_id");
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
            String htmltitle = "";
            if (val.has("title_html")) {
                htmltitle = val.getString("title_html");
            }
            // Joins the html title and the content with the marker "splitit". "<b>Rain</b>" and
            // "Heavy rain" give "<b>Rain</b>splititHeavy rain", and with no title_html the result
            // starts with "splitit".
            newsdesc = htmltitle + "splitit" + newsdesc;
            if (val.has("permalink")) {
                video = val.getString("permalink");
            }
            // The post's position within this response, not within the whole list.
            map.put("pos", String.valueOf(i));
            map.put("ad", "0");
            map.put("video", video);
            // "catname" holds the id list and "catnames" the name list, both without the trailing
            // comma added for the database.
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
                    JSONArray medium_array = image_object.getJSONArray("medium");
                    // "small" comes from the first "medium" URL, while "medium" and "large" both
                    // take the first "medium_large" URL.
                    small = medium_array.getString(0);
                }
                if (image_object.has("medium_large")) {
                    JSONArray medium_large_array = image_object.getJSONArray("medium_large");
                    medium = medium_large_array.getString(0);
                }
                if (image_object.has("medium_large")) {
                    JSONArray medium_large_array = image_object.getJSONArray("medium_large");
                    large = medium_large_array.getString(0);
                }
            }
            map.put("small", small);
            map.put("medium", medium);
            map.put("large", large);
            // With no "more_images" the field holds the text "[]"; otherwise it holds the array's
            // JSON text.
            JSONArray moreimage_array = new JSONArray("[]");
            if (val.has("more_images")) {
                moreimage_array = val.getJSONArray("more_images");
            }
            map.put("more_img", String.valueOf(moreimage_array));

            // Inserts only when getnewsexist returns 0 for this id. Integer.parseInt needs a
            // numeric post_id. A missing one leaves "", which throws NumberFormatException, ends
            // the loop and is swallowed by getHomePage.
            if (db.getnewsexist(newsid) == 0) {
                db.insertnews(Integer.parseInt(newsid), newstitle, dbcategory + ",", dbcategoryname + ",", newsdate, newsdesc, newsdesctext, small, medium, large, newsvideo);
            }
            // The map is added whether or not the post was new to the database.
            Constant.newsArray.add(map);
        }
    }


    /**
     * Each call starts a new thread. Both the download through WebClient.doGetReq and the parsing
     * run on that thread, and any exception is only printed.
     */
    private void getFeaturedvideo() {

        // The result reaches Constant.homelatestVideos through the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    com.melrevo.activities.WebClient webClient = new com.melrevo.activities.WebClient();
                    try {
                        String getRes = webClient.doGetReq(Constant.FeaturedVideo);
                        getjsonLatestVideos(getRes);
                    } catch (IOException e) {
                        // When the request fails, getjsonLatestVideos is not called, so
                        // Constant.homelatestVideos keeps its old content.
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * The list is replaced at the end, so a null response leaves it empty. Each item needs title,
     * description, date, entry_id, image[0].medium and video[0].video. A missing field throws
     * JSONException and ends the loop, keeping only the items already added.
     */
    private void getjsonLatestVideos(String response) {
        // Declared final so the main-thread Runnable below can capture it.
        final java.util.ArrayList<HashMap<String, String>> videos = new java.util.ArrayList<HashMap<String, String>>();
        if (response != null) {
            try {
                JSONObject jsonobject = new JSONObject(response);
                // Items are expected under section.news. A missing "section" or "news" throws
                // before any item is read, which leaves the list empty.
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
                        // Only the first image and the first video of each item are used, and an
                        // empty array throws as well.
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

                        videos.add(map_main);
                    }

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The clearing and refilling run on the main thread, so the shared list changes on the
        // same thread as the UI.
        runOnUiThread(new Runnable() {
            public void run() {
                Constant.homelatestVideos.clear();
                Constant.homelatestVideos.addAll(videos);
            }
        });
    }


    /**
     * Requests page 0 of the headline feed asynchronously with AsyncHttpClient and appends the
     * parsed posts to Constant.toptennewslist. Nothing here clears that list, so a second call
     * adds a second set of maps.
     */
    private void gettoptennews() {

        final String baseurl = Constant.newsapi + "0" + Constant.cat_headline;

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(baseurl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes the body with the platform default charset.
                String response = new String(bytes);
                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(response);
                        // Writes the same shared status field that getHomePage uses.
                        if (valueobject.has("posts")) {
                            polimer = valueobject.getJSONArray("posts");
                            status = "1";
                        } else {
                            status = "0";
                        }
                        if (status.equals("1")) {
                            if (polimer.length() == 0) {
                            } else
                                jsonList(polimer);
                        }
                    }
                } catch (JSONException e1) {
                    // Only JSON errors are caught here, and the maps added before the error stay
                    // in the list.
                    e1.printStackTrace();
                }
            }

            // A failed request leaves toptennewslist and status unchanged.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }

            // Maps fields the same way as the outer jsonList but appends to
            // Constant.toptennewslist. It writes nothing to the database and does not parse
            // post_id, so a missing id is simply stored as "".
            private void jsonList(JSONArray valuejson) throws JSONException {
                // image, permalink, comment count and html title carry over from the previous post when missing
                String large = null;
                String medium = null;
                String video = null;
                String cmnt_count = "";
                String htmltitle = "";
                for (int i = 0; i < valuejson.length(); i++) {
                    JSONObject val = valuejson.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    //News api response values
                    String newsid = "";
                    String newstitle = "";
                    String newsdesc = "";
                    String newsdesctext = "";
                    String newsdate = "";
                    String newstime = "";
                    String newstags = "";
                    String newsvideo = "";

                    //News video vlaues
                    if (val.has("video")) {
                        newsvideo = val.getString("video");
                    }
                    map.put("newsvideo", newsvideo);
                    String eng_name = "";
                    if (val.has("title")) {
                        eng_name = val.getString("title");
                    }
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
                            if (dbcat_object.has("name")) {
                                dbcategoryname += "," + dbcat_object.getString("name");
                            }
                            if (dbcat_object.has("cat_id")) {
                                dbcategory += "," + dbcat_object.getString("cat_id");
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
                    if (val.has("comment_count")) {
                        cmnt_count = val.getString("comment_count");
                    }
                    map.put("cmnt_count", cmnt_count);
                    if (val.has("title_html")) {
                        htmltitle = val.getString("title_html");
                    }
                    newsdesc = htmltitle + "splitit" + newsdesc;
                    if (val.has("permalink")) {
                        video = val.getString("permalink");
                    }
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
                            JSONArray medium_array = image_object.getJSONArray("medium");
                            medium_array.optString(0);
                        }
                        if (image_object.has("medium_large")) {
                            JSONArray medium_large_array = image_object.getJSONArray("medium_large");
                            medium = medium_large_array.getString(0);
                        }
                        if (image_object.has("medium_large")) {
                            JSONArray medium_large_array = image_object.getJSONArray("medium_large");
                            large = medium_large_array.getString(0);
                        }
                    }
                    // "small" and "medium" get the same first "medium_large" URL; "a.jpg", for
                    // example, is stored under both keys.
                    map.put("small", medium);
                    map.put("medium", medium);
                    map.put("large", large);
                    JSONArray moreimage_array = new JSONArray("[]");
                    if (val.has("more_images")) {
                        moreimage_array = val.getJSONArray("more_images");
                    }
                    map.put("more_img", String.valueOf(moreimage_array));

                    // Added once every field is set. pos counts from 0 in each response, so
                    // repeated calls repeat the same positions.
                    Constant.toptennewslist.add(map);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }


}
