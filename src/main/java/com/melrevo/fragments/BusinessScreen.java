/*
 * Shows a scrolling list of Finance news posts in a pager tab. Three sources fill it, and all of
 * them parse the same post JSON into the shared Constant.bussiness list of string maps: the cached
 * body in the tablayout preferences (LocalDatabase), a fresh first page when the tab becomes
 * visible online (getHomePage), and swipe refresh or endless paging (refreshList, loadNextPage).
 * NewsAdapter keeps no rows of its own and reads Constant.bussiness directly, so each loader
 * changes that list and then either installs a new adapter or notifies the current one. Parsed
 * first-page bodies are written back to the cache under the bussiness key, which is what an
 * offline start later shows. Paging is driven from onBindViewHolder: binding the last row of a
 * list of 20 or more sets pagecount to the row count and requests the page at that offset.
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

public class BusinessScreen extends Fragment {

    RecyclerView recyclerView;

    /**
     * Posts array of the most recent response, static and so shared by every BusinessScreen
     * instance. Each onFinish tests its length to decide whether the request produced posts. In
     * loadNextPage a body that fails to parse leaves the previous value in place, so that onFinish
     * judges the page by the earlier array.
     */
    private static JSONArray newsj = null;

    RecyclerView.LayoutManager layoutManager;
    /**
     * Current NewsAdapter. Full reloads and the top_icon click replace it, while loadNextPage only
     * notifies it and so expects one to exist already.
     */
    RecyclerView.Adapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Row offset sent as the page parameter; 0 means the first page. The adapter sets it to the
     * row count just before loadNextPage, e.g. 20 after a first page of 20. A failed next-page
     * request puts it back to 0.
     */
    int pagecount = 0;

    boolean isDataLoaded = false;

    /**
     * In-fragment spinner driven by refreshList and loadNextPage. getHomePage and LocalDatabase
     * drive the activity's static MainActivity.progressBar instead, and LocalDatabase also hides
     * this one.
     */
    ProgressBar progressBar;
    private static String status = "0";
    Activity mActivity;
    /**
     * Scroll-to-top button, hidden at creation and then shown or hidden by onBindViewHolder
     * according to the position bound last.
     */
    ImageView top_icon;
    private FirebaseAnalytics mfirebase;

    /**
     * Raw text of the last successful response from refreshList or getHomePage. It
     * reaches the preference cache only after parsing produced at least one row.
     */
    String store_response = null;


    /**
     * Takes no arguments, so each instance starts with pagecount 0 and gets its rows from the
     * shared Constant.bussiness list.
     */
    public static BusinessScreen newInstance() {
        return new BusinessScreen();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dynamic_fragment_layout, container, false);
        initViews(view);
        // The banner is made visible and loaded for every new view; onDestroyView destroys it
        // again.
        AdView adView = view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        top_icon = view.findViewById(R.id.top_icon);
        top_icon.setVisibility(View.GONE);
        Constant.stop_viewpager = 1;

        //Firebase Analytics
        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        // Each view creation logs one Business event carrying the same fixed item id, name, type,
        // value and category.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Business");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Business");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Business");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Business");
        mfirebase.logEvent("Business", bundle);

        // permitAll switches off every StrictMode detection for the calling thread, which is the
        // main thread here, so disk or network access on it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Everything from the night colours to the swipe listener sits in one try. Any exception
        // is swallowed and the steps after it are skipped, e.g. no swipe listener gets set if
        // building the cached list throws something other than a JSONException.
        try {


            // Constant.preferences is a shared static that other methods repoint at the tablayout
            // file, so it is reassigned to nightmode here before the flag is read.
            Constant.preferences = getActivity()
                    .getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                // Defaults to true, so the black background applies until the night flag has been
                // stored as false.
                boolean night_mode = Constant.preferences.getBoolean("night", true);
                if (night_mode) {
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));

                } else {
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));

                }
            }
            progressBar = view.findViewById(R.id.progress);
            // SRC_IN tints only the drawn pixels of the indeterminate drawable, keeping its shape.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), android.graphics.PorterDuff.Mode.SRC_IN);

           // Shows the cached list at once, before any request. getHomePage later replaces it if
           // the tab is visible while online.
           LocalDatabase();

            mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // A swipe always restarts from the first page; refreshList uses pagecount both
                    // in its URL and in scrollToPosition.
                    pagecount = 0;
                    refreshList();
                    // The request is asynchronous, so the swipe indicator is dropped straight away
                    // and progressBar shows the wait instead.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e) {
        }
        // Only a hint to the runtime; nothing that follows depends on a collection actually
        // happening.
        System.gc();
        // A tab the pager adds and shows at once hears that it is shown before it is attached: it loads here
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            System.gc();

            if (getActivity() != null) {
                ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, and that case takes
                // the cache branch just like a disconnected network.
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected() == true) {

                    getHomePage();

                } else
                {

                    // Offline, the last cached first page is parsed and shown again, even if
                    // onCreateView already did so.
                    LocalDatabase();

                }
            }
        }
    }

    /**
     * Fetches the page at pagecount, which is 0 after a swipe. When that page has posts it
     * replaces Constant.bussiness with them, builds a fresh adapter, scrolls to pagecount and
     * caches the raw body. Only the fragment's own progressBar is used.
     */
    private void refreshList() {
        progressBar.setVisibility(View.VISIBLE);
        // The URL is the base and API path from Constant followed by the row offset and the
        // Finance category, so offset 0 ends in 0&category=Finance.
        String url = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=Finance";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        // The library posts these callbacks to the calling thread's looper, here the main thread,
        // and onFinish runs after onSuccess or onFailure.
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {

                Log.d("response", responseString);
                store_response = responseString;
                // Reset first, so that a body that does not parse leaves an empty array and
                // onFinish takes its no-posts branch.
                newsj = new JSONArray();
                try {
                    // response refers to the one-element array created above, so this test always
                    // passes and parsing always runs.
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        newsj = valueobject.getJSONArray("posts");
                        // Old rows are dropped only when the new page has posts; an empty posts
                        // array leaves the current list untouched.
                        if (newsj.length() != 0) {
                            Constant.bussiness.clear();
                        }
                        // Each post becomes one map of strings. Absent text fields stay as empty
                        // strings, while the permalink and image keys stay null when their fields
                        // are missing.
                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            String newsperma = null;
                            String image1 = null;
                            String image2 = null;
                            HashMap<String, String> map = new HashMap<>();
                            String newsid = "";
                            String newstitle = "";
                            String newsdesc = "";
                            String newsdesctext = "";
                            String newsdate = "";
                            String newstime = "";
                            String newstags = "";
                            String cat_id = "";
                            String newsvideo = "";
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            map.put("newsvideo", newsvideo);
                            // engname and newstitle both come from the title field.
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
                            // The date field is stored twice, as date and as newstime.
                            if (val.has("date")) {
                                newstime = val.getString("date");
                            }
                            if (val.has("tags")) {
                                newstags = val.getString("tags");
                            }
                            JSONObject category_object = null;
                            String catname = "";
                            String catnames = "";
                            // Every category's name is joined into catnames and its cat_id into
                            // catname, each entry prefixed by a comma, while cat_id keeps the last
                            // one seen. For [{name A, cat_id 5}, {name B, cat_id 9}] this gives
                            // catnames ",A,B", catname ",5,9" and cat_id "9".
                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(iv);
                                    if (dbcat_object.has("name")) {
                                        catnames = catnames + "," + dbcat_object.getString("name");
                                    }
                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        catname = catname + "," + dbcat_object.getString("cat_id");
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
                                newsperma = val.getString("permalink");
                            }

                            // pos is the index within this response, which matches the list
                            // position here because the list was cleared first.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            // The permalink is stored under the video key; the video field itself
                            // went to newsvideo.
                            map.put("video", newsperma);
                            map.put("catname", catname);
                            map.put("catnames", catnames);
                            map.put("date", newsdate);
                            map.put("newsentryid", newsid);
                            map.put("newstitle", newstitle);
                            map.put("newsdesc", newsdesc);
                            map.put("newsdesctext", newsdesctext);
                            map.put("newstime", newstime);
                            map.put("newstags", newstags);
                            map.put("cat_id", cat_id);
                            // Only the first entry of images counts. Its medium_large[0] URL fills
                            // small, medium and large alike, and all three stay null without an
                            // images entry or a medium_large list. An empty medium_large array
                            // makes getString(0) throw, ending the loop through the catch.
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
                                    JSONArray medium_large = image_object.getJSONArray("medium_large");
                                    image1 = medium_large.getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    JSONArray medium_large = image_object.getJSONArray("medium_large");
                                    image2 = medium_large.getString(0);
                                }
                            }
                            map.put("small", image1);
                            map.put("medium", image1);
                            map.put("large", image2);
                            // more_images is kept as its JSON text, [] when the field is absent.
                            JSONArray image_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                image_array = val.getJSONArray("more_images");
                            }
                            map.put("more_img", String.valueOf(image_array));

                            Constant.bussiness.add(map);
                        }

                    }
                } catch (JSONException e) {
                    // Reached on a malformed body or field. Rows added before the failing post
                    // remain in Constant.bussiness, and the posts that follow it are lost.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // With posts, the list is rebuilt and cached. Without them only the spinner is
                // hidden, and the previous list and adapter stay.
                if (newsj.length() != 0) {
                    try {
                        Log.d("request", "finish");
                        progressBar.setVisibility(View.GONE);
                        if (Constant.bussiness.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // A one-column vertical GridLayoutManager lays the rows out as a plain
                            // list.
                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            // A new adapter rather than a notify, because this path replaced the
                            // whole list; the adapter reads Constant.bussiness itself.
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            recyclerView.scrollToPosition(pagecount);
                            // Repoints the shared Constant.preferences at the tablayout file
                            // before writing, because it may still refer to nightmode from a bind.
                            Constant.preferences = getActivity()
                                    .getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("bussiness",
                                    store_response);
                            // commit writes synchronously on the main thread, so the next
                            // LocalDatabase call reads this body.
                            Constant.preferences_editor.commit();
                        }
                    } catch (Exception e) {

                    }
                } else {
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBytes, Throwable throwable) {
                // Emptying newsj makes onFinish, which runs after this, skip the rebuild, so the
                // list already on screen stays.
                super.onFailure(statusCode, headers, responseBytes, throwable);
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
     * Fetches the page at offset pagecount, appends its posts to Constant.bussiness and notifies
     * the existing adapter, leaving the adapter and layout manager in place. Its only caller is
     * onBindViewHolder, which sets pagecount to the current row count first.
     */
    private void loadNextPage() {
        progressBar.setVisibility(View.VISIBLE);
        // Same URL form as refreshList; with pagecount 20 the tail is 20&category=Finance.
        String url = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=Finance";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {

                Log.d("response", responseString);

                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        newsj = valueobject.getJSONArray("posts");
                        // getInt needs a status field. Without one it throws after newsj has been
                        // set, so none of this page's rows are appended, yet onFinish still sees a
                        // non-empty newsj and notifies. A status of 0 hides the spinner here.
                        if (valueobject.getInt("status") == 0) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // No clear before this loop: rows go after the existing ones, so a second
                        // page of 20 lands at positions 20 to 39.
                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            String newsperma = null;
                            String image1 = null;
                            String image2 = null;
                            HashMap<String, String> map = new HashMap<>();
                            String newsid = "";
                            String newstitle = "";
                            String newsdesc = "";
                            String newsdesctext = "";
                            String newsdate = "";
                            String newstime = "";
                            String newstags = "";
                            String cat_id = "";
                            String newsvideo = "";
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
                            String catname = "";
                            String catnames = "";
                            // Same category joining as in refreshList: comma-prefixed names and
                            // ids, with cat_id keeping the last entry.
                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(iv);
                                    if (dbcat_object.has("name")) {
                                        catnames = catnames + "," + dbcat_object.getString("name");
                                    }
                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        catname = catname + "," + dbcat_object.getString("cat_id");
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
                                newsperma = val.getString("permalink");
                            }

                            // pos restarts at 0 for each page, so the first row of the second page
                            // carries pos "0" even though it sits at position 20.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", newsperma);
                            map.put("catname", catname);
                            map.put("catnames", catnames);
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
                                    JSONArray medium_large = image_object.getJSONArray("medium_large");
                                    image1 = medium_large.getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    JSONArray medium_large = image_object.getJSONArray("medium_large");
                                    image2 = medium_large.getString(0);
                                }
                            }
                            map.put("small", image1);
                            map.put("medium", image1);
                            map.put("large", image2);
                            JSONArray image_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                image_array = val.getJSONArray("more_images");
                            }
                            map.put("more_img", String.valueOf(image_array));

                            Constant.bussiness.add(map);
                        }

                    }
                } catch (JSONException e) {
                    // Rows appended before the failing post stay in the list, and onFinish still
                    // notifies if newsj holds posts.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Requires an adapter from an earlier load. The whole list is announced as
                // changed.
                if (newsj.length() != 0) {
                    try {
                        Log.d("request", "finish");
                        // An empty page leaves progressBar as it is, unless onSuccess already saw
                        // status 0.
                        if (Constant.bussiness.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    newsj = new JSONArray("[]");
                    // Resetting pagecount allows a retry from the same row. With 20 rows pagecount
                    // goes from 20 back to 0, so the next bind of row 19 passes the pagecount !=
                    // size test again.
                    pagecount = 0;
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
        // Destroys the banner loaded in onCreateView; getView still returns the view during this
        // callback.
        super.onDestroyView();
        ((AdView) getView().findViewById(R.id.adView)).destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fetches the first page and always rebuilds the list from the result. Constant.bussiness is
     * cleared and pagecount reset before parsing, so even an unparseable body leaves an empty
     * list. It shows and hides MainActivity.progressBar, a static shared with the activity,
     * instead of the fragment's spinner. setUserVisibleHint calls it when the device is online.
     */
    public void getHomePage() {
        System.gc();
        if(MainActivity.progressBar != null){
            MainActivity.progressBar.setVisibility(View.VISIBLE);
        }
        // The offset is fixed at 0, unlike refreshList and loadNextPage, which use pagecount.
        String url = Constant.dynamicurl + Constant.newsapi + "0&category=Finance";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {

                Log.d("response", responseString);

                // Because the list is cleared before the parse, a failed parse shows an empty
                // list, and onFinish then shows the Details is Empty toast.
                Constant.bussiness.clear();
                pagecount = 0;
                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        store_response = responseString;
                        // response[0] is set only once the body has parsed as a JSON object, and
                        // onFinish caches only when it is set. A failed request therefore never
                        // overwrites the cache, and neither does a body whose posts array is
                        // missing, since that also leaves no rows.
                        response[0] = responseString;
                        newsj = valueobject.getJSONArray("posts");
                        Constant.bussiness.clear();
                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            String newsperma = null;
                            String image1 = null;
                            String image2 = null;
                            HashMap<String, String> map = new HashMap<>();
                            String newsid = "";
                            String newstitle = "";
                            String newsdesc = "";
                            String newsdesctext = "";
                            String newsdate = "";
                            String newstime = "";
                            String newstags = "";
                            String cat_id = "";
                            String newsvideo = "";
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
                            String catname = "";
                            String catnames = "";
                            // Category and image handling below match refreshList: comma-joined
                            // names and ids, the last cat_id, and the first image's medium_large
                            // URL for all three sizes.
                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(iv);
                                    if (dbcat_object.has("name")) {
                                        catnames = catnames + "," + dbcat_object.getString("name");
                                    }
                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        catname = catname + "," + dbcat_object.getString("cat_id");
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
                                newsperma = val.getString("permalink");
                            }

                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", newsperma);
                            map.put("catname", catname);
                            map.put("catnames", catnames);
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
                                    JSONArray medium_large = image_object.getJSONArray("medium_large");
                                    image1 = medium_large.getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    JSONArray medium_large = image_object.getJSONArray("medium_large");
                                    image2 = medium_large.getString(0);
                                }
                            }
                            map.put("small", image1);
                            map.put("medium", image1);
                            map.put("large", image2);
                            JSONArray image_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                image_array = val.getJSONArray("more_images");
                            }
                            map.put("more_img", String.valueOf(image_array));

                            Constant.bussiness.add(map);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                    // onFinish runs after success and failure alike, so this spinner is hidden on
                    // either outcome.
                    Log.d("request", "finish");
                    if(MainActivity.progressBar != null){
                        MainActivity.progressBar.setVisibility(View.GONE);
                    }
                    Log.e("response", String.valueOf(response));
                // Caching the response and rebuilding the adapter both require
                // Constant.preferences to be non-null already. onCreateView and
                // LocalDatabase() set it before this can run.
                if (Constant.bussiness.size() > 0) {
                    MainActivity.progressBar.setVisibility(View.GONE);
                    // After a failed request the list still holds the earlier rows, so this branch
                    // rebuilds the adapter with them. response[0] stays null in that case, so
                    // nothing is cached.
                    if (getActivity() != null) {

                        if(Constant.preferences != null){

                            if (response[0] != null) {
                                // Repointed from whichever file it last held to tablayout just
                                // before writing.
                                Constant.preferences = getActivity()
                                        .getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                                Constant.preferences_editor = Constant.preferences.edit();
                                Constant.preferences_editor.putString("bussiness",
                                        store_response);
                                Constant.preferences_editor.commit();
                            }

                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Empty list: the old adapter, if there is one, is told so and shows no rows, and
                // a short toast appears. This follows an empty posts array, an unparseable body,
                // or a failure before any rows existed.
                if (Constant.bussiness.size() == 0) {
                    if (getActivity() != null) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        Toast.makeText(getActivity(), "Details is Empty", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBytes, Throwable throwable) {
                // Only the activity spinner is hidden here; the list is left alone and onFinish
                // decides what is shown.
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    if(MainActivity.progressBar != null){
                            MainActivity.progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Rebuilds the list from the body cached under bussiness in the tablayout preferences, using
     * the same field mapping as the network loaders, then installs a new adapter. It needs the
     * view created, because it touches progressBar and recyclerView, and the fragment attached. It
     * runs at view creation and when the tab is shown offline.
     */
    public void LocalDatabase() {
        System.gc();

        try {
            String cached_response = null;

            if(MainActivity.progressBar != null){
                MainActivity.progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);

            // Reassigned to tablayout here. Because the field is shared, onCreateView and
            // onBindViewHolder repoint it at nightmode again later.
            Constant.preferences = getActivity()
                    .getSharedPreferences("tablayout", Context.MODE_PRIVATE);

            if(Constant.preferences != null){
                cached_response = Constant.preferences.getString("bussiness", "");
            }
            // A cached body that is not a JSON object with a posts array throws here or on the
            // next lines. That jumps to the catch before the list is cleared, so the rows already
            // on screen stay.
            JSONObject valueobject = new JSONObject(cached_response);
            Log.e("welcomeresponse", cached_response);
            newsj = valueobject.getJSONArray("posts");
            Constant.bussiness.clear();
            // pagecount goes back to 0, so paging continues from the cached first page's row
            // count.
            pagecount = 0;

            // A JSONException partway through keeps the rows already added but skips the adapter
            // rebuild below, because the catch sits outside this loop.
            for (int i = 0; i < newsj.length(); i++) {
                JSONObject val = newsj.getJSONObject(i);
                String image1 = null;
                String image2 = null;
                String newsperma = null;
                HashMap<String, String> map = new HashMap<>();
                String newsid = "";
                String newstitle = "";
                String newsdesc = "";
                String newsdesctext = "";
                String newsdate = "";
                String newstime = "";
                String newstags = "";
                String cat_id = "";
                String newsvideo1 = "";
                if (val.has("video")) {
                    newsvideo1 = val.getString("video");
                }
                map.put("newsvideo", newsvideo1);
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
                String catname = "";
                String catnames = "";
                // Comma-prefixed joins as in the network loaders: two categories named A and B
                // with ids 5 and 9 give ",A,B", ",5,9" and cat_id "9".
                if (val.has("categories")) {
                    JSONArray category_array = val.getJSONArray("categories");
                    if (category_array.length() != 0) {
                        category_object = category_array.getJSONObject(0);
                    }
                    for (int iv = 0; iv < category_array.length(); iv++) {
                        JSONObject dbcat_object = category_array.getJSONObject(iv);
                        if (dbcat_object.has("name")) {
                            catnames = catnames + "," + dbcat_object.getString("name");
                        }
                        if (dbcat_object.has("cat_id")) {
                            cat_id = dbcat_object.getString("cat_id");
                            catname = catname + "," + dbcat_object.getString("cat_id");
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
                    newsperma = val.getString("permalink");
                }

                map.put("pos", String.valueOf(i));
                map.put("ad", "0");
                map.put("video", newsperma);
                map.put("catname", catname);
                map.put("catnames", catnames);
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
                // Only the first images entry is read; its medium_large[0] fills small, medium and
                // large, which stay null when it is missing.
                if (image_object != null) {
                    if (image_object.has("medium")) {
                        image_object.getJSONArray("medium").optString(0);
                    }
                    if (image_object.has("medium_large")) {
                        JSONArray medium_large = image_object.getJSONArray("medium_large");
                        image1 = medium_large.getString(0);
                    }
                    if (image_object.has("medium_large")) {
                        JSONArray medium_large = image_object.getJSONArray("medium_large");
                        image2 = medium_large.getString(0);
                    }
                }
                map.put("small", image1);
                map.put("medium", image1);
                map.put("large", image2);
                JSONArray image_array = new JSONArray("[]");
                if (val.has("more_images")) {
                    image_array = val.getJSONArray("more_images");
                }
                map.put("more_img", String.valueOf(image_array));
                Constant.bussiness.add(map);
            }

            if(MainActivity.progressBar != null){
                MainActivity.progressBar.setVisibility(View.GONE);
            }

            progressBar.setVisibility(View.GONE);

            // A new adapter each time, so the cached rows replace whatever the previous adapter
            // showed.
            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new NewsAdapter();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Log.e("tabclass", "bussiness");


        } catch (JSONException e) {
            // An unreadable cache ends here with no list built. Only the activity spinner needs
            // hiding, because progressBar was hidden at the start.
            e.printStackTrace();
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Adapter over the shared Constant.bussiness list; it holds no data, so a fresh instance shows
     * whatever the loaders last put there. Binding a row also sets the top_icon, may request the
     * next page, and applies the night colours.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
        public NewsAdapter() {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.newsitem, viewGroup, false);
            return new ViewHolder(v, i);

        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            // Every value is a string from the loader maps. large may be null when the post had no
            // medium_large image, while date and newsvideo are never null because the loaders
            // default them to empty strings.
            final String image = Constant.bussiness.get(i).get("large");
            final String title = Constant.bussiness.get(i).get("newstitle");
            final String description = Constant.bussiness.get(i).get("newsdesctext");
            final String date = Constant.bussiness.get(i).get("date");
            final String video = Constant.bussiness.get(i).get("newsvideo");
            System.gc();
            // Visibility follows the position bound last: binding row 5 or later shows the button,
            // and binding rows 0 to 4 hides it.
            if (i > 4) {
                top_icon.setVisibility(View.VISIBLE);
            } else {
                top_icon.setVisibility(View.GONE);
            }
            // Set again on every bind with the same action. A new adapter over the same list plus
            // scrollToPosition(0) returns to the first row.
            top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter = new NewsAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);
                }
            });

            // Glide ties the request to the activity's lifecycle and loads the large URL into the
            // row image.
            Glide.with(getActivity()).load(image).into(viewHolder.newsimage);

            // Load the next page once the last item of a full list is bound
            if (Constant.bussiness.size() >= 20) {
                // Example: with 20 rows and pagecount 0, binding row 19 sets pagecount to 20 and
                // requests offset 20. Rebinding row 19 before that page arrives finds pagecount
                // equal to the size and does nothing. A page that adds no rows leaves the size at
                // 20, so that row never triggers another request.
                if (Constant.bussiness.size() - 1 == i && pagecount != Constant.bussiness.size()) {
                    ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected() == true) {
                        pagecount = Constant.bussiness.size();
                        loadNextPage();
                    } else {
                        // Offline, pagecount is left unchanged, so this toast repeats each time
                        // the last row is bound.
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Fallback text: a yyyy-MM-dd HH:mm:ss timestamp reformatted as day and short month
            // name (dd-MMM, in the default locale). An empty date fails to parse and leaves
            // reformattedStr null.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr = null;
            try {
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // newsvideo is empty when the post had no video field, so its length alone decides
            // whether the play icon shows.
            if (video.length() != 0) {
                viewHolder.vid_btn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.vid_btn.setVisibility(View.GONE);
            }
            try {
                // Constant.parseDate's result is used when non-null; a null result or any
                // exception falls back to the dd-MMM text.
                CharSequence output = Constant.parseDate(date);
                if (output != null) {
                    viewHolder.date.setText(output);
                } else {
                    viewHolder.date.setText(reformattedStr);
                }
            } catch (Exception e) {
                viewHolder.date.setText(reformattedStr);
            }
            viewHolder.description.setText(description);
            viewHolder.title.setText(title);
            // The night flag is reread on every bind, defaulting to true, so a changed setting
            // reaches rows as they are rebound. The recycler background is set here as well as in
            // onCreateView.
            Constant.preferences = getActivity()
                    .getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                boolean night_mode = Constant.preferences.getBoolean("night", true);
                if (night_mode) {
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
                    if (Constant.bussiness.size() != 0) {

                        // ArrayList.clone copies the list but not the maps, so the detail screen
                        // gets its own list over the same map objects. selected_page is the
                        // position i captured when this row was bound.
                        Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.bussiness.clone();
                        Constant.selected_page = i;
                        Log.e("catid", Constant.bussiness.get(i).get("cat_id") + " id" + Constant.detailnewslist.get(i).get("cat_id"));
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);

                    } else {
                        // With an empty list only selected_page changes, and detailnewslist keeps
                        // its previous contents.
                        Constant.selected_page = i;
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            // Counts the shared list directly; the loaders change it in their main-thread
            // callbacks and then replace or notify the adapter.
            Log.e("welcome", String.valueOf(Constant.bussiness.size()));
            return Constant.bussiness.size();
        }

        /**
         * Looks up each child view once per inflated row, so that binding only fills them in.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView newsimage;
            TextView title;
            TextView description;
            CardView dynamic_card_view;
            RelativeLayout news_rel;
            TextView date;
            ImageView vid_btn;
            AdView adView;

            private ViewHolder(View itemView, int ViewType) {
                super(itemView);



                newsimage = itemView.findViewById(R.id.othernews_img);
                title = itemView.findViewById(R.id.title_text);
                description = itemView.findViewById(R.id.othernews_text);
                dynamic_card_view = itemView.findViewById(R.id.dynamic_card_view);
                news_rel = itemView.findViewById(R.id.rel_news);
                date = itemView.findViewById(R.id.date);
                vid_btn = itemView.findViewById(R.id.vid_btn);
                adView = itemView.findViewById(R.id.adView);

            }
        }

    }
}
