/*
 * Loads Cinema news posts from a paged JSON feed into the shared Constant.cinema list and shows
 * them in a one-column RecyclerView with a banner ad. When the tab becomes visible it fetches
 * offset 0 if a network is connected, and otherwise rebuilds the rows from the raw response cached
 * under "cinema" in the "tablayout" preferences. Pull-to-refresh and scrolling to the last row
 * fetch again; all four loaders turn each post into a HashMap of strings with the same keys.
 * getHomePage and refreshList overwrite the cache on success, and loadNextPage appends.
 * NewsAdapter reads Constant.cinema live on every bind, starts the next page from there, and opens
 * Detailcontent with the rows and tapped position placed in Constant.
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
 * Shows the Cinema category as a single-column list. The rows live in the static Constant.cinema
 * list, which is filled in four ways. getHomePage loads a fresh first page. refreshList
 * loads on pull-to-refresh. loadNextPage appends further pages. LocalDatabase rebuilds the
 * list from the last cached response.
 */
public class CinemaScreen extends Fragment{
    private static String status = "0";
    /**
     * Holds the "posts" array from the most recent parse. The onFinish callbacks test its length
     * to decide whether to rebuild or notify the list, and failure callbacks reset it to an empty
     * array. Being static, one value is shared by every instance of this fragment.
     */
    private static JSONArray newsj = null;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by a new NewsAdapter on every full load (refreshList, getHomePage, LocalDatabase,
     * top icon). loadNextPage only calls notifyDataSetChanged on it, so a full load must have set
     * it first.
     */
    RecyclerView.Adapter adapter;
    /**
     * Scroll-to-top button; hidden at creation and shown or hidden by NewsAdapter as rows bind.
     */
    ImageView top_icon;
    /**
     * This fragment's own spinner, used by refreshList and loadNextPage; getHomePage and
     * LocalDatabase drive MainActivity.progressBar instead.
     */
    ProgressBar progressBar;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Activity mActivity;
    /**
     * Offset sent to the feed by refreshList and loadNextPage. The adapter sets it to the row
     * count before paging, pull-to-refresh resets it to 0, and refreshList also scrolls to it
     * after rebuilding.
     */
    int pagecount = 0;
    /**
     * Row count at which the last next-page request was made, or -1 after a failed request.
     */
    int pageRequestedAt = -1;
    boolean isDataLoaded = false;
    /**
     * Raw body of the last getHomePage or refreshList response whose "posts" parsed; their
     * onFinish writes it to the "cinema" cache entry that LocalDatabase reads back.
     */
    String store_response = null;

