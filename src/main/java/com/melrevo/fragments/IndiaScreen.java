/*
 * Shows India-category news posts in a single-column list, filled from a paged JSON endpoint and
 * from a copy of the last first-page response kept in SharedPreferences. When the view is created,
 * the cached copy is rendered first. When the tab becomes visible and a network is connected,
 * getHomePage fetches offset 0; otherwise the cache is rendered again. getHomePage, refreshList
 * and LocalDatabase each turn a "posts" array into string maps, refill Constant.india and, on
 * success, install a new NewsAdapter, while loadNextPage appends a further page and notifies the
 * existing adapter. The static newsj and the fields pagecount, isPageLoading and store_response
 * carry state between these asynchronous callbacks and the adapter.
 */
package com.melrevo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.newsj.Detailcontent;
import com.melrevo.newsj.MainActivity;
import com.melrevo.newsj.R;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the "India" news tab. Posts live in the shared static list Constant.india. That
 * list is filled from the network (getHomePage, refreshList, loadNextPage) or
 * from the cached response (LocalDatabase), and the adapter reads it directly.
 */
public class IndiaScreen extends Fragment {


    /**
     * Returns a fresh fragment with no arguments. Everything it shows comes from the shared static
     * list, the preferences cache or the network, so no Bundle is needed.
     */
    public static IndiaScreen newInstance() {
        return new IndiaScreen();
    }


    /**
     * Scroll-to-top button from the fragment layout. It starts hidden in onCreateView, and the
     * adapter shows or hides it on every bind, depending on the bound position.
     */
    ImageView top_icon;
    /**
     * Static, so it is shared by every instance of this fragment. Each parser overwrites it with
     * the "posts" array it just read, and the onFinish callbacks of refreshList and loadNextPage
     * check its length to decide whether to render.
     */
    private static JSONArray newsj = null;
    /**
     * Replaced with a new one-column GridLayoutManager whenever a loader installs a new adapter.
     */
    RecyclerView.LayoutManager layoutManager;
    /**
     * Points at the NewsAdapter currently set on recyclerView. loadNextPage only notifies it, so a
     * full loader must have set it before paging can show new rows.
     */
    RecyclerView.Adapter adapter;
    /**
     * Offset put into the request URL. The swipe handler resets it to 0, and the adapter sets it
     * to the current list size just before calling loadNextPage. For example, with 20 posts loaded
     * the next request asks for offset 20.
     */
    int pagecount = 0;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Host activity captured in onAttach(Activity).
     */
    Activity mActivity;
    /**
     * Analytics instance, used once per view creation to log that this tab was opened.
     */
    private FirebaseAnalytics mfirebase;
    /**
     * setUserVisibleHint fetches or reloads only while this is false.
     */
    boolean isDataLoaded = false;
    /**
     * True from the start of loadNextPage until its onFinish runs. The adapter skips paging while
     * it is set, so binding the last row again does not start a second request for the same
     * offset.
     */
    boolean isPageLoading = false;
    /**
     * Raw body of the latest response parsed by getHomePage or refreshList. Their onFinish writes
     * it to the "india" key of the "tablayout" preferences, which LocalDatabase later parses.
     */
    String store_response="";
    private static String status="0";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the ViewPager adds the returned view itself.
        View view = inflater.inflate(R.layout.dynamic_fragment_layout, container, false);
        initViews(view);
        // Banner ad from the fragment layout. It is made visible and sent a default request here,
        // and it is destroyed in onDestroyView.
        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        top_icon = (ImageView) view.findViewById(R.id.top_icon);
        // Hidden until the adapter binds a row past position 4.
        top_icon.setVisibility(View.GONE);
        // Sets the shared stop_viewpager flag to 1 every time this view is created.
        Constant.stop_viewpager = 1;
        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        // Logs an analytics event named "India", with item id "3" and the same "India" text for
        // the name, content type, value and category parameters.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "India");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "India");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "India");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "India");
        mfirebase.logEvent("India", bundle);

        // Replaces this thread's StrictMode policy with one that permits every operation, so
        // StrictMode reports nothing for disk or network work done on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Must be assigned before LocalDatabase runs at the call below, because LocalDatabase sets
        // the layout manager and adapter on it.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);


        // Every exception from this block is swallowed. A failure part way through leaves the
        // later steps, such as the swipe listener, unset, and the view is still returned.
        try {

            // Reads the night-mode preference file. The same file is read again on every row bind
            // so that the colours follow the current setting.
            Constant.preferences = getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);

