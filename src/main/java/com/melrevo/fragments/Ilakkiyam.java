/*
 * Shows one category of posts as a vertical list inside a tab, keeping the rows in the shared
 * static list Constant.Illakkiyam. Each row is a string map built from one element of the "posts"
 * array in a JSON reply. When the tab becomes visible, getHomePage fetches the first page if the
 * device reports a connected network; otherwise LocalDatabase re-parses the last first-page reply
 * cached in the "tablayout" preferences. Swiping reloads page one through refreshList, and binding
 * the last row of a list of at least 20 makes loadNextPage append the next page. NewsAdapter reads
 * rows straight from the static list, so each change to it is followed by an adapter notification
 * or a new adapter, and tapping a row hands a copy of the list to the detail screen.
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
 * Tab fragment listing posts of one category. Rows live in the static Constant.Illakkiyam and come
 * from the network (getHomePage, refreshList, loadNextPage) or from the cached
 * response (LocalDatabase). All four paths parse posts into the same map keys.
 */
public class Ilakkiyam extends Fragment {
    /**
     * Found in onCreateView. Each first-page load gives it a new layout manager and adapter, and
     * both onCreateView and the bind code set its background colour from the night-mode flag.
     */
    RecyclerView recyclerView;
    /**
     * The adapter currently installed. loadNextPage's onFinish notifies it about appended rows,
     * which works because paging is only started from NewsAdapter binding, so an adapter already
     * exists by then.
     */
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * The fragment's own spinner, used by refreshList and loadNextPage. getHomePage and
     * LocalDatabase drive the activity's shared MainActivity.progressBar instead; LocalDatabase
     * also hides this one.
     */
    ProgressBar progressBar;


    boolean isDataLoaded = false;

    /**
     * Static, so it is shared by every instance of this fragment and outlives them. Each load path
     * overwrites it with the "posts" array it parsed, the refreshList and loadNextPage failure
     * handlers set it to an empty array, and the onFinish handlers of those two methods decide
     * from its length whether to refresh the list.
     */
    private static JSONArray newsj = null;
    Activity mActivity;
    private static String status = "0";
    /**
     * Scroll-to-top button, hidden when the view is created. onBindViewHolder shows it while rows
     * past index 4 are being bound.
     */
    ImageView top_icon;

    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Row offset for the next page request. Swipe-to-refresh resets it to 0, onBindViewHolder sets
     * it to the list size before loadNextPage, and refreshList's onFinish scrolls to it, so after
     * a swipe the list returns to its top.
     */
    int pagecount = 0;
    /**
     * Keeps one next-page request in flight at a time. onBindViewHolder sets it before calling
     * loadNextPage, and loadNextPage's onFinish clears it.
     */
    boolean pageLoading = false;
    /**
     * Raw body of the last first-page reply, held until an onFinish writes it to the "tablayout"
     * preferences under the "Illakkiyam" key. It starts empty.
     */
    String store_response="";


    private FirebaseAnalytics mfirebase;



    /**
     * Takes no arguments, so the new fragment carries no arguments bundle; all its rows come
     * through the static list.
     */
    public static Ilakkiyam newInstance() {
        return new Ilakkiyam();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the pager attaches the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.dynamic_fragment_layout, container, false);

        initViews(view);

