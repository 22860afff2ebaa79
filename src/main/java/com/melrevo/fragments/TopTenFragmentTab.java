/*
 * Shows the Top 10 news category as a single column of cards in a RecyclerView, with a banner ad,
 * pull-to-refresh and load-more paging. Every loader fills the shared static list
 * Constant.politics with one string map per post, and NewsAdapter binds its cards straight from
 * that list, so a loader must rebuild or notify the adapter after changing it. When the tab
 * becomes visible, getHomePage fetches the first page if a network is connected; otherwise
 * LocalDatabase rebuilds the list from the last saved response, which onCreateView also loads once
 * before any request. Swiping runs refreshList, and binding the last card of a list of 20 or more
 * runs loadNextPage, which appends. Only the first-page fetches save their raw body in
 * SharedPreferences under "topten", and that copy is what LocalDatabase reads.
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
 * Fragment with Cards and
 * Pull to Refresh
 */

public class TopTenFragmentTab extends Fragment {
    /**
     * Found in onCreateView. Each loader gives it a fresh GridLayoutManager and NewsAdapter,
     * except loadNextPage, which only notifies the adapter already installed.
     */
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by refreshList, getHomePage, LocalDatabase and the back-to-top click. loadNextPage
     * and the empty-result path of getHomePage call notifyDataSetChanged on whichever instance is
     * current.
     */
    RecyclerView.Adapter adapter;
    /**
     * Set only in onAttach(Activity).
     */
    Activity mActivity;
    //ToDO:     firebase_analytics
    private FirebaseAnalytics mfirebase;
    /**
     * Static, so one value is shared by every instance of this class. It holds the posts array of
     * the most recent parse; the onFinish handlers of refreshList and loadNextPage read its length
     * to decide whether to touch the list, and the failure handlers set it to an empty array so
     * that check fails.
     */
    private static JSONArray newsj = null;
    private static String status = "0";
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The fragment's own spinner, tinted green in onCreateView. refreshList and loadNextPage show
     * it, while getHomePage and LocalDatabase drive MainActivity.progressBar instead.
     */
    ProgressBar progressBar;
    /**
     * Back-to-top button. It is hidden when the view is built, shown by NewsAdapter when a card
     * past position 4 is bound, and hidden again when a card at positions 0 to 4 is bound.
     */
    ImageView top_icon;
    /**
     * Offset sent in the paged URL, counted in posts rather than pages: the swipe handler resets
     * it to 0 and load-more sets it to the current list size, e.g. 20 after a first page of 20
     * posts. refreshList also scrolls the list to this position.
     */
    int pagecount = 0;
    boolean isDataLoaded = false;
    /**
     * Set just before loadNextPage starts and cleared at the top of its onFinish, so binding the
     * last card again while a page is in flight does not start a second request.
     */
    boolean isPageLoading = false;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public TopTenFragmentTab() {
    }

    public static PoliticsScreen newInstance() {
        return new PoliticsScreen();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the tab's view and wires it up in a set order: ad banner, analytics event, thread
     * policy, list background from night mode, spinner, an immediate fill from the saved response,
     * then the swipe listener. Any exception inside the try block is swallowed, so a failure there
     * skips the steps after it but the view is still returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.dynamic_fragment_layout, container, false);
        initViews(view);

        //ToDO:    AdMob_Banaer
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The banner request is built with no extra options set; onDestroyView destroys this same
        // banner.
        mAdView.loadAd(adRequest);

        top_icon = (ImageView) view.findViewById(R.id.top_icon);
        // Kept hidden until NewsAdapter binds a card beyond position 4.
        top_icon.setVisibility(View.GONE);

        Constant.stop_viewpager = 1;
        //ToDO:    firebase_analytics
        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        // Logs an event named "Top 10" with its item fields filled in; it runs on each view
        // creation, so rebuilding the view after it was destroyed logs it again.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Top 10");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Top 10");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Top 10");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Top 10");
        mfirebase.logEvent("Top 10", bundle);
        // permitAll lifts every StrictMode thread check on the calling thread, which is the main
        // thread here, where this class also reads and commits SharedPreferences synchronously.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        try {

