/*
 * Shows a scrolling news list built from a JSON "posts" array that is either fetched over HTTP or
 * read back from a response cached in shared preferences. Each post is flattened into a map of
 * strings in the static list Constant.district, and NewsAdapter reads that list directly on every
 * bind. Once the fragment is attached, becoming visible calls getHomePage when a network is
 * connected and LocalDatabase otherwise. Swipe-to-refresh calls refreshList, and binding the last
 * of at least 20 rows can call loadNextPage to append the next offset. refreshList and getHomePage
 * cache the raw body so that LocalDatabase can rebuild the list offline.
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
import android.support.v7.widget.LinearLayoutManager;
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
 * Holds only the views and the paging flags. The rows live in the static Constant.district, so
 * they outlive this fragment's view and are shared with any other code that reads that list.
 */
public class DistrictScreen extends Fragment {
    /**
     * Replaced by a fresh NewsAdapter on each full load and on each tap of the scroll-to-top icon.
     * loadNextPage only notifies whichever instance is current.
     */
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    /**
     * This is an offset sent in the request URL by refreshList and loadNextPage, not a page index.
     * Swipe-to-refresh sets it to 0, and onBindViewHolder sets it to the current row count, so
     * with 20 rows the next request asks for offset 20. refreshList's onFinish also scrolls to
     * this position.
     */
    int pagecount = 0;
    ProgressBar progressBar;
    RecyclerView.LayoutManager layoutManager;
    Activity mActivity;
    SwipeRefreshLayout mSwipeRefreshLayout;
    boolean isDataLoaded = false;
    /**
     * Prevents overlapping next-page requests. It is set true just before onBindViewHolder calls
     * loadNextPage and cleared in that request's onFinish, which runs on success and on failure,
     * so binding the last row again can retry a failed page.
     */
    boolean isPageLoading = false;
    private static String status = "0";
    private FirebaseAnalytics mfirebase;
    /**
     * Static, so every instance of this fragment shares it. It holds the posts array of the last
     * parsed response, and the onFinish handlers of refreshList and loadNextPage test its length
     * to decide whether to rebuild or notify the list.
     */
    private static JSONArray newsj = null;
    /**
     * Scroll-to-top icon from this fragment's layout; NewsAdapter shows, hides and wires it while
     * binding rows.
     */
    ImageView top_icon;
    /**
     * Raw body of the last first-page response. refreshList and getHomePage write it to the
     * "tablayout" preferences under "district", and LocalDatabase later parses that entry.
     */
    String store_response = "";

