/*
 * Shows a scrolling list of sports posts that come from a paged JSON endpoint or from a cached
 * copy of the last response. Each source goes through the same mapping. getHomePage runs when the
 * tab becomes visible, refreshList on a swipe, loadNextPage when the last row is bound, and
 * LocalDatabase from SharedPreferences. Each turns the "posts" array into string maps in the
 * shared list Constant.sports. NewsAdapter reads that list directly for every row, so a change to
 * it shows only after a notify or a new adapter. The static newsj holds the last parsed array, and
 * the onFinish handlers test it to decide whether to redraw. onCreateView must assign recyclerView
 * and progressBar before any load runs, because every load path touches them.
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
 * Tab fragment listing Sports posts. Rows come from the shared static list Constant.sports.
 * getHomePage, refreshList, loadNextPage and LocalDatabase each fill it,
 * turning every post into a HashMap of strings under fixed keys.
 */
public class SportsScreen extends Fragment {
    /**
     * Static, so every instance of this fragment shares it: each load overwrites it with the
     * latest "posts" array. The refreshList and loadNextPage finish handlers use its length to
     * decide whether anything new arrived.
     */
    private static JSONArray newsj = null;
    Activity mActivity;
    RecyclerView recyclerView;
    /**
     * Replaced by a fresh NewsAdapter after each full load and on a top_icon click; loadNextPage
     * only notifies whichever instance is current.
     */
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    ProgressBar progressBar;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView top_icon;
    private static String status = "0";
    /**
     * Offset sent to the server as the page parameter. A swipe resets it to 0, and before each
     * next-page request it is set to the current number of rows, so 20 rows ask for offset 20.
     */
    int pagecount = 0;
    boolean isDataLoaded = false;
    /**
     * Set while a next-page request is in flight so that binding the last row again before the
     * response arrives does not start a second request; loadNextPage's onFinish clears it.
     */
    boolean isPageLoading = false;
    private FirebaseAnalytics mfirebase;
    /**
     * Raw body of the last successful refreshList or getHomePage response, written to the
     * "tablayout" preferences under "sports" so that LocalDatabase can rebuild the list offline.
     */
    String   store_response=null;





    public static SportsScreen newInstance() {
        return new SportsScreen();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dynamic_fragment_layout, container, false);


        initViews(view);
        // The banner gets a default request on every view creation; onDestroyView destroys it
        // again.
        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        top_icon = view.findViewById(R.id.top_icon);
        // Hidden until the adapter binds a row past index 4.
        top_icon.setVisibility(View.GONE);
        Constant.stop_viewpager = 1;