            if (Constant.preferences != null) {
                // The default is true, so when no choice has been stored the list background is
                // black, matching the dark row colours in onBindViewHolder.
                if (Constant.preferences.getBoolean("night", true)) {
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));

                }
            }

            // Assigned before LocalDatabase because LocalDatabase hides this bar. A
            // NullPointerException there would be swallowed by the surrounding catch.
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            // Tints the indeterminate spinner green with SRC_IN, which keeps the drawable's shape
            // and replaces its colour.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);
            // Renders the cached first page straight away, so the tab shows posts before any
            // network reply arrives. If nothing usable is cached, LocalDatabase leaves the list as
            // it was.
            LocalDatabase();
            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);

            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Resetting the offset makes refreshList request the first page and
                            // scroll back to row 0 when it finishes.
                            pagecount = 0;
                            refreshList();
                            // Ends the swipe indicator at once, while the request is still
                            // running. The fragment's own progressBar, shown by refreshList,
                            // signals the load instead.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
            );

        } catch (Exception e) {
        }

        // Only asks the runtime for a garbage collection. Nothing below depends on it.
        System.gc();
        // A tab the pager adds and shows at once hears that it is shown before it is attached: it loads here
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The ViewPager calls this with true when the tab becomes the current page, and with false
        // when it leaves.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isDataLoaded) {
                System.gc();
                // The hint can arrive while the fragment is detached, and the connectivity service
                // is reached through the activity.
                if (getActivity() != null) {
                    ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                    // When a network is connected, page 0 is fetched and replaces the list. When
                    // none is connected, the cached response is rendered again.
                    if (networkInfo != null && networkInfo.isConnected() == true) {

                        getHomePage();
                    } else {
                        LocalDatabase();

                    }
                }
            }

        }
    }

    /**
     * Fetches the page at pagecount and replaces Constant.india only if that page has posts. It
     * then builds a new adapter, scrolls to pagecount and rewrites the cache. It is started by a
     * swipe, with pagecount set to 0.
     */
    private void refreshList() {


        // Shows the fragment-level spinner. getHomePage uses the activity's spinner instead.
        progressBar.setVisibility(View.VISIBLE);

        // The offset is appended directly after Constant.newsapi, followed by the category
        // parameter. For example, pagecount 0 gives Constant.dynamicurl + Constant.newsapi +
        // "0&category=India".
        final String url = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=" + "India";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        // This one-element array is final and its reference is never null, so the "response !=
        // null" checks in onSuccess pass whenever they are reached.
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        // loopj's AsyncHttpClient returns at once. The handler's onSuccess or onFailure runs when
        // the request ends, and onFinish runs after either of them.
        client.get(url, null, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {


            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("response", responseString);
                // Stored before parsing. It reaches the cache only if onFinish later finds posts,
                // so a body that does not parse is never written.
                store_response = responseString;
                // Resetting newsj first means that if the body is not valid JSON, onFinish sees an
                // empty array and just hides the spinner instead of rendering an older result.
                newsj = new JSONArray();
                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        // large, medium and video are reset for each post, so a post without
                        // "images"/"medium_large" or "permalink" gets null for them.
                        String large = null;
                        String medium = null;
                        String video = null;
                        // getJSONArray throws JSONException if "posts" is missing or not an array.
                        // The catch then leaves the list untouched, and newsj stays empty.
                        newsj = valueobject.getJSONArray("posts");

                        // Clears only when the new page has posts, so an empty "posts" array keeps
                        // the list already on screen.
                        if (newsj.length() != 0) {
                            Constant.india.clear();
                        }


                        // Each post becomes one map of strings. A JSONException on any post stops
                        // the loop, and posts added before it stay in the list.
                        for (int i = 0; i < newsj.length(); i++) {
                            large = null;
                            medium = null;
                            video = null;


                            JSONObject val = newsj.getJSONObject(i);
                            // The adapter reads the keys "large", "newstitle", "newsdesctext",
                            // "date" and "newsvideo". Every key is kept in the list handed to
                            // Detailcontent on a tap.
                            HashMap<String, String> map = new HashMap<String, String>();

                            String newsid = "";
                            String newstitle = "";
                            String newsdesc = "";
                            String newsdesctext = "";
                            String newsdate = "";
                            String newstime = "";
                            String newstags = "";
                            String cat_id = "";
                            JSONObject category_object = null;
                            String dbcategoryname = "";
                            String dbcategory = "";


                            String newsvideo = "";
                            // Each optional field keeps its default when the post lacks the key.
                            // getString throws JSONException only when the key exists but its
                            // value is JSON null.
                            if (val.has("video"))
                                newsvideo = val.getString("video");
                            map.put("newsvideo", newsvideo);
                            String eng_name = "";
                            if (val.has("title"))
                                eng_name = val.getString("title");
                            map.put("engname", eng_name);
                            if (val.has("post_id"))
                                newsid = val.getString("post_id");

                            if (val.has("title"))
                                newstitle = val.getString("title");

                            if (val.has("content"))
                                newsdesc = val.getString("content");


                            if (val.has("excerpt"))
                                newsdesctext = val.getString("excerpt");


                            // Both "date" and "newstime" get the post's "date" value. The adapter
                            // formats only "date".
                            if (val.has("date"))
                                newsdate = val.getString("date");

                            if (val.has("date"))
                                newstime = val.getString("date");

                            if (val.has("tags"))
                                newstags = val.getString("tags");

                            if (val.has("categories")) {
                                // getJSONArray throws if "categories" is present but not an array,
                                // which ends parsing for this and all later posts.
                                JSONArray category_array = val.getJSONArray("categories");

                                // The first category is picked out only when the array is
                                // non-empty.
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(iv);

                                    // Names and ids pile up with a leading comma. Categories A
                                    // (cat_id 3) then B (cat_id 7) give catnames ",A,B", catname
                                    // ",3,7" and cat_id "7" (the last one seen). An entry lacking
                                    // "cat_id" is skipped in the id pile, so 3, (none), 7 still
                                    // gives catname ",3,7"; an entry lacking "name" is skipped, so
                                    // A, unnamed, C gives catnames ",A,C".
                                    if (dbcat_object.has("name")) {
                                        dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
                                    }

                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        dbcategory =  dbcategory + "," +dbcat_object.getString("cat_id");

                                    }
                                }
                            }
                            if (category_object != null) {
                                if (category_object.has("name"))
                                    category_object.getString("name");
                                if (category_object.has("cat_id"))
                                    category_object.getString("cat_id");
                            }

                            String cmnt_count = "";
                            if (val.has("comment_count"))
                                cmnt_count = val.getString("comment_count");
                            map.put("cmnt_count", cmnt_count);

                            String htmltitle = "";
                            if (val.has("title_html"))
                                htmltitle = val.getString("title_html");

                            // The post's "permalink" is stored under the key "video". The "video"
                            // field itself is stored under "newsvideo", and only that key drives
                            // the row's video marker.
                            if (val.has("permalink"))
                                video = val.getString("permalink");

                            // The index is within this response only. After loadNextPage appends a
                            // second page, that page's first post gets "pos" "0" although it sits
                            // at list index 20.
                            map.put("pos", String.valueOf(i));

                            map.put("ad", "0");
                            // Holds null when the post has no "permalink", because video is reset
                            // at the top of each iteration.
                            map.put("video", video);
                            // The comma-led cat_id pile built above, for example ",3,7"; "cat_id"
                            // below holds just the last id.
                            map.put("catname", dbcategory);
                            map.put("catnames", dbcategoryname);
                            map.put("date", newsdate);
                            map.put("newsentryid", newsid);
                            map.put("newstitle", newstitle);
                            map.put("newsdesc", newsdesc);
                            map.put("newsdesctext", newsdesctext);
                            map.put("newstime", newstime);
                            map.put("newstags", newstags);
                            map.put("cat_id", cat_id);

                            JSONObject image_object = null;

                            // Only the first entry of "images" is used. An empty array leaves
                            // image_object null, so "small", "medium" and "large" are stored as
                            // null.
                            if (val.has("images")) {
                                JSONArray image_array = val.getJSONArray("images");
                                if (image_array.length() != 0)
                                    image_object = image_array.getJSONObject(0);

                            }
                            if (image_object != null) {

                                if (image_object.has("medium")) {
                                    image_object.getJSONArray("medium").optString(0);

                                }
                                if (image_object.has("medium_large")) {
                                    // Both medium and large come from element 0 of "medium_large".
                                    // An empty "medium_large" array makes getString(0) throw,
                                    // which stops the whole loop.
                                    medium = image_object.getJSONArray("medium_large").getString(0);

                                }
                                if (image_object.has("medium_large")) {
                                    large = image_object.getJSONArray("medium_large").getString(0);

                                }

                            }


                            // "small" and "medium" get the same URL. The adapter loads "large".
                            map.put("small", medium);
                            map.put("medium", medium);
                            map.put("large", large);


                            // Defaults to an empty JSON array, so "more_img" always holds JSON
                            // array text, "[]" when the post has none.
                            JSONArray moreimage_array = new JSONArray("[]");

                            if (val.has("more_images")) {

                                moreimage_array = val.getJSONArray("more_images");

                            }


                            // Stored as the array's JSON text, to be parsed again by whoever reads
                            // "more_img".
                            map.put("more_img", String.valueOf(moreimage_array));
                            Constant.india.add(map);
                        }
                    }
                } catch (JSONException e) {
                    // Posts parsed before the failure stay in Constant.india. onFinish then
                    // renders them if newsj has entries.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // A failed request or an empty page leaves newsj empty, so the else branch only
                // hides the spinner.
                if (newsj != null && newsj.length() != 0) {

                    try {

                        Log.d("request", "finish");

                        progressBar.setVisibility(View.GONE);
                        if (Constant.india.size() > 0) {

                            progressBar.setVisibility(View.GONE);

                            // One span, vertical and not reversed, which makes the grid a plain
                            // single-column list.
                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            // A new adapter replaces the old one each time a full page is loaded.
                            // Only loadNextPage reuses the existing adapter.
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            // After a swipe pagecount is 0, so the list returns to the top.
                            recyclerView.scrollToPosition(pagecount);


                            // Saves the raw page-0 body under "india" in the "tablayout" file, the
                            // key that LocalDatabase reads when offline or on the next view
                            // creation.
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("india", store_response);
                            // commit writes synchronously on this thread, so the cache is on disk
                            // before the callback returns.
                            Constant.preferences_editor.commit();

                        }
                    } catch (Exception e) {
                    }
                } else {
                    // With no posts to show, the spinner is hidden and the current list and
                    // adapter are left as they were.
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);

                try {
                    newsj = new JSONArray("[]");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Appends the page at pagecount to Constant.india without clearing it. isPageLoading blocks
     * further paging from the adapter until onFinish.
     */
    private void loadNextPage() {


        progressBar.setVisibility(View.VISIBLE);
        // Set before the request goes out, so binds of the last row that happen while it is in
        // flight do not call this again.
        isPageLoading = true;

        // pagecount was set by the adapter to the list size. With 40 posts loaded, this asks for
        // offset 40.
        final String url = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=" + "India";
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
                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);

                        // getInt throws JSONException if "status" is missing or not a number,
                        // which skips all parsing for this page. A status of 0 hides the spinner,
                        // but any posts in the body are still parsed and appended.
                        int st=valueobject.getInt("status");

                        if(st==0){
                            progressBar.setVisibility(View.GONE);
                        }

                        // Reset for each post, so a post without images or permalink gets null
                        // for them.
                        String large = null;
                        String medium = null;
                        String video = null;
                        // newsj now holds only this page's posts. onFinish checks its length, not
                        // the list size, to decide whether to notify the adapter.
                        newsj = valueobject.getJSONArray("posts");


                        // The per-post parsing matches refreshList key for key, so appended rows
                        // look the same to the adapter and the detail screen.
                        for (int i = 0; i < newsj.length(); i++) {
                            large = null;
                            medium = null;
                            video = null;


                            JSONObject val = newsj.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();

                            String newsid = "";
                            String newstitle = "";
                            String newsdesc = "";
                            String newsdesctext = "";
                            String newsdate = "";
                            String newstime = "";
                            String newstags = "";
                            String cat_id = "";
                            String newsvideo = "";

                            JSONObject category_object = null;
                            String dbcategoryname = "";
                            String dbcategory = "";


                            if (val.has("video"))
                                newsvideo = val.getString("video");
                            map.put("newsvideo", newsvideo);
                            String eng_name = "";
                            if (val.has("title"))
                                eng_name = val.getString("title");
                            map.put("engname", eng_name);
                            if (val.has("post_id"))
                                newsid = val.getString("post_id");

                            if (val.has("title"))
                                newstitle = val.getString("title");

                            if (val.has("content"))
                                newsdesc = val.getString("content");


                            if (val.has("excerpt"))
                                newsdesctext = val.getString("excerpt");


                            if (val.has("date"))
                                newsdate = val.getString("date");

                            if (val.has("date"))
                                newstime = val.getString("date");

                            if (val.has("tags"))
                                newstags = val.getString("tags");



                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");

                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(iv);

                                    // Same accumulation rule as in refreshList: leading
                                    // commas, last cat_id wins, a missing cat_id is skipped in the
                                    // id pile, and a missing name is skipped.
                                    if (dbcat_object.has("name")) {
                                        dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
                                    }

                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        dbcategory =  dbcategory + "," +dbcat_object.getString("cat_id");

                                    }
                                }
                            }
                            if (category_object != null) {
                                if (category_object.has("name"))
                                    category_object.getString("name");
                                if (category_object.has("cat_id"))
                                    category_object.getString("cat_id");
                            }
                            String cmnt_count = "";
                            if (val.has("comment_count"))
                                cmnt_count = val.getString("comment_count");
                            map.put("cmnt_count", cmnt_count);

                            String htmltitle = "";
                            if (val.has("title_html"))
                                htmltitle = val.getString("title_html");

                            if (val.has("permalink"))
                                video = val.getString("permalink");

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
                            map.put("cat_id", cat_id);

                            JSONObject image_object = null;

                            if (val.has("images")) {
                                JSONArray image_array = val.getJSONArray("images");
                                if (image_array.length() != 0)
                                    image_object = image_array.getJSONObject(0);
                            }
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


                            JSONArray moreimage_array = new JSONArray("[]");

                            if (val.has("more_images")) {

                                moreimage_array = val.getJSONArray("more_images");

                            }


                            map.put("more_img", String.valueOf(moreimage_array));
                            // Appends after the earlier pages. Row index i in the adapter is the
                            // list index, not the page-local "pos".
                            Constant.india.add(map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared in onFinish, which runs after both success and failure, so the next bind
                // of the last row can page again.
                isPageLoading = false;
                // Notifies the existing adapter instead of replacing it, so the visible scroll
                // position is kept while new rows appear below.
                if (newsj.length() != 0) {

                    try {
                        Log.d("request", "finish");
                        if (Constant.india.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();

                        }
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);

                try {
                    // Emptying newsj makes the following onFinish skip the notify step.
                    newsj = new JSONArray("[]");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

            }
        });
    }

    private void initViews(View view) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The support library calls this first. When the host is an Activity, its default
     * implementation also calls the onAttach(Activity) overload below.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();


    }

    /**
     * Destroys the banner ad of this view so that it stops its work. getView still returns the
     * view inside this callback.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
        ((AdView) getView().findViewById(R.id.adView)).destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    /**
     * Fetches offset 0 using the activity's shared spinner, clears Constant.india and refills it.
     * On success it installs a new adapter and rewrites the cache. It is called when the tab
     * becomes visible with a connected network.
     */
    public void getHomePage() {


        System.gc();

        // MainActivity.progressBar is static and may be unset, hence the null check before each
        // use.
        if (MainActivity.progressBar != null) {
            MainActivity.progressBar.setVisibility(View.VISIBLE);
        }
        // The offset is fixed at 0 here, whatever pagecount holds.
        final String url = Constant.dynamicurl + Constant.newsapi + 0 + "&category=" + "India";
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


                // Clearing before parsing means a body that is not a JSON object still empties the
                // list. onFinish then sees size 0 and shows the "Details is Empty" toast.
                Constant.india.clear();
                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        // Saved only after the body parses as a JSON object, so an unparsable
                        // reply keeps the previous value for the cache write.
                        store_response = responseString;

                        newsj = valueobject.getJSONArray("posts");
                        Constant.india.clear();
                        // Reset for each post, so a post without images or permalink gets null
                        // for them.
                        String large = null;
                        String medium = null;
                        String video = null;


                        // The per-post parsing matches refreshList and loadNextPage, producing the
                        // same map keys.
                        for (int i = 0; i < newsj.length(); i++) {
                            large = null;
                            medium = null;
                            video = null;


                            JSONObject val = newsj.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();

                            String newsid = "";
                            String newstitle = "";
                            String newsdesc = "";
                            String newsdesctext = "";
                            String newsdate = "";
                            String newstime = "";
                            String newstags = "";
                            String cat_id = "";
                            String newsvideo = "";

                            JSONObject category_object = null;
                            String dbcategoryname = "";
                            String dbcategory = "";


                            if (val.has("video"))
                                newsvideo = val.getString("video");
                            map.put("newsvideo", newsvideo);
                            String eng_name = "";
                            if (val.has("title"))
                                eng_name = val.getString("title");
                            map.put("engname", eng_name);
                            if (val.has("post_id"))
                                newsid = val.getString("post_id");

                            if (val.has("title"))
                                newstitle = val.getString("title");

                            if (val.has("content"))
                                newsdesc = val.getString("content");


                            if (val.has("excerpt"))
                                newsdesctext = val.getString("excerpt");


                            if (val.has("date"))
                                newsdate = val.getString("date");

                            if (val.has("date"))
                                newstime = val.getString("date");

                            if (val.has("tags"))
                                newstags = val.getString("tags");



                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");

                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(iv);

                                    if (dbcat_object.has("name")) {
                                        dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
                                    }

                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        dbcategory =  dbcategory + "," +dbcat_object.getString("cat_id");

                                    }
                                }
                            }
                            if (category_object != null) {
                                if (category_object.has("name"))
                                    category_object.getString("name");
                                if (category_object.has("cat_id"))
                                    category_object.getString("cat_id");
                            }
                            String cmnt_count = "";
                            if (val.has("comment_count")) {
                                cmnt_count = val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmnt_count);

                            String htmltitle = "";
                            if (val.has("title_html"))
                                htmltitle = val.getString("title_html");

                            if (val.has("permalink"))
                                video = val.getString("permalink");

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
                            map.put("cat_id", cat_id);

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


                            JSONArray moreimage_array = new JSONArray("[]");

                            if (val.has("more_images")) {

                                moreimage_array = val.getJSONArray("more_images");

                            }


                            map.put("more_img", String.valueOf(moreimage_array));
                            // Each post is appended in response order, so row i of the adapter is
                            // post i of this response.
                            Constant.india.add(map);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // onFinish also runs after onFailure. In that case Constant.india still holds
                // whatever it held before, and the branches below act on that.
                super.onFinish();
                Log.d("request", "finish");

                if (MainActivity.progressBar != null) {
                    MainActivity.progressBar.setVisibility(View.GONE);
                }
                Log.e("response", String.valueOf(response));
                {
                    // Renders and caches only when at least one post is in the list.
                    if (Constant.india.size() > 0) {


                        MainActivity.progressBar.setVisibility(View.GONE);
                        // The response can arrive after the fragment has been detached, when
                        // getActivity returns null and the preferences and layout manager cannot
                        // be created.
                        if (getActivity() != null) {

                            // The cache write and the adapter setup run only when
                            // Constant.preferences is already set, which onCreateView does
                            // on every view creation.
                            if (Constant.preferences != null) {

                                // Reopens the "tablayout" file before writing the raw body under
                                // "india", the key that LocalDatabase parses.
                                Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                                Constant.preferences_editor = Constant.preferences.edit();
                                Constant.preferences_editor.putString("india", store_response);
                                Constant.preferences_editor.commit();

                                // Installs a new single-column layout and adapter over the freshly
                                // filled list.
                                layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(layoutManager);
                                adapter = new NewsAdapter();
                                recyclerView.setAdapter(adapter);

                                adapter.notifyDataSetChanged();
                                Log.e("tabclass", "india");
                            }
                        }
                    }

                }

                // With no posts, the old adapter, if any, is told to redraw from the now-empty
                // list, and a toast reports it.
                if (Constant.india.size() == 0) {
                    if (getActivity() != null) {
                        if (adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                        Toast.makeText(getActivity(), "Details is Empty", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Only hides the activity spinner. Any exception thrown while doing so is
                // swallowed.
                super.onFailure(i, headers, bytes, throwable);
                try {
                    if (MainActivity.progressBar != null) {

                        MainActivity.progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Keeps the host activity in mActivity. It is reached through onAttach(Context) when the host
     * is an Activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }


    /**
     * Rebuilds Constant.india from the cached page-0 body saved by getHomePage or refreshList,
     * then installs a new adapter. It runs from onCreateView and when the tab becomes visible
     * without a network.
     */
    public void LocalDatabase() {

        System.gc();
        try {


            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.VISIBLE);
            }
            // Needs progressBar to be assigned, which onCreateView does before calling this.
            progressBar.setVisibility(View.GONE);
            String cached_response = null;
            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                // The cache key "india" in "tablayout" is the one the network loaders write.
                cached_response = Constant.preferences.getString("india", "");

            }

            // If the cached text is not a JSON object, this throws JSONException. The catch then
            // only hides the activity spinner, and the list stays as it was.
            JSONObject valueobject = new JSONObject(cached_response);

            Log.e("welcomeresponse", cached_response);

            newsj = valueobject.getJSONArray("posts");
            // Cleared only after "posts" has been read, so a cache without a "posts" array leaves
            // the current list in place.
            Constant.india.clear();
            // Reset for each post, so a post without images or permalink gets null for them.
            String large = null;
            String medium = null;
            String video = null;


            // The same per-post parsing as the network loaders, so cached and fresh rows carry the
            // same keys.
            for (int i = 0; i < newsj.length(); i++) {
                large = null;
                medium = null;
                video = null;


                JSONObject val = newsj.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();

                String newsid = "";
                String newstitle = "";
                String newsdesc = "";
                String newsdesctext = "";
                String newsdate = "";
                String newstime = "";
                String newstags = "";
                String cat_id = "";
                String newsvideo = "";

                JSONObject category_object = null;
                String dbcategoryname = "";
                String dbcategory = "";

                if (val.has("video"))
                    newsvideo = val.getString("video");
                map.put("newsvideo", newsvideo);
                String eng_name = "";
                if (val.has("title"))
                    eng_name = val.getString("title");
                map.put("engname", eng_name);
                if (val.has("post_id"))
                    newsid = val.getString("post_id");

                if (val.has("title"))
                    newstitle = val.getString("title");

                if (val.has("content"))
                    newsdesc = val.getString("content");


                if (val.has("excerpt"))
                    newsdesctext = val.getString("excerpt");


                if (val.has("date"))
                    newsdate = val.getString("date");

                if (val.has("date"))
                    newstime = val.getString("date");

                if (val.has("tags"))
                    newstags = val.getString("tags");



                if (val.has("categories")) {
                    JSONArray category_array = val.getJSONArray("categories");

                    if (category_array.length() != 0) {
                        category_object = category_array.getJSONObject(0);
                    }
                    for (int iv = 0; iv < category_array.length(); iv++) {
                        JSONObject dbcat_object = category_array.getJSONObject(iv);

                        if (dbcat_object.has("name")) {
                            dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
                        }

                        if (dbcat_object.has("cat_id")) {
                            cat_id = dbcat_object.getString("cat_id");
                            dbcategory =  dbcategory + "," +dbcat_object.getString("cat_id");

                        }
                    }
                }
                if (category_object != null) {
                    if (category_object.has("name"))
                        category_object.getString("name");
                    if (category_object.has("cat_id"))
                        category_object.getString("cat_id");
                }
                String cmnt_count = "";
                if (val.has("comment_count"))
                    cmnt_count = val.getString("comment_count");
                map.put("cmnt_count", cmnt_count);

                String htmltitle = "";
                if (val.has("title_html"))
                    htmltitle = val.getString("title_html");

                if (val.has("permalink"))
                    video = val.getString("permalink");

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
                map.put("cat_id", cat_id);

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


                JSONArray moreimage_array = new JSONArray("[]");

                if (val.has("more_images")) {

                    moreimage_array = val.getJSONArray("more_images");

                }


                map.put("more_img", String.valueOf(moreimage_array));
                // A JSONException on any post stops the loop. Posts added before it stay, but the
                // adapter setup below is then skipped.
                Constant.india.add(map);
            }
            // Both spinners are hidden once the list is rebuilt from the cache.
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }

            progressBar.setVisibility(View.GONE);
            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // A new adapter over the rebuilt list. notifyDataSetChanged on it is redundant with
            // setAdapter but does no harm.
            adapter = new NewsAdapter();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();


        } catch (JSONException e) {
            // Only JSONException is caught here. Other exceptions reach the caller, which is the
            // try in onCreateView or setUserVisibleHint.
            e.printStackTrace();
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Binds rows straight from Constant.india, with no copy of its own, so every change to that
     * list must be followed by notifyDataSetChanged or a new adapter.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {


        public NewsAdapter() {

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflates the newsitem layout. The view type passed on is 0 for every row, since
            // getItemViewType is not overridden.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newsitem, viewGroup, false);
            return new ViewHolder(v, i);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {


            // These reads come from the map at position i. "large" can be null when the post had
            // no usable image.
            final String image = Constant.india.get(i).get("large");
            final String title = Constant.india.get(i).get("newstitle");
            final String description = Constant.india.get(i).get("newsdesctext");
            final String date = Constant.india.get(i).get("date");
            final String video = Constant.india.get(i).get("newsvideo");

            System.gc();

            // Binding position 5 or later shows the scroll-to-top button, and binding position 0
            // to 4 hides it. The button therefore tracks the most recently bound row, not the
            // first visible one.
            if (i > 4) {
                top_icon.setVisibility(View.VISIBLE);
            } else {
                top_icon.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind. A click installs a fresh adapter over the
            // same list and scrolls to row 0.
            top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    adapter = new NewsAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);
                }
            });

            // Glide ties the image request to the activity's lifecycle and loads the post's
            // "large" URL into the row image.
            Glide.with(getActivity()).load(image).into(viewHolder.newsimage);

            // Binding the last item of a full list loads the next page
            if (Constant.india.size() >= 20) {

                // Paging starts only when the last index is bound and no page request is running.
                // With 20 posts, binding i == 19 sets pagecount to 20 and requests that offset.
                // Lists under 20 never page.
                if (Constant.india.size() - 1 == i && !isPageLoading) {
                    ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected() == true) {
                        pagecount = Constant.india.size();
                        loadNextPage();
                    } else {

                        // Offline, the toast appears each time the last row is bound, and
                        // pagecount stays unchanged.
                        Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
                    }
                }
            }




            // Parses the post's date text with the pattern year-month-day and 24-hour time, then
            // reformats it as day and short month name. Text in any other pattern throws
            // ParseException and leaves reformattedStr null.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr = null;
            try {
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The video marker is shown only when the post's "newsvideo" text has at least one
            // character.
            if (video.length() != 0) {
                viewHolder.vid_btn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vid_btn.setVisibility(View.GONE);
            }


            try {
                // Prefers the text from Constant.parseDate. When that returns null or throws, the
                // day-month text from above is shown, and that is null too if parsing failed.
                CharSequence ago = Constant.parseDate(date);
                if (ago != null) {
                    viewHolder.date.setText(ago);
                } else {

                    viewHolder.date.setText(reformattedStr);
                }

            } catch (Exception e) {
                viewHolder.date.setText(reformattedStr);
            }

            viewHolder.description.setText(description);
            viewHolder.title.setText(title);
            // The night-mode choice is re-read for every bound row, with dark as the default. A
            // change takes effect as rows are rebound, and the list background is set again each
            // time.
            Constant.preferences = getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                if (Constant.preferences.getBoolean("night", true)) {
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));
                    viewHolder.dynamic_card_view.setBackgroundColor(Color.parseColor("#000000"));
                    viewHolder.description.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder.title.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder.date.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    viewHolder.date.setTextColor(Color.parseColor("#000000"));
                    viewHolder.dynamic_card_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    viewHolder.description.setTextColor(Color.parseColor("#000000"));
                    viewHolder.title.setTextColor(Color.parseColor("#000000"));

                }
            }


            viewHolder.news_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Constant.india.size() != 0) {

                        // ArrayList.clone copies the list but not the maps, so the detail screen
                        // keeps its rows even if Constant.india is cleared later, while the maps
                        // themselves are shared.
                        Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.india
                                .clone();
                        // The row index tells Detailcontent which entry of detailnewslist to open.
                        Constant.selected_page=i;
                        Log.e("catid", Constant.india.get(i).get("cat_id") + " id" + Constant.detailnewslist.get(i).get("cat_id"));
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    }
                    else{
                        // With an empty list, detailnewslist is left as it was and only the
                        // selected index changes.
                        Constant.selected_page=i;
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    }


                }
            });

        }


        @Override
        public int getItemCount() {
            Log.e("welcome", String.valueOf(Constant.india.size()));
            // Reads the live size, so the adapter sees rows added by loadNextPage once it is
            // notified.
            return Constant.india.size();
        }

        /**
         * Holds the row's views, looked up once when the row is inflated so that binds do not
         * search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView newsimage;
            TextView title, description, date;
            CardView dynamic_card_view;
            RelativeLayout news_rel;
            ImageView vid_btn;
            AdView adView;


            /**
             * Looks up each child view of the newsitem layout by id. The view type passed in is
             * not used.
             */
            private ViewHolder(View itemView, int viewType) {
                super(itemView);
                newsimage = itemView.findViewById(R.id.othernews_img);
                title = itemView.findViewById(R.id.title_text);
                description = itemView.findViewById(R.id.othernews_text);
                dynamic_card_view = itemView.findViewById(R.id.dynamic_card_view);
                news_rel = itemView.findViewById(R.id.rel_news);
                date = itemView.findViewById(R.id.date);
                vid_btn = itemView.findViewById(R.id.vid_btn);
                adView = (AdView) itemView.findViewById(R.id.adView);


            }
        }

    }



}