        // The banner is loaded once per created view and released in onDestroyView.
        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);



        // Hidden until onBindViewHolder binds a row past index 4.
        top_icon=(ImageView)view.findViewById(R.id.top_icon);
        top_icon.setVisibility(View.GONE);

        Constant.stop_viewpager = 1;

        mfirebase = FirebaseAnalytics.getInstance(getActivity());

        // Logs the analytics event "Illakkiyam" each time this view is created, with the same
        // label in every field except item_id.
        Bundle params = new Bundle();
        params.putString("item_id", "3");
        params.putString("item_name", "Illakkiyam");
        params.putString("content_type", "Illakkiyam");
        params.putString("value", "Illakkiyam");
        params.putString("item_category", "Illakkiyam");
        mfirebase.logEvent("Illakkiyam", params);


        // Replaces the calling thread's StrictMode policy with one that permits everything. This
        // is the main thread here, so disk and network work on it is no longer flagged.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        try {
            // Constant.preferences is pointed at the "nightmode" file here. The default of true
            // means dark colours when no flag was ever stored.
            Constant.preferences=getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);

            if(Constant.preferences!=null) {

                Boolean night_mode = Constant.preferences.getBoolean("night", true);



                if(night_mode){

                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));


                }else
                {

                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));


                }

            }


            // Tints the indeterminate spinner drawable. SRC_IN keeps the drawable's shape and
            // replaces its colour.
            progressBar = (ProgressBar) view.findViewById(R.id.progress);

            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), android.graphics.PorterDuff.Mode.SRC_IN);

            // Shows the cached first page at once, before any network reply. When nothing usable
            // is cached, LocalDatabase's JSONException handler only hides the activity spinner and
            // the list stays as it was.
            LocalDatabase();


            // Because the whole block sits in one catch-all try, an exception above this point
            // skips installing the swipe listener without any visible error.
            mSwipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipeToRefresh);

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // Resetting the offset first makes refreshList's onFinish scroll to position 0
                    // after the new page is shown.
                    pagecount=0;
                    refreshList();

                    // The swipe indicator is hidden at once. refreshList shows the fragment's own
                    // spinner while the request runs.
                    mSwipeRefreshLayout.setRefreshing(false);

                }
            });

        }
        catch (Exception e)
            {


            }


        // Only a hint to the runtime; nothing below depends on whether a collection happens.
        System.gc();

        // A tab the pager adds and shows at once hears that it is shown before it is attached: it loads here
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }



    /**
     * The pager calls this when the tab is shown or hidden, and onCreateView calls it again. Only
     * the visible case does work, and getActivity() is null before attach, so an early call loads
     * nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            System.gc();



            if (getActivity()!=null) {
                ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo can return null when there is no network, and null is
                // treated the same as disconnected.
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected())
                {
                    // Online, every show of the tab fetches page one again, and getHomePage's
                    // clear drops any pages appended earlier.
                    getHomePage();

                }else {

                // Offline, the cached first page replaces the list, so appended pages are dropped
                // here as well.
                LocalDatabase();



                }
            }

        }
    }


    /**
     * Reloads page one for the swipe gesture. Unlike getHomePage, it clears the list only when the
     * reply holds at least one post, so an empty reply keeps the old rows. It drives the
     * fragment's spinner instead of the activity's, and it caches the reply only after rows are
     * shown.
     */
    private void refreshList(){

        progressBar.setVisibility(View.VISIBLE);

        // The literal 0 in front of the category parameter is the row offset, so this always asks
        // for the first page.
        String url = Constant.dynamicurl+Constant.newsapi+ "0&category=illakiyam";

        Log.e("illakkiam",url);

        Log.d("request", "loading...");

        final String[] response = {null};

        AsyncHttpClient client = new AsyncHttpClient();
        // The handler below overrides both the text and the byte-array failure callbacks. Success
        // arrives decoded as a String in onSuccess, and onFinish follows both outcomes.
        client.get(url, null, new TextHttpResponseHandler() {
            // Empty. The byte-array onFailure further down calls super, which decodes the body and
            // passes it to this method, while all the failure handling lives in that override.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {



            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                Log.d("response", responseString);

                // Resetting to an empty array first means a body that fails to parse leaves zero
                // posts, so onFinish takes its else branch and only hides the spinner.
                newsj = new JSONArray();
                // The body is kept before parsing, but it reaches the preferences only when
                // onFinish finds posts and list rows.
                store_response=responseString;

                try {

                    if (response != null) {

                        JSONObject valueobject = new JSONObject(responseString);


                        String imagemedium = null;
                        String imagelarge = null;
                        String newsid = null;
                        String newstitle = null;
                        String newsdesc = null;
                        String newsdesctext = null;
                        String newstags = null;
                        String cat_id = null;
                        String newsvideo = null;
                        JSONArray more_image_array;

                        JSONObject image_object = null;
                        String cmnt_count = "";
                        String video = null;
                        String eng_name = "";
                        String newstime = "";
                        String newsdate = "";


                        // A reply without a "posts" array throws JSONException here. It is caught
                        // at the end of onSuccess with newsj still empty.
                        newsj = valueobject.getJSONArray("posts");
                        // The list is cleared only when the new reply has posts. An empty reply
                        // leaves the rows already shown in place.
                        if(newsj.length()!=0)
                        {
                            Constant.Illakkiyam.clear();
                        }

                        for (int i = 0; i < newsj.length(); i++) {

                            JSONObject val = newsj.getJSONObject(i);
                            // These variables are reset for each post, so a field missing from one
                            // post becomes "" or null in its row instead of the value from the
                            // previous post.
                            imagemedium = null;
                            imagelarge = null;
                            video = null;
                            HashMap<String, String> map = new HashMap<String, String>();


                            newsid = "";
                            newstitle = "";
                            newsdesc = "";
                            newsdesctext = "";
                            newsdate = "";
                            newstime = "";
                            newstags = "";
                            cat_id = "";
                            newsvideo = "";

                            // A missing "video" field is stored as "", never null, which lets
                            // onBindViewHolder call length() on it without a null check.
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }

                            map.put("newsvideo", newsvideo);

                            eng_name = "";

                            if (val.has("title")) {
                                eng_name = val.getString("title");
                            }

                            // "engname" receives the same title text as "newstitle".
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
                            // The same "date" string fills both "date" and "newstime".
                            // onBindViewHolder formats only "date".
                            if (val.has("date")) {
                                newsdate = val.getString("date");
                            }
                            if (val.has("date")) {
                                newstime = val.getString("date");
                            }
                            if (val.has("tags")) {
                                newstags = val.getString("tags");
                            }
                            JSONArray category_array;
                            JSONObject category_object = null;


                            String dbcategoryname = "";

                            String dbcategory = "";

                            if (val.has("categories")) {
                                category_array = val.getJSONArray("categories");

                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }


                                for (int iv = 0; iv < category_array.length(); iv++) {

                                    JSONObject dbcat_object = category_array.getJSONObject(iv);

                                    if (dbcat_object.has("name")) {

                                        // Names and ids are joined with a leading comma;
                                        // categories with cat_id 5 and 7 give ",5,7". A category
                                        // without "cat_id" is skipped in the id string, so ids 5,
                                        // (none), 7 give ",5,7"; a category without "name" is
                                        // skipped. cat_id keeps the id of the last category that
                                        // had one.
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

                            // The comment count is stored as the raw string from the reply, ""
                            // when absent.
                            cmnt_count = "";

                            if (val.has("comment_count")) {
                                cmnt_count = val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmnt_count);

                            if (val.has("title_html")) {
                                val.getString("title_html");
                            }

                            // The post's "permalink" is what goes under the map key "video", while
                            // the post's own "video" field went under "newsvideo" above. A missing
                            // permalink leaves the value null.
                            if (val.has("permalink")) {
                                video = val.getString("permalink");
                            }
                            // "pos" is the index inside this one reply. For first-page loads that
                            // equals the list index.
                            map.put("pos", String.valueOf(i));

                            map.put("ad", "0");

                            map.put("video", video);

                            // "catname" gets the comma-joined id string and "catnames" the
                            // comma-joined name string built in the loop above.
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

                            image_object = null;


                            // Only the first element of "images" is used, and an empty array
                            // leaves image_object null, so the row has no image.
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

                                // Both imagemedium and imagelarge are read from the first entry of
                                // "medium_large". getString(0) on an empty array throws
                                // JSONException, which stops the whole loop and keeps only the
                                // posts added before this one.
                                if (image_object.has("medium_large")) {
                                    imagemedium = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    imagelarge = image_object.getJSONArray("medium_large").getString(0);
                                }

                            }

                            // "small", "medium" and "large" all hold the same URL, or null when
                            // the post had no usable image.
                            map.put("small", imagemedium);
                            map.put("medium", imagemedium);

                            map.put("large", imagelarge);

                            // Defaults to an empty array, so "more_img" is always JSON text, "[]"
                            // when the post lists no extra images.
                            more_image_array = new JSONArray("[]");

                            if (val.has("more_images")) {
                                more_image_array = val.getJSONArray("more_images");
                            }

                            map.put("more_img", String.valueOf(more_image_array));

                            // adding HashMap to ArrayList

                            Constant.Illakkiyam.add(map);

                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // Runs after onSuccess or onFailure, so it sees the newsj and list those left behind.
            @Override
            public void onFinish() {
                super.onFinish();

                // newsj is null only if no load has run yet in this process, since it is static.
                if (newsj != null && newsj.length() != 0) {

                    try {

                        Log.d("request", "finish");

                        progressBar.setVisibility(View.GONE);


                        if (Constant.Illakkiyam.size() > 0) {

                            progressBar.setVisibility(View.GONE);

                            // One column in vertical orientation, which lays the rows out as a
                            // plain list.
                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);

                            recyclerView.setLayoutManager(layoutManager);

                            adapter = new Ilakkiyam.NewsAdapter();

                            recyclerView.setAdapter(adapter);

                            // pagecount is 0 after a swipe, so this normally scrolls to the first
                            // row.
                            recyclerView.scrollToPosition(pagecount);

                            // Caches the raw first-page response for LocalDatabase.
                            // Constant.preferences is one static handle that is reassigned
                            // to whichever preferences file was opened last ("nightmode" or
                            // "tablayout"), so read it only right after assigning it. commit()
                            // writes synchronously.
                            Constant.preferences=getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);

                            Constant.preferences_editor = Constant.preferences.edit();

                            Constant.preferences_editor.putString("Illakkiyam", store_response);

                            Constant.preferences_editor.commit();


                        }

                    } catch (Exception e) {

                    }


                }
                else
                {

                    // No posts came back, so the list and adapter are left untouched and only the
                    // spinner is hidden.
                    if(progressBar.getVisibility() == View.VISIBLE) {

                        progressBar.setVisibility(View.GONE);
                    }

                }




            }

            // Handles HTTP and network failures. newsj is set to an empty array so a later length
            // check sees zero posts; the list and adapter are not touched.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);

                try {

                    newsj = new JSONArray("[]");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(progressBar.getVisibility() == View.VISIBLE) {

                    progressBar.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Fetches the page that starts at offset pagecount and appends its posts to the list. Only
     * onBindViewHolder calls it, after setting pagecount to the list size and pageLoading to true.
     * It never clears the list, never caches the reply, and keeps the adapter already installed.
     */
    private void loadNextPage(){


        progressBar.setVisibility(View.VISIBLE);

        // With 20 rows held, pagecount is 20 and the request asks for offset 20 in the same
        // category.
        String url = Constant.dynamicurl+Constant.newsapi+pagecount+"&category=illakiyam";

        Log.e("url",url);

        // Captured before the request is sent, so it is the index of the first row to be appended.
        // With 20 rows and a 20-post reply, onFinish notifies the range (20, 20).
        final int start = Constant.Illakkiyam.size();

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

                        String imagemedium = null;
                        String imagelarge = null;
                        String video = null;

                        // A missing "status" field throws JSONException and nothing is appended. A
                        // status of 0 only hides the spinner early; the posts are still read
                        // below.
                        int status_check=valueobject.getInt("status");

                        if(status_check==0){

                            progressBar.setVisibility(View.GONE);
                        }

                        newsj = valueobject.getJSONArray("posts");

                        String newsid = null;
                        String newstitle = null;
                        String newsdesc = null;
                        String newsdesctext = null;
                        String newstags = null;
                        String cat_id = null;
                        String newsvideo = null;
                        JSONArray more_image_array;

                        JSONObject image_object = null;
                        String cmnt_count = "";
                        String eng_name = "";
                        String newstime = "";
                        String newsdate = "";

                        // The mapping to row keys is the same as in refreshList, but nothing is
                        // cleared, so each post is appended after the existing rows.
                        for (int i = 0; i < newsj.length(); i++) {

                            JSONObject val = newsj.getJSONObject(i);
                            imagemedium = null;
                            imagelarge = null;
                            video = null;
                            HashMap<String, String> map = new HashMap<String, String>();


                            newsid = "";
                            newstitle = "";
                            newsdesc = "";
                            newsdesctext = "";
                            newsdate = "";
                            newstime = "";
                            newstags = "";
                            cat_id = "";
                            newsvideo = "";

                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }

                            map.put("newsvideo", newsvideo);

                            eng_name = "";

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
                            JSONArray category_array;
                            JSONObject category_object = null;


                            String dbcategoryname = "";

                            String dbcategory = "";

                            if (val.has("categories")) {
                                category_array = val.getJSONArray("categories");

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

                            cmnt_count = "";

                            if (val.has("comment_count")) {
                                cmnt_count = val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmnt_count);

                            if (val.has("title_html")) {
                                val.getString("title_html");
                            }

                            if (val.has("permalink")) {
                                video = val.getString("permalink");
                            }
                            // Here "pos" restarts at 0 for each page, so on appended rows it
                            // differs from the row's index in the list.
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

                            image_object = null;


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
                                    imagemedium = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    imagelarge = image_object.getJSONArray("medium_large").getString(0);
                                }

                            }

                            map.put("small", imagemedium);
                            map.put("medium", imagemedium);

                            map.put("large", imagelarge);

                            more_image_array = new JSONArray("[]");

                            if (val.has("more_images")) {
                                more_image_array = val.getJSONArray("more_images");
                            }

                            map.put("more_img", String.valueOf(more_image_array));

                            // adding HashMap to ArrayList

                            Constant.Illakkiyam.add(map);

                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Cleared on success and failure alike, so binding the last row again can start a
                // new request for the same offset.
                pageLoading = false;

                if (newsj.length() != 0) {

                    try {

                        Log.d("request", "finish");


                        if (Constant.Illakkiyam.size() > 0) {

                            progressBar.setVisibility(View.GONE);


                            // Tells the adapter only about the appended block, which keeps the
                            // current scroll position. The count is the list size minus start, for
                            // example 40 - 20 = 20.
                            adapter.notifyItemRangeInserted(start, Constant.Illakkiyam.size() - start);

                        }

                    } catch (Exception e) {

                    }


                }



            }

            // Leaves the list unchanged and sets newsj to an empty array. With pageLoading cleared
            // in onFinish, the next bind of the last row retries.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);

                try {

                    newsj = new JSONArray("[]");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(progressBar.getVisibility() == View.VISIBLE) {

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

    /**
     * Releases the banner loaded in onCreateView together with the view.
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
     * Loads page one when the tab is shown online. It clears the list before parsing, so an empty
     * or unparseable reply leaves the list empty and onFinish shows a toast. It drives
     * MainActivity's shared spinner and caches the reply only inside the branch that rebuilds the
     * adapter.
     */
    public void getHomePage(){

        System.gc();

        if (MainActivity.progressBar!=null) {

            MainActivity.progressBar.setVisibility(View.VISIBLE);

        }

        // Same first-page address as refreshList, with row offset 0.
        String url = Constant.dynamicurl+Constant.newsapi+ "0&category=illakiyam";

        Log.e("view",Constant.tabselect);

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

                // Cleared before parsing, unlike refreshList. Once a reply arrives, the old rows
                // are gone whether or not it parses.
                Constant.Illakkiyam.clear();
                try {

                    if (response != null) {

                        JSONObject valueobject = new JSONObject(responseString);

                        // Stored only after the body parsed as a JSON object, so an unparseable
                        // body never replaces the previous store_response.
                        store_response=responseString;

                        newsj = valueobject.getJSONArray("posts");

                        String imagemedium = null;
                        String imagelarge = null;
                        String newsid = null;
                        String newstitle = null;
                        String newsdesc = null;
                        String newsdesctext = null;
                        String newstags = null;
                        String cat_id = null;
                        String newsvideo = null;
                        JSONArray more_image_array;

                        JSONObject image_object = null;
                        String cmnt_count = "";
                        String video = null;
                        String eng_name = "";
                        String newstime = "";
                        String newsdate = "";

                        Constant.Illakkiyam.clear();

                        // Same per-post mapping as refreshList, with "pos" equal to the list index
                        // because the list was just cleared.
                        for (int i = 0; i < newsj.length(); i++) {

                            JSONObject val = newsj.getJSONObject(i);
                            imagemedium = null;
                            imagelarge = null;
                            video = null;
                            HashMap<String, String> map = new HashMap<String, String>();


                            newsid = "";
                            newstitle = "";
                            newsdesc = "";
                            newsdesctext = "";
                            newsdate = "";
                            newstime = "";
                            newstags = "";
                            cat_id = "";
                            newsvideo = "";

                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }

                            map.put("newsvideo", newsvideo);

                            eng_name = "";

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
                            JSONArray category_array;
                            JSONObject category_object = null;


                            String dbcategoryname = "";

                            String dbcategory = "";

                            if (val.has("categories")) {
                                category_array = val.getJSONArray("categories");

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

                            cmnt_count = "";

                            if (val.has("comment_count")) {
                                cmnt_count = val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmnt_count);

                            if (val.has("title_html")) {
                                val.getString("title_html");
                            }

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

                            map.put("cat_id", cat_id);

                            image_object = null;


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
                                    imagemedium = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    imagelarge = image_object.getJSONArray("medium_large").getString(0);
                                }

                            }

                            map.put("small", imagemedium);
                            map.put("medium", imagemedium);

                            map.put("large", imagelarge);

                            more_image_array = new JSONArray("[]");

                            if (val.has("more_images")) {
                                more_image_array = val.getJSONArray("more_images");
                            }

                            map.put("more_img", String.valueOf(more_image_array));

                            // adding HashMap to ArrayList

                            Constant.Illakkiyam.add(map);

                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // Runs after success or failure and first hides the activity spinner.
            @Override
            public void onFinish() {
                super.onFinish();

                Log.d("request", "finish");

                if (MainActivity.progressBar!=null) {

                    MainActivity.progressBar.setVisibility(View.GONE);

                }

                Log.e("response",String.valueOf(response));

                // Caching and display happen only when at least one row was parsed. The adapter is
                // rebuilt here only while Constant.preferences already holds a handle.
                if(Constant.Illakkiyam.size() > 0) {

                    MainActivity.progressBar.setVisibility(View.GONE);

                    // getActivity() is null if the fragment was detached before the reply came,
                    // and then nothing is cached or shown.
                    if(getActivity()!=null) {

                        if(Constant.preferences!=null)
                        {
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("Illakkiyam", store_response);
                            Constant.preferences_editor.commit();

                        layoutManager = new GridLayoutManager(Ilakkiyam.this.getActivity(), 1, GridLayoutManager.VERTICAL, false);

                        recyclerView.setLayoutManager(layoutManager);

                        adapter = new Ilakkiyam.NewsAdapter();

                        recyclerView.setAdapter(adapter);

                        adapter.notifyDataSetChanged();
                        }

                    }

                }

                // The list was cleared in onSuccess, so notifying an existing adapter removes the
                // old rows from the screen before the toast appears.
                if(Constant.Illakkiyam.size() == 0) {

                    if(getActivity()!=null) {

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();

                        }

                        Toast.makeText(getActivity(), "Details is Empty", Toast.LENGTH_SHORT).show();

                    }

                }

            }

            // On failure only the activity spinner is hidden. The list and newsj stay as they
            // were.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);

                try {

                    if(MainActivity.progressBar!=null) {
                        MainActivity.progressBar.setVisibility(View.GONE);
                    }

                }
                catch (Exception e)
                {

                }

            }
        });


    }

    /**
     * Keeps the host activity in mActivity when the fragment is attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mActivity = activity;

    }

    /**
     * Holds no copy of the data: the count and each row are read from Constant.Illakkiyam at call
     * time, so a list change shows only after a notify call or a new adapter. Besides filling
     * rows, binding drives paging, the scroll-to-top button and the night-mode colours.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

        public NewsAdapter() {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.newsitem, viewGroup, false);
            // The view type is passed to the holder along with the inflated newsitem layout.
            return new ViewHolder(v,i);
        }

        /**
         * Looks up the row's child views once per holder, so rebinding a recycled row does no new
         * lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            ImageView newsimage,vid_btn;
            TextView title,description,date;
            CardView dynamic_card_view;

            RelativeLayout news_rel;

            AdView adView;

            private ViewHolder(View itemView,int viewType) {
                super(itemView);
                newsimage=(ImageView)itemView.findViewById(R.id.othernews_img);
                title=(TextView) itemView.findViewById(R.id.title_text);
                description=(TextView) itemView.findViewById(R.id.othernews_text);
                dynamic_card_view=(CardView)itemView.findViewById(R.id.dynamic_card_view);

                news_rel=(RelativeLayout) itemView.findViewById(R.id.rel_news);

                date=(TextView)itemView.findViewById(R.id.date);
                vid_btn=(ImageView)itemView.findViewById(R.id.vid_btn);


                adView = (AdView) itemView.findViewById(R.id.adView);


            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder1, final int i) {

            // "large" is null when the post had no usable image, and Glide is given that value as
            // it is.
            String image = Constant.Illakkiyam.get(i).get("large");
            String title = Constant.Illakkiyam.get(i).get("newstitle");
            String description = Constant.Illakkiyam.get(i).get("newsdesctext");
            String date = Constant.Illakkiyam.get(i).get("date");
            String video = Constant.Illakkiyam.get(i).get("newsvideo");

            System.gc();


            // Depends on the last row bound, not on the scroll position as a whole. Binding row 5
            // shows the button, and scrolling back until row 3 binds hides it again.
            if (i > 4) {
                top_icon.setVisibility(View.VISIBLE);
            } else {
                top_icon.setVisibility(View.GONE);
            }

            // The listener is set again on every bind. A tap installs a fresh adapter over the
            // same list and scrolls to row 0, which rebinds from the top and hides the button.
            top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    adapter = new Ilakkiyam.NewsAdapter();

                    recyclerView.setAdapter(adapter);

                    recyclerView.scrollToPosition(0);

                }
            });

            // Glide.with(getActivity()) ties the image request to the host activity's lifecycle.
            Glide.with(getActivity()).load(image).into(viewHolder1.newsimage);


            // reaching the last item of a full page loads the next page
            if(Constant.Illakkiyam.size()>=20) {

                // With 20 rows, binding index 19 sets pagecount to 20 and requests the next page.
                // After a page that added nothing, binding the last row again asks for the same
                // offset.
                if (Constant.Illakkiyam.size() - 1 == i && !pageLoading) {
                    ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();

                    if (networkInfo != null && networkInfo.isConnected()) {
                        pagecount=Constant.Illakkiyam.size();

                        pageLoading = true;
                        loadNextPage();

                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Parses the reply's "yyyy-MM-dd HH:mm:ss" text and reformats it as day and short
            // month name. On a ParseException, for example an empty date, reformattedStr stays
            // null.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr = null;
            try {
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }


            if (video.length() != 0) {
                viewHolder1.vid_btn.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.vid_btn.setVisibility(View.GONE);
            }

            try {
                // Constant.parseDate is tried first. When it returns null or throws, the dd-MMM
                // fallback from above is shown instead.
                CharSequence dateparse = Constant.parseDate(date);

                if (dateparse != null) {

                    viewHolder1.date.setText(dateparse);

                } else {
                    viewHolder1.date.setText(reformattedStr);

                }

            } catch (Exception e) {

                viewHolder1.date.setText(reformattedStr);

            }
            viewHolder1.description.setText(description);
            viewHolder1.title.setText(title);

            // The night-mode flag is read on every bind, so rows pick up a changed flag as they
            // are rebound. The same default of true as in onCreateView applies.
            Constant.preferences=getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);

            if(Constant.preferences!=null) {

                Boolean night_mode = Constant.preferences.getBoolean("night", true);

                if(night_mode){

                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));
                    viewHolder1.dynamic_card_view.setBackgroundColor(Color.parseColor("#000000"));

                    viewHolder1.description.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.title.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.date.setTextColor(Color.parseColor("#FFFFFF"));

                }else
                {

                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.date.setTextColor(Color.parseColor("#000000"));
                    viewHolder1.dynamic_card_view.setBackgroundColor(Color.parseColor("#FFFFFF"));

                    viewHolder1.description.setTextColor(Color.parseColor("#000000"));
                    viewHolder1.title.setTextColor(Color.parseColor("#000000"));

                }

            }

            viewHolder1.news_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guards the clone below. The index i was fixed when this row was bound.
                    if (Constant.Illakkiyam.size() != 0) {


                        // ArrayList.clone copies the list but not the maps. Later clears or
                        // appends to the live list do not change the detail list, while the row
                        // maps themselves are shared.
                        Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.Illakkiyam.clone();
                        Constant.selected_page = i;

                        Log.e("catid",Constant.Illakkiyam.get(i).get("cat_id")+" id"+Constant.detailnewslist.get(i).get("cat_id"));

                        Intent inten = new Intent(getContext(), Detailcontent.class);

                        getContext().startActivity(inten);

                    } else {
                        // With an empty list, Constant.detailnewslist is not replaced, so the
                        // detail screen gets whatever list it held before, together with this
                        // index.
                        Constant.selected_page = i;

                        Intent inten = new Intent(getContext(), Detailcontent.class);

                        getContext().startActivity(inten);
                    }


                }
            });


        }

        /**
         * Read straight from the static list, so the count changes as soon as the list does, even
         * before a notify call.
         */
        @Override
        public int getItemCount() {
            Log.e("welcome",String.valueOf(Constant.Illakkiyam.size()));
            return Constant.Illakkiyam.size();
        }
    }

    /**
     * Rebuilds the list from the cached first-page reply and installs a fresh adapter.
     * onCreateView calls it, and setUserVisibleHint calls it when the tab is shown offline. Only
     * JSONException is caught here; when called from onCreateView, that method's surrounding catch
     * takes any other exception.
     */
    public void LocalDatabase() {

        System.gc();

        try {
            if (MainActivity.progressBar!=null) {

                MainActivity.progressBar.setVisibility(View.VISIBLE);

            }
            // The fragment spinner is hidden while the activity spinner shows progress for this
            // path.
            progressBar.setVisibility(View.GONE);
            String cached_response = null;

            // Only first-page responses are ever written to this key, by the onFinish of
            // refreshList and getHomePage. Paged responses are not cached, so the
            // offline view shows just the first page.
            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
            if(Constant.preferences!=null) {
                cached_response = Constant.preferences.getString("Illakkiyam", "");
            }
            // Throws JSONException when the cached text is not a JSON object. The catch below then
            // hides the spinner, and the list is not cleared because the clear comes later.
            JSONObject valueobject = new JSONObject(cached_response);

            Log.e("welcomeresponse", cached_response);

            newsj = valueobject.getJSONArray("posts");

            String imagemedium = null;
            String imagelarge = null;
            String newsid = null;
            String newstitle = null;
            String newsdesc = null;
            String newsdesctext = null;
            String newstags = null;
            String cat_id = null;
            String newsvideo = null;
            JSONArray more_image_array;

            JSONObject image_object = null;
            String cmnt_count = "";
            String video = null;
            String eng_name = "";
            String newstime = "";
            String newsdate = "";

            // Reached only after the cache parsed and held a "posts" array, so a bad cache never
            // empties rows already shown.
            Constant.Illakkiyam.clear();

            // Same per-post mapping as the network paths, so rows from the cache and from the
            // network carry identical keys.
            for (int i = 0; i < newsj.length(); i++) {

                JSONObject val = newsj.getJSONObject(i);
                imagemedium = null;
                imagelarge = null;
                video = null;
                HashMap<String, String> map = new HashMap<String, String>();


                newsid = "";
                newstitle = "";
                newsdesc = "";
                newsdesctext = "";
                newsdate = "";
                newstime = "";
                newstags = "";
                cat_id = "";
                newsvideo = "";

                if (val.has("video")) {
                    newsvideo = val.getString("video");
                }

                map.put("newsvideo", newsvideo);

                eng_name = "";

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
                JSONArray category_array;
                JSONObject category_object = null;


                String dbcategoryname = "";

                String dbcategory = "";

                if (val.has("categories")) {
                    category_array = val.getJSONArray("categories");

                    if (category_array.length() != 0) {
                        category_object = category_array.getJSONObject(0);
                    }


                    for (int iv = 0; iv < category_array.length(); iv++) {

                        JSONObject dbcat_object = category_array.getJSONObject(iv);

                        if (dbcat_object.has("name")) {

                            dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");


                        }
                        if (dbcat_object.has("cat_id")) {

                            cat_id=dbcat_object.getString("cat_id");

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

                cmnt_count = "";

                if (val.has("comment_count")) {
                    cmnt_count = val.getString("comment_count");
                }
                map.put("cmnt_count", cmnt_count);

                if (val.has("title_html")) {
                    val.getString("title_html");
                }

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

                map.put("cat_id", cat_id);

                image_object = null;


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
                        imagemedium = image_object.getJSONArray("medium_large").getString(0);
                    }
                    if (image_object.has("medium_large")) {
                        imagelarge = image_object.getJSONArray("medium_large").getString(0);
                    }

                }

                map.put("small", imagemedium);
                map.put("medium", imagemedium);

                map.put("large", imagelarge);

                more_image_array = new JSONArray("[]");

                if (val.has("more_images")) {
                    more_image_array = val.getJSONArray("more_images");
                }

                map.put("more_img", String.valueOf(more_image_array));

                // adding HashMap to ArrayList

                Constant.Illakkiyam.add(map);

            }

            // Both spinners are hidden only after every cached post was added.
            if (MainActivity.progressBar!=null) {

                MainActivity.progressBar.setVisibility(View.GONE);

            }
            progressBar.setVisibility(View.GONE);

            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);

            adapter = new Ilakkiyam.NewsAdapter();

            recyclerView.setAdapter(adapter);

            // The adapter was just created over the rebuilt list, so this notify only repeats what
            // setAdapter already triggers.
            adapter.notifyDataSetChanged();

            Log.e("tabclass","Illakkiyam");

        } catch (JSONException e) {

            // On a parse failure only the activity spinner is hidden. The fragment spinner was
            // already hidden before parsing began.
            e.printStackTrace();

            if (MainActivity.progressBar!=null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }

        }
    }
}