        // Logs a "Sports" event with fixed parameters each time the view is created, so every
        // recreation of the tab is counted again.
        mfirebase = FirebaseAnalytics.getInstance(getActivity());

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Sports");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Sports");
        params.putString(FirebaseAnalytics.Param.VALUE, "Sports");
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Sports");

        mfirebase.logEvent("Sports", params);



            // Permits all disk and network access on the main thread for the rest of the process,
            // so StrictMode no longer flags such calls made later on it.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

            // Any exception in this block is swallowed. If a step throws before the swipe listener
            // is attached, the tab simply has no pull-to-refresh.
            try {

                // The "night" key defaults to true, so a device that never saved the setting gets
                // the black background.
                Constant.preferences = getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);

                if (Constant.preferences != null){
                if (Constant.preferences.getBoolean("night", true)){
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));
                    }
                else{
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                }
            // Must be assigned before LocalDatabase runs on the next line, because LocalDatabase
            // hides this bar and would otherwise fail on a null reference.
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);

            // Fills the list from the cached response at once, so rows can appear before any
            // network request finishes.
            LocalDatabase();

            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resetting the offset makes refreshList fetch the first page again and scroll
                    // back to position 0 when it finishes.
                    pagecount = 0;
                    refreshList();
                    // Stops the swipe spinner at once, without waiting for the response; the
                    // fragment's own progressBar shows the request instead.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            } catch (Exception e) {
            }


        System.gc();


        // A tab the pager adds and shows at once hears that it is shown before it is attached: it loads here
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isDataLoaded) {

            System.gc();

            // Before attach there is no activity to get the connectivity service from, so nothing
            // loads here; onCreateView calls back in once it can.
            if (getActivity() != null) {
                ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, which is treated
                // the same as a disconnected one.
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();


                if (networkInfo != null && networkInfo.isConnected()) {
                    getHomePage();
                } else {
                    LocalDatabase();
                }
            }


        }

    }

    /**
     * Fetches the page at pagecount, replaces the shared list with its posts and installs a new
     * adapter. A swipe sets pagecount to 0 before calling it.
     */
    private void refreshList() {
        progressBar.setVisibility(View.VISIBLE);
        // pagecount is appended as plain digits, so after a swipe the request ends in
        // "0&category=Sports".
        final String url = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=Sports";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = new String[1];
        AsyncHttpClient client = new AsyncHttpClient();
        // The loopj handler calls onSuccess or onFailure first and onFinish after either one.
        // onFinish is where the view is rebuilt from what onSuccess left behind.
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, final Header[] headers, final String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, final Header[] headers, final String responseString) {
                Log.d("response",responseString);
                // Emptied first, so a body without a parsable "posts" array counts as no posts.
                newsj = new JSONArray();
                try {

                    if (response != null) {

                        String video_url = null;
                        String large_image = null, medium_image = null;
                        // A body that is not a JSON object, or has no "posts" array, throws here.
                        // The catch then leaves newsj empty and Constant.sports untouched.
                        JSONObject valueobject = new JSONObject(responseString);
                        newsj = valueobject.getJSONArray("posts");
                        store_response=responseString;

                        // The list is cleared only when the new page has posts, so an empty page
                        // keeps the rows already on screen.
                        if (newsj.length() != 0)
                            Constant.sports.clear();

                        // Builds one string map per post, keyed the same way in all four loaders.
                        // A JSONException partway through leaves the list holding only the posts
                        // mapped so far.
                        for (int i = 0; i < newsj.length(); i++) {

                            JSONObject val = newsj.getJSONObject(i);
                            video_url = null;
                            large_image = null;
                            medium_image = null;

                            HashMap<String, String> map = new HashMap<String, String>();

                            // Every text field defaults to "", so a post without a key yields an
                            // empty string rather than null. The exceptions are the "video" and
                            // image keys, which can stay null.
                            String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", cat_id = "", newsvideo = "";


                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }

                            // "newsvideo" holds the post's own "video" value; the adapter shows
                            // the play button when it is non-empty.
                            map.put("newsvideo", newsvideo);
                            String eng_name = "";
                            if (val.has("title")) {
                                eng_name = val.getString("title");
                            }
                            // "engname" and "newstitle" are both filled from "title".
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


                            // "date" and "newstime" both receive the same "date" string; the
                            // adapter parses it as year-month-day hour:minute:second.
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
                            String dbcategoryname = "", dbcategory = "";

                            if (val.has("categories")) {

                                // getJSONArray throws when "categories" is present but not an
                                // array, which aborts the whole loop at that post.
                                JSONArray category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0)
                                    category_object = category_array.getJSONObject(0);
                                for (int i1 = 0; i1 < category_array.length(); i1++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(i1);

                                    if (dbcat_object.has("name")) {
                                        // Every name is prefixed with a comma, so two categories
                                        // named A and B give ",A,B". An entry without "name"
                                        // is skipped. The ids below skip an entry without
                                        // "cat_id" the same way, so 5, (none), 9 give ",5,9";
                                        // cat_id ends up with the id of the last entry that had
                                        // one.
                                        dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
                                    }

                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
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

                            // The "video" map key holds the "permalink" value, or null when the
                            // post has none; it is separate from "newsvideo".
                            if (val.has("permalink")) {
                                video_url = val.getString("permalink");
                            }

                            // "pos" is the index within this response only, so the first post of a
                            // later page also gets "0".
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", video_url);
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


                            // Only the first entry of "images" is read; an empty or missing array
                            // leaves all three image keys null.
                            JSONObject image_object = null;
                            if (val.has("images")) {

                                JSONArray image_array = val.getJSONArray("images");

                                if (image_array.length() != 0)
                                    image_object = image_array.getJSONObject(0);
                            }


                            if (image_object != null) {
                                if (image_object.has("medium"))
                                    image_object.getJSONArray("medium").optString(0);

                                // medium_large supplies both the medium and the large URL, taking
                                // the first element of its array.
                                if (image_object.has("medium_large"))
                                    medium_image = image_object.getJSONArray("medium_large").getString(0);

                                if (image_object.has("medium_large"))
                                    large_image = image_object.getJSONArray("medium_large").getString(0);

                            }

                            // The small, medium and large keys therefore all carry the same
                            // medium_large URL. The adapter loads the "large" one.
                            map.put("small", medium_image);
                            map.put("medium", medium_image);
                            map.put("large", large_image);

                            // Stored as JSON text; a post without "more_images" gets "[]".
                            JSONArray moreimage_array = new JSONArray("[]");

                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }

                            map.put("more_img", String.valueOf(moreimage_array));

                            Constant.sports.add(map);

                        }


                    }
                } catch (JSONException e) {
                    // A parse failure here is only printed; onFinish still runs and redraws from
                    // whatever the list and newsj hold.
                    e.printStackTrace();
                }

            }


            @Override
            public void onFinish() {
                super.onFinish();


                // newsj is non-empty only if this response parsed and had posts, so a failed or
                // empty page leaves the current adapter and scroll position unchanged.
                if (newsj != null && newsj.length() != 0) {
                    try {
                        Log.d("request", "finish");
                    progressBar.setVisibility(View.GONE);
                    if (Constant.sports.size() > 0){
                        progressBar.setVisibility(View.GONE);
                        // Span count 1 makes the grid a single vertical column.
                        layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new SportsScreen.NewsAdapter();
                        recyclerView.setAdapter(adapter);
                        // pagecount is 0 after a swipe, so a refresh lands back at the top.
                        recyclerView.scrollToPosition(pagecount);

                        // The raw body is cached only after the list was rebuilt from it, so the
                        // cache always holds a response that had posts. commit() writes
                        // synchronously on this thread.
                        Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                        Constant.preferences_editor = Constant.preferences.edit();
                        Constant.preferences_editor.putString("sports", store_response);
                        Constant.preferences_editor.commit();


                        }

                    } catch (Exception e) {
                    }

                } else {
                    // With no posts, the bar is only hidden; the existing rows stay.
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            // The handler's superclass turns the byte body into a string and passes it to the
            // empty String onFailure above. This override then empties newsj so that onFinish sees
            // no posts and skips the redraw.
            @Override
            public void onFailure(int statusCode, final Header[] headers, final byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    newsj = new JSONArray("[]");

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Appends the page at pagecount to the shared list and notifies the current adapter. It is
     * only started from onBindViewHolder, which sets pagecount to the list size first.
     */
    private void loadNextPage() {
        isPageLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        // With 20 rows loaded, pagecount is 20 and the request asks the server for posts from
        // offset 20.
        final String url = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=Sports";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = new String[1];
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, final Header[] headers, final String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, final Header[] headers, final String responseString) {
                Log.d("response",responseString);
                // Unlike refreshList, newsj is not reset here. If parsing fails it keeps the
                // previous array, and onFinish may notify the adapter without any new rows.
                try {

                    if (response != null) {

                        String video_url = null;
                        String large_image = null, medium_image = null;
                        JSONObject valueobject = new JSONObject(responseString);

                        // getInt throws when "status" is missing, which skips the whole page. A
                        // status of 0 hides the bar but still goes on to read "posts".
                        if (valueobject.getInt("status") == 0) {
                            progressBar.setVisibility(View.GONE);
                        }

                        newsj = valueobject.getJSONArray("posts");

                        // Posts are appended without clearing, so the list grows by one page per
                        // request; the map keys match refreshList's.
                        for (int i = 0; i < newsj.length(); i++) {

                            JSONObject val = newsj.getJSONObject(i);
                            video_url = null;
                            large_image = null;
                            medium_image = null;

                            HashMap<String, String> map = new HashMap<String, String>();

                            String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", cat_id = "", newsvideo = "";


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
                            String dbcategoryname = "", dbcategory = "";

                            if (val.has("categories")) {

                                JSONArray category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0)
                                    category_object = category_array.getJSONObject(0);
                                for (int i1 = 0; i1 < category_array.length(); i1++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(i1);

                                    if (dbcat_object.has("name")) {
                                        dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
                                    }

                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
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
                                video_url = val.getString("permalink");
                            }

                            // "pos" restarts at 0 for each page, so it is not the row's index in
                            // Constant.sports once more than one page is loaded.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", video_url);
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
                                if (image_object.has("medium"))
                                    image_object.getJSONArray("medium").optString(0);

                                if (image_object.has("medium_large"))
                                    medium_image = image_object.getJSONArray("medium_large").getString(0);

                                if (image_object.has("medium_large"))
                                    large_image = image_object.getJSONArray("medium_large").getString(0);

                            }

                            map.put("small", medium_image);
                            map.put("medium", medium_image);
                            map.put("large", large_image);

                            JSONArray moreimage_array = new JSONArray("[]");

                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }

                            map.put("more_img", String.valueOf(moreimage_array));

                            Constant.sports.add(map);

                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared before anything else so that a later bind of the new last row can start
                // the following page.
                isPageLoading = false;


                // An empty page triggers no notify, so no rows are added and pagination stops
                // being triggered for the current last row.
                if (newsj.length() != 0) {
                    try {
                        Log.d("request", "finish");

                        if (Constant.sports.size() > 0){
                        progressBar.setVisibility(View.GONE);
                        // The adapter reads Constant.sports directly, so a single full notify
                        // makes it pick up the appended rows.
                        adapter.notifyDataSetChanged();
                        }

                       } catch (Exception e) {
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, final Header[] headers, final byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    // Emptying newsj makes onFinish skip the notify after a failed page request.
                    newsj = new JSONArray("[]");

                } catch (JSONException e1) {
                    e1.printStackTrace();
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

    @Override
    public void onDestroyView() {
        // The fragment's view is still set during this callback, so getView() can reach the banner
        // and destroy it together with the view.
        super.onDestroyView();
        ((AdView) getView().findViewById(R.id.adView)).destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads Constant.sports on every call and holds no copy. The list must not change size without
     * a notify or a new adapter, or positions and getItemCount drift apart.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {


        public NewsAdapter() {

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int i) {

            // Every row uses the newsitem layout; the viewType passed on is the same for all rows.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.newsitem, viewGroup, false);


            return new ViewHolder(v, i);
        }

        /**
         * Fills one row from the map at position i. It also drives the back-to-top button, starts
         * next-page loading at the last row and applies the night-mode colours.
         */
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder1, final int i) {

            String image = Constant.sports.get(i).get("large");
            String title = Constant.sports.get(i).get("newstitle");
            final String description = Constant.sports.get(i).get("newsdesctext");
            final String date = Constant.sports.get(i).get("date");
            final String video = Constant.sports.get(i).get("newsvideo");

            System.gc();


            // The button's visibility follows the most recently bound position. Binding row 5 or
            // later shows it, and scrolling back so that rows 0 to 4 are bound again hides it.
            if (i > 4) {
                top_icon.setVisibility(View.VISIBLE);
            } else {
                top_icon.setVisibility(View.GONE);
            }
            top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A fresh adapter makes the view rebind from scratch; with the scroll to 0,
                    // that rebinds the top rows and hides the button again.
                    adapter = new NewsAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);
                }
            });


            // Loads the "large" URL, which is the first medium_large image or null when the post
            // had no images.
            Glide.with(getActivity()).load(image).into(viewHolder1.newsimage);


            // Paging starts only once at least 20 rows are loaded. With 20 rows, binding row 19
            // while no request is pending fetches offset 20.
            if (Constant.sports.size() >= 20) {
                if ((Constant.sports.size() - 1) == i && !isPageLoading) {
                    // Reached the last item: load the next page.
                    ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();


                    if (networkInfo != null && networkInfo.isConnected()) {


                        // The offset is the current row count, so each page continues right after
                        // the last row already shown.
                        pagecount = Constant.sports.size();
                        loadNextPage();
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                }
            }


            // Both formats use the default locale, so the short month name follows the device
            // language. A date written as year-month-day hour:minute:second comes out as
            // day-month, like 05-Mar.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr = null;
            try {
                // An empty "date" (a post without one) throws ParseException here and leaves
                // reformattedStr null.
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // "newsvideo" defaults to "" and is never null, so length() is always callable here.
            if (video.length() != 0) {
                viewHolder1.vid_btn.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.vid_btn.setVisibility(View.GONE);
            }

            // The value from Constant.parseDate wins when it is non-null. A null result or any
            // exception falls back to the day-month text, which may itself be null.
            try {
                CharSequence date_time = null;
                try {
                    date_time = Constant.parseDate(date);

                } catch (Exception dataex) {
                }

                if (date_time != null) {
                    viewHolder1.date.setText(date_time);
                } else {
                    viewHolder1.date.setText(reformattedStr);
                }
            } catch (Exception e) {
                viewHolder1.date.setText(reformattedStr);
            }


            viewHolder1.description.setText(description);


            viewHolder1.title.setText(title);


            // Preferences are read again on each bind, so a changed night setting shows as rows
            // are rebound, without recreating the view. A missing key counts as night mode.
            Constant.preferences = getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                if (Constant.preferences.getBoolean("night", true)) {
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));
                    viewHolder1.dynamic_card_view.setBackgroundColor(Color.parseColor("#000000"));
                    viewHolder1.description.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.title.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.date.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.date.setTextColor(Color.parseColor("#000000"));
                    viewHolder1.dynamic_card_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.description.setTextColor(Color.parseColor("#000000"));
                    viewHolder1.title.setTextColor(Color.parseColor("#000000"));
                }
            }


            // The listener captures the bind-time position i as the page to open.
            viewHolder1.news_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Constant.sports.size() != 0) {
                        // clone() copies the list itself but shares the row maps, so later loads
                        // that clear or append to Constant.sports do not change what the detail
                        // screen receives.
                        Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.sports.clone();
                        Constant.selected_page = i;
                        Log.e("catid", Constant.sports.get(i).get("cat_id") + " id" + Constant.detailnewslist.get(i).get("cat_id"));
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    } else {
                        // With an empty list, only the page index is set before the detail screen
                        // opens, so it gets whatever Constant.detailnewslist already held.
                        Constant.selected_page = i;

                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    }

                }
            });


        }


        @Override
        public int getItemCount() {


            Log.e("welcome", String.valueOf(Constant.sports.size()));
            // The row count is always the live size of the shared list, which the loaders change
            // on the network thread's callbacks.
            return Constant.sports.size();
        }


        /**
         * Looks up the row's child views once per inflated item so that binding reuses them.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView newsimage, vid_btn;
            TextView title, description, date;
            CardView dynamic_card_view;
            RelativeLayout news_rel;
            AdView adView;

            private ViewHolder(View itemView, final int viewType) {
                super(itemView);
                newsimage = (ImageView) itemView.findViewById(R.id.othernews_img);
                title = (TextView) itemView.findViewById(R.id.title_text);
                description = (TextView) itemView.findViewById(R.id.othernews_text);
                dynamic_card_view = (CardView) itemView.findViewById(R.id.dynamic_card_view);
                news_rel = (RelativeLayout) itemView.findViewById(R.id.rel_news);
                date = (TextView) itemView.findViewById(R.id.date);
                vid_btn = (ImageView) itemView.findViewById(R.id.vid_btn);
                adView = (AdView) itemView.findViewById(R.id.adView);
            }
        }

    }


    /**
     * The support Fragment also calls this overload from onAttach(Context) when the host is an
     * Activity, so mActivity is set on both paths.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }


    /**
     * Fetches the first page (offset 0) and replaces the shared list with it. It uses the
     * activity-wide MainActivity.progressBar instead of this fragment's bar.
     */
    public void getHomePage() {
        System.gc();

        if (MainActivity.progressBar!=null)
        MainActivity.progressBar.setVisibility(View.VISIBLE);


        // The offset is fixed at "0", regardless of pagecount.
        final String url = Constant.dynamicurl + Constant.newsapi + "0&category=Sports";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = new String[1];
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, final Header[] headers, final String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, final Header[] headers, final String responseString) {
                Log.d("response",responseString);
                // Cleared before parsing, unlike refreshList. An unparsable body or empty "posts"
                // therefore leaves the list empty, and onFinish shows the empty toast.
                Constant.sports.clear();
                try {

                    if (response != null) {

                        String video_url = null;
                        String large_image = null, medium_image = null;
                        JSONObject valueobject = new JSONObject(responseString);
                        // Saved before "posts" is read, so even a body without that array replaces
                        // the text that onFinish would cache.
                        store_response=responseString;

                        newsj = valueobject.getJSONArray("posts");
                        Constant.sports.clear();
                        for (int i = 0; i < newsj.length(); i++) {

                            JSONObject val = newsj.getJSONObject(i);
                            video_url = null;
                            large_image = null;
                            medium_image = null;

                            HashMap<String, String> map = new HashMap<String, String>();

                            String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", cat_id = "", newsvideo = "";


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
                            String dbcategoryname = "", dbcategory = "";

                            if (val.has("categories")) {

                                JSONArray category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0)
                                    category_object = category_array.getJSONObject(0);
                                for (int i1 = 0; i1 < category_array.length(); i1++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(i1);

                                    if (dbcat_object.has("name")) {
                                        dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
                                    }

                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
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
                                video_url = val.getString("permalink");
                            }

                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", video_url);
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
                                if (image_object.has("medium"))
                                    image_object.getJSONArray("medium").optString(0);

                                if (image_object.has("medium_large"))
                                    medium_image = image_object.getJSONArray("medium_large").getString(0);

                                if (image_object.has("medium_large"))
                                    large_image = image_object.getJSONArray("medium_large").getString(0);

                            }

                            map.put("small", medium_image);
                            map.put("medium", medium_image);
                            map.put("large", large_image);

                            JSONArray moreimage_array = new JSONArray("[]");

                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }

                            map.put("more_img", String.valueOf(moreimage_array));

                            Constant.sports.add(map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFinish() {
                // Runs after success or failure. After a failure the list still holds whatever it
                // had before, and the branches below act on that.
                super.onFinish();
                Log.d("request", "finish");

                    if (MainActivity.progressBar!=null)
                        MainActivity.progressBar.setVisibility(View.GONE);

                Log.e("response", String.valueOf(response));


                // If the request failed but cached rows were already loaded, this branch still
                // installs a new adapter. It also re-caches store_response, which may be an older
                // body.
                if (Constant.sports.size() > 0){
                    MainActivity.progressBar.setVisibility(View.GONE);
                    Log.e("tabclass", "sports");
                    if (getActivity() != null) {
                        // Caching the response and installing the adapter both depend on
                        // Constant.preferences being non-null; onCreateView assigns it.
                        if (Constant.preferences != null) {

                            // Switches Constant.preferences from the "nightmode" file to
                            // "tablayout"; the adapter re-reads "nightmode" itself on each bind.
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            // store_response stays null until some successful response is parsed,
                            // and then nothing is written under "sports".
                            if (store_response != null)
                            Constant.preferences_editor.putString("sports", store_response);
                            Constant.preferences_editor.commit();


                            // A new single-column layout manager and adapter replace whatever
                            // LocalDatabase had installed for the cached rows.
                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);

                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);

                            adapter.notifyDataSetChanged();

                           }
                     }
                }

                // Notifying the existing adapter makes the cleared list show as empty instead of
                // leaving stale rows.
                if (Constant.sports.size() == 0) {
                    if (getActivity() != null) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        Toast.makeText(getActivity(), "Details is Empty", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, final Header[] headers, final byte[] responseBytes, Throwable throwable) {
                // Only the shared bar is hidden here; onFinish still runs after this and decides
                // what the list shows.
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {

                    if (MainActivity.progressBar != null){
                        MainActivity.progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Rebuilds the list from the raw response cached under "sports" and installs a new adapter,
     * using the same per-post mapping as the network loaders.
     */
    public void LocalDatabase() {

        System.gc();
        try {
            if (MainActivity.progressBar!=null)
                MainActivity.progressBar.setVisibility(View.VISIBLE);
            // The fragment's own bar is hidden at once; only the shared activity bar marks this
            // load.
            progressBar.setVisibility(View.GONE);


                String cached_response = null;
                // Without a cached entry the default is "", which fails to parse on the next lines
                // and drops into the catch.
                Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                if (Constant.preferences != null)
                cached_response = Constant.preferences.getString("sports", "");
                String video_url = null;
                String large_image = null, medium_image = null;
                JSONObject valueobject = new JSONObject(cached_response);
                Log.e("welcomeresponse", cached_response);
                newsj = valueobject.getJSONArray("posts");
                // The list is cleared only after "posts" was read, so a cached body without that
                // array leaves the current rows in place.
                Constant.sports.clear();


                // Same string-map keys as the network loaders, which the adapter and the detail
                // screen read.
                for (int i = 0; i < newsj.length(); i++) {

                    JSONObject val = newsj.getJSONObject(i);
                    video_url = null;
                    large_image = null;
                    medium_image = null;

                    HashMap<String, String> map = new HashMap<String, String>();

                    String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", cat_id = "", newsvideo = "";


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
                    String dbcategoryname = "", dbcategory = "";

                    if (val.has("categories")) {

                        JSONArray category_array = val.getJSONArray("categories");
                        if (category_array.length() != 0)
                            category_object = category_array.getJSONObject(0);
                        for (int i1 = 0; i1 < category_array.length(); i1++) {
                            JSONObject dbcat_object = category_array.getJSONObject(i1);

                            if (dbcat_object.has("name")) {
                                dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
                            }

                            if (dbcat_object.has("cat_id")) {
                                cat_id = dbcat_object.getString("cat_id");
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
                        video_url = val.getString("permalink");
                    }

                    map.put("pos", String.valueOf(i));
                    map.put("ad", "0");
                    map.put("video", video_url);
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
                        if (image_object.has("medium"))
                            image_object.getJSONArray("medium").optString(0);

                        if (image_object.has("medium_large"))
                            medium_image = image_object.getJSONArray("medium_large").getString(0);

                        if (image_object.has("medium_large"))
                            large_image = image_object.getJSONArray("medium_large").getString(0);

                    }

                    map.put("small", medium_image);
                    map.put("medium", medium_image);
                    map.put("large", large_image);

                    JSONArray moreimage_array = new JSONArray("[]");

                    if (val.has("more_images")) {
                        moreimage_array = val.getJSONArray("more_images");
                    }

                    map.put("more_img", String.valueOf(moreimage_array));

                    Constant.sports.add(map);
                }

            if (MainActivity.progressBar!=null)
                MainActivity.progressBar.setVisibility(View.GONE);
            // Both bars are hidden before the adapter is set, so a successful cache load never
            // leaves either one showing.
            progressBar.setVisibility(View.GONE);

                layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);

                // The new adapter reads the just-rebuilt shared list.
                adapter = new SportsScreen.NewsAdapter();
                recyclerView.setAdapter(adapter);

                adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            // On a parse failure only the shared bar is hidden; the list and adapter keep their
            // previous contents.
            e.printStackTrace();
            if (MainActivity.progressBar!=null)
                MainActivity.progressBar.setVisibility(View.GONE);
        }
    }


}