            // Constant.preferences is one static field reused for two different files: here it
            // points at "nightmode", while the loaders later point it at "tablayout". Each reader
            // therefore fetches the file it needs right before using it.
            Constant.preferences = getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                // A missing "night" setting defaults to true, so the list starts on a black
                // background until the stored setting says otherwise.
                if (Constant.preferences.getBoolean("night", true)) {
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));

                } else {
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));

                }
            }

            // Must be found before LocalDatabase runs two lines below, because LocalDatabase hides
            // it.
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);
            // Shows whatever first page was saved last time before any network answer arrives; if
            // nothing usable was saved, LocalDatabase catches the parse error and the list stays
            // empty.
            LocalDatabase();


            // Registered last in the try block, so an exception in the steps above leaves
            // pull-to-refresh without a listener.
            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Load-more moves pagecount forward; a refresh starts over at offset
                            // 0, so refreshList fetches the first page and scrolls back to the
                            // top.
                            pagecount = 0;
                            refreshList();
                            // The swipe spinner is dismissed at once; progressBar, made visible by
                            // refreshList, shows the loading instead.
                            mSwipeRefreshLayout.setRefreshing(false);

                        }
                    }
            );
        } catch (Exception ex) {

        }
        System.gc();
        // A tab the pager adds and shows at once hears that it is shown before it is attached: it loads here
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }

    //              Data Load on Selection
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads on every call with true, so switching back to this tab repeats the request;
        // onCreateView also calls this once with the current hint.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            System.gc();
            // Skipped while detached, since getSystemService and the loaders both need the
            // activity.
            if (getActivity() != null) {
//                ToDO:    NetworkChecking
                ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when there is no active network, which is
                // handled the same as a disconnected one.
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()==true)
                {
                    getHomePage();
                }
                else
                {
                    // Offline, the tab rebuilds from the saved first page. LocalDatabase uses
                    // progressBar and recyclerView, which exist only after onCreateView has found
                    // them.
                    LocalDatabase();
                }
            }
        }
    }


    // For Pull to Refresh
    private void refreshList() {
        // Shows the fragment's spinner; onFinish hides it when posts arrived, and the empty-result
        // and failure paths hide it as well.
        progressBar.setVisibility(View.VISIBLE);
        // With pagecount 0, which is the only value the swipe handler passes, the URL is
        // Constant.dynamicurl + Constant.newsapi + "0&category=Top 10".
        String url = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=Top 10";
        Log.e("view", Constant.tabselect);
        //           Log Data Request
        Log.d("request", "loading...");
        final String response[] = {null};
        // A new client per request; its callbacks update views and shared state directly.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {

            // Left empty; the byte[] overload near the end of this handler resets newsj and hides
            // the spinner.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // called when response HTTP status is "200 OK"
                //                Log Data Response
                Log.d("response", responseString);
                // The raw body is kept so onFinish can save it under "topten" in the "tablayout"
                // preferences, where LocalDatabase reads it when offline.
                store_response = responseString;
                // Set to an empty array before parsing, so if the body is not valid JSON newsj
                // stays empty and onFinish skips both the list update and the cache write, even
                // though store_response already holds the bad body.
                newsj = new JSONArray();
                // These three image URLs are declared outside the loop and reset for each post, so
                // a post without an "images" entry or without a "medium_large" key has no image
                // URLs.
                String smallimg = null;
                String mediumimg = null;
                String largeimg = null;
                String newsvideo = "";
                // reset for each post, null when missing
                String videourl = null;

                try {
                    // response is the one-element array created before the request and is never
                    // null, so this branch always runs.
                    if (response != null) {
                        final JSONObject valueobject = new JSONObject(responseString);

                        // getJSONArray throws JSONException when "posts" is missing or not an
                        // array; the catch below then leaves newsj empty and the list untouched.
                        newsj = valueobject.getJSONArray("posts");

                        // para parsing
                        String eng_name, newsid, title, desc, desc_text, date, time, tags, catname, catnames, cat_id, cmnt_count, titlehtml;
                        // The old list is cleared only when the response has posts, so an empty
                        // page leaves the cards on screen as they were.
                        if (newsj.length() != 0) {
                            Constant.politics.clear();
                        }

                        //  To set values
                        for (int i = 0; i < newsj.length(); i++) {
                            // Each post becomes a fresh map that NewsAdapter and the detail screen
                            // read by key. A field missing from the post is stored as an empty
                            // string, except "video" and the three image keys, which are null when
                            // missing.
                            JSONObject val = newsj.getJSONObject(i);
// ===========================  All MAP  Key & Value  ===============================
                            HashMap<String, String> map = new HashMap<>();
                            newsid = "";
                            title = "";
                            desc = "";
                            desc_text = "";
                            date = "";
                            time = "";
                            tags = "";
                            cat_id = "";
                            newsvideo = "";
                            // "newsvideo" holds the post's "video" field and decides whether the
                            // card shows its play icon; the separate "video" key further down
                            // holds the permalink.
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            map.put("newsvideo", newsvideo);

                            eng_name = "";
                            if (val.has("title")) {
                                // engname and newstitle both end up holding the post's "title".
                                eng_name = val.getString("title");
                            }
                            map.put("engname", eng_name);
// ================================================================================
                            // Key and value Put in Collection
                            if (val.has("post_id")) {
                                newsid = val.getString("post_id");
                            }

// =========================== 1.   NEWS ID     ===============================
                            //To get title
                            if (val.has("title")) {
                                title = val.getString("title");
                            }

// =========================   2.   TITLE    ====================================
                            //To get desc detail
                            if (val.has("content")) {
                                desc = val.getString("content");
                            }

// =============================     3.  DESC    ======================================
                            //To get description text
                            if (val.has("excerpt")) {
                                desc_text = val.getString("excerpt");
                            }
// ============================   4. DESC TEXT     ===================================
                            //To get Date
                            if (val.has("date")) {
                                date = val.getString("date");
                            }

// ============================     5. DATE    =======================================
                            //To get time
                            if (val.has("date")) {
                                // newstime gets the same raw "date" string as date; no separate
                                // time is parsed.
                                time = val.getString("date");
                            }
// ===========================    6. TIME    ================-===============
                            //To get tags
                            if (val.has("tags")) {
                                tags = val.getString("tags");
                            }

//                      =========================   7. TAG  ==========================
                            //To get category
                            catname = "";
                            catnames = "";
                            cat_id = "";
                            JSONObject catobject = null;
                            // Category fields: cat_id keeps the id of the last category that has
                            // one, while catname collects every id with a leading comma, e.g. ids
                            // 3 and 7 give cat_id "7" and catname ",3,7".
                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");
                                //                    ===============  CATEGORY_ID|| CATEGORY_NAME  ================
                                if (category_array.length() != 0) {
                                    catobject = category_array.getJSONObject(0);
                                }
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject catobj = category_array.getJSONObject(iv);
                                    if (catobj.has("name")) {
                                        // catnames builds a comma-joined list with a leading
                                        // comma; names "A" then "B" give ",A,B". A category
                                        // without "name" is skipped.
                                        catnames = catnames + "," + catobj.getString("name");

                                    }
                                    if (catobj.has("cat_id")) {
                                        cat_id = catobj.getString("cat_id");
                                        catname = catname + "," + catobj.getString("cat_id");

                                    }

                                }
                            }
                            if (catobject != null) {
                                if (catobject.has("name")) {
                                    catobject.getString("name");
                                }
                                if (catobject.has("cat_id")) {
                                    catobject.getString("cat_id");
                                }
                            }


                            //To get Comments
                            cmnt_count = "";
                            // Stored as the server's string form of the count, or an empty string
                            // when absent.
                            if (val.has("comment_count")) {
                                cmnt_count = val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmnt_count);

                            //To get title html
                            titlehtml = "";
                            if (val.has("title_html")) {
                                titlehtml = val.getString("title_html");
                            }

//                       ============  8. CATEGORY_NAME ||  CATEGORY_ID  ================
                            //To get permalink
                            videourl = null;
                            if (val.has("permalink")) {
                                videourl = val.getString("permalink");
                            }
// =====================    9. VIDEO URL  ==========================================
                            map.put("pos", String.valueOf(i));
                            // pos is the index inside this response, not in the whole list. Every
                            // post is stored with ad "0".
                            map.put("ad", "0");
                            smallimg = null;
                            mediumimg = null;
                            largeimg = null;
                            // The permalink, or null when the post has none.
                            map.put("video", videourl);
                            map.put("catname", catname);
                            map.put("catnames", catnames);
                            map.put("date", date);
                            map.put("newsentryid", newsid);
                            map.put("newstitle", title);
                            map.put("newsdesc", desc);
                            map.put("newsdesctext", desc_text);
                            map.put("newstime", time);
                            map.put("newstags", tags);
                            map.put("cat_id", cat_id);
// =============================    10. IMAGE CARD  ===================================
                            //To get thumbnail images

                            JSONObject imageObject = null;
                            // Only the first entry of "images" is used; an empty or missing array
                            // leaves all three image keys null.
                            if (val.has("images")) {
                                JSONArray image_array = val.getJSONArray("images");

                                if (image_array.length() != 0) {
                                    imageObject = image_array.getJSONObject(0);

                                }
                            }
                            if (imageObject != null) {
                                if (imageObject.has("medium")) {
                                    imageObject.getJSONArray("medium").optString(0);
                                }
                                // small, medium and large all take the first URL of that entry's
                                // "medium_large" array, so the three keys hold the same link;
                                // NewsAdapter loads "large". An empty "medium_large" array makes
                                // getString(0) throw, which ends the loop and keeps only the posts
                                // parsed before it.
                                if (imageObject.has("medium_large")) {
                                    smallimg = imageObject.getJSONArray("medium_large").getString(0);
                                }
                                if (imageObject.has("medium_large")) {
                                    mediumimg = imageObject.getJSONArray("medium_large").getString(0);
                                }
                                if (imageObject.has("medium_large")) {
                                    largeimg = imageObject.getJSONArray("medium_large").getString(0);
                                }
                            }
// ===================     11. IMAGE TIME DATA  =======================
                            map.put("small", smallimg);
                            map.put("medium", mediumimg);
                            map.put("large", largeimg);

                            // Defaults to an empty array so every map has a "more_img" value.
                            JSONArray imagearray = new JSONArray("[]");
                            if (val.has("more_images")) {
                                imagearray = val.getJSONArray("more_images");
                            }
                            // Stored as JSON text, "[]" when absent, so readers must parse it back
                            // into an array.
                            map.put("more_img", String.valueOf(imagearray));


//                      ==========================    12.ALL IMAGE SIZE ===============
                            // Map put in ArrayList
                            Constant.politics.add(map);


                        }

                    }
                }
                //                Catch JSON Data
                catch (JSONException e) {
                    // A parse error stops the loop but keeps the maps already added; onFinish
                    // shows them if newsj had been filled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Nothing is shown or saved unless newsj holds at least one post; it is empty
                // after a body that failed to parse and after an HTTP failure.
                if (newsj.length() != 0) {

                    try {

// ======================     SHOW DATA PARSING =================================

                        //                Log Data Parsing Successfully
                        Log.d("request", "finish");
                        progressBar.setVisibility(View.GONE);
                        if (Constant.politics.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // One span, vertical orientation and no reverse layout give a
                            // single vertical column of cards.
                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            // A new adapter replaces the old one rather than notifying it, and the
                            // list jumps to pagecount, which the swipe handler set to 0.
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            recyclerView.scrollToPosition(pagecount);
                            // Saves the body kept by onSuccess under "topten", replacing the
                            // previous copy; commit() writes synchronously on the main thread.
                            // This runs only when the shared list is non-empty.
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("topten", store_response);
                            Constant.preferences_editor.commit();
                        }
                    } catch (Exception ex) {


                    }
                } else {
                    // newsj.length() == 0
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            //            Log HTTP Status Fail
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                // Resets newsj so a later length check sees no posts, and hides the spinner; the
                // cards already on screen stay.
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
     * Raw body of the latest first-page response, set in onSuccess of refreshList and getHomePage
     * and written under "topten" by their onFinish when posts were parsed. Empty until a response
     * arrives.
     */
    String store_response="";

    //              Load more on reaching the end of the list
    private void loadNextPage() {


        // Load-more fetches from pagecount and appends to the shared list, keeping the current
        // adapter. It does not store the response, so the cached copy under "topten" only ever
        // holds a first page.
        progressBar.setVisibility(View.VISIBLE);
        // pagecount was set by NewsAdapter to the list size, so the offset equals the number of
        // cards already loaded, e.g. 20 when 20 cards are shown.
        String url = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=Top 10";  // Data Request URL
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");  //           Log Data Request
        final String response[] = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        // Same request shape as refreshList, but the handler appends instead of replacing.
        client.get(url, null, new TextHttpResponseHandler() {
            // Left empty; the byte[] overload below handles failure.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // called when response HTTP status is "200 OK"
//                Log Data Response
                Log.d("response", responseString);
                String smallimg = null;
                String mediumimg = null;
                String largeimg = null;
                String newsvideo = "";
                // reset for each post, null when missing
                String videourl = null;
                try {
                    if (response != null) {
                        // The body must carry an integer "status": getInt on the next line throws
                        // when it is missing or not a number, which skips the whole page. A status
                        // of 0 hides the spinner, but any posts are still appended.
                        final JSONObject valueobject = new JSONObject(responseString);
//   =====================     Status Method =======================
                        if (valueobject.getInt("status") == 0) {
                            progressBar.setVisibility(View.GONE);
                        }

                        // Replaced only after the status read succeeds, so if that read throws,
                        // newsj still holds the previous response's posts and onFinish still
                        // notifies the adapter.
                        newsj = valueobject.getJSONArray("posts");
                        String eng_name = "", newsid, title, desc, desc_text, date, time, tags, catname, catnames, cat_id, cmnt_count, titlehtml;

                        // No clear here: each post is added after the existing ones, so the
                        // earlier adapter positions stay valid.
                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            // The image and permalink holders are reset for each post so one
                            // post's values never carry over to the next.
                            smallimg = null;
                            mediumimg = null;
                            largeimg = null;
                            videourl = null;
// ===========================  All MAP  Key & Value  ===============================
                            HashMap<String, String> map = new HashMap<>();
                            newsid = "";
                            title = "";
                            desc = "";
                            desc_text = "";
                            date = "";
                            time = "";
                            tags = "";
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
// ================================================================================
                            // Key and value Put in Collection
                            if (val.has("post_id")) {
                                newsid = val.getString("post_id");
                            }

// =========================== 1.   NEWS ID     ===============================
                            //To get title
                            if (val.has("title")) {
                                title = val.getString("title");
                            }

// =========================   2.   TITLE    ====================================
                            //To get desc detail
                            if (val.has("content")) {
                                desc = val.getString("content");
                            }

// =============================     3.  DESC    ======================================
                            //To get description text
                            if (val.has("excerpt")) {
                                desc_text = val.getString("excerpt");
                            }
// ============================   4. DESC TEXT     ===================================
                            //To get Date
                            if (val.has("date")) {
                                date = val.getString("date");
                            }

// ============================     5. DATE    =======================================
                            //To get time
                            if (val.has("date")) {
                                time = val.getString("date");
                            }
// ===========================    6. TIME    ================-===============
                            //To get tags
                            if (val.has("tags")) {
                                tags = val.getString("tags");
                            }

//                      =========================   7. TAG  ==========================
                            //To get category
                            catname = "";
                            catnames = "";
                            cat_id = "";
                            JSONObject catobject = null;
                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");
                                //                    ===============  CATEGORY_ID|| CATEGORY_NAME  ================
                                if (category_array.length() != 0) {
                                    catobject = category_array.getJSONObject(0);
                                }
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject catobj = category_array.getJSONObject(iv);
                                    if (catobj.has("name")) {
                                        // Same comma-led joining as the first-page parser, e.g.
                                        // names "A" then "B" give ",A,B".
                                        catnames = catnames + "," + catobj.getString("name");

                                    }
                                    if (catobj.has("cat_id")) {
                                        // The last category with an id wins for cat_id, and every
                                        // id is joined into catname.
                                        cat_id = catobj.getString("cat_id");
                                        catname = catname + "," + catobj.getString("cat_id");

                                    }

                                }
                            }
                            if (catobject != null) {
                                if (catobject.has("name")) {
                                    catobject.getString("name");
                                }
                                if (catobject.has("cat_id")) {
                                    catobject.getString("cat_id");
                                }
                            }


                            //To get Comments
                            cmnt_count = "";
                            if (val.has("comment_count")) {
                                cmnt_count = val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmnt_count);

                            //To get title html
                            titlehtml = "";
                            if (val.has("title_html")) {
                                titlehtml = val.getString("title_html");
                            }

//                       ============  8. CATEGORY_NAME ||  CATEGORY_ID  ================
                            //To get permalink
                            if (val.has("permalink")) {
                                // Stored under "video"; null when the post has no permalink.
                                videourl = val.getString("permalink");
                            }
// =====================    9. VIDEO URL  ==========================================
                            map.put("pos", String.valueOf(i));
                            // pos restarts at 0 for each appended page, e.g. the first post of the
                            // second page gets pos "0" although it sits at list position 20.
                            map.put("ad", "0");
                            map.put("video", videourl);
                            map.put("catname", catname);
                            map.put("catnames", catnames);
                            map.put("date", date);
                            map.put("newsentryid", newsid);
                            map.put("newstitle", title);
                            map.put("newsdesc", desc);
                            map.put("newsdesctext", desc_text);
                            map.put("newstime", time);
                            map.put("newstags", tags);
                            map.put("cat_id", cat_id);
// =============================    10. IMAGE CARD  ===================================
                            //To get thumbnail images

                            JSONObject imageObject = null;
                            if (val.has("images")) {
                                JSONArray image_array = val.getJSONArray("images");

                                if (image_array.length() != 0) {
                                    imageObject = image_array.getJSONObject(0);

                                }
                            }
                            if (imageObject != null) {
                                if (imageObject.has("medium")) {
                                    imageObject.getJSONArray("medium").optString(0);
                                }
                                if (imageObject.has("medium_large")) {
                                    // As in the first-page parser, all three sizes take the first
                                    // "medium_large" URL, and an empty array there throws and ends
                                    // this page's loop early.
                                    smallimg = imageObject.getJSONArray("medium_large").getString(0);
                                }
                                if (imageObject.has("medium_large")) {
                                    mediumimg = imageObject.getJSONArray("medium_large").getString(0);
                                }
                                if (imageObject.has("medium_large")) {
                                    largeimg = imageObject.getJSONArray("medium_large").getString(0);
                                }
                            }
// ===================     11. IMAGE TIME DATA  =======================
                            map.put("small", smallimg);
                            map.put("medium", mediumimg);
                            map.put("large", largeimg);

                            JSONArray imagearray = new JSONArray("[]");
                            if (val.has("more_images")) {
                                imagearray = val.getJSONArray("more_images");
                            }
                            // The extra images are kept as JSON text, "[]" when the post has none.
                            map.put("more_img", String.valueOf(imagearray));


//                      ==========================    12.ALL IMAGE SIZE ===============
                            // Map put in ArrayList
                            Constant.politics.add(map);
                        }

                    }
                }
                //                Catch JSON Data
                catch (JSONException e) {
                    // Posts added before the error stay in the list; onFinish still notifies the
                    // adapter if newsj is non-empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared before any check, so a later bind of the last card can start another
                // request whatever this one returned.
                isPageLoading = false;
                // An empty page changes nothing; because pagecount still equals the unchanged list
                // size, binding the last card again asks for the same offset.
                if (newsj.length() != 0) {

                    try {

// ======================     SHOW DATA PARSING =================================

                        //                Log Data Parsing Successfully
                        Log.d("request", "finish");
                        if (Constant.politics.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // Notifies the existing adapter instead of replacing it, so the
                            // appended cards appear below those already shown.
                            adapter.notifyDataSetChanged();
                        }
                    }catch (Exception ex){


                    }

                }
            }

            //            Log HTTP Status Fail
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                // Empties newsj and hides the spinner; isPageLoading is reset in onFinish, not
                // here.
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
        // Looks the banner up again in the fragment's view and destroys it.
        super.onDestroyView();
        ((AdView) getView().findViewById(R.id.adView)).destroy();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    /**
     * Holds no data of its own: the item count and every bound card come straight from
     * Constant.politics. Binding also drives the fragment's back-to-top icon and triggers
     * load-more when the last card appears.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {


        public NewsAdapter(){


        }
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newsitem, viewGroup, false);
            // viewType is always 0 because getItemViewType is not overridden; the holder does not
            // use it.
            return new ViewHolder(v, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int i) {
            // Reads the fields by the keys the parsers wrote; the image is the "large" URL, which
            // is null when the post had no "medium_large" image.
            String img = Constant.politics.get(i).get("large");
            String title = Constant.politics.get(i).get("newstitle");
            String desc = Constant.politics.get(i).get("newsdesctext");
            String date = Constant.politics.get(i).get("date");
            String video = Constant.politics.get(i).get("newsvideo");

            System.gc();
            // Positions 0 to 4 hide the icon and 5 onward show it, so it follows the card bound
            // most recently, e.g. binding card 6 while scrolling down shows it.
            if (i > 4) {
                top_icon.setVisibility(View.VISIBLE);
            } else {
                top_icon.setVisibility(View.GONE);
            }
            // The listener is set again on every bind. A click installs a new adapter over the
            // same list and scrolls to the first card.
            top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter = new NewsAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);
                }
            });

            //Load Image
            Glide.with(getActivity())
                    .load(img)
                    .into(holder.newsimage);

            // Load More Data on Reach End with Scroll Down
            if (Constant.politics.size() >= 20) {
                // Load-more fires only for lists of 20 or more posts, and only when the last card
                // is bound with no page in flight. For example, with 20 posts, binding position 19
                // sets pagecount to 20 and requests the next page; a shorter first page never
                // triggers it.
                if (Constant.politics.size() - 1 == i && !isPageLoading) {

                    //                                    ToDO:          NetworkChecking
                    ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected() == true) {
                        // The offset is the number of posts already in the list, not a page
                        // number.
                        pagecount = Constant.politics.size();
                        isPageLoading = true;
                        loadNextPage();
                    } else {
                        // Offline, nothing is requested and isPageLoading stays false, so the
                        // toast shows again the next time the last card is bound.
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            // The raw date is read in yyyy-MM-dd HH:mm:ss form and rewritten as a two-digit day, a
            // dash and the short month name in the default locale.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr = null;
            try {
                // A date in another form, or an empty one, logs the ParseException and leaves
                // reformattedStr null.
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Any non-empty "newsvideo" value shows the play icon; both branches set visibility so
            // a recycled card never keeps the previous post's state.
            if(video.length()!=0){
                holder.vid_btn.setVisibility(View.VISIBLE);
            }else{
                holder.vid_btn.setVisibility(View.GONE);
            }
            // relative time if available, otherwise the formatted date
            try {
                // Constant.parseDate's result wins when it is non-null; a null result or any
                // exception falls back to the formatted day and month.
                CharSequence ago = Constant.parseDate(date);
                if (ago != null) {
                    holder.date.setText(ago);

                } else {
                    holder.date.setText(reformattedStr);
                }
            }catch (Exception ex){
                holder.date.setText(reformattedStr);

            }

            holder.description.setText(desc);
            holder.title.setText(title);

            // Night mode is read again on every bind, so a changed setting shows on cards as they
            // are rebound. This also points the shared Constant.preferences back at "nightmode".
            Constant.preferences = getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                if (Constant.preferences.getBoolean("night", true)) {
                    // Both branches set the same five colors, so a recycled holder never keeps
                    // colors from the other theme.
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

            //            Detail Page Load
            holder.news_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With posts present, the detail screen gets a copy of the list plus the
                    // tapped position through Constant; with an empty list only the position is
                    // set before Detailcontent starts.
                    if (Constant.politics.size() != 0) {
                        // ArrayList.clone is shallow: later clears or appends to Constant.politics
                        // do not change detailnewslist, but both lists share the same map objects.
                        Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.politics.clone();

                        //       Position Store
                        Constant.selected_page = i;
                        // Logs the tapped post's cat_id from both lists, which match right after
                        // the copy.
                        Log.e("catid", Constant.politics.get(i).get("cat_id") + " id" + Constant.detailnewslist.get(i).get("cat_id"));
                        // Started from the fragment's context; Detailcontent reads the list and
                        // position from Constant.
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    } else {
                        Constant.selected_page = i;
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            // Logs the size on every call, and RecyclerView calls this often.
            Log.e("welcome", String.valueOf(Constant.politics.size()));
            return Constant.politics.size();
        }

        /**
         * Finds each card's child views once when the item is inflated, so binding does no
         * lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView newsimage;
            TextView title, description, date;
            ImageView vid_btn;

            CardView dynamic_card_view;
            RelativeLayout news_rel;

            AdView adView;

            /**
             * Private, so only NewsAdapter creates holders.
             */
            private ViewHolder(final View itemView, int viewType) {
                super(itemView);
                newsimage = (ImageView) itemView.findViewById(R.id.othernews_img);
                title = (TextView) itemView.findViewById(R.id.title_text);
                description = (TextView) itemView.findViewById(R.id.othernews_text);
                dynamic_card_view = (CardView) itemView.findViewById(R.id.dynamic_card_view);
                news_rel = (RelativeLayout) itemView.findViewById(R.id.rel_news);
                date = (TextView) itemView.findViewById(R.id.date);
                vid_btn = (ImageView)itemView.findViewById(R.id.vid_btn);

                // admob
                adView = (AdView) itemView.findViewById(R.id.adView);
            }
        }
    }

    /**
     * Fetches offset 0 and, unlike refreshList, clears the shared list before parsing, so an empty
     * or unparsable response leaves no cards and ends with a "Details is Empty" toast. It drives
     * the activity's spinner, not the fragment's, and leaves pagecount unchanged.
     */
    public void getHomePage() {
        System.gc();
        // MainActivity.progressBar is a static view held by the activity and may be null, hence
        // the check.
        if (MainActivity.progressBar != null) {
            MainActivity.progressBar.setVisibility(View.VISIBLE);
        }
        // The offset is always 0, whatever pagecount holds.
        String url = Constant.dynamicurl + Constant.newsapi + "0"+ "&category=Top 10";
        Log.e("view", Constant.tabselect);
        //           Log Data Request
        Log.d("request", "loading...");
        final String response[] = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // called when response HTTP status is "200 OK"
                //                Log Data Response
                Log.d("response", responseString);
                // The list is cleared as soon as a successful response arrives, before the body is
                // known to parse.
                Constant.politics.clear();
                String smallimg = null;
                String mediumimg = null;
                String largeimg = null;
                String newsvideo = "";
                // reset for each post, null when missing
                String videourl = null;
                try {
                    if (response != null) {
                        final JSONObject valueobject = new JSONObject(responseString);
                        // Kept only after the body parses as a JSON object, so a malformed body
                        // leaves the previous store_response in place.
                        store_response=responseString;

                        // A missing "posts" array throws here, and the list stays cleared.
                        newsj = valueobject.getJSONArray("posts");
                        Constant.politics.clear();

                        // para parsing
                        String eng_name = "", newsid, title, desc, desc_text, date, time, tags, catname, catnames, cat_id, cmnt_count, titlehtml;

                        //  To set values
                        for (int i = 0; i < newsj.length(); i++) {
                            // The post-to-map steps match refreshList, with the same keys,
                            // defaults and image handling.
                            JSONObject val = newsj.getJSONObject(i);
                            smallimg = null;
                            mediumimg = null;
                            largeimg = null;
                            videourl = null;
// ===========================  All MAP  Key & Value  ===============================
                            HashMap<String, String> map = new HashMap<>();
                            newsid = "";
                            title = "";
                            desc = "";
                            desc_text = "";
                            date = "";
                            time = "";
                            tags = "";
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
// ================================================================================
                            // Key and value Put in Collection
                            if (val.has("post_id")) {
                                newsid = val.getString("post_id");
                            }

// =========================== 1.   NEWS ID     ===============================
                            //To get title
                            if (val.has("title")) {
                                title = val.getString("title");
                            }

// =========================   2.   TITLE    ====================================
                            //To get desc detail
                            if (val.has("content")) {
                                desc = val.getString("content");
                            }

// =============================     3.  DESC    ======================================

                            //To get description text
                            if (val.has("excerpt")) {
                                desc_text = val.getString("excerpt");
                            }
// ============================   4. DESC TEXT     ===================================
                            //To get Date
                            if (val.has("date")) {
                                date = val.getString("date");
                            }

// ============================     5. DATE    =======================================

                            //To get time
                            if (val.has("date")) {
                                time = val.getString("date");
                            }
// ===========================    6. TIME    ================-===============

                            //To get tags
                            if (val.has("tags")) {
                                tags = val.getString("tags");
                            }
//                      =========================   7. TAG  ==========================
                            //To get category
                            catname = "";
                            catnames = "";
                            cat_id = "";
                            JSONObject catobject = null;
                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");
                                //                    ===============  CATEGORY_ID|| CATEGORY_NAME  ================
                                if (category_array.length() != 0) {
                                    catobject = category_array.getJSONObject(0);
                                }
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject catobj = category_array.getJSONObject(iv);
                                    if (catobj.has("name")) {
                                        // Category names are joined with a leading comma; ids go
                                        // to catname and the last id to cat_id.
                                        catnames = catnames + "," + catobj.getString("name");

                                    }
                                    if (catobj.has("cat_id")) {
                                        cat_id = catobj.getString("cat_id");
                                        catname = catname + "," + catobj.getString("cat_id");

                                    }

                                }
                            }
                            if (catobject != null) {
                                if (catobject.has("name")) {
                                    catobject.getString("name");
                                }
                                if (catobject.has("cat_id")) {
                                    catobject.getString("cat_id");
                                }
                            }

                            //To get Comments
                            cmnt_count = "";
                            if (val.has("comment_count")) {
                                cmnt_count = val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmnt_count);

                            //To get title html
                            titlehtml = "";
                            if (val.has("title_html")) {
                                titlehtml = val.getString("title_html");
                            }

//                       ============  8. CATEGORY_NAME ||  CATEGORY_ID  ================
                            //To get permalink
                            if (val.has("permalink")) {
                                // Stored under "video"; it stays null when the post has no
                                // permalink.
                                videourl = val.getString("permalink");
                            }
// =====================    9. VIDEO URL  ==========================================
                            map.put("pos", String.valueOf(i));
                            // Each post gets its index in this response as pos, and ad "0".
                            map.put("ad", "0");
                            map.put("video", videourl);
                            map.put("catname", catname);
                            map.put("catnames", catnames);
                            map.put("date", date);
                            map.put("newsentryid", newsid);
                            map.put("newstitle", title);
                            map.put("newsdesc", desc);
                            map.put("newsdesctext", desc_text);
                            map.put("newstime", time);
                            map.put("newstags", tags);
                            map.put("cat_id", cat_id);


// =============================    10. IMAGE CARD  ===================================
                            //To get thumbnail images

                            JSONObject imageObject = null;
                            if (val.has("images")) {
                                JSONArray image_array = val.getJSONArray("images");

                                if (image_array.length() != 0) {
                                    imageObject = image_array.getJSONObject(0);

                                }
                            }
                            if (imageObject != null) {
                                if (imageObject.has("medium")) {
                                    imageObject.getJSONArray("medium").optString(0);
                                }
                                if (imageObject.has("medium_large")) {
                                    // All three image keys get the same first "medium_large" URL;
                                    // an empty array there throws and stops the loop.
                                    smallimg = imageObject.getJSONArray("medium_large").getString(0);
                                }
                                if (imageObject.has("medium_large")) {
                                    mediumimg = imageObject.getJSONArray("medium_large").getString(0);
                                }
                                if (imageObject.has("medium_large")) {
                                    largeimg = imageObject.getJSONArray("medium_large").getString(0);
                                }
                            }
// ===================     11. IMAGE TIME DATA  =======================
                            map.put("small", smallimg);
                            map.put("medium", mediumimg);
                            map.put("large", largeimg);

                            JSONArray imagearray = new JSONArray("[]");
                            if (val.has("more_images")) {
                                imagearray = val.getJSONArray("more_images");
                            }
                            // Extra images kept as JSON text, "[]" by default.
                            map.put("more_img", String.valueOf(imagearray));


//                      ==========================    12.ALL IMAGE SIZE ===============
                            // Map put in ArrayList
                            Constant.politics.add(map);


                        }

                    }
                }
                //                Catch JSON Data
                catch (JSONException e) {
                    // Posts parsed before the error stay in the list and are shown by onFinish.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
//                Log Data Parsing Successfully
                Log.d("request", "finish");
                // The activity spinner is hidden whatever the outcome.
                if (MainActivity.progressBar != null) {
                    MainActivity.progressBar.setVisibility(View.GONE);
                }
                Log.e("response", String.valueOf(response));

                // The list is non-empty only if this response added posts, since onSuccess cleared
                // it.
                if (Constant.politics.size() > 0) {

//                ToDO:       Adapter is Set
                    MainActivity.progressBar.setVisibility(View.GONE);

                    // getActivity() is null when the response arrives after the fragment was
                    // detached; then nothing is saved or shown.
                    if(getActivity() !=null) {
                        // The cache write and adapter setup run only when
                        // Constant.preferences is already set, which onCreateView does.
                        if (Constant.preferences != null) {
                            // Points the shared field at "tablayout" and saves the body; the
                            // adapter is then rebuilt from scratch over the new list.
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("topten",store_response);
                            Constant.preferences_editor.commit();
                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            // The freshly set adapter reads the list through getItemCount.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }



//                Parsing 0 Data Fail
                if (Constant.politics.size()==0) {
                    // An empty list notifies the current adapter, if there is one, so the old
                    // cards disappear, then shows a toast.
                    if (getActivity() != null) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Shown whenever the parse produced no posts, including an unparsable
                        // body.
                        Toast.makeText(getActivity(), "Details is Empty", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            //            Log HTTP Status Fail
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                // Only hides the activity spinner; the list, newsj and the saved copy stay as they
                // were, and exceptions while hiding it are ignored.
                super.onFailure(statusCode, headers, responseBytes, throwable);

                try {
                    if (MainActivity.progressBar != null) {
                        MainActivity.progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Deprecated overload that is still called on attach; it keeps the host activity in mActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Rebuilds Constant.politics from the response saved under "topten" and installs a new adapter
     * over it, all on the calling thread. It uses progressBar and recyclerView, so it must run
     * after onCreateView has found them.
     */
    public void LocalDatabase()
    {
        System.gc();
        try {

            // Shown while parsing and hidden again at the end or in the catch.
            if(MainActivity.progressBar !=null) {
                MainActivity.progressBar.setVisibility(View.VISIBLE);
            }
            // The fragment's spinner is not used for cached data.
            progressBar.setVisibility(View.GONE);

            String local=null;
            // Reads the body saved by refreshList or getHomePage under "topten".
            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
            if (Constant.preferences != null){
                // Reads the saved body, with an empty default when nothing has been stored yet.
                local=Constant.preferences.getString("topten","");
            }
            // Whenever the stored text is not a JSON object with a "posts" array, including when
            // nothing has been saved, JSONException jumps to the catch at the end.
            final JSONObject valueobject = new JSONObject(local);
            Log.e("welcomeresponse", local);
            newsj = valueobject.getJSONArray("posts");
            // Cleared only after the cached body parsed and held a posts array, so a bad cache
            // keeps the current list.
            Constant.politics.clear();
            String smallimg = null;
            String mediumimg = null;
            String largeimg = null;
            String newsvideo = "";
            // reset for each post, null when missing
            String videourl = null;
            // Posts are mapped to the same keys as the network parsers.
            for (int i = 0; i < newsj.length(); i++) {
                // Builds the same map keys, defaults and comma-led category strings as the network
                // parsers.
                JSONObject val = newsj.getJSONObject(i);
                smallimg = null;
                mediumimg = null;
                largeimg = null;
                videourl = null;

// ===========================  All MAP  Key & Value  ===============================
                HashMap<String, String> map = new HashMap<>();
                // ================================================================================
                // Key and value Put in Collection
               String newsid, newstitle, newsdesc, newsdesctext, newsdate, newstime, newstags, catname, catnames, cat_id;
                newsid = "";
                newstitle = "";
                newsdesc = "";
                newsdesctext = "";
                newsdate = "";
                newstime = "";
                newstags = "";
                cat_id = "";
                newsvideo = "";
                // Posts without "video" get an empty "newsvideo", which hides the play icon in
                // NewsAdapter.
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

                //To get title
                if (val.has("title")) {
                    newstitle = val.getString("title");
                }

                //To get desc detail
                if (val.has("content")) {
                    newsdesc = val.getString("content");
                }

                //To get description text
                if (val.has("excerpt")) {
                    newsdesctext = val.getString("excerpt");
                }
                //To get Date
                if (val.has("date")) {
                    newsdate = val.getString("date");
                }
                if (val.has("date")) {
                    newstime = val.getString("date");
                }

                //To get tags
                if (val.has("tags")) {
                    newstags = val.getString("tags");
                }
                //To get category
                catname = "";
                catnames = "";
                cat_id = "";
                JSONObject catobject = null;
                if (val.has("categories")) {
                    JSONArray category_array = val.getJSONArray("categories");

                    if (category_array.length() != 0) {
                        catobject = category_array.getJSONObject(0);
                    }
                    for (int iv = 0; iv < category_array.length(); iv++) {
                        JSONObject catobj = category_array.getJSONObject(iv);
                        if (catobj.has("name")) {
                            // Example: category names "A" then "B" give ",A,B".
                            catnames = catnames + "," + catobj.getString("name");

                        }
                        if (catobj.has("cat_id")) {
                            cat_id = catobj.getString("cat_id");
                            catname = catname + "," + catobj.getString("cat_id");

                        }

                    }
                }
                if (catobject != null) {
                    if (catobject.has("name")) {
                        catobject.getString("name");
                    }
                    if (catobject.has("cat_id")) {
                        catobject.getString("cat_id");
                    }
                }
                //To get Comments
                String cmnt_count = "";
                if (val.has("comment_count")) {
                    cmnt_count = val.getString("comment_count");
                }
                map.put("cmnt_count", cmnt_count);
                //To get title html
                String titlehtml = "";
                if (val.has("title_html")) {
                    titlehtml = val.getString("title_html");
                }
                //To get permalink
                if (val.has("permalink")) {
                    // Stored under "video"; null when absent.
                    videourl = val.getString("permalink");
                }
                // =====================    9. VIDEO URL  ==========================================
                map.put("pos", String.valueOf(i));
                // pos is the index within the cached page.
                map.put("ad", "0");
                map.put("video", videourl);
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
                // ============================    10. IMAGE CARD  ===================================
                //To get thumbnail images

                JSONObject imageObject = null;
                if (val.has("images")) {
                    JSONArray image_array = val.getJSONArray("images");

                    if (image_array.length() != 0) {
                        imageObject = image_array.getJSONObject(0);

                    }
                }

                if (imageObject != null) {
                    if (imageObject.has("medium")) {
                        imageObject.getJSONArray("medium").optString(0);
                    }
                    if (imageObject.has("medium_large")) {
                        // small, medium and large all take the first "medium_large" URL; an empty
                        // array there throws and stops the rebuild with the posts read so far, and
                        // the adapter is not rebuilt.
                        smallimg = imageObject.getJSONArray("medium_large").getString(0);
                    }
                    if (imageObject.has("medium_large")) {
                        mediumimg = imageObject.getJSONArray("medium_large").getString(0);
                    }
                    if (imageObject.has("medium_large")) {
                        largeimg = imageObject.getJSONArray("medium_large").getString(0);
                    }
                }
                // ===================     11. IMAGE TIME DATA  =======================
                map.put("small", smallimg);
                map.put("medium", mediumimg);
                map.put("large", largeimg);

                JSONArray imagearray = new JSONArray("[]");
                if (val.has("more_images")) {
                    imagearray = val.getJSONArray("more_images");
                }
                // Kept as JSON text, "[]" when the post has none.
                map.put("more_img", String.valueOf(imagearray));

                // Added in response order, so card positions match the cached "posts" array.
                Constant.politics.add(map);
            }

            // Both spinners are hidden once every post is mapped.
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }

            progressBar.setVisibility(View.GONE);

//                ToDO:   Adapter
            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
            // One span, vertical and not reversed, the same single column the network loaders use.
            recyclerView.setLayoutManager(layoutManager);
            // A new adapter replaces the old one instead of notifying it.
            adapter = new NewsAdapter();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Log.e("tabclass","Top 10");

        }catch (JSONException e){
            // A parse failure hides the activity spinner and keeps the previous list and adapter
            // unless the list had already been cleared.
            e.printStackTrace();
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
        }

    }

}