    public static DistrictScreen newInstance() {
        return new DistrictScreen();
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
        // A banner ad is requested every time the view is created, and onDestroyView destroys it
        // with the view.
        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The icon starts hidden; NewsAdapter shows it once a row past index 4 is bound.
        top_icon = (ImageView) view.findViewById(R.id.top_icon);
        top_icon.setVisibility(View.GONE);
        Constant.stop_viewpager = 1;
        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        // Logs an analytics event named "District" each time the view is created, with the same
        // label in several parameters and item id "3".
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "District");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "District");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "District");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "District");
        mfirebase.logEvent("District", bundle);

        // Replaces the StrictMode thread policy of the calling thread, here the main thread, with
        // one that permits every operation. The policy stays set on that thread after this
        // fragment is gone.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Any exception from here to the swipe listener is caught and dropped, and the steps after
        // the throwing line are skipped. For example, if the night-mode or progress-bar setup
        // throws, LocalDatabase is not called and no refresh listener is installed.
        try {
            Constant.preferences = getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);
        if (Constant.preferences != null) {
            // The default is true, so when no "night" flag is stored the list is drawn on black.
            if (Constant.preferences.getBoolean("night", true)) {
                recyclerView.setBackgroundColor(Color.parseColor("#000000"));
            } else {
                recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);

        // Shows the cached first page at once. If the tab is visible and online, the
        // setUserVisibleHint call below then replaces it with fresh rows from getHomePage.
        LocalDatabase();

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resetting the offset makes refreshList ask for the first page, and its
                        // onFinish then scrolls to position 0.
                        pagecount = 0;
                        refreshList();
                        // The swipe spinner is dismissed right away while the request is still
                        // running; the fragment's own progress bar, shown by refreshList, marks
                        // the load instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        } catch (Exception e){}
        System.gc();
        // A tab the pager adds and shows at once hears that it is shown before it is attached: it loads here
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }


    /**
     * Called by a pager as the tab is shown or hidden. Only the shown case does work, and only
     * once an activity is attached, which is why onCreateView repeats the call. Online it fetches
     * the first page with getHomePage; with no active or connected network it falls back to the
     * cached response through LocalDatabase.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            System.gc();
            if (getActivity() != null) {
                ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() == true) {
                    getHomePage();
                } else {
                    LocalDatabase();
                }
            }
        }
    }

    /**
     * Reloads the list from offset pagecount, which is 0 when called from swipe-to-refresh, with
     * the fragment's own progress bar showing. onSuccess parses the posts into Constant.district,
     * clearing the list only when the response has at least one post. onFinish runs after
     * onSuccess or onFailure, and it installs a new adapter and caches the raw body when rows were
     * parsed.
     */
    private void refreshList() {

        progressBar.setVisibility(View.VISIBLE);

        // The URL is Constant.dynamicurl, then Constant.newsapi, then the offset and a fixed
        // category parameter; with pagecount 0 it ends in "0&category=gen".
        String url = Constant.dynamicurl + Constant.newsapi+pagecount+"&category=gen";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        // The response != null tests below check this final array, not its element, so each of
        // those tests passes.
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("response", responseString);
                // Kept before parsing, so it holds this body even if parsing fails. onFinish
                // writes it to the cache only when posts were parsed.
                store_response = responseString;
                // Reset to an empty array first. If the body is not a JSON object with a "posts"
                // array, onFinish sees length 0 and only hides the progress bar.
                newsj = new JSONArray();
                try {

                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        String imglarge = null;
                        String imgmedium = null;
                        String video = null;
                        newsj= valueobject.getJSONArray("posts");
                        // An empty "posts" array leaves the existing rows in place instead of
                        // clearing the list.
                        if(newsj.length() != 0) {
                            Constant.district.clear();
                        }
                        // Any JSONException inside this loop ends it and jumps to the catch. Rows
                        // already added stay in Constant.district, and onFinish still shows them.
                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            // Reset for each post, so a post without images or a permalink gets
                            // null rather than the previous post's value.
                            imglarge = null;
                            imgmedium = null;
                            video = null;
                            // Each post becomes one map of string fields. A missing text field
                            // becomes "", while video, small, medium and large stay null.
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

                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            // Holds the post's "video" field; NewsAdapter shows the play icon only
                            // when this value is non-empty.
                            map.put("newsvideo", newsvideo);

                            String eng_name = "";
                            if (val.has("title")) {
                                eng_name = val.getString("title");
                            }
                            // engname is the title again, stored under a second key.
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

                            // date and newstime both take the same "date" field.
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
                                        // Names and ids are joined with a leading comma, so
                                        // categories named A and B give ",A,B". A category missing
                                        // "cat_id" is skipped in the ids, so ids 5, (none), 9 give
                                        // ",5,9"; one missing "name" is skipped. cat_id ends as the
                                        // id of the last category that has one.
                                        dbcategoryname = dbcategoryname+","+dbcat_object.getString("name");
                                    }
                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        dbcategory = dbcategory+","+dbcat_object.getString("cat_id");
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

                            // The "permalink" field, not "video", goes into the map under the key
                            // "video".
                            if (val.has("permalink")) {
                                video = val.getString("permalink");
                            }

                            // pos is the index within this response, not within the whole list.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", video);
                            // catname holds the joined ids and catnames the joined names, both in
                            // the comma-led form described above.
                            map.put("catname", dbcategory);
                            map.put("catnames",dbcategoryname);
                            map.put("date", newsdate);
                            map.put("newsentryid", newsid);
                            map.put("newstitle", newstitle);
                            map.put("newsdesc", newsdesc);
                            map.put("newsdesctext", newsdesctext);
                            map.put("newstime", newstime);
                            map.put("newstags", newstags);
                            map.put("cat_id", cat_id);

                            JSONObject image_object = null;
                            // Only the first entry of "images" is used.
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
                                    // small, medium and large all get the first URL of
                                    // "medium_large". An empty "medium_large" array makes
                                    // getString(0) throw, which ends the loop at this post.
                                    imgmedium = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    imglarge = image_object.getJSONArray("medium_large").getString(0);
                                }
                            }
                            map.put("small",imgmedium);
                            map.put("medium", imgmedium);
                            map.put("large", imglarge);
                            JSONArray moreimage_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }
                            // more_img stores the JSON text of the "more_images" array, or "[]"
                            // when the field is absent.
                            map.put("more_img", String.valueOf(moreimage_array));
                            Constant.district.add(map);
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFinish() {
                super.onFinish();
                // newsj is the array reset in onSuccess or onFailure, so this branch runs only
                // when the response held posts.
                if(newsj.length() != 0) {
                    try {

                        Log.d("request", "finish");
                        progressBar.setVisibility(View.GONE);
                        // This also needs at least one parsed row. If the first post failed to
                        // parse, the list was cleared but nothing is installed, and the progress
                        // bar is already hidden.
                        if (Constant.district.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // A one-column vertical grid, laid out like a plain vertical list.
                            layoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new NewsAdapter();
                            // Each full load creates a new adapter; loadNextPage relies on
                            // this one already being set.
                            recyclerView.setAdapter(adapter);
                            recyclerView.scrollToPosition(pagecount);
                            // Repoints the shared Constant.preferences at the "tablayout" file and
                            // writes the raw body with commit, which is the entry LocalDatabase
                            // reads.
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("district", store_response);
                            Constant.preferences_editor.commit();
                        }
                    } catch (Exception e) {

                    }
                }else{
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                // Emptying newsj makes the onFinish that follows take its empty branch, so the
                // rows already shown stay unchanged and only the progress bar is hidden.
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
     * Appends the next page of posts to Constant.district without clearing it. onBindViewHolder
     * sets pagecount to the current row count and isPageLoading to true before calling it, so with
     * 20 rows the request asks for offset 20 and the new rows land at index 20 upward. onFinish
     * notifies the existing adapter rather than replacing it.
     */
    private void loadNextPage() {

        progressBar.setVisibility(View.VISIBLE);

        // Same URL shape as refreshList; only the offset differs.
        String url = Constant.dynamicurl + Constant.newsapi+pagecount+"&category=gen";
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

                    // Unlike the full loads, nothing is cleared here; each parsed post is added
                    // after the existing rows.
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        String imglarge = null;
                        String imgmedium = null;
                        String video = null;
                        newsj= valueobject.getJSONArray("posts");
                        // A body without an integer "status" makes getInt throw, and then none of
                        // this page's posts are added. A status of 0 hides the progress bar. This
                        // local variable hides the static field of the same name.
                        int status = valueobject.getInt("status");
                        if(status == 0){
                            progressBar.setVisibility(View.GONE);
                        }
                        // As in refreshList, a JSONException part way through keeps the posts
                        // already appended from this page.
                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            imglarge = null;
                            imgmedium = null;
                            video = null;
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
                                        dbcategoryname = dbcategoryname+","+dbcat_object.getString("name");
                                    }
                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        dbcategory = dbcategory+","+dbcat_object.getString("cat_id");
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
                            // pos restarts at 0 for each page. The first post of the page at
                            // offset 20 sits at list index 20 but carries pos "0".
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", video);
                            map.put("catname", dbcategory);
                            map.put("catnames",dbcategoryname);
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
                                    imgmedium = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    imglarge = image_object.getJSONArray("medium_large").getString(0);
                                }
                            }
                            map.put("small",imgmedium);
                            map.put("medium", imgmedium);
                            map.put("large", imglarge);
                            JSONArray moreimage_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }
                            map.put("more_img", String.valueOf(moreimage_array));

                            Constant.district.add(map);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared on every outcome, so the next bind of the last row may request again.
                isPageLoading = false;
                // With an empty page, or after onFailure empties newsj, the adapter is not
                // notified and the row count seen on screen stays the same.
                if(newsj.length() != 0) {
                    try {

                        Log.d("request", "finish");
                        if (Constant.district.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // The adapter installed by the last full load reads the grown list
                            // directly, so a notify is enough to show the appended rows.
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
                    // Emptying newsj keeps onFinish from notifying the adapter; isPageLoading is
                    // still cleared there.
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
        // After the super call, the banner requested in onCreateView is looked up in this view and
        // destroyed.
        super.onDestroyView();
        ((AdView) getView().findViewById(R.id.adView)).destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fetches the first page, always at offset 0, using the activity-level
     * MainActivity.progressBar as the loading indicator instead of the fragment's own. Unlike
     * refreshList, it clears Constant.district as soon as a body arrives. A body that then fails
     * to parse leaves the list empty, and onFinish shows a "Details is Empty" toast while the
     * fragment is attached.
     */
    public void getHomePage() {
        System.gc();
        if (MainActivity.progressBar != null) {
            MainActivity.progressBar.setVisibility(View.VISIBLE);
        }

        // pagecount is ignored and left as it is; the next-page offset is recomputed from the row
        // count when the last row is bound.
        String url = Constant.dynamicurl + Constant.newsapi+"0"+"&category=gen";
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
                // Cleared before parsing, and cleared again below once the body parses, so no
                // earlier rows survive a successful response even if it has no posts.
                Constant.district.clear();
                try {

if (response != null) {
    JSONObject valueobject = new JSONObject(responseString);
   // Set once the body parses as a JSON object; onFinish caches it only when at least one row was
   // parsed.
   store_response = responseString;
    newsj = valueobject.getJSONArray("posts");
    Constant.district.clear();
    String imglarge = null;
    String imgmedium = null;
    String video = null;
    // Same field mapping as refreshList; a JSONException ends the loop and keeps the rows added so
    // far.
    for (int i = 0; i < newsj.length(); i++) {
        JSONObject val = newsj.getJSONObject(i);
        imglarge = null;
        imgmedium = null;
        video = null;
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
                    dbcategoryname = dbcategoryname+","+dbcat_object.getString("name");
                }
                if (dbcat_object.has("cat_id")) {
                    cat_id = dbcat_object.getString("cat_id");
                    dbcategory = dbcategory+","+dbcat_object.getString("cat_id");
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
        map.put("catnames",dbcategoryname);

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
                imgmedium = image_object.getJSONArray("medium_large").getString(0);
            }
            if (image_object.has("medium_large")) {
                imglarge = image_object.getJSONArray("medium_large").getString(0);
            }
        }
        map.put("small",imgmedium);
        map.put("medium", imgmedium);
        map.put("large", imglarge);
        JSONArray moreimage_array = new JSONArray("[]");
        if (val.has("more_images")) {
            moreimage_array = val.getJSONArray("more_images");
        }
        map.put("more_img", String.valueOf(moreimage_array));
        Constant.district.add(map);
    }

}
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFinish() {
                // Runs after onSuccess and after onFailure, so on a failed request these checks
                // see whatever rows Constant.district already held.
                super.onFinish();
                Log.d("request", "finish");
                if (MainActivity.progressBar != null) {
                    MainActivity.progressBar.setVisibility(View.GONE);
                }
                Log.e("response", String.valueOf(response));
                if (Constant.district.size() > 0) {
                    MainActivity.progressBar.setVisibility(View.GONE);
                    // Caching and the adapter swap depend on Constant.preferences having
                    // been set earlier by onCreateView or LocalDatabase. While it is null, the
                    // parsed rows stay in Constant.district without a new adapter being set here.
                    if (getActivity() != null && Constant.preferences != null) {
                        // Repoints Constant.preferences at the "tablayout" file before writing,
                        // since onCreateView and onBindViewHolder leave it pointing at the
                        // "nightmode" file.
                        Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                        Constant.preferences_editor = Constant.preferences.edit();
                        Constant.preferences_editor.putString("district", store_response);
                        Constant.preferences_editor.commit();
                        // A new layout manager and adapter replace the old ones, so the list
                        // starts again from its first row with the fresh data.
                        layoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new NewsAdapter();
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                    }
                // With no rows, an existing adapter is told the list is now empty and a toast is
                // shown. getActivity supplies the toast's context, so the toast is skipped once
                // the fragment is detached.
                if (Constant.district.size() == 0 && getActivity()!= null) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    Toast.makeText(getActivity(), "Details is Empty", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                // Only hides the activity-level spinner. The rows already in Constant.district are
                // left alone, and the onFinish that follows acts on them.
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    if (MainActivity.progressBar != null) {
                        MainActivity.progressBar.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                }

            }
        });


    }
    /**
     * Keeps the host activity in mActivity; the Context overload above only calls super.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Has no list of its own: getItemCount and onBindViewHolder read Constant.district every time.
     * Changes to that list appear after notifyDataSetChanged or when a new NewsAdapter is set.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

        public NewsAdapter() {

        }

        /**
         * i is the view type. getItemViewType is not overridden, so every row is inflated from the
         * same newsitem layout.
         */
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newsitem, viewGroup, false);
            return new ViewHolder(v, i);
        }

        /**
         * Fills one row from the map at index i of Constant.district. As side effects, it toggles
         * the fragment's scroll-to-top icon, may start the next-page request and restyles the list
         * for night mode.
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder1, final int i) {
            String image = Constant.district.get(i).get("large");
            final String title = Constant.district.get(i).get("newstitle");
            String description = Constant.district.get(i).get("newsdesctext");
            String date = Constant.district.get(i).get("date");
            String video = Constant.district.get(i).get("newsvideo");
            System.gc();


            // The icon follows the most recently bound row. Binding index 5 or later shows it and
            // binding 0 to 4 hides it, so scrolling back near the top hides it again.
            if (i > 4) {
                top_icon.setVisibility(View.VISIBLE);
            }else{
                top_icon.setVisibility(View.GONE);
            }

            // The listener is set again on each bind. A tap installs a new adapter over the same
            // Constant.district and jumps to row 0.
            top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter = new NewsAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);
                }
            });

            // Loads the first "medium_large" URL stored under "large"; this value is null for
            // posts without images.
            Glide.with(getActivity())
                    .load(image)
                    .into(viewHolder1.newsimage);

            // Fetch the next page once the last item of a full list is bound
            if (Constant.district.size() >= 20) {
                // Only the last row triggers this, and only when no page request is in flight.
                // With 20 rows, binding index 19 sets pagecount to 20 and requests that offset.
                // Offline, the toast repeats each time the last row is bound.
                if (Constant.district.size() - 1 == i && !isPageLoading) {
                    ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected() == true) {
                        pagecount = Constant.district.size();
                        isPageLoading = true;
                        loadNextPage();
                    } else {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Dates are parsed as yyyy-MM-dd HH:mm:ss and shown as dd-MMM. An empty or differently
            // shaped date throws ParseException, which is caught and leaves reformattedStr null.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr = null;
            try {
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // newsvideo defaults to "", so posts without a "video" field hide the play icon.
            if(video.length() != 0){
                viewHolder1.vid_btn.setVisibility(View.VISIBLE);
            }else{
                viewHolder1.vid_btn.setVisibility(View.GONE);
            }
            // The text from Constant.parseDate is preferred. When it is null or the call throws,
            // the dd-MMM form is shown instead, and that form can itself be null.
            try {
                CharSequence ago =
                        Constant.parseDate(date);
                if(ago != null){
                    viewHolder1.date.setText(ago);
                }else{
                    viewHolder1.date.setText(reformattedStr);
                }
            }catch (Exception e){
                viewHolder1.date.setText(reformattedStr);
            }
            viewHolder1.description.setText(description);
            viewHolder1.title.setText(title);

            // Reads the night flag on every bind, again defaulting to true, and leaves the shared
            // Constant.preferences pointing at the "nightmode" file. Black text on white is used
            // when the flag is false.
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
        // The click handler captures the index i from this bind.
        viewHolder1.news_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With rows present, the detail screen receives a snapshot of the list and the
                // tapped index. With none, only the index is set, and Constant.detailnewslist
                // keeps whatever it held before.
                if(Constant.district.size() != 0){
                    // ArrayList.clone copies the list but not the maps. The detail list therefore
                    // survives later clears of Constant.district while sharing the same row maps.
                    Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.district.clone();
                    Constant.selected_page = i;
                    Log.e("catid",Constant.district.get(i).get("cat_id")+" id"+Constant.detailnewslist.get(i).get("cat_id"));
                    Intent inten = new Intent(getContext(), Detailcontent.class);
                    getContext().startActivity(inten);
                }else{
                    Constant.selected_page = i;
                    Intent inten = new Intent(getContext(), Detailcontent.class);
                    getContext().startActivity(inten);
                }
            }
        });
        }

        @Override
        public int getItemCount() {
            // Counts Constant.district directly, so the count changes as soon as that list does.
            Log.e("welcome", String.valueOf(Constant.district.size()));
            return Constant.district.size();
        }

        /**
         * Looks up the row's views once per inflated newsitem, so each bind only sets their
         * content and colours.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView newsimage;
            TextView description;
            CardView dynamic_card_view;
            TextView title;
            RelativeLayout news_rel;
            TextView date;
            ImageView vid_btn;
            AdView adView;

            private ViewHolder(final View itemView, final int viewType) {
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
     * Rebuilds Constant.district from the response cached under "district" in the "tablayout"
     * preferences, with the same field mapping as the network loads, then installs a new adapter.
     * It is called from onCreateView before the swipe listener is set, and from setUserVisibleHint
     * when no network is connected.
     */
    public void LocalDatabase(){
        String cached_response = null;
        System.gc();
        try {
            // Shows the activity spinner for the parse; both the success path and the
            // JSONException catch hide it again.
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                cached_response = Constant.preferences.getString("district", "");
            }
            // A stored value that is not a JSON object, including the "" default when nothing is
            // cached, throws here before the list is cleared. The current rows and adapter then
            // stay as they were.
            JSONObject valueobject = new JSONObject(cached_response);
            Log.e("welcomeresponse",cached_response);
            newsj= valueobject.getJSONArray("posts");
            Constant.district.clear();
            String imgmedium = null;
            String imglarge = null;
            String video = null;
            // A JSONException part way through jumps to the catch with the rows added so far,
            // skipping the adapter setup below.
            for (int i = 0; i < newsj.length(); i++) {
                JSONObject val = newsj.getJSONObject(i);
                imgmedium = null;
                imglarge = null;
                video = null;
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
                            dbcategoryname = dbcategoryname+","+dbcat_object.getString("name");
                        }
                        if (dbcat_object.has("cat_id")) {
                            cat_id = dbcat_object.getString("cat_id");
                            dbcategory = dbcategory+","+dbcat_object.getString("cat_id");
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

                // pos is the index within the cached first page.
                map.put("pos", String.valueOf(i));
                map.put("ad", "0");
                map.put("video", video);
                map.put("catname", dbcategory);
                map.put("catnames",dbcategoryname);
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
                        imgmedium = image_object.getJSONArray("medium_large").getString(0);
                    }
                    if (image_object.has("medium_large")) {
                        imglarge = image_object.getJSONArray("medium_large").getString(0);
                    }
                }
                map.put("small",imgmedium);
                map.put("medium", imgmedium);
                map.put("large", imglarge);
                JSONArray moreimage_array = new JSONArray("[]");
                if (val.has("more_images")) {
                    moreimage_array = val.getJSONArray("more_images");
                }
                map.put("more_img", String.valueOf(moreimage_array));

                Constant.district.add(map);
            }
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
            // As in the network full loads, a new layout manager and adapter are installed, so the
            // list is shown from its first row.
            layoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new NewsAdapter();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Log.e("tabclass","district");
        } catch (JSONException e) {
            e.printStackTrace();
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
