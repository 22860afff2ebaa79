/*
 * Shows news posts in a one-column RecyclerView, fetched as JSON from Constant.dynamicurl plus
 * Constant.newsapi and kept in the shared list Constant.news. When the tab becomes visible,
 * getHomePage loads offset 0 if a network is up, and LocalDatabase rebuilds the list from the last
 * response body cached under "news" in the "tablayout" preferences if not. A swipe runs
 * refreshList, and binding the last of at least 20 rows runs loadNextPage, which appends the next
 * offset. All four loaders turn each post into a HashMap of strings with the same keys.
 * NewsAdapter reads those maps by position, and a tap copies the list into Constant.detailnewslist
 * and opens Detailcontent.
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
 * Keeps only views and paging state itself: the rows live in the static Constant.news, so every
 * load must be followed by a new adapter or a notify call before the RecyclerView shows it.
 */
public class NewsFragment extends Fragment {
    ProgressBar progressBar;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    /**
     * Last posts array parsed by any loader; static, so it is shared by all instances. The
     * onFinish handlers of refreshList and loadNextPage read its length to decide whether posts
     * arrived, which is why their failure handlers replace it with an empty array first: it starts
     * out null.
     */
    private static JSONArray newsj = null;
    private static String status = "0";
    private FirebaseAnalytics mfirebase;
    /**
     * Scroll-to-top button, hidden when the view is created and shown or hidden by
     * onBindViewHolder depending on which row was bound last.
     */
    ImageView top_icon;
    /**
     * Set in onAttach(Activity) on each attach.
     */
    Activity mActivity;
    /**
     * Offset sent to the server for refreshList and loadNextPage. The swipe handler resets it to
     * 0, and onBindViewHolder sets it to the current row count just before loadNextPage.
     * refreshList also scrolls to this position after reloading.
     */
    int pagecount = 0;
    boolean isDataLoaded = false;
    /**
     * True from the start of loadNextPage until its onFinish, success or failure. onBindViewHolder
     * checks it so that binding the last row again while a page is in flight does not request the
     * same offset twice.
     */
    private boolean pageLoading = false;
    /**
     * Raw body of the last getHomePage or refreshList response, written to the "tablayout"
     * preferences in their onFinish handlers once rows exist.
     */
    String store_response = "";
    /**
     * Factory with no arguments; the fragment takes no Bundle and finds all its state in Constant
     * and the preferences.
     */
    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.dynamic_fragment_layout, container, false);

        initViews(view);
        // The banner in the fragment layout is made visible and loaded with a default request on
        // each view creation; onDestroyView destroys it.
        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        top_icon = (ImageView) view.findViewById(R.id.top_icon);
        top_icon.setVisibility(View.GONE);
        Constant.stop_viewpager = 1;

        // Obtain the FirebaseAnalytics instance.
        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        // One analytics event named "News" is logged each time the view is created, with the same
        // label in every parameter and item id "3".
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "News");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "News");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "News");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "News");
        mfirebase.logEvent("News", bundle);

        // Replaces the thread policy with one that permits all operations, so StrictMode reports
        // nothing for this thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        try {
            // Constant.preferences is shared and is later reassigned to the "tablayout" file by
            // the loaders. The "night" default is true, so a device that never set the option gets
            // the black background.
            Constant.preferences = getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);

            if (Constant.preferences != null) {
                if (Constant.preferences.getBoolean("night", true)) {
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

            }

            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            // Tints the fragment's own spinner. refreshList and loadNextPage use it, while
            // getHomePage and LocalDatabase use MainActivity.progressBar instead.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);
            // Shows the cached list at once so the tab is not empty. A later network load through
            // setUserVisibleHint replaces Constant.news and the adapter.
            LocalDatabase();

            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
            // The swipe spinner is dismissed right after the request starts, and the fragment's
            // progressBar shows the load instead. Resetting pagecount first makes refreshList ask
            // for offset 0 and scroll to the top.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pagecount = 0;
                    refreshList();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });

        } catch (Exception ignored) {
        }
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
                ConnectivityManager ConnectionManager =
                        (ConnectivityManager) getActivity().getSystemService(
                                Context.CONNECTIVITY_SERVICE);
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
     * Reloads from offset pagecount and, when the response has posts, replaces the whole list,
     * recreates the adapter and caches the body. Its callbacks arrive on the main thread that
     * created the client, so views are changed directly.
     */
    private void refreshList() {
        progressBar.setVisibility(View.VISIBLE);

        String url = Constant.dynamicurl + Constant.newsapi+ pagecount+"&category=News";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");

        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("response", responseString);
                store_response = responseString;
                // The empty array is set before parsing, so if the body is not valid JSON,
                // onFinish sees length 0 and only hides the spinner.
                newsj = new JSONArray();

                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        String newsid, newstitle, newsdesc, newsdesctext, newsimage, newsdate, newstime, newstags, cat_id,mediumimage = null, largeimage = null,engname,video = null,dbcategoryname,catslug,catname,newsvideo,cmnt_count,titlehtml;
                        newsj = valueobject.getJSONArray("posts");
                        // The old rows are cleared only when the response has posts. An empty
                        // "posts" array keeps the previous list on screen.
                        if (newsj.length() != 0) {

                            Constant.news.clear();
                        }
                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            // Every field is reset per post so a key missing from one post does
                            // not carry the previous post's value. Missing text fields become "",
                            // while the permalink and image URLs stay null.
                            newsid = "";newstitle = "";newsdesc = "";newsdesctext = "";newsimage = "";newsdate = "";newstime = "";newstags = "";cat_id = "";catname = "";newsvideo = "";
                            mediumimage = null;largeimage = null;video = null;
                            JSONObject dbcategory = null,category_object = null;
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            map.put("newsvideo", newsvideo);
                            engname = "";
                            if (val.has("title")) {
                                engname = val.getString("title");
                            }
                            // "engname" and "newstitle" both hold the post's title.
                            map.put("engname", engname);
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
                            // "date" and "newstime" both hold the same "date" string. The adapter
                            // parses that value with the pattern yyyy-MM-dd HH:mm:ss.
                            if (val.has("date")) {
                                newstime = val.getString("date");
                            }
                            if (val.has("tags")) {
                                newstags = val.getString("tags");
                            }
                            dbcategoryname = "";catslug = "";catname = "";
                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }
                                // Builds catnames and catname as comma-led lists over every
                                // category. For example, names A and B give ",A,B". A category
                                // without "cat_id" is skipped in the id list, so ids 5, (none), 9
                                // give ",5,9"; one without "name" is skipped, so [A, no name, C]
                                // gives ",A,C". cat_id keeps the id of the last category that has
                                // one.
                                for(int iv = 0; iv < category_array.length(); iv++){
                                    dbcategory = category_array.getJSONObject(iv);
                                    if (dbcategory.has("name")) {
                                        dbcategoryname = dbcategoryname+","+dbcategory.getString("name");
                                    }
                                    if (dbcategory.has("cat_id"))
                                    {  cat_id= dbcategory.getString("cat_id");catname=catname+","+dbcategory.getString("cat_id");}
                                }
                            }

                            if (category_object != null) {
                                if (category_object.has("name")) {
                                    catslug = category_object.getString("name");
                                }
                                if (category_object.has("cat_id")) {
                                    category_object.getString("cat_id");
                                }
                            }
                            cmnt_count = "";
                            if (val.has("comment_count")) {
                                cmnt_count= val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmnt_count);
                            titlehtml="";
                            if (val.has("title_html")) {
                                titlehtml = val.getString("title_html");
                            }
                            // The map's "video" key holds the permalink, while the post's own
                            // "video" field is stored under "newsvideo". The adapter uses the
                            // latter to show the play button.
                            if (val.has("permalink")) {
                                video = val.getString("permalink");
                            }
                            // "pos" is the index within this response, not within Constant.news.
                            // For example, rows loaded at offset 20 still get 0 to 19.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", video);
                            map.put("catname", catname);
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
                            // Only the first entry of "images" is read. Within it, the first URL
                            // of "medium_large" goes to all three keys small, medium and large,
                            // and all three are null when that key is missing.
                            if (val.has("images")) {
                                JSONArray image_array = val.getJSONArray("images");
                                if (image_array.length() != 0) {
                                    image_object = image_array.getJSONObject(0);
                                }
                            }
                            if (image_object != null) {
                                if (image_object.has("medium")) {
                                    newsimage = image_object.getJSONArray("medium").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    largeimage = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    mediumimage = image_object.getJSONArray("medium_large").getString(0);
                                }
                            }
                            map.put("small", mediumimage);
                            map.put("medium", mediumimage);
                            map.put("large", largeimage);
                            // "more_img" holds the array as JSON text, "[]" when the post has
                            // none, so a reader has to parse it back.
                            JSONArray moreimage_array= new JSONArray("[]");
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (newsj.length() != 0) {
                    try {
                        Log.d("request", "finish");
                        progressBar.setVisibility(View.GONE);
                        if (Constant.news.size()>0) {
                            progressBar.setVisibility(View.GONE);
                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            // Scrolls to pagecount, which is 0 after a swipe.
                            recyclerView.scrollToPosition(pagecount);
                            // The raw body is cached under "news" so LocalDatabase can show it
                            // offline. commit writes it synchronously before returning.
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("news", store_response);
                            Constant.preferences_editor.commit();
                        }

                    } catch (Exception ignored) {
                    }
                } else {

                    // Covers an empty posts array, a body that did not parse and a failed request.
                    // Only the spinner is hidden, and the existing rows stay.
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    newsj= new JSONArray("[]");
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
     * Appends the posts at offset pagecount to Constant.news without clearing it, then tells the
     * existing adapter only about the new range.
     */
    private void loadNextPage() {
        pageLoading = true;
        // The size before the request marks where new rows start. For example, with 20 rows a full
        // page of 20 makes the size 40 and the inserted range starts at 20.
        final int startSize = Constant.news.size();
        progressBar.setVisibility(View.VISIBLE);

        String url = Constant.dynamicurl + Constant.newsapi+ pagecount+"&category=News";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");

        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("response", responseString);
                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        String newsid, newstitle, newsdesc, newsdesctext, newsimage, newsdate, newstime, newstags, cat_id,mediumimage = null, largeimage = null,engname,video = null,dbcategoryname,catslug,catname,newsvideo,cmnt_count,titlehtml;
                        // A missing "status" throws here, so nothing is appended. Status 0 only
                        // hides the spinner, and any posts in the body are still appended.
                        int newsstatus = valueobject.getInt("status");
                        if (newsstatus== 0) {
                            progressBar.setVisibility(View.GONE);

                        }
                        // newsj takes the new page, so onFinish tests this page's length, not the
                        // list's.
                        newsj = valueobject.getJSONArray("posts");

                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            newsid = "";newstitle = "";newsdesc = "";newsdesctext = "";newsimage = "";newsdate = "";newstime = "";newstags = "";cat_id = "";catname = "";newsvideo = "";
                            mediumimage = null;largeimage = null;video = null;
                            JSONObject dbcategory = null,category_object = null;
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            map.put("newsvideo", newsvideo);
                            engname = "";
                            if (val.has("title")) {
                                engname = val.getString("title");
                            }
                            map.put("engname", engname);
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
                            dbcategoryname = "";catslug = "";catname = "";
                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");

                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }
                                // Same category rules as in refreshList: comma-led
                                // lists; the id list skips any category missing cat_id, and a
                                // category missing name is skipped.
                                for(int iv = 0; iv < category_array.length(); iv++){
                                    dbcategory = category_array.getJSONObject(iv);
                                    if (dbcategory.has("name")) {
                                        dbcategoryname = dbcategoryname+","+dbcategory.getString("name");
                                    }
                                    if (dbcategory.has("cat_id"))
                                    {  cat_id= dbcategory.getString("cat_id");catname=catname+","+dbcategory.getString("cat_id");}
                                }
                            }

                            if (category_object != null) {
                                if (category_object.has("name")) {
                                    catslug = category_object.getString("name");
                                }
                                if (category_object.has("cat_id")) {
                                    category_object.getString("cat_id");
                                }
                            }
                            cmnt_count = "";
                            if (val.has("comment_count")) {
                                cmnt_count= val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmnt_count);
                            titlehtml="";
                            if (val.has("title_html")) {
                                titlehtml = val.getString("title_html");
                            }
                            if (val.has("permalink")) {
                                video = val.getString("permalink");
                            }
                            // As in refreshList, "pos" counts from 0 within this page.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", video);
                            map.put("catname", catname);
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
                                    newsimage = image_object.getJSONArray("medium").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    largeimage = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    mediumimage = image_object.getJSONArray("medium_large").getString(0);
                                }
                            }
                            map.put("small", mediumimage);
                            map.put("medium", mediumimage);
                            map.put("large", largeimage);
                            JSONArray moreimage_array= new JSONArray("[]");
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
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                pageLoading = false;
                // Rows are announced only when this page had posts and the list grew. For example,
                // startSize 20 and 15 new posts give an inserted range of 15 starting at 20. When
                // newsj is empty, this handler hides no spinner, and the status-0 check in
                // onSuccess or the failure handler has to do it.
                if (newsj.length() != 0) {
                    try {
                        Log.d("request", "finish");
                        if (Constant.news.size()>0) {
                            progressBar.setVisibility(View.GONE);
                            // Notify the adapter of information about the items inserted into the dataset.
                            if (Constant.news.size() > startSize) {
                                adapter.notifyItemRangeInserted(startSize, Constant.news.size() - startSize);
                            }
                        }

                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    newsj= new JSONArray("[]");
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
     * Receives the inflated view but has no body. All views are looked up directly in
     * onCreateView.
     */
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
     * Destroys the banner that onCreateView loaded, once the base class has torn the view down.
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
     * Always asks for offset 0 and replaces Constant.news with the result. It does not reset
     * pagecount. It shows MainActivity.progressBar, the activity's shared spinner, and checks it
     * for null before each change except the one in onFinish's non-empty branch.
     */
    public void getHomePage()
    {
        System.gc();
        if (MainActivity.progressBar != null) {
            MainActivity.progressBar.setVisibility(View.VISIBLE);
        }

        // The offset is the literal 0 rather than pagecount.
        String url = Constant.dynamicurl + Constant.newsapi+"0&category=News";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");

        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("response", responseString);
                // The list is cleared before parsing, so a body that is not valid JSON leaves it
                // empty, and onFinish then shows the "Details is Empty" toast.
                Constant.news.clear();
                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        String newsid, newstitle, newsdesc, newsdesctext, newsimage, newsdate, newstime, newstags, cat_id,mediumimage = null, largeimage = null,engname,video = null,dbcategoryname,catslug,catname,newsvideo,cmnt_count,titlehtml;
                        // The body is kept before parsing so onFinish can cache it once rows
                        // exist.
                        store_response = responseString;
                        newsj = valueobject.getJSONArray("posts");

                        Constant.news.clear();
                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            newsid = "";newstitle = "";newsdesc = "";newsdesctext = "";newsimage = "";newsdate = "";newstime = "";newstags = "";cat_id = "";catname = "";newsvideo = "";
                            mediumimage = null;largeimage = null;video = null;
                            JSONObject dbcategory = null,category_object = null;
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            map.put("newsvideo", newsvideo);
                            engname = "";
                            if (val.has("title")) {
                                engname = val.getString("title");
                            }
                            map.put("engname", engname);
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
                            dbcategoryname = "";catslug = "";catname = "";
                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }
                                // Same category rules as in refreshList: comma-led
                                // lists; the id list skips any category missing cat_id, and a
                                // category missing name is skipped.
                                for(int iv = 0; iv < category_array.length(); iv++){
                                    dbcategory = category_array.getJSONObject(iv);
                                    if (dbcategory.has("name")) {
                                        dbcategoryname = dbcategoryname+","+dbcategory.getString("name");
                                    }
                                    if (dbcategory.has("cat_id"))
                                    {  cat_id= dbcategory.getString("cat_id");catname=catname+","+dbcategory.getString("cat_id");}
                                }
                            }

                            if (category_object != null) {
                                if (category_object.has("name")) {
                                    catslug = category_object.getString("name");
                                }
                                if (category_object.has("cat_id")) {
                                    category_object.getString("cat_id");
                                }
                            }
                            cmnt_count = "";
                            if (val.has("comment_count")) {
                                cmnt_count= val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmnt_count);
                            titlehtml="";
                            if (val.has("title_html")) {
                                titlehtml = val.getString("title_html");
                            }
                            if (val.has("permalink")) {
                                video = val.getString("permalink");
                            }
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", video);
                            map.put("catname", catname);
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
                                    newsimage = image_object.getJSONArray("medium").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    largeimage = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    mediumimage = image_object.getJSONArray("medium_large").getString(0);
                                }
                            }
                            map.put("small", mediumimage);
                            map.put("medium", mediumimage);
                            map.put("large", largeimage);
                            JSONArray moreimage_array= new JSONArray("[]");
                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }
                            map.put("more_img", String.valueOf(moreimage_array));

                            // As in refreshList, a bad post keeps only the posts before it.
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
                if (MainActivity.progressBar != null) {
                    MainActivity.progressBar.setVisibility(View.GONE);
                }

                Log.e("response", String.valueOf(response));
                if (Constant.news.size()>0) {
                    MainActivity.progressBar.setVisibility(View.GONE);
                    // Caching and rebuilding the adapter both need an attached activity and a
                    // non-null Constant.preferences, which onCreateView or LocalDatabase set. If
                    // either is missing, rows are parsed but no adapter is set.
                    if (getActivity() != null && Constant.preferences != null) {
                        Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                        Constant.preferences_editor = Constant.preferences.edit();
                        Constant.preferences_editor.putString("news", store_response);
                        Constant.preferences_editor.commit();
                        layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new NewsAdapter();
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                }
                // An empty list notifies the current adapter, if any, so rows cleared in onSuccess
                // disappear, and then shows a short toast.
                if (Constant.news.size()==0) {
                    if (getActivity() != null) {
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                        Toast.makeText(getActivity(), "Details is Empty", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    if (MainActivity.progressBar != null) {
                        MainActivity.progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                }
            }

        });
    }
    /**
     * The support Fragment's onAttach(Context) calls this overload with the host activity, so
     * mActivity is set on each attach even on platforms that only call the Context version.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Rebuilds the list from the body cached under "news" in the "tablayout" preferences, with the
     * same per-post parsing as the network loaders. It uses progressBar and recyclerView, so it
     * needs onCreateView to have assigned them first.
     */
    public void LocalDatabase()
    {
        System.gc();
        String cached_response = null;
        try {
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.VISIBLE);
            }
            // The activity spinner shows while parsing runs. The fragment's own spinner is hidden
            // because no request is in flight.
            progressBar.setVisibility(View.GONE);
            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
            if(Constant.preferences != null) {
                cached_response = Constant.preferences.getString("news", "");
            }

            // When nothing is cached yet, or the cache lacks a "posts" array, a JSONException is
            // thrown here. The catch only hides the spinner, and Constant.news keeps its rows
            // because the clear comes after this point.
            JSONObject valueobject = new JSONObject(cached_response);
            Log.e("welcomeresponse", cached_response);
            newsj =  valueobject.getJSONArray("posts");
            String newsid, newstitle, newsdesc, newsdesctext, newsimage, newsdate, newstime, newstags, cat_id,mediumimage = null, largeimage = null,engname,video = null,dbcategoryname,catslug,catname,newsvideo,cmnt_count,titlehtml;
            // Cleared only once the cache has parsed and its posts array is in hand.
            Constant.news.clear();
            for (int i = 0; i < newsj.length(); i++) {
                JSONObject val = newsj.getJSONObject(i);
                HashMap<String, String> map = new HashMap<String, String>();
                newsid = "";newstitle = "";newsdesc = "";newsdesctext = "";newsimage = "";newsdate = "";newstime = "";newstags = "";cat_id = "";catname = "";newsvideo = "";
                mediumimage = null;largeimage = null;video = null;
                JSONObject dbcategory = null,category_object = null;
                if (val.has("video")) {
                    newsvideo = val.getString("video");
                }
                map.put("newsvideo", newsvideo);
                engname = "";
                if (val.has("title")) {
                    engname = val.getString("title");
                }
                map.put("engname", engname);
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
                dbcategoryname = "";catslug = "";catname = "";
                if (val.has("categories")) {
                    JSONArray category_array = val.getJSONArray("categories");
                    if (category_array.length() != 0) {
                        category_object = category_array.getJSONObject(0);
                    }
                    // Same category rules as in refreshList: comma-led lists; the id
                    // list skips any category missing cat_id, and a category missing name is
                    // skipped.
                    for(int iv = 0; iv < category_array.length(); iv++){
                        dbcategory = category_array.getJSONObject(iv);
                        if (dbcategory.has("name")) {
                            dbcategoryname = dbcategoryname+","+dbcategory.getString("name");
                        }
                        if (dbcategory.has("cat_id"))
                        {  cat_id= dbcategory.getString("cat_id");catname=catname+","+dbcategory.getString("cat_id");}
                    }
                }

                if (category_object != null) {
                    if (category_object.has("name")) {
                        catslug = category_object.getString("name");
                    }
                    if (category_object.has("cat_id")) {
                        category_object.getString("cat_id");
                    }
                }
                cmnt_count = "";
                if (val.has("comment_count")) {
                    cmnt_count= val.getString("comment_count");
                }
                map.put("cmnt_count", cmnt_count);
                titlehtml="";
                if (val.has("title_html")) {
                    titlehtml = val.getString("title_html");
                }
                if (val.has("permalink")) {
                    video = val.getString("permalink");
                }
                map.put("pos", String.valueOf(i));
                map.put("ad", "0");
                map.put("video", video);
                map.put("catname", catname);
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
                        newsimage = image_object.getJSONArray("medium").getString(0);
                    }
                    if (image_object.has("medium_large")) {
                        largeimage = image_object.getJSONArray("medium_large").getString(0);
                    }
                    if (image_object.has("medium_large")) {
                        mediumimage = image_object.getJSONArray("medium_large").getString(0);
                    }
                }
                map.put("small", mediumimage);
                map.put("medium", mediumimage);
                map.put("large", largeimage);
                JSONArray moreimage_array= new JSONArray("[]");
                if (val.has("more_images")) {
                    moreimage_array = val.getJSONArray("more_images");
                }
                map.put("more_img", String.valueOf(moreimage_array));

                Constant.news.add(map);
            }

            // After all posts are parsed, a new adapter is set and notified, so the cached rows
            // replace whatever was showing.
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new NewsAdapter();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Log.e("tabclass","news");

        } catch (JSONException e) {
            e.printStackTrace();
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Has no data of its own: every call reads Constant.news by position. As an inner class it
     * also uses the fragment's top_icon, recyclerView, adapter, pagecount and pageLoading.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder>{

        public NewsAdapter(){

        }

        /**
         * Holds the views of one newsitem row, found once when the holder is created so binding
         * does no lookups. The type argument is not used.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView newsimage,vid_btn;
            AdView adView;
            TextView title,date;
            TextView description;
            CardView dynamic_card_view;
            RelativeLayout news_rel;
            private ViewHolder(View itemView, int ViewType) {
                super(itemView);
                newsimage = (ImageView)itemView.findViewById(R.id.othernews_img);
                title = (TextView)itemView.findViewById(R.id.title_text);
                description = (TextView)itemView.findViewById(R.id.othernews_text);
                dynamic_card_view = (CardView)itemView.findViewById(R.id.dynamic_card_view);
                news_rel = (RelativeLayout)itemView.findViewById(R.id.rel_news);
                date = (TextView) itemView.findViewById(R.id.date);
                vid_btn = (ImageView) itemView.findViewById(R.id.vid_btn);
                adView = (AdView)itemView.findViewById(R.id.adView);

            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newsitem, viewGroup, false);
            return new ViewHolder(v,i);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder1, final int i) {
            // The image is the "large" URL, the first medium_large entry, which is null when the
            // post had no images.
            final String image = Constant.news.get(i).get("large");
            final String title = Constant.news.get(i).get("newstitle");
            final String description = Constant.news.get(i).get("newsdesctext");
            final String date = Constant.news.get(i).get("date");
            final String video = Constant.news.get(i).get("newsvideo");
            System.gc();

            // Visibility follows the row bound most recently. For example, binding position 5 or
            // later shows the button, and scrolling back until position 4 or earlier is bound
            // hides it again.
            if(i>4){
                top_icon.setVisibility(View.VISIBLE);
            }else{
                top_icon.setVisibility(View.GONE);
            }
            // The listener is set again on each bind. A click sets a fresh adapter, which makes
            // the RecyclerView drop and rebind all rows, and then scrolls to the first one.
            top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter = new NewsAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);
                }
            });

            Glide.with(getActivity()).load(image).into(viewHolder1.newsimage);

            // Load the next page when the last item of a full page is bound
            if(Constant.news.size()>=20) {
                // Only the last row triggers paging. For example, with 20 rows, binding position
                // 19 sets pagecount to 20 and requests the next page. A list of fewer than 20 rows
                // never pages, and without a network only a toast is shown.
                if(Constant.news.size()-1==i && !pageLoading){
                    ConnectivityManager ConnectionManager =
                            (ConnectivityManager) getActivity().getSystemService(
                                    Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();

                    if (networkInfo != null && networkInfo.isConnected()) {
                        pagecount = Constant.news.size();
                        loadNextPage();
                    } else {
                        Toast.makeText(getActivity(),"No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Dates in the form yyyy-MM-dd HH:mm:ss are reformatted to day and short month name in
            // the default locale. An empty or differently formed date throws ParseException, which
            // is caught, leaving reformattedStr null.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr = null;
            try {
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // "newsvideo" is "" when the post has no "video" field, so the play button shows only
            // for posts that carry one.
            if(video.length()!= 0)
            {   viewHolder1.vid_btn.setVisibility(View.VISIBLE);
            }else{
                viewHolder1.vid_btn.setVisibility(View.GONE);
            }
            try {
                // The text from Constant.parseDate is preferred. If it returns null or throws, the
                // dd-MMM form is used instead.
                CharSequence ago = Constant.parseDate(date);
                if(ago!=null){
                    viewHolder1.date.setText(ago);
                }else {
                    viewHolder1.date.setText(reformattedStr);
                }
            } catch (Exception e) {
                viewHolder1.date.setText(reformattedStr);
            }
            viewHolder1.description.setText(description);
            viewHolder1.title.setText(title);

            // The night preference is read again on each bind, so a change shows on rows bound
            // afterwards. Its default of true gives white text on black when the option was never
            // set.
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

            // The listener captures the bound index i, so it opens the row that was bound here.
            viewHolder1.news_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Constant.news.size() != 0) {
                        // ArrayList.clone copies only the list, so the detail list shares the same
                        // maps. Rows appended to Constant.news later do not appear in it.
                        Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.news.clone();
                        Constant.selected_page = i;
                        Log.e("catid",Constant.news.get(i).get("cat_id")+" id"+Constant.detailnewslist.get(i).get("cat_id"));
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    }else{
                        // With an empty list, only the index is passed, and
                        // Constant.detailnewslist keeps whatever it held before.
                        Constant.selected_page = i;
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            Log.e("welcome",String.valueOf(Constant.news.size()));
            return Constant.news.size();
        }
    }
}
