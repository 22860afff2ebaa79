/*
 * Shows a scrolling list of political news posts fetched as JSON from a paged feed, and falls back
 * to a cached copy when there is no network. Four loaders fill the shared Constant.politics list
 * of string maps. getHomePage and refreshList replace it with the first page, loadNextPage appends
 * the page at offset pagecount, and LocalDatabase rebuilds it from the last response cached under
 * "politics" in the tablayout preferences. NewsAdapter binds each map to a row, starts
 * loadNextPage when the last row of a list of 20 or more is bound, and hands a copy of the list to
 * Detailcontent on a tap. The static newsj holds the last parsed posts array and steers what each
 * onFinish does. isPageLoading keeps the adapter from starting a second next-page request while
 * one is in flight.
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

public class PoliticsScreen extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by a new NewsAdapter on each full load and on the back-to-top tap. loadNextPage
     * only notifies the current one; paging starts from a bind, so an adapter is always set by
     * then.
     */
    RecyclerView.Adapter adapter;
    /**
     * The fragment's own spinner, shown by refreshList and loadNextPage. getHomePage drives
     * MainActivity.progressBar instead, and LocalDatabase hides this one at once.
     */
    ProgressBar progressBar;
    private static String status = "0";
    /**
     * Static, so it is shared by every instance of this fragment. Each handler overwrites it with
     * the posts array it parsed, and the failure handlers set it to an empty array. The onFinish
     * that runs afterwards reads its length to decide whether rows arrived.
     */
    private static JSONArray newsj = null;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Offset sent in the feed URL. It is 0 for the first page, and the adapter sets it to the list
     * size before each next-page request, so with 20 rows loaded the next request asks for offset
     * 20.
     */
    int pagecount = 0;
    boolean isDataLoaded = false;
    /**
     * Set true by the adapter just before loadNextPage and set back to false in that request's
     * onFinish, which runs after both success and failure. While it is true, binding the last row
     * starts no new request.
     */
    boolean isPageLoading = false;
    Activity mActivity;
    /**
     * Back-to-top button. It is hidden at view creation and shown or hidden by each row bind.
     */
    ImageView top_icon;
    /**
     * Raw body of the last first-page response that parsed as a JSON object. The onFinish handlers
     * of refreshList and getHomePage write it into the cache that LocalDatabase reads back.
     */
    String store_response="";
    
    private FirebaseAnalytics mfirebase;
    
    /**
     * Takes no arguments, so every instance starts from the same field defaults.
     */
    public static PoliticsScreen newInstance() {
        return new PoliticsScreen();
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
        // The banner in the layout is made visible and given a fresh request on every view
        // creation; onDestroyView destroys it.
        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        top_icon = (ImageView)view.findViewById(R.id.top_icon);
        // Starts hidden; the adapter shows it once a row past position 4 is bound.
        top_icon.setVisibility(View.GONE);
        Constant.stop_viewpager=1;
        // An analytics event named Political is logged each time this view is created, not each
        // time the tab is shown.
        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Political");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Political");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Political");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY , "Political");
        mfirebase.logEvent("Political", bundle);
        // permitAll lifts every thread-policy check, such as disk and network access, for the
        // calling thread, which is the main thread here. It stays in force after this fragment is
        // gone.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Looked up before the try block because LocalDatabase and every loader set its layout
        // manager or adapter.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
          // An exception in any step of this block skips the remaining steps, including the swipe
          // listener setup, and is dropped without logging.
          try {
            // The night flag defaults to true, so a device that never saved it gets the black
            // background.
            Constant.preferences = getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                boolean getnightmode = Constant.preferences.getBoolean("night", true);
                if (getnightmode) {
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            // Tints the indeterminate spinner with a fixed green. SRC_IN keeps the drawable's
            // shape and replaces its colour.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);
            
            
            
            // Shows the cached list straight away. It must come after progressBar and recyclerView
            // are found, because it uses both. When online, the network load started by the
            // setUserVisibleHint call below then replaces these rows.
            LocalDatabase();
            mSwipeRefreshLayout =
                    (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
            
            
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        
                        @Override
                        public void onRefresh() {
                            // Offset 0 restarts from the first page. refreshList
                            // replaces the list rather than appending to it.
                            pagecount = 0;
                            refreshList();
                            // The swipe indicator is hidden at once rather than when the request
                            // ends; the fragment's progressBar, shown by refreshList, covers the
                            // wait.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                                                    );
            
        }catch (Exception e){
        
        }
        // Only asks the runtime to collect garbage; it does not force it. The same holds for the
        // other System.gc calls here.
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
            if (getActivity()!=null) {
                ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                // With a connected active network the first page is fetched. Otherwise the cached
                // response is loaded again, which resets the list to the cached posts.
                if (networkInfo != null && networkInfo.isConnected()) {
                    getHomePage();
                } else {
                    LocalDatabase();
                }
            }
        }
    }
    
    
    
    /**
     * Fetches the page at offset pagecount, which onRefresh sets to 0. The list is replaced only
     * if the response holds posts, so an empty posts array leaves the current rows on screen. It
     * uses the fragment's own progressBar, unlike getHomePage.
     */
    private void refreshList() {
        progressBar.setVisibility(View.VISIBLE);
        // pagecount is appended as a number right before the category parameter, so offset 0 gives
        // Constant.newsapi followed by 0&category=Political.
        String url = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=" + "Political";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = {null};
        // A new client is made per call. The handler posts its callbacks to the looper of the
        // thread that made it, the main thread here, so the callbacks may touch views.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                
                Log.d("response", responseString);
                try {
                    
                    if (response != null) {
                        
                        JSONObject valueobject = new JSONObject(responseString);
                        // Kept so that onFinish can cache the same body whose posts fill the list.
                        store_response=responseString;
                        newsj = valueobject.getJSONArray("posts");
                        String medium = null, large = null;
                        String video = null;
                        // Clearing only when posts is non-empty keeps the current rows when the
                        // feed returns none; the loop below then adds nothing.
                        if (newsj.length() != 0) {
                            Constant.politics.clear();
                        }
                        
                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            // Reset for each post so a post without images or permalink does not
                            // carry over the previous post's values.
                            medium = null; large = null; video = null;
                            HashMap<String, String> map = new HashMap<String, String>();
                            // Each text field starts as an empty string, so a post lacking a key
                            // stores an empty string in the map rather than null. The adapter's
                            // length check on newsvideo depends on this.
                            String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", cat_id = "", cmnt_count = "", newsvideo = "";
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            // newsvideo holds the post's video field and decides whether the play
                            // icon shows. The key video, set further down, holds the permalink
                            // instead.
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
                            // date fills both newsdate and newstime, so the date and newstime
                            // entries always hold the same text.
                            if (val.has("date")) {
                                newstime = val.getString("date");
                            }
                            if (val.has("tags")) {
                                newstags = val.getString("tags");
                            }
                            JSONObject category_object = null;
                            String dbcategoryname = "", dbcategory = "";
                            // Category names and ids are each joined with a leading comma, so ids
                            // 5 and 9 give ",5,9". A category missing "cat_id" is skipped in the
                            // ids, so 5, (none), 9 also give ",5,9"; one missing "name" is
                            // skipped. cat_id keeps the id of the last category that has one.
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
                            // The permalink, not the video field, is what goes under the key
                            // video.
                            if (val.has("permalink")) {
                                video = val.getString("permalink");
                            }
                            
                            
                            // pos is the index within this response. The list was cleared before
                            // this loop, so here it also equals the row position.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", video);
                            // catname receives the joined ids and catnames the joined names, as
                            // built in the category loop above.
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
                            
                            
                          
                            JSONArray image_array;
                            JSONObject image_object = null;
                            if (val.has("images")) {
                                image_array = val.getJSONArray("images");
                                if (image_array.length() != 0) {
                                    image_object = image_array.getJSONObject(0);
                                }
                            }
                            // Only the first entry of images is read, and both medium and large
                            // come from the first URL in its medium_large array. Without
                            // medium_large, all three image keys hold null. An empty medium_large
                            // array makes getString throw, which ends the parse of this post and
                            // every later one.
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
                            // small and medium carry the same URL; the adapter only loads the one
                            // under large.
                            map.put("small", medium);
                            map.put("medium", medium);
                            map.put("large", large);
                            
                            
                            // Starts as an empty array, so more_img still holds valid JSON text
                            // for posts without more_images; the array is stored as its JSON
                            // string.
                            JSONArray moreimage_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }
                            map.put("more_img", String.valueOf(moreimage_array));
                            // Rows are added in response order, so row position follows the post's
                            // index in posts.
                            Constant.politics.add(map);
                            
                        }
                        
                    }
                } catch (JSONException e) {
                    // A JSONException stops the parse where it occurs, and posts added so far stay
                    // in the list. If it came before newsj was reassigned, newsj keeps its earlier
                    // value, and onFinish then tests that value.
                    e.printStackTrace();
                }
                
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            
            }
            
            @Override
            public void onFinish() {
                // Runs after onSuccess or onFailure. When posts were parsed and rows exist, it
                // rebuilds the layout manager and adapter, scrolls to pagecount and caches the
                // body; otherwise it only hides the spinner.
                super.onFinish();
                
                // newsj is static, so this test sees one of three things: the array from this
                // response, the empty array set by a failure, or, if parsing stopped before
                // reassignment, whatever the last loader left.
                if (newsj != null && newsj.length() != 0) {
                    
                    try {
                        Log.d("request", "finish");
                        progressBar.setVisibility(View.GONE);
                        
                        
                        if (Constant.politics.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            
                            // Span count 1 with vertical orientation gives a single-column
                            // list. A new adapter is set so the whole replaced list is rebound.
                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            
                            // After a swipe refresh pagecount is 0, so this lands on the first row
                            // of the new list.
                            recyclerView.scrollToPosition(pagecount);
                            // commit writes synchronously on this thread. The key politics is the
                            // one LocalDatabase reads back.
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("politics", store_response);
                            Constant.preferences_editor.commit();
                        }
                    } catch (Exception e) {
                    
                    }
                } else {
                    // Reached after a failure, after an empty posts array, or while newsj is still
                    // null. No rows or cache are touched.
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
            
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    // The empty array makes onFinish, which runs after this, take its else branch
                    // and only hide the spinner.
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
     * Requests the page at offset pagecount, which the adapter sets to the current list size, and
     * appends its posts to Constant.politics without clearing it. It never writes the cache, so
     * LocalDatabase restores only the first page.
     */
    private void loadNextPage() {
        progressBar.setVisibility(View.VISIBLE);
        String url = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=" + "Political";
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
                        String medium = null, large = null;
                        String video = null;
                        // A status of 0 hides the spinner at once, but any posts in the body are
                        // still parsed. A body without status throws here, and nothing is
                        // appended.
                        if (valueobject.getInt("status") == 0) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // newsj now holds only this page; onFinish uses its length to decide
                        // whether to notify the adapter.
                        newsj = valueobject.getJSONArray("posts");
                        
                        
                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            medium = null; large = null; video = null;
                            HashMap<String, String> map = new HashMap<String, String>();
                            String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", cat_id = "", cmnt_count = "", newsvideo = "";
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
                                video = val.getString("permalink");
                            }
                            
                            
                            // pos restarts at 0 for each page, so after a first page of 20 rows,
                            // the row at position 20 has pos 0.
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
                            
                            
                            JSONArray image_array;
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
                            // Added after the rows already shown; the existing adapter picks them
                            // up when onFinish notifies it.
                            Constant.politics.add(map);
                            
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
                // Cleared before any test, so after a failed or empty page, the next bind of the
                // last row can try again.
                isPageLoading = false;
                
                // An empty page, or a failure that set newsj to an empty array, skips the notify,
                // and rows loaded earlier stay as they were.
                if (newsj.length() != 0) {
                    
                    try {
                        Log.d("request", "finish");
                       
                        if (Constant.politics.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // The whole data set is reported changed, so every visible row
                            // rebinds. The adapter object is kept, so the scroll position stays.
                            adapter.notifyDataSetChanged();
                            
                        }
                    } catch (Exception e) {
                    
                    }
                }
            
            }
            
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    // The empty array keeps onFinish from notifying the adapter.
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
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    
    @Override
    public void onAttach(Activity activity) {
        // The support Fragment's onAttach(Context) calls this overload when the host is an
        // activity, so mActivity is set whichever entry the system uses.
        super.onAttach(activity);
        mActivity = activity;
    }
    
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
        super.onDestroyView();
        ((AdView) getView().findViewById(R.id.adView)).destroy();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
    }
    
    private void initViews(View view) {
    
    }
    
    /**
     * Fetches offset 0 each time the tab is shown online. On any successful response it replaces
     * the list, even with no posts, which ends in the Details is Empty toast. It drives
     * MainActivity's progressBar, and touches the adapter and the cache only while attached to an
     * activity.
     */
    public void getHomePage() {
        System.gc();
        if (MainActivity.progressBar!=null) {
            MainActivity.progressBar.setVisibility(View.VISIBLE);
        }
        // The offset is the literal 0. pagecount is neither read nor reset here, so after this
        // call it may still hold the last next-page offset.
        String url = Constant.dynamicurl + Constant.newsapi + "0" + "&category=" + "Political";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                
                Log.d("response", responseString);
                // The list is cleared before parsing, so a body that does not parse leaves it
                // empty, and onFinish then shows the empty toast.
                Constant.politics.clear();
                try {
                    
                    if (response != null) {
                        
                        JSONObject valueobject = new JSONObject(responseString);
                        store_response=responseString;
                        newsj = valueobject.getJSONArray("posts");
                        String medium = null, large = null;
                        String video = null;
                        
                        
                        Constant.politics.clear();
                 
                        // Same per-post mapping as refreshList: empty-string defaults, joined
                        // category ids and names, the permalink under video, and the medium_large
                        // URL under all three image keys.
                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            medium = null; large = null; video = null;
                            HashMap<String, String> map = new HashMap<>();
                         
                            String newsid = "", newstitle = "", newstags = "", cat_id = "", cmnt_count = "", newsvideo = "";
                            String newsdesc = "";
                            String newsdesctext = "";
                            String newsdate = "";
                            String newstime = "";
                            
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
                                video = val.getString("permalink");
                            }
                            
                            
                            // Because the list was cleared first, pos equals the row position.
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
                            
                            JSONArray image_array;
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

                            Constant.politics.add(map);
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
                // MainActivity's spinner is hidden whatever the outcome. The list size then
                // decides between showing rows and showing the empty toast.
                super.onFinish();
                Log.d("request", "finish");
                if (MainActivity.progressBar!=null) {
                    MainActivity.progressBar.setVisibility(View.GONE);
                }
                Log.e("response", response+"");
                if (Constant.politics.size() > 0) {
                    if (MainActivity.progressBar!=null) {
                        MainActivity.progressBar.setVisibility(View.GONE);
                    }
                    if (getActivity()!=null) {
                        // Rows and cache are set up only when Constant.preferences is non-null;
                        // the null test passes on any earlier value, which is then replaced by the
                        // tablayout preferences. In this file, onCreateView and LocalDatabase
                        // assign it.
                        if (Constant.preferences!=null){
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("politics", store_response);
                            Constant.preferences_editor.commit();
    
                            // A fresh layout manager and adapter replace the old ones, so the list
                            // starts again from its first row.
                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                    }}
                }
                // With no rows, any existing adapter is notified so that stale rows disappear, and
                // a toast reports the empty result.
                if (Constant.politics.size() == 0) {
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
                // Only MainActivity's spinner is hidden. The list keeps its contents from before
                // the request, since only onSuccess clears it, and onFinish then runs on that
                // list.
                super.onFailure(statusCode, headers, responseBytes, throwable);
               
                try {
                    if (MainActivity.progressBar!=null) {
                        MainActivity.progressBar.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                
                }
            }
        });
        
        
    }
    
    /**
     * Rebuilds the list from the body cached under politics in the tablayout preferences and
     * attaches a new adapter, with no network use. It is called from onCreateView and when the tab
     * is shown offline, and it needs progressBar and recyclerView already set. Only JSONException
     * is caught, and that catch hides MainActivity's spinner and nothing else.
     */
    public void LocalDatabase() {
        System.gc();
        try {
            if (MainActivity.progressBar!=null) {
                // MainActivity's spinner shows during the parse and is hidden at the end or in the
                // catch; the fragment's own spinner is hidden at once.
                MainActivity.progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
            String cached_response = null;
            if (Constant.preferences != null) {
                // getString returns its second argument when nothing is stored under politics.
                cached_response = Constant.preferences.getString("politics", "");
            }
            JSONObject valueobject = new JSONObject(cached_response);
            Log.e("welcomeresponse", cached_response);
            newsj = valueobject.getJSONArray("posts");
            String medium = null, large = null;
            String video = null;
            
            // Cleared only after the cached body has parsed and yielded a posts array, so a cache
            // that fails either step leaves the current rows. A failure inside the loop leaves
            // just the posts mapped before it.
            Constant.politics.clear();
            for (int i = 0; i < newsj.length(); i++) {
                JSONObject val = newsj.getJSONObject(i);
                medium = null; large = null; video = null;
                HashMap<String, String> map = new HashMap<>();
                String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", cat_id = "", cmnt_count = "", newsvideo = "";
                
                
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
                    video = val.getString("permalink");
                }
                
                // The list was cleared before the loop, so pos equals the row position.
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
                
                
                JSONArray image_array;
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
                Constant.politics.add(map);
            }
            if (MainActivity.progressBar!=null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
            
            progressBar.setVisibility(View.GONE);
           
            // A new adapter makes every row rebind from the rebuilt list.
            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new NewsAdapter();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Log.e("tabclass", "politics");
        } catch (JSONException e) {
            e.printStackTrace();
            if (MainActivity.progressBar!=null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
        }
        
    }
    
    
    /**
     * Binds rows straight from Constant.politics, so any loader that changes that list must attach
     * or notify an adapter before the rows change. Binding has side effects too: it shows or hides
     * the back-to-top icon, may start the next page, and reapplies night-mode colours.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
        
        public NewsAdapter() {
        }
        
        @Override
        public NewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false because RecyclerView attaches row views itself.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.newsitem, viewGroup, false);
            
            return new NewsAdapter.ViewHolder(v, i);
            
        }
        
        @Override
        public void onBindViewHolder(NewsAdapter.ViewHolder viewHolder1, final int i) {
            // Values come from the row's map. image is the medium_large URL stored under large,
            // and a key stored as null reads back as null here.
            String image = Constant.politics.get(i).get("large");
            String title = Constant.politics.get(i).get("newstitle");
            String description = Constant.politics.get(i).get("newsdesctext");
            String date = Constant.politics.get(i).get("date");
            String video = Constant.politics.get(i).get("newsvideo");

            System.gc();
            // Depends on the row just bound: positions 0 to 4 hide the icon and 5 onward show it.
            // Scrolling back up to a row that gets bound at position 4 or lower hides it again.
            if (i>4){
                top_icon.setVisibility(View.VISIBLE);
            }
            else{
                top_icon.setVisibility(View.GONE);
            }
            // The listener is set again on every bind. A tap swaps in a new adapter over the same
            // list and jumps to the first row.
            top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter = new NewsAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);
                }
            });

            // Glide loads the image asynchronously into this row's image view, with requests tied
            // to the hosting activity's lifecycle.
            Glide.with(getActivity()).load(image).into(viewHolder1.newsimage);
    
            if (Constant.politics.size() >= 20) {                           // to load the next page on scroll
                // With 20 rows, binding position 19 sets pagecount to 20 and requests that offset.
                // Once 20 more rows arrive, binding position 39 requests offset 40. A list under
                // 20 rows never pages. With no network, a toast appears instead each time the last
                // row is bound.
                if (Constant.politics.size() - 1 == i && !isPageLoading) {
                    ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                    
                    if (networkInfo != null && networkInfo.isConnected()) {
                        
                        isPageLoading = true;
                        pagecount = Constant.politics.size();
                        loadNextPage();
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            
            
            // New formatters are made for each bind. The feed date is parsed with the pattern
            // yyyy-MM-dd HH:mm:ss and reformatted as a two-digit day, a dash and the short month
            // name. If parsing fails, reformattedStr stays null.
            final SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr = null;
            try {
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            
            // Every loader defaults newsvideo to an empty string, so a post without a video field
            // hides the play icon instead of failing here.
            if (video.length() != 0) {
                viewHolder1.vid_btn.setVisibility(View.VISIBLE);
            } else {
                
                viewHolder1.vid_btn.setVisibility(View.GONE);
            }
            
            try {
                // The text from Constant.parseDate is preferred. A null result, or any exception
                // it throws, falls back to the day-month form.
                CharSequence ago =
                        Constant.parseDate(date);
                if (ago != null) {
                    viewHolder1.date.setText(ago);
                } else {
                    viewHolder1.date.setText(reformattedStr);
                }
            } catch (Exception e) {
                viewHolder1.date.setText(reformattedStr);
                
            }
            
            
            viewHolder1.description.setText(description);
            viewHolder1.title.setText(title);
            
            // The night flag is read again on each bind and defaults to true, so rows pick up a
            // changed setting as they rebind. Each bind also repaints the whole list background.
            Constant.preferences = getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                final boolean getnightmode = Constant.preferences.getBoolean("night", true);
                if (getnightmode) {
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
            
            
            // i is the position at bind time, captured through the final parameter.
            viewHolder1.news_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constant.politics.size()!=0) {
                        // clone makes a new list that holds the same row maps, so later appends or
                        // clears on Constant.politics do not change the list handed to the detail
                        // screen.
                        Constant.detailnewslist = (ArrayList) Constant.politics.clone();
                        // The tapped position also indexes the same row in detailnewslist, since
                        // the copy keeps the order.
                        Constant.selected_page = i;
                        Log.e("catid", Constant.politics.get(i).get("cat_id") + " id" + Constant.detailnewslist.get(i).get("cat_id"));
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    }
                    else{
                        // With an empty list, only the position is recorded; detailnewslist keeps
                        // whatever an earlier tap stored.
                        Constant.selected_page = i;
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    }
                }
            });
        }
        
        @Override
        public int getItemCount() {
           Log.e("welcome", String.valueOf(Constant.politics.size()));
            // The count reads the shared list directly, so it changes as soon as a loader edits
            // the list, before any notify.
            return Constant.politics.size();
        }
        
        /**
         * Holds the row views, found once per inflated item so that binds do not search the layout
         * again. viewType is the value RecyclerView passes to onCreateViewHolder, which is 0 for
         * every row because the adapter declares no other type.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView title, date, description;
            ImageView newsimage,vid_btn;
            CardView dynamic_card_view;
            RelativeLayout news_rel;
            AdView adView;
    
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