    private FirebaseAnalytics mfirebase;
    /**
     * Creates a fragment with no arguments; all state comes from Constant and the network or
     * cache.
     */
    public static  CinemaScreen newInstance() {
        return new CinemaScreen();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the view in a fixed order: ad and analytics, then the night-mode background, then
        // the spinner, then cached rows, then the swipe listener, and finally a visibility check
        // that may start a network load.
        View view = inflater.inflate(R.layout.dynamic_fragment_layout, container, false);
        initViews(view);
        // Each created view loads its own banner; onDestroyView destroys it.
        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        top_icon = view.findViewById(R.id.top_icon);
        top_icon.setVisibility(View.GONE);
        Constant.stop_viewpager=1;

        // Logs a "Cinema" analytics event with item id "3" each time the view is created, not once
        // per fragment.
        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle=new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Cinema");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Cinema");
        bundle.putString("value", "Cinema");
        bundle.putString("item_category", "Cinema");
        mfirebase.logEvent("Cinema", bundle);
        // Replaces the calling thread's StrictMode thread policy with one that permits everything,
        // so disk or network work on that thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Any exception in this block is caught and ignored; steps after the failing one, such as
        // the swipe listener, are then skipped while the view is still returned.
        try {
            Constant.preferences = getActivity().getSharedPreferences("nightmode",Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                // The default is true, so the black background is used until the "night" entry is
                // stored as false.
                if (Constant.preferences.getBoolean("night", true)) {
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));
                } else {

                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));

                }
            }
            // Must be assigned before LocalDatabase runs, since LocalDatabase sets this bar's
            // visibility.
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);

            // Shows the cached rows at once, before any network request can finish.
            LocalDatabase();
            mSwipeRefreshLayout =  (SwipeRefreshLayout)  view.findViewById(R.id.swipeToRefresh);



            // Pull-to-refresh resets the offset to 0 and starts refreshList. The swipe indicator
            // is cleared straight away because the request is asynchronous; the fragment's
            // progressBar shows loading instead.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pagecount = 0;

                    refreshList();

                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e) {
        }
        System.gc();
        // A tab the pager adds and shows at once hears that it is shown before it is attached: it loads here
        setUserVisibleHint(getUserVisibleHint());
        return  view;


    }

    /**
     * Chooses the data source whenever the tab becomes visible: network via getHomePage when an
     * active network reports connected, otherwise the cache. getActiveNetworkInfo returns null
     * with no network, which also falls to the cache. Nothing loads while getActivity() is null,
     * i.e. before attachment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            System.gc();
            if(getActivity()!=null) {
                ConnectivityManager ConnectionManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() == true ) {


                    getHomePage();
                } else {
                    LocalDatabase();
                }
            }
        }

    }

    /**
     * Fetches the feed at pagecount (0 after a swipe) and replaces the rows only when the response
     * has posts. onFinish then rebuilds the adapter, scrolls to pagecount and overwrites the
     * cache.
     */
    private void refreshList() {
        progressBar.setVisibility(View.VISIBLE);


        // The offset is appended directly after Constant.newsapi, so pagecount 20 gives
        // Constant.newsapi + "20&category=Cinema".
        String url = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=Cinema";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new TextHttpResponseHandler() {

            // Left empty; failure handling is in the byte[] overload further down.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                Log.d("response", responseString);
                try {
                    JSONObject valueobject;
                    if (response != null) {
                        valueobject = new JSONObject(responseString);
                        newsj = valueobject.getJSONArray("posts");
                        // Set only after "posts" parsed, so the cache never receives a body that
                        // LocalDatabase could not read as a posts list.
                        store_response = responseString;
                        // An empty posts array leaves the current rows in place instead of
                        // emptying the list; onFinish then just hides the spinner.
                        if (newsj.length() != 0) {
                            Constant.cinema.clear();
                        }
                        // Each post becomes one row map. Missing text fields stay "" while missing
                        // image and link fields stay null, so readers of "small", "medium",
                        // "large" and "video" must allow null.
                        for (int jval = 0; jval < newsj.length(); jval++) {
                            JSONObject val = newsj.getJSONObject(jval);
                            String medium_img = null;
                            String img = null;
                            String url_link = null;
                            HashMap<String, String> map = new HashMap<>();
                            String newsvideo = "", eng_name = "";

                            String newsid = "";
                            String newstitle = "";
                            String newsdesc = "";
                            String newsdesctext = "";
                            String newsdate = "";
                            String newstime = "";
                            String newstags = "";
                            String cat_id = "";
                            String cmnt_count = "";
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            map.put("newsvideo", newsvideo);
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
                            // The same "date" value is stored under both "date" and "newstime".
                            if (val.has("date")) {
                                newstime = val.getString("date");
                            }
                            if (val.has("tags")) {
                                newstags = val.getString("tags");
                            }
                            JSONArray category_array = null;
                            JSONObject category_object = null;
                            String dbcategoryname = "";
                            JSONObject dbcat_object;

                            String dbcategory = "";
                            // Names and ids are each joined with a leading comma per entry, so
                            // names "A" then "B" give ",A,B". An entry without "cat_id" is skipped
                            // in the id string; one without "name" is skipped, so
                            // [{"name":"A"},{},{"name":"C"}] yields ",A,C". cat_id ends as the id
                            // of the last entry that has one.
                            if (val.has("categories")) {
                                category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }

                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    dbcat_object = category_array.getJSONObject(iv);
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
                            if (val.has("comment_count")) {
                                cmnt_count = val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmnt_count);
                            if (val.has("title_html")) {
                                val.getString("title_html");
                            }
                            if (val.has("permalink")) {
                                url_link = val.getString("permalink");
                            }

                            // "ad" is always "0" in rows built here.
                            map.put("pos", String.valueOf(jval));
                            map.put("ad", "0");
                            // The post's permalink is stored under "video", while the post's own
                            // "video" field is under "newsvideo", which is the key the adapter
                            // uses for the play button.
                            map.put("video", url_link);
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
                            JSONArray image_array = null;
                            JSONObject image_object = null;
                            // Only the first element of "images" is read, and the first
                            // "medium_large" URL fills "small", "medium" and "large" alike. With
                            // no images, or no "medium_large", all three are null.
                            if (val.has("images")) {
                                image_array = val.getJSONArray("images");
                                if (image_array.length() != 0) {
                                    image_object = image_array.getJSONObject(0);
                                }
                            }
                            if (image_object != null) {
                                if (image_object.has("medium")) {
                                    image_object.getJSONArray("medium").optString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    medium_img = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    img = image_object.getJSONArray("medium_large").getString(0);
                                }
                            }
                            map.put("small", medium_img);
                            map.put("medium", medium_img);
                            map.put("large", img);
                            // Defaults to an empty JSON array, so "more_img" always holds JSON
                            // array text ("[]" when the post has none).
                            JSONArray moreimage_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }

                            map.put("more_img", String.valueOf(moreimage_array));
                            // Rows are appended in the order the feed returns them.
                            Constant.cinema.add(map);


                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (newsj != null && newsj.length() != 0) {
                    try {


                        Log.d("request", "finish");


                        progressBar.setVisibility(View.GONE);
                        if (Constant.cinema.size() > 0) {

                            progressBar.setVisibility(View.GONE);
                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            recyclerView.scrollToPosition(pagecount);

                            // Reassigns the shared Constant.preferences to the "tablayout" file.
                            // Any exception here, such as a detached fragment with a null
                            // activity, is swallowed by the catch below.
                            Constant.preferences = getActivity().getSharedPreferences("tablayout",Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            if (store_response != null) {
                                Constant.preferences_editor.putString("cinema", store_response);
                            }
                            Constant.preferences_editor.commit();


                        }
                    } catch (Exception e) {

                    }


                } else {
                    // Empty or failed responses leave the rows as they were and only hide the
                    // spinner.
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }

                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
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
     * Fetches the page at the current offset and appends its posts to Constant.cinema, then
     * notifies the existing adapter. Example: 20 rows set pagecount to 20; a reply with 20 posts
     * makes 40 rows, and binding row 39 later asks for offset 40.
     */
    private void loadNextPage() {
        progressBar.setVisibility(View.VISIBLE);

        String url = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=Cinema";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                Log.d("response", responseString);
                try {
                    JSONObject valueobject;
                    if (response != null) {
                        valueobject = new JSONObject(responseString);
                        // A "status" of 0 only hides the spinner; any posts are still appended. If
                        // "status" is absent, getInt throws, the exception is logged, and no rows
                        // are added.
                        if (valueobject.getInt("status") == 0) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Same per-post mapping as in refreshList, with each row added
                        // to the end of the list.
                        newsj = valueobject.getJSONArray("posts");
                        for (int jval = 0; jval < newsj.length(); jval++) {
                            JSONObject val = newsj.getJSONObject(jval);
                            String medium_img = null;
                            String img = null;
                            String url_link = null;
                            HashMap<String, String> map = new HashMap<>();
                            String newsvideo = "", eng_name = "";

                            String newsid = "";
                            String newstitle = "";
                            String newsdesc = "";
                            String newsdesctext = "";
                            String newsdate = "";
                            String newstime = "";
                            String newstags = "";
                            String cat_id = "";
                            String cmnt_count = "";
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            map.put("newsvideo", newsvideo);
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
                            JSONArray category_array = null;
                            JSONObject category_object = null;
                            String dbcategoryname = "";
                            JSONObject dbcat_object;

                            String dbcategory = "";
                            if (val.has("categories")) {
                                category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }

                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    dbcat_object = category_array.getJSONObject(iv);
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
                            if (val.has("comment_count")) {
                                cmnt_count = val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmnt_count);
                            if (val.has("title_html")) {
                                val.getString("title_html");
                            }
                            if (val.has("permalink")) {
                                url_link = val.getString("permalink");
                            }

                            // "pos" restarts at 0 for each page, so after the first page it is the
                            // index within that page, not within Constant.cinema.
                            map.put("pos", String.valueOf(jval));
                            map.put("ad", "0");
                            map.put("video", url_link);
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
                            JSONArray image_array = null;
                            JSONObject image_object = null;
                            if (val.has("images")) {
                                image_array = val.getJSONArray("images");
                                if (image_array.length() != 0) {
                                    image_object = image_array.getJSONObject(0);
                                }
                            }
                            if (image_object != null) {
                                if (image_object.has("medium")) {
                                    image_object.getJSONArray("medium").optString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    medium_img = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    img = image_object.getJSONArray("medium_large").getString(0);
                                }
                            }
                            map.put("small", medium_img);
                            map.put("medium", medium_img);
                            map.put("large", img);
                            JSONArray moreimage_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }

                            map.put("more_img", String.valueOf(moreimage_array));
                            Constant.cinema.add(map);


                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (newsj.length() != 0) {
                    try {


                        Log.d("request", "finish");
                        if (Constant.cinema.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }


                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                // Clearing the marker lets the next bind of the last row retry the same offset.
                pageRequestedAt = -1;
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
     * Destroys the banner inflated in onCreateView, found through the fragment's view before that
     * view is released.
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
     * Always fetches offset 0 and uses the activity-level spinner. On success it replaces the
     * rows, caches the body and rebuilds the adapter; an empty result shows a toast.
     */
    public void getHomePage() {
        System.gc();
        if (MainActivity.progressBar != null) {
            MainActivity.progressBar.setVisibility(View.VISIBLE);
        }

        String url = Constant.dynamicurl + Constant.newsapi + "0&category=Cinema";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(url, null, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, final String responseString) {
                Log.d("response", responseString);
                // The list is cleared before parsing, so a body that fails to parse leaves no rows
                // and onFinish shows the "Details is Empty" toast.
                Constant.cinema.clear();
                try {
                    JSONObject valueobject;
                    if (response != null) {
                        valueobject = new JSONObject(responseString);
                        store_response = responseString;
                        newsj = valueobject.getJSONArray("posts");

                        Constant.cinema.clear();
                        for (int jval = 0; jval < newsj.length(); jval++) {
                            JSONObject val = newsj.getJSONObject(jval);
                            String medium_img = null;
                            String img = null;
                            String url_link = null;
                            HashMap<String, String> map = new HashMap<>();
                            String newsvideo = "", eng_name = "";

                            String newsid = "";
                            String newstitle = "";
                            String newsdesc = "";
                            String newsdesctext = "";
                            String newsdate = "";
                            String newstime = "";
                            String newstags = "";
                            String cat_id = "";
                            String cmnt_count = "";
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            map.put("newsvideo", newsvideo);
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
                            JSONArray category_array = null;
                            JSONObject category_object = null;
                            String dbcategoryname = "";
                            JSONObject dbcat_object;

                            String dbcategory = "";
                            if (val.has("categories")) {
                                category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }

                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    dbcat_object = category_array.getJSONObject(iv);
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
                            if (val.has("comment_count")) {
                                cmnt_count = val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmnt_count);
                            if (val.has("title_html")) {
                                val.getString("title_html");
                            }
                            if (val.has("permalink")) {
                                url_link = val.getString("permalink");
                            }

                            map.put("pos", String.valueOf(jval));
                            map.put("ad", "0");
                            map.put("video", url_link);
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
                            JSONArray image_array = null;
                            JSONObject image_object = null;
                            if (val.has("images")) {
                                image_array = val.getJSONArray("images");
                                if (image_array.length() != 0) {
                                    image_object = image_array.getJSONObject(0);
                                }
                            }
                            if (image_object != null) {
                                if (image_object.has("medium")) {
                                    image_object.getJSONArray("medium").optString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    medium_img = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    img = image_object.getJSONArray("medium_large").getString(0);
                                }
                            }
                            map.put("small", medium_img);
                            map.put("medium", medium_img);
                            map.put("large", img);
                            JSONArray moreimage_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }

                            map.put("more_img", String.valueOf(moreimage_array));
                            Constant.cinema.add(map);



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
                if (MainActivity.progressBar != null) {
                    MainActivity.progressBar.setVisibility(View.GONE);
                }
                Log.e("response", String.valueOf(response));

                    if (Constant.cinema.size() > 0) {
                        MainActivity.progressBar.setVisibility(View.GONE);
                        if(getActivity()!=null) {
                            // The cache write and the adapter rebuild both depend on
                            // Constant.preferences having been set by an earlier preferences
                            // lookup.
                            if (Constant.preferences != null) {
                                Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                                Constant.preferences_editor = Constant.preferences.edit();
                                if (store_response != null) {
                                    Constant.preferences_editor.putString("cinema", store_response);
                                }
                                Constant.preferences_editor.commit();
                                layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(layoutManager);
                                adapter = new NewsAdapter();
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                // Also reached after a failed request when no rows had been loaded, since failure
                // leaves Constant.cinema untouched.
                if (Constant.cinema.size() == 0) {
                    if(getActivity()!=null) {
                        if(adapter!=null) {
                            adapter.notifyDataSetChanged();
                        }
                        Toast.makeText(getActivity(), "Details is Empty", Toast.LENGTH_SHORT).show();
                    }
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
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
        mActivity = activity;
    }

    /**
     * Rebuilds the rows from the cached response and installs a new adapter, without touching the
     * network. When nothing has been cached yet, the default value is not a JSON object, so
     * parsing throws and the catch only hides the activity spinner, leaving the rows as they were.
     */
    public void LocalDatabase() {
        System.gc();
        try {
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.VISIBLE);
            }
            // Uses this fragment's progressBar, so the view must already be created; onCreateView
            // calls this only after assigning it.
            progressBar.setVisibility(View.GONE);

            String cached_response = null;
            // Reassigns the shared Constant.preferences to the "tablayout" file; later
            // readers of that field see this file.
            Constant.preferences = getActivity().getSharedPreferences("tablayout",Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                cached_response = Constant.preferences.getString("cinema", "");
            }

            JSONObject valueobject;
            valueobject = new JSONObject(cached_response);
            Log.e("welcomeresponse", cached_response);

            newsj = valueobject.getJSONArray("posts");
            // Cleared only after "posts" parsed, so an unreadable cache entry keeps the current
            // rows.
            Constant.cinema.clear();
            for (int jval = 0; jval < newsj.length(); jval++) {
                JSONObject val = newsj.getJSONObject(jval);
                String medium_img = null;
                String img = null;
                String url_link = null;
                HashMap<String, String> map = new HashMap<>();
                String newsvideo = "", eng_name = "";

                String newsid = "";
                String newstitle = "";
                String newsdesc = "";
                String newsdesctext = "";
                String newsdate = "";
                String newstime = "";
                String newstags = "";
                String cat_id = "";
                String cmnt_count = "";
                if (val.has("video")) {
                    newsvideo = val.getString("video");
                }
                map.put("newsvideo", newsvideo);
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
                JSONArray category_array = null;
                JSONObject category_object = null;
                String dbcategoryname = "";
                JSONObject dbcat_object;

                String dbcategory = "";
                if (val.has("categories")) {
                    category_array = val.getJSONArray("categories");
                    if (category_array.length() != 0) {
                        category_object = category_array.getJSONObject(0);
                    }

                    for (int iv = 0; iv < category_array.length(); iv++) {
                        dbcat_object = category_array.getJSONObject(iv);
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
                if (val.has("comment_count")) {
                    cmnt_count = val.getString("comment_count");
                }
                map.put("cmnt_count", cmnt_count);
                if (val.has("title_html")) {
                    val.getString("title_html");
                }
                if (val.has("permalink")) {
                    url_link = val.getString("permalink");
                }

                map.put("pos", String.valueOf(jval));
                map.put("ad", "0");
                map.put("video", url_link);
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
                JSONArray image_array = null;
                JSONObject image_object = null;
                if (val.has("images")) {
                    image_array = val.getJSONArray("images");
                    if (image_array.length() != 0) {
                        image_object = image_array.getJSONObject(0);
                    }
                }
                if (image_object != null) {
                    if (image_object.has("medium")) {
                        image_object.getJSONArray("medium").optString(0);
                    }
                    if (image_object.has("medium_large")) {
                        medium_img = image_object.getJSONArray("medium_large").getString(0);
                    }
                    if (image_object.has("medium_large")) {
                        img = image_object.getJSONArray("medium_large").getString(0);
                    }
                }
                map.put("small", medium_img);
                map.put("medium", medium_img);
                map.put("large", img);
                JSONArray moreimage_array = new JSONArray("[]");
                if (val.has("more_images")) {
                    moreimage_array = val.getJSONArray("more_images");
                }

                map.put("more_img", String.valueOf(moreimage_array));
                Constant.cinema.add(map);


            }

            // The adapter is rebuilt even when the cache held zero posts, which shows an empty
            // list.
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new NewsAdapter();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Log.e("tabclass", "cinema");

        } catch (JSONException e) {
            e.printStackTrace();
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Has no list of its own: every call reads the shared Constant.cinema. Any change to that list
     * must be followed by notifyDataSetChanged or a new adapter before the RecyclerView next lays
     * out.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

        /**
         * Holds the views of one R.layout.newsitem row, looked up once when the holder is created.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView newsimage;
            TextView title, description, date;
            CardView dynamic_card_view;
            RelativeLayout news_rel;
            ImageView vid_btn;
            AdView adView;

            private ViewHolder(View view, int ViewType) {
                super(view);

                newsimage = (ImageView) view.findViewById(R.id.othernews_img);
                title = (TextView) view.findViewById(R.id.title_text);
                description = (TextView) view.findViewById(R.id.othernews_text);
                dynamic_card_view = (CardView) view.findViewById(R.id.dynamic_card_view);
                news_rel = (RelativeLayout) view.findViewById(R.id.rel_news);
                date = (TextView) view.findViewById(R.id.date);
                vid_btn = (ImageView) view.findViewById(R.id.vid_btn);
                adView = (AdView) view.findViewById(R.id.adView);
            }
        }

        public NewsAdapter() {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.newsitem, viewGroup, false);

            return new ViewHolder(v, viewType);

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {


            // "large" can be null when the post had no "medium_large" image; Glide then receives
            // null.
            String image1 = Constant.cinema.get(position).get("large");
            String title = Constant.cinema.get(position).get("newstitle");
            String description = Constant.cinema.get(position).get("newsdesctext");
            String date = Constant.cinema.get(position).get("date");
            String video = Constant.cinema.get(position).get("newsvideo");
            System.gc();
            // Visibility follows the most recently bound row: binding row 5 while scrolling down
            // shows the button, and binding row 3 while scrolling back up hides it.
            if (position > 4) {
                top_icon.setVisibility(View.VISIBLE);

            } else {
                top_icon.setVisibility(View.GONE);
            }
            // The listener is set again on each bind. A tap installs a fresh adapter over the same
            // rows and jumps to position 0.
            top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter = new NewsAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);

                }
            });
            Glide.with(CinemaScreen.this.getActivity()).load(image1)
                    .into(holder.newsimage);


            // Binding the last item of a full list loads the next page
            if(Constant.cinema.size() >= 20){
                // Example: with 20 rows, binding position 19 when pageRequestedAt is not 20 starts
                // a load at offset 20. Recording 20 first stops rebinds of row 19 from sending the
                // same request again. Lists under 20 rows never page.
                if((Constant.cinema.size() -1) == position && Constant.cinema.size() != pageRequestedAt) {
                    ConnectivityManager ConnectionManager = (ConnectivityManager)getActivity() .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected() == true ) {
                        pagecount = Constant.cinema.size();
                        pageRequestedAt = pagecount;
                        loadNextPage();
                    }else{
                        Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_SHORT).show();
                    }
                }
            }



            // Converts a "yyyy-MM-dd HH:mm:ss" value to day and short month ("dd-MMM"). A missing
            // date is "", which fails to parse, so reformattedStr stays null after the exception
            // is logged.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr = null;
            try {
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // "newsvideo" is never null in the rows built here (it defaults to ""), so an empty
            // value hides the play button.
            if (video.length() != 0) {
                holder.vid_btn.setVisibility(View.VISIBLE);
            } else {
                holder.vid_btn.setVisibility(View.GONE);
            }
            // Constant.parseDate's result is shown when it is non-null. Otherwise, or if it
            // throws, the dd-MMM text is used, which is null when the date did not parse.
            try {
                CharSequence ago = Constant.parseDate(date);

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


            // Also reassigns the shared Constant.preferences to the "nightmode" file on
            // every bind.
            Constant.preferences = getActivity().getSharedPreferences("nightmode",Context.MODE_PRIVATE);

            // Colours are applied on every bind, so a night-mode change shows on rows as they are
            // rebound, and each bind also resets the list background.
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
            // position is captured at bind time, so a tap opens the row that was bound here even
            // if the list changed since. Constant.detailnewslist gets a clone of the rows, and
            // Constant.selected_page gets the position before Detailcontent starts.
            holder.news_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Constant.cinema.size() != 0) {
                        Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.cinema.clone();
                        Constant.selected_page = position;
                        Log.e("catid", Constant.cinema.get(position).get("cat_id") + " id" + Constant.detailnewslist.get(position).get("cat_id"));
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    } else {
                        // With no rows, only the position is recorded and Detailcontent opens
                        // without detailnewslist being set here.
                        Constant.selected_page = position;

                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            Log.e("welcome", String.valueOf(Constant.cinema.size()));
            return Constant.cinema.size();
        }


    }


}
