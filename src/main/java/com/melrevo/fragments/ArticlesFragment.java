/*
 * Shows the Articles posts as a one-column card list built on the shared list Constant.news, which
 * the fetch callbacks fill and the adapter reads directly. When the tab becomes visible with a
 * connected network, getHomePage fetches offset 0; otherwise LocalDatabase rebuilds the list from
 * the raw JSON cached in the "tablayout" preferences, and a first-page fetch with posts writes its
 * raw body back to that cache. Binding the last row of a list of at least 20 items sets pagecount
 * to the list size and calls loadNextPage, which appends posts and notifies only the new range,
 * while isPageLoading stops a second request from starting. A swipe resets pagecount to 0 and
 * calls refreshList, which replaces the list and builds a new adapter. All four loaders turn each
 * post object into the same map of string keys.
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
 * Fragment listing the posts of the Articles category held in Constant.news. When shown, it
 * fetches the first page if a network is connected; otherwise it rebuilds the list from the raw
 * JSON cached in the "tablayout" preferences under "articles". Reaching the end of a full list fetches
 * the next page, and a swipe reloads from offset 0.
 */
public class ArticlesFragment extends Fragment {
    /**
     * Scroll-to-top button. The adapter shows it when it binds a row past position 4 and hides it
     * for rows 0 to 4. Clicking it builds a new adapter and scrolls to position 0.
     */
    ImageView top_icon;
    /**
     * Posts array from the latest parse. It is static, so every instance shares it. The onFinish
     * callbacks of refreshList and loadNextPage check its length to decide whether the list
     * changed. The failure callbacks reset it to an empty array so that check fails.
     */
    private static JSONArray newsj = null;
    Activity mActivity;
    /**
     * Offset added straight into the request URL. It is 0 for the first page and after a swipe.
     * Before loadNextPage it is set to the current list size, so with 20 items loaded the next
     * request starts at offset 20. refreshList also scrolls to this position.
     */
    int pagecount = 0;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    SwipeRefreshLayout mSwipeRefreshLayout;
    boolean isDataLoaded = false;
    /**
     * The adapter sets this just before calling loadNextPage, and that request's onFinish clears
     * it. While a page is in flight, binding the last row again does not start a second request.
     */
    boolean isPageLoading = false;
    private static String status = "0";
    /**
     * Raw body of the last first-page response. refreshList and getHomePage save it under
     * "articles" in the "tablayout" preferences. LocalDatabase later parses that saved value.
     */
    String store_response = "";
    private FirebaseAnalytics mfirebase;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    public ArticlesFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the shared list layout. The banner ad, the top icon, the progress bar, the
        // swipe container and the recycler view used below are all looked up in it.
        View view = inflater.inflate(R.layout.dynamic_fragment_layout, container, false);
        initViews(view);
        // Loads a banner with a default request each time the view is created. onDestroyView
        // destroys the same banner.
        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Stays hidden until the adapter binds a row past position 4.
        top_icon = (ImageView) view.findViewById(R.id.top_icon);
        top_icon.setVisibility(View.GONE);
        Constant.stop_viewpager = 1;
        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        // Logs one analytics event named after this fragment each time its view is created. Every
        // text parameter holds the fragment name, and the item id is "3".
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "ArticlesFragment");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ArticlesFragment");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "ArticlesFragment");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ArticlesFragment");
        mfirebase.logEvent("ArticlesFragment", bundle);

        // Turns off StrictMode detection for the calling thread, so nothing done on it is flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        try {
            // Constant.preferences is a shared field that many places reassign. Here it points at
            // "nightmode", and other code later sets it to "tablayout".
            Constant.preferences = getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {


                // A missing "night" flag counts as true, so the default background is black.
                if (Constant.preferences.getBoolean("night", true)) {
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));


                } else {
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));


                }
            }
            // progressBar must be found before LocalDatabase runs, because LocalDatabase sets the
            // bar's visibility and installs an adapter on recyclerView.
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);
            // Shows the cached list right away. The visibility check at the end of this method may
            // then replace it with a network fetch.
            LocalDatabase();
            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
            // setRefreshing(false) runs right after the request is queued, so the swipe spinner
            // stops at once and progressBar shows the load instead.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // Resets the offset so refreshList asks for the first page and then scrolls to
                    // the top.
                    pagecount = 0;
                    refreshList();
                    mSwipeRefreshLayout.setRefreshing(false);


                }
            });

        } catch (Exception e) {

        }
        // Only a request to the runtime, which may ignore it.
        System.gc();
        // A tab the pager adds and shows at once hears that it is shown before it is attached: it loads here
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs on every visibility change of the tab and once more from onCreateView. Only a call
        // with the tab visible and an activity attached loads anything.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            System.gc();

            /*Load The Data*/
            if (getActivity() != null) {

                ConnectivityManager
                        ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                // With a connected active network the first page comes from the server. Otherwise
                // the cached JSON is parsed again.
                if (networkInfo != null && networkInfo.isConnected()
                        ) {
                    getHomePage();
                } else {
                    LocalDatabase();
                }

            }

        }
    }

    /**
     * Fetches again from offset pagecount, which is 0 after a swipe. If the response has posts, it
     * replaces Constant.news, builds a new adapter and saves the raw body to the cache. An empty
     * posts array leaves both the list and the cache as they were.
     */
    private void refreshList() {
        progressBar.setVisibility(View.VISIBLE);
        // pagecount is appended right after Constant.newsapi. With 0 the URL ends in
        // "0&category=Articles", which is the same form getHomePage uses.
        String url = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=Articles";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        // response is a one-element array that keeps holding null. The checks below test the array
        // itself, which is never null, so they always pass.
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("response", responseString);

                // Saved before parsing, so onFinish caches exactly the text that was received.
                store_response = responseString;
                // Reset to an empty array first. If the body is not a JSON object with "posts",
                // the parse throws, newsj stays empty and onFinish only hides the bar.
                newsj = new JSONArray();
                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        newsj = valueobject.getJSONArray("posts");
                        // The old list is cleared only when the new page has posts, so an empty
                        // page keeps what is shown.
                        if (newsj.length() != 0) {
                            Constant.news.clear();
                        }
                        String medium = null, large = null, video = null;
                        // Each post becomes one map of strings in Constant.news. A field the post
                        // lacks stays "", except the image and permalink keys, which stay null. A
                        // JSONException in any post ends the whole loop, and the posts added
                        // before it stay.
                        for (int i = 0; i < newsj.length(); i++) {
                            // Reset for each post so one post's image or permalink never carries
                            // into the next.
                            medium = null; large = null; video = null;

                            JSONObject val = newsj.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", cat_id = "", newsvideo = "";
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            // The post's "video" field goes under "newsvideo". The adapter shows
                            // the video button when this value is not empty.
                            map.put("newsvideo", newsvideo);
                            String eng_name = "";
                            if (val.has("title")) {
                                eng_name = val.getString("title");

                            }
                            // The title is stored twice, as "engname" and "newstitle". The adapter
                            // displays "newstitle".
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
                            // The same "date" value fills both "date" and "newstime". The adapter
                            // formats "date".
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
                            // category_object becomes the first entry of the array, or stays null
                            // when the array is empty.
                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);

                                }
                                // Names and ids are joined with a leading comma, so names A and B
                                // give ",A,B". An entry without "cat_id" is skipped in the id list,
                                // so ids 5, (none), 9 give ",5,9"; an entry without "name" is
                                // skipped. cat_id keeps the id of the last entry that has one.
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(iv);
                                    if (dbcat_object.has("name")) {

                                        dbcategoryname = dbcategoryname + (",") + dbcat_object.getString("name");

                                    }
                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        dbcategory = dbcategory + (",")+dbcat_object.getString("cat_id");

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
                                // getString turns a numeric comment_count into its text, so the
                                // map always holds a string.
                                cmnt_count = val.getString("comment_count");

                            }
                            map.put("cmnt_count", cmnt_count);
                            if (val.has("title_html")) {

                                val.getString("title_html");
                            }
                            // The permalink is stored under "video", not "newsvideo". Without a
                            // permalink, "video" holds null.
                            if (val.has("permalink")) {

                                video = val.getString("permalink");
                            }
                            // pos is the index within this response only.
                            map.put("pos", String.valueOf(i));
                            // "ad" is always "0" for posts built here.
                            map.put("ad", "0");
                            map.put("video", video);

                            // The joined ids go under "catname" and the joined names under
                            // "catnames", while "cat_id" gets the single last id.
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
                            // Only the first element of "images" is used. An empty or missing
                            // array leaves every image key null.
                            JSONObject image_object = null;
                            if (val.has("images")) {
                                JSONArray image_array = val.getJSONArray("images");
                                if (image_array.length() != 0) {
                                    image_object = image_array.getJSONObject(0);

                                }
                            }

                            // medium and large both come from the first URL of "medium_large", so
                            // "small", "medium" and "large" all hold that same URL. An empty
                            // "medium_large" array makes getString(0) throw, which ends the loop.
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
                            // A missing "more_images" is stored as the text "[]", so "more_img"
                            // always holds JSON array text.
                            JSONArray moreimage_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }
                            map.put("more_img", String.valueOf(moreimage_array));
                            Constant.news.add(map);

                        }

                    }


                } catch (JSONException e) {
                    // Parse errors are only printed. Posts already added stay in the list.
                    e.printStackTrace();

                }


            }


            @Override
            public void onFinish() {
                // Runs after both success and failure. The length of newsj decides whether a new
                // list is shown.
                super.onFinish();

                if (newsj.length() != 0) {
                    try {
                        Log.d("request", "finish");
                        progressBar.setVisibility(View.GONE);
                        // Constant.news can still be empty here if the first post threw before it
                        // was added.
                        if (Constant.news.size() > 0) {
                            progressBar.setVisibility(View.GONE);

                            // One span, vertical, not reversed: a single-column
                            // list.
                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);

                            // A fresh adapter over Constant.news, so every row is bound again from
                            // the replaced list.
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            // pagecount is 0 after a swipe, so this returns the list to the top.
                            recyclerView.scrollToPosition(pagecount);

                            // Saves the raw body for LocalDatabase and leaves Constant.preferences
                            // pointing at "tablayout". commit writes synchronously before
                            // returning.
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("articles", store_response);

                            Constant.preferences_editor.commit();

                        }
                    } catch (Exception e) {
                    }

                } else {
                    // No posts came back, from an empty page or a parse failure. Only the bar is
                    // hidden, and the old list stays.
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);

                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                // The super call forwards to the empty String overload above.
                super.onFailure(statusCode, headers, responseBytes, throwable);


                try {

                    // Emptying newsj makes onFinish, which runs after this, skip the rebuild and
                    // only hide the bar.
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
     * Fetches the page at offset pagecount and appends its posts to Constant.news without clearing
     * it. It then notifies only the inserted range, so existing rows and the scroll position stay.
     * The adapter calls this with isPageLoading already set to true.
     */
    private void loadNextPage() {
        progressBar.setVisibility(View.VISIBLE);
        // The list size before the append marks where the new rows start. With 20 rows and 10 new
        // posts, onFinish calls notifyItemRangeInserted(20, 10).
        final int insertStart = Constant.news.size();
        // Same URL form as refreshList. pagecount here is the row count the adapter just set.
        String url = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=Articles";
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
                        // A status of 0 only hides the bar; any posts in the body are still
                        // appended. A body without "status" throws here, so nothing is appended.
                        if (valueobject.getInt("status") == 0) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // newsj is not cleared first in this method. If parsing stops before this
                        // line, it still holds the previous page's posts, and onFinish then
                        // notifies an empty range.
                        newsj = valueobject.getJSONArray("posts");

                        String medium = null, large = null, video = null;
                        // Same per-post mapping as refreshList, including the category joining
                        // described there.
                        for (int i = 0; i < newsj.length(); i++) {
                            medium = null; large = null; video = null;

                            JSONObject val = newsj.getJSONObject(i);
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
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);

                                }
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(iv);
                                    if (dbcat_object.has("name")) {

                                        dbcategoryname = dbcategoryname + (",") + dbcat_object.getString("name");

                                    }
                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        dbcategory = dbcategory + (",")+dbcat_object.getString("cat_id");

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

                                video = val.getString("permalink");
                            }
                            // pos restarts at 0 for each page. With pages of 20, rows 0 and 20
                            // both hold "0".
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
                            // Added after the rows already shown, which is why insertStart marks
                            // the first new index.
                            Constant.news.add(map);

                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }


            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared first, so the next bind of the last row can request again whether this
                // page succeeded or failed.
                isPageLoading = false;

                // An empty page leaves the list as it is. The next bind of the last row then asks
                // for the same offset again, because the list size has not changed.
                if (newsj.length() != 0) {
                    try {
                        Log.d("request", "finish");
                        if (Constant.news.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // Notifying just the inserted range keeps the current scroll position,
                            // unlike installing a new adapter.
                            adapter.notifyItemRangeInserted(insertStart, Constant.news.size() - insertStart);


                        }
                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);


                try {

                    // An empty newsj makes onFinish skip the notify. isPageLoading is still
                    // cleared there.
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

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {

        // Destroys the banner loaded in onCreateView when the view is torn down.
        super.onDestroyView();
        ((AdView) getView().findViewById(R.id.adView)).destroy();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Always fetches offset 0 and uses the activity's MainActivity.progressBar instead of this
     * fragment's bar. It replaces Constant.news, and on a non-empty result it caches the raw JSON
     * and installs a new adapter. An empty result shows a toast instead.
     */
    public void getHomePage() {


        System.gc();
        if (MainActivity.progressBar != null) {
            MainActivity.progressBar.setVisibility(View.VISIBLE);
        }

        // The offset is fixed at 0 here and does not depend on pagecount.
        String url = Constant.dynamicurl + Constant.newsapi + "0&category=Articles";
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
                // Cleared before parsing, so a body that fails to parse leaves the list empty and
                // onFinish shows the empty toast.
                Constant.news.clear();


                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        // Set only after the body parses as a JSON object, so a body that does not
                        // parse is never cached.
                        store_response = responseString;


                        newsj = valueobject.getJSONArray("posts");
                        Constant.news.clear();
                        String medium = null, large = null, video = null;
                        // Same per-post mapping as refreshList. A JSONException in a post keeps
                        // only the posts before it.
                        for (int i = 0; i < newsj.length(); i++) {
                            medium = null; large = null; video = null;

                            JSONObject val = newsj.getJSONObject(i);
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
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);

                                }
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject dbcat_object = category_array.getJSONObject(iv);
                                    if (dbcat_object.has("name")) {

                                        dbcategoryname = dbcategoryname + (",") + dbcat_object.getString("name");

                                    }
                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        dbcategory = dbcategory + (",")+dbcat_object.getString("cat_id");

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
                            Constant.news.add(map);

                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }


            @Override
            public void onFinish() {
                super.onFinish();

                Log.d("request", "finish");
                // The activity bar is hidden whether the request succeeded or failed.
                if (MainActivity.progressBar != null) {
                    MainActivity.progressBar.setVisibility(View.GONE);
                }
                Log.e("response", String.valueOf(response));
                // After a failed request Constant.news still holds its earlier rows, so those rows
                // are kept and no toast appears.
                if (Constant.news.size() > 0) {
                    MainActivity.progressBar.setVisibility(View.GONE);

                    // getActivity() is null if the fragment was detached while the request ran. In
                    // that case nothing is updated.
                    if (getActivity() != null) {

                        // The adapter and the cache are only updated when
                        // Constant.preferences is already set.
                        if (Constant.preferences != null) {

                            // Caches the raw first page for LocalDatabase before the adapter is
                            // replaced. Constant.preferences is switched from whatever it pointed
                            // at to "tablayout".
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("articles", store_response);

                            Constant.preferences_editor.commit();

                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);

                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            // Asks the new adapter to bind every row of the replaced list.
                            adapter.notifyDataSetChanged();
                        }

                    }

                }
                // This branch is reached when the list is empty after the request, for example
                // when the body did not parse. The current adapter, if any, is told to redraw its
                // now empty rows, and a short toast tells the user.
                if (Constant.news.size() == 0) {
                    if (getActivity() != null) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        Toast.makeText(getActivity(), "Details is Empty", Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                // Only hides the activity bar. Constant.news is left as it was, and onFinish then
                // decides from its size.
                super.onFailure(statusCode, headers, responseBytes, throwable);

                try {

                    if (MainActivity.progressBar != null) {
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
        // Keeps the activity passed by this older attach callback.
        mActivity = activity;
    }


    /**
     * Rebuilds Constant.news from the raw JSON cached under "articles" in the "tablayout"
     * preferences, then installs a new adapter. When nothing has been cached yet, the parse fails,
     * the catch only hides the activity bar, and the list is left untouched.
     */
    public void LocalDatabase() {
        String cached_response = null;

        System.gc();
        /*Load the cached response from the shared preferences */

        try {
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.VISIBLE);
            }
            // This fragment's bar is hidden, so only the activity bar shows during the parse.
            progressBar.setVisibility(View.GONE);
            // Leaves Constant.preferences non-null and pointing at "tablayout". getHomePage's
            // onFinish needs that before it updates the adapter.
            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                cached_response = Constant.preferences.getString("articles", "");


            }
            JSONObject valueobject = new JSONObject(cached_response);
            Log.e("welcomeresponse", cached_response);

            // newsj is replaced here too, so later length checks see the cached posts.
            newsj = valueobject.getJSONArray("posts");
            // The list is cleared only after the cache parses as an object with "posts".
            Constant.news.clear();
            String medium = null, large = null, video = null;
            // Same per-post mapping as refreshList. A JSONException in a post jumps to the catch
            // and skips the adapter setup below. The posts added so far stay in Constant.news
            // without a redraw.
            for (int i = 0; i < newsj.length(); i++) {
                medium = null; large = null; video = null;

                JSONObject val = newsj.getJSONObject(i);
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
                    if (category_array.length() != 0) {
                        category_object = category_array.getJSONObject(0);

                    }
                    for (int iv = 0; iv < category_array.length(); iv++) {
                        JSONObject dbcat_object = category_array.getJSONObject(iv);
                        if (dbcat_object.has("name")) {

                            dbcategoryname = dbcategoryname + (",") + dbcat_object.getString("name");

                        }
                        if (dbcat_object.has("cat_id")) {
                            cat_id = dbcat_object.getString("cat_id");
                            dbcategory = dbcategory + (",")+dbcat_object.getString("cat_id");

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
                Constant.news.add(map);

            }

            // Reached only when every cached post mapped without error.
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
            // Same one-column vertical layout as the network loaders.
            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new NewsAdapter();
            recyclerView.setAdapter(adapter);
            // Asks the new adapter to bind every row of the rebuilt list.
            adapter.notifyDataSetChanged();

            Log.e("tabclass", "news");
        } catch (JSONException e) {
            e.printStackTrace();
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Reads rows straight from the shared Constant.news, so any code that changes that list must
     * notify this adapter or replace it. Binding also drives paging, the scroll-to-top icon and
     * the night-mode colours.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
        public NewsAdapter() {

        }

        @NonNull
        @Override
        public NewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses the same newsitem layout. viewType is passed on to the holder.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsitem, parent, false);
            return new NewsAdapter.ViewHolder(v, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull NewsAdapter.ViewHolder holder, final int position) {
            // The "large" URL, the first medium_large image, is the one loaded into the card. It
            // is null when the post had no image.
            String image = Constant.news.get(position).get("large");
            String title = Constant.news.get(position).get("newstitle");
            String description = Constant.news.get(position).get("newsdesctext");
            String date = Constant.news.get(position).get("date");
            // Never null, because missing video fields are stored as "".
            final String video = Constant.news.get(position).get("newsvideo");

            System.gc();

            // Binding any row past position 4 shows the icon, and binding rows 0 to 4 hides it.
            // The icon therefore follows the last bound row.
            if (position > 4) {
                top_icon.setVisibility(View.VISIBLE);
            } else {
                top_icon.setVisibility(View.GONE);

            }

            // The click builds a new adapter over the same list and scrolls to 0. Each bind sets
            // the listener again, replacing the previous one.
            top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter = new NewsAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);
                }
            });

            Glide.with(getActivity()).load(image).into(holder.newsimage);
            // Reaching the last item of a full page loads the next page
            if (Constant.news.size() >= 20 && Constant.news.size() - 1 == position && !isPageLoading) {
                ConnectivityManager
                        ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()
                        ) {
                    // The next offset is the number of rows held. Lists shorter than 20 never
                    // page, so a first page with fewer than 20 posts counts as complete. The flag
                    // is set before the call so rebinding the last row cannot queue a duplicate
                    // request.
                    pagecount = Constant.news.size();
                    isPageLoading = true;
                    loadNextPage();
                } else {
                    // Offline, every bind of the last row shows this toast and leaves pagecount
                    // unchanged.
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
            // Dates in the yyyy-MM-dd HH:mm:ss form are shown as dd-MMM, meaning day number,
            // hyphen and short month name in the default locale. An empty or differently shaped
            // date fails to parse and leaves reformattedStr null.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");

            String reformattedStr = null;
            try {
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Any non-empty video value shows the video button on the card.
            if (video.length() != 0) {
                holder.vid_btn.setVisibility(View.VISIBLE);
            } else {
                holder.vid_btn.setVisibility(View.GONE);
            }
            // The text from Constant.parseDate is preferred. When it returns null or throws, the
            // dd-MMM form is shown, which stays empty when the date did not parse.
            try {
                CharSequence ago =
                        Constant.parseDate(date);
                if (ago != null) {
                    holder.date.setText(ago);
                } else {
                    holder.date.setText(reformattedStr);
                }

            } catch (Exception e) {
                holder.date.setText(reformattedStr);
            }
            holder.description.setText(description);
            holder.title.setText(title);
            // Night mode is read again on every bind, so a changed preference shows on rows as
            // they are bound again. A missing flag counts as night.
            Constant.preferences = getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {


                if (Constant.preferences.getBoolean("night", true)) {
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));
                    holder.dynamic_card_view.setBackgroundColor(Color.parseColor("#000000"));
                    holder.description.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.title.setTextColor(Color.parseColor("#FFFFFF"));
                    holder.date.setTextColor(Color.parseColor("#FFFFFF"));

                } else {
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.date.setTextColor(Color.parseColor("#000000"));
                    holder.dynamic_card_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    holder.description.setTextColor(Color.parseColor("#000000"));
                    holder.title.setTextColor(Color.parseColor("#000000"));

                }
            }

            // A tap hands the list and the tapped position to Detailcontent through Constant and
            // starts it. ArrayList.clone copies the list but shares the same row maps.
            holder.news_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // With an empty list, only the position is passed, and detailnewslist keeps
                    // whatever it held before.
                    if (Constant.news.size() != 0) {

                        Constant.detailnewslist = (ArrayList) Constant.news.clone();
                        Constant.selected_page = position;
                        Log.e("catid", Constant.news.get(position).get("cat_id") + " id" +
                                Constant.detailnewslist.get(position).get("cat_id"));

                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    } else {

                        Constant.selected_page = position;
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);

                    }


                }
            });
        }

        /**
         * Reads the live size of the shared list on each call. This is why loadNextPage only needs
         * to notify the inserted range after appending.
         */
        @Override
        public int getItemCount() {

            Log.e("welcome", String.valueOf(Constant.news.size()));
            return Constant.news.size();
        }

        /**
         * Holds the views of one newsitem row. They are looked up once when the row is created, so
         * binding only sets their content.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView newsimage, vid_btn;
            AdView adView;
            TextView title, description, date;
            RelativeLayout news_rel;
            CardView dynamic_card_view;

            private ViewHolder(View itemView, int viewType) {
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

}
