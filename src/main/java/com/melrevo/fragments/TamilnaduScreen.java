/*
 * Shows the Tamilnadu news category as a scrolling list of cards. Posts come from a paged JSON
 * endpoint and go into the shared static Constant.tamilnadu list, which the inner NewsAdapter
 * reads directly by position. When the view is built, the list is first filled from a response
 * cached in the "tablayout" preferences. When the tab becomes visible it is replaced by a fresh
 * first page if a network is connected. A pull refetches from offset 0, and binding the last row
 * of a list of at least twenty entries appends the next page at an offset equal to the number of
 * posts held. Tapping a card hands a copy of the list and the tapped position to Detailcontent
 * through Constant.
 */
package com.melrevo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
 * Fragment for the Tamilnadu news tab. Every loader fills the shared static Constant.tamilnadu
 * list. getHomePage replaces it with the first page, and refreshList replaces it on
 * pull-to-refresh. loadNextPage appends the next page. LocalDatabase rebuilds it from the
 * last cached response.
 */
public class TamilnaduScreen extends Fragment {

    Activity mActivity;

    /**
     * Scroll-to-top button from the fragment layout. It is hidden when the view is created and
     * then shown or hidden by onBindViewHolder according to the position just bound.
     */
    ImageView top_icon;
    /**
     * Replaced by a fresh one-column vertical grid each time a new adapter is attached.
     */
    RecyclerView.LayoutManager layoutManager;
    /**
     * A new NewsAdapter replaces this whenever a first page is drawn or the top button is tapped.
     * loadNextPage only notifies the current one, which exists because paging is started from that
     * adapter's own binding.
     */
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;

    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Offset sent in the URLs built by refreshList and loadNextPage. A pull resets it to 0, and
     * onBindViewHolder sets it to the current list size before a next page is requested.
     * getHomePage does not use it.
     */
    int pagecount=0;

    boolean isDataLoaded=false;
    /**
     * Set just before loadNextPage starts and cleared in its onFinish. This keeps repeated binds
     * of the last row, while a page is in flight, from starting a second request.
     */
    boolean isPageLoading=false;
    /**
     * Becomes true once a next page comes back with no posts, which stops further paging. A pull,
     * getHomePage and LocalDatabase each set it back to false.
     */
    boolean pageEnded=false;
    /**
     * The fragment's own spinner, used by refresh and paging. getHomePage and LocalDatabase mainly
     * drive the static MainActivity.progressBar instead.
     */
    ProgressBar progressBar;
    /**
     * Raw body of the latest first-page response, kept so onFinish can write it to the "tablayout"
     * cache after parsing. loadNextPage never sets it, so appended pages do not reach the cache.
     */
    String store_response="";
    /**
     * Posts array of the latest response or cache read. Because it is static, all instances of
     * this fragment share it. The finish handlers read its length to decide whether anything
     * arrived.
     */
    private static JSONArray newsj=null;
    private static String status="0";
    private FirebaseAnalytics mfirebase;
    /**
     * Creates the fragment with no arguments. Everything it shows comes from the shared Constant
     * state, the cache and the network.
     */
    public static TamilnaduScreen newInstance() {
        return new TamilnaduScreen();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {

        // The layout must contain the ad view, top icon, recycler view, progress bar and swipe
        // layout looked up below. Several of these lookups are used straight away without a null
        // check.
        View view = inflater.inflate(R.layout.dynamic_fragment_layout, container, false);
        initViews(view);

        // The banner is made visible and sent a fresh ad request each time the view is created.
        // onDestroyView destroys it again.
        AdView adView = (AdView)view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        top_icon = (ImageView)view.findViewById(R.id.top_icon);
        top_icon.setVisibility(View.GONE);
        // These shared flags in Constant are set to 1 whenever this tab's view is built. Nothing
        // in this class reads them back.
        Constant.stop_viewpager=1;

        // Logs a custom analytics event named after the tab each time the view is created. The tab
        // name goes in each text parameter, together with a fixed item id.
        mfirebase= FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle=new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Tamilnadu");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Tamilnadu");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Tamilnadu");

        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Tamilnadu");
        mfirebase.logEvent("Tamilnadu", bundle);

        Constant.stop_memes=1;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        // Hides the activity-wide spinner as the tab opens. LocalDatabase and getHomePage show it
        // again around their own loads.
        MainActivity.progressBar.setVisibility(View.GONE);
        // Any exception from these steps is swallowed, apart from the JSON errors LocalDatabase
        // handles itself. The steps after the failing one are then skipped for this view,
        // including the refresh listener if the failure comes earlier.
        try {

            // Constant.preferences is a shared field that other steps repoint at the "tablayout"
            // file. It is therefore reassigned here right before the night setting is read.
            Constant.preferences= getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if(Constant.preferences!=null) {
                // night mode is on unless turned off
                boolean ifNight = Constant.preferences.getBoolean("night", true);

                if (ifNight == false) {
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));
                }
            }

            // progressBar and recyclerView must both be set before LocalDatabase runs, because
            // that method hides the one and attaches an adapter to the other.
            progressBar = (ProgressBar)view.findViewById(R.id.progress);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), android.graphics.PorterDuff.Mode.SRC_IN);

            // Draws whatever an earlier online load cached, so the tab can show content before, or
            // without, a network request.
            LocalDatabase();

            mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipeToRefresh);
            // A pull resets paging to offset 0 and re-enables paging. refreshList then fetches the
            // first page again.
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            pagecount = 0;
                            pageEnded = false;
                            refreshList();
                            // The swipe spinner is stopped at once. From here on, progress is
                            // shown by progressBar, which refreshList makes visible.
                            mSwipeRefreshLayout.setRefreshing(false);

                        }
                    }
            );

        }
        catch (Exception e){

        }
        System.gc();

        // A tab the pager adds and shows at once hears that it is shown before it is attached: it loads here
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }
    /**
     * Called on visibility changes and once more at the end of onCreateView. On becoming visible
     * while attached, it loads the first page from the network if a connection is active, and
     * otherwise redraws from the cache. Becoming hidden does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            System.gc();
            // getActivity() is null before attach, so a hint that arrives then is skipped. The
            // call made from onCreateView handles it later.
            if (getActivity() != null) {

                ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network is active, so the null test
                // must come before isConnected.
                if (networkInfo != null && networkInfo.isConnected() == true) {
                    getHomePage();

                }
                else{
                    LocalDatabase();
                }

            }
        }
    }
    /**
     * Fetches the page at offset pagecount, which is 0 after a pull. If the page holds posts, it
     * replaces the whole list, rebuilds the adapter and caches the raw body. A reply that is not
     * JSON, or has no posts, leaves the current list in place.
     */
    private void refreshList() {
        progressBar.setVisibility(View.VISIBLE);
        // With pagecount at 0 this builds the same URL as getHomePage: dynamicurl + newsapi +
        // "0&category=Tamilnadu".
        final String url = Constant.dynamicurl+Constant.newsapi+pagecount+"&category=Tamilnadu";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = {null};
        // A new client is made for each request. The library posts its callbacks back to the
        // calling thread's looper, here the main thread, so the handlers below can touch views
        // directly.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(final int statusCode, Header[] headers, final String responseString) {
                Log.d("response", responseString);
                // The raw body is stored before parsing. onFinish caches it if the posts array
                // turns out to be non-empty.
                store_response=responseString;
                // newsj starts empty so that onFinish sees length 0 if the body is not JSON or
                // lacks "posts". In that case onFinish only hides the spinner.
                newsj = new JSONArray();

                try {

                    if(response!=null) {
                        // A body that is not a JSON object, or has no "posts" array, throws here
                        // or on the next step, before the list is touched.
                        final JSONObject valueobject = new JSONObject(responseString);
                        // image and link values are reset for each post
                        String large = null;
                        String medium = null;
                        String link = null;
                        newsj = valueobject.getJSONArray("posts");
                        // The old list is cleared only when the new page has posts, so an empty
                        // reply keeps the entries already on screen.
                        if(newsj.length()!=0) {
                            Constant.tamilnadu.clear();
                        }
                        // A post that fails to parse stops this loop, and the posts before it are
                        // already in the list. newsj keeps its full length, so onFinish still
                        // redraws and caches with that partial list.
                        for (int i = 0; i < newsj.length(); i++) {
                            final JSONObject val = newsj.getJSONObject(i);
                            large = null;
                            medium = null;
                            link = null;

                            final HashMap<String, String> map = new HashMap<>();
                            // Every text field defaults to an empty string when the post lacks its
                            // key, so the adapter gets text rather than null for these keys.
                            String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", cat_id = "";
                            String newsvideo = "", engname = "";
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            } else {
                                newsvideo = "";
                            }
                            map.put("newsvideo", newsvideo);
                            // The post title fills both engname and newstitle. The adapter shows
                            // newstitle.
                            if (val.has("title")) {
                                engname = val.getString("title");
                            } else {
                                engname = "";
                            }
                            map.put("engname", engname);
                            if (val.has("post_id")) {
                                newsid = val.getString("post_id");
                            } else {
                                newsid = "";
                            }

                            if (val.has("title")) {
                                newstitle = val.getString("title");
                            } else {
                                newstitle = "";
                            }
                            if (val.has("content")) {
                                newsdesc = val.getString("content");
                            } else {
                                newsdesc = "";
                            }
                            if (val.has("excerpt")) {
                                newsdesctext = val.getString("excerpt");
                            } else {
                                newsdesctext = "";
                            }
                            // The date string is stored twice, under "date" and "newstime". The
                            // adapter formats the "date" copy.
                            if (val.has("date")) {
                                newsdate = val.getString("date");

                            } else {
                                newsdate = "";
                            }
                            if (val.has("date")) {
                                newstime = val.getString("date");
                            } else {
                                newstime = "";
                            }
                            if (val.has("tags")) {
                                newstags = val.getString("tags");
                            } else {
                                newstags = "";
                            }
                            JSONObject category_object = null;
                            String dbcategory = "", dbcategoryname = "";
                            // A "categories" value that is not an array, or that holds a
                            // non-object, throws JSONException and ends parsing of this response.
                            // Posts already added stay in the list.
                            if (val.has("categories")) {
                                final JSONArray category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }
                                // Worked example: categories
                                // [{"name":"A","cat_id":"5"},{"name":"B","cat_id":"9"}] give
                                // catnames ",A,B", catname ",5,9" and cat_id "9". Each joined
                                // string starts with a comma. A category without "cat_id" is
                                // skipped in the id string, so ids 5, (none), 9 give ",5,9"; a
                                // category without "name" is skipped.
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    final JSONObject dbcat_object = category_array.getJSONObject(iv);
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
                            } else {
                                cmnt_count = "";
                            }
                            map.put("cmnt_count", cmnt_count);
                            if (val.has("title_html")) {
                                val.getString("title_html");
                            }
                            if (val.has("permalink")) {
                                link = val.getString("permalink");
                            }
                            // pos is the index within this response, not within the whole list.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            // The "video" key holds the permalink, or null when the post has none.
                            // The post's own video field is stored under "newsvideo".
                            map.put("video", link);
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
                            // Only the first image object is read, and the first entry of its
                            // medium_large array becomes small, medium and large alike. Example:
                            // images [{"medium_large":["a.jpg"]}] gives all three the value
                            // "a.jpg". With no images, all three are null.
                            if (val.has("images")) {
                                final JSONArray image_array = val.getJSONArray("images");
                                if (image_array.length() != 0) {

                                    image_object = image_array.getJSONObject(0);
                                }
                            }
                            if (image_object != null) {

                                if (image_object.has("medium")) {
                                    image_object.getJSONArray("medium").optString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    // getString(0) on an empty medium_large array throws
                                    // JSONException, which ends parsing of the rest of the
                                    // response.
                                    medium = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    large = image_object.getJSONArray("medium_large").getString(0);
                                }
                            }
                            map.put("small", medium);
                            map.put("medium", medium);
                            map.put("large", large);
                            // more_img stores the more_images array as JSON text, or "[]" when the
                            // key is absent. A more_images value that is not an array throws.
                            JSONArray moreimage_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");

                            }
                            map.put("more_img", String.valueOf(moreimage_array));
                            // Posts are appended in response order, so for a first page, list
                            // index i matches pos i.
                            Constant.tamilnadu.add(map);

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFinish() {
                super.onFinish();

                // A non-empty newsj means posts arrived. The list-size check below still skips the
                // redraw if the first post failed to parse and left the cleared list empty.
                if(newsj.length()!=0) {

                    // Any exception while redrawing or caching is swallowed. The spinner has
                    // already been hidden by then.
                    try {
                        Log.d("request", "finish");
                        progressBar.setVisibility(View.GONE);
                        if (Constant.tamilnadu.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // A fresh layout manager and adapter make every row rebind from the
                            // shared list. scrollToPosition(pagecount) goes to the top, because a
                            // pull set pagecount to 0.
                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            recyclerView.scrollToPosition(pagecount);

                            // Caches the body under "tamilnadu" in the "tablayout" file, where
                            // LocalDatabase reads it back. commit writes synchronously.
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("tamilnadu", store_response);
                            Constant.preferences_editor.commit();
                        }
                    } catch (Exception e) {

                    }
                }
                else if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    newsj=new JSONArray("[]");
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
     * Fetches the page at offset pagecount, which onBindViewHolder has just set to the list size.
     * It appends that page's posts to the shared list and then tells the current adapter which
     * rows were added. It neither clears the list nor writes the cache.
     */
    private void loadNextPage() {
        progressBar.setVisibility(View.VISIBLE);
        // Example: with 20 entries held, the request URL ends with "20&category=Tamilnadu".
        final String url = Constant.dynamicurl+Constant.newsapi+pagecount+"&category=Tamilnadu";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(final int statusCode, Header[] headers, final String responseString) {
                Log.d("response", responseString);

                try {

                    if(response!=null) {
                        final JSONObject valueobject = new JSONObject(responseString);
                        // A status of 0 in the body hides the spinner at once, but any posts are
                        // still parsed below. A body without an integer "status" throws, and
                        // nothing is appended.
                        if(valueobject.getInt("status")==0){
                            progressBar.setVisibility(View.GONE);
                        }
                        // image and link values are reset for each post
                        String large = null;
                        String medium = null;
                        String link = null;
                        newsj = valueobject.getJSONArray("posts");
                        // An empty page marks the end, which stops onBindViewHolder from
                        // requesting more. A page with posts keeps paging going.
                        pageEnded = newsj.length() == 0;
                        for (int i = 0; i < newsj.length(); i++) {
                            final JSONObject val = newsj.getJSONObject(i);
                            large = null;
                            medium = null;
                            link = null;

                            final HashMap<String, String> map = new HashMap<>();
                            String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", cat_id = "";
                            String newsvideo = "", engname = "";
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            } else {
                                newsvideo = "";
                            }
                            map.put("newsvideo", newsvideo);
                            if (val.has("title")) {
                                engname = val.getString("title");
                            } else {
                                engname = "";
                            }
                            map.put("engname", engname);
                            if (val.has("post_id")) {
                                newsid = val.getString("post_id");
                            } else {
                                newsid = "";
                            }

                            if (val.has("title")) {
                                newstitle = val.getString("title");
                            } else {
                                newstitle = "";
                            }
                            if (val.has("content")) {
                                newsdesc = val.getString("content");
                            } else {
                                newsdesc = "";
                            }
                            if (val.has("excerpt")) {
                                newsdesctext = val.getString("excerpt");
                            } else {
                                newsdesctext = "";
                            }
                            if (val.has("date")) {
                                newsdate = val.getString("date");

                            } else {
                                newsdate = "";
                            }
                            if (val.has("date")) {
                                newstime = val.getString("date");
                            } else {
                                newstime = "";
                            }
                            if (val.has("tags")) {
                                newstags = val.getString("tags");
                            } else {
                                newstags = "";
                            }
                            JSONObject category_object = null;
                            String dbcategory = "", dbcategoryname = "";
                            if (val.has("categories")) {
                                final JSONArray category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }
                                // The categories are joined the same way as in the refresh parser:
                                // leading comma, ids skipped on a missing cat_id, names skipped on
                                // a missing name, and cat_id keeps the last one.
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    final JSONObject dbcat_object = category_array.getJSONObject(iv);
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
                            } else {
                                cmnt_count = "";
                            }
                            map.put("cmnt_count", cmnt_count);
                            if (val.has("title_html")) {
                                val.getString("title_html");
                            }
                            if (val.has("permalink")) {
                                link = val.getString("permalink");
                            }
                            // pos restarts at 0 for each page. For example, the first post of a
                            // second page sits at list index 20 but gets pos "0".
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", link);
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
                                final JSONArray image_array = val.getJSONArray("images");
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
                            // Each post goes after the entries already held, so earlier rows keep
                            // their positions.
                            Constant.tamilnadu.add(map);

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared first, even after a failure, so binding the last row again can retry the
                // same offset.
                isPageLoading = false;
                if(newsj.length()!=0) {

                    try {
                        Log.d("request", "finish");
                        if (Constant.tamilnadu.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // The inserted range is worked out from the new size and the page
                            // length. Example: 20 held plus 20 new gives size 40, so rows 20 to 39
                            // are announced as inserted.
                            adapter.notifyItemRangeInserted(Constant.tamilnadu.size() - newsj.length(), newsj.length());
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    newsj=new JSONArray("[]");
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
     * Releases the banner loaded in onCreateView. getView() still returns the layout during this
     * callback.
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
     * Fetches offset 0 and clears the shared list as soon as a response arrives, then rebuilds it
     * from the posts. onFinish then caches the body and attaches a fresh adapter. If nothing was
     * parsed, it shows a short "Details is Empty" message instead.
     */
    public void getHomePage() {
        System.gc();
        // MainActivity.progressBar is static and may be null, so it is checked before being shown
        // here.
        if (MainActivity.progressBar != null) {
            MainActivity.progressBar.setVisibility(View.VISIBLE);
        }
        // The offset is fixed at 0; pagecount plays no part in this request.
        final String url = Constant.dynamicurl+Constant.newsapi+"0&category=Tamilnadu";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(final int statusCode, Header[] headers, final String responseString) {
                Log.d("response", responseString);
                // The list is emptied before parsing. A body that is not JSON, or lacks "posts",
                // therefore leaves it empty, and onFinish reports the empty state.
                Constant.tamilnadu.clear();
                try {
                    if(response!=null) {
                        final JSONObject valueobject = new JSONObject(responseString);
                        // Unlike refreshList, the raw body is kept only after it parses as a JSON
                        // object.
                        store_response=responseString;
                        newsj = valueobject.getJSONArray("posts");
                        Constant.tamilnadu.clear();
                        // A new first page re-enables any paging that an earlier empty page had
                        // stopped.
                        pageEnded = false;
                        for (int i = 0; i < newsj.length(); i++) {
                            // image and link values are read afresh for each post
                            String large = null;
                            String medium = null;
                            String link = null;
                            final JSONObject val = newsj.getJSONObject(i);

                            final HashMap<String, String> map = new HashMap<>();
                            String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", cat_id = "";
                            String newsvideo = "", engname = "";
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            } else {
                                newsvideo = "";
                            }
                            map.put("newsvideo", newsvideo);
                            if (val.has("title")) {
                                engname = val.getString("title");
                            } else {
                                engname = "";
                            }
                            map.put("engname", engname);
                            if (val.has("post_id")) {
                                newsid = val.getString("post_id");
                            } else {
                                newsid = "";
                            }

                            if (val.has("title")) {
                                newstitle = val.getString("title");
                            } else {
                                newstitle = "";
                            }
                            if (val.has("content")) {
                                newsdesc = val.getString("content");
                            } else {
                                newsdesc = "";
                            }
                            if (val.has("excerpt")) {
                                newsdesctext = val.getString("excerpt");
                            } else {
                                newsdesctext = "";
                            }
                            if (val.has("date")) {
                                newsdate = val.getString("date");

                            } else {
                                newsdate = "";
                            }
                            if (val.has("date")) {
                                newstime = val.getString("date");
                            } else {
                                newstime = "";
                            }
                            // tags is read with getString, so an array or object value there is
                            // stored as its JSON text.
                            if (val.has("tags")) {
                                newstags = val.getString("tags");
                            } else {
                                newstags = "";
                            }
                            JSONObject category_object = null;
                            String dbcategory = "", dbcategoryname = "";
                            if (val.has("categories")) {
                                final JSONArray category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }
                                // The categories are joined with a leading comma. A category
                                // missing cat_id or name is skipped for that string, and cat_id
                                // keeps the last category's id.
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    final JSONObject dbcat_object = category_array.getJSONObject(iv);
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
                            // The comment count is kept as text under "cmnt_count". This adapter
                            // does not display it.
                            if (val.has("comment_count")) {
                                cmnt_count = val.getString("comment_count");
                            } else {
                                cmnt_count = "";
                            }
                            map.put("cmnt_count", cmnt_count);
                            if (val.has("title_html")) {
                                val.getString("title_html");
                            }
                            if (val.has("permalink")) {
                                link = val.getString("permalink");
                            }
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", link);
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
                                final JSONArray image_array = val.getJSONArray("images");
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
                            Constant.tamilnadu.add(map);

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFinish() {
                // Runs after onSuccess or onFailure. On a failure the list was never cleared, so
                // any entries LocalDatabase loaded are still counted here.
                super.onFinish();
                Log.d("request", "finish");
                if (MainActivity.progressBar != null) {
                    MainActivity.progressBar.setVisibility(View.GONE);
                }
                Log.e("response",String.valueOf(response));
                if (Constant.tamilnadu.size() > 0) {
                    MainActivity.progressBar.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        // The cache write and the adapter rebuild both happen only when
                        // Constant.preferences is already non-null here. In this class it is
                        // set by onCreateView and LocalDatabase.
                        if (Constant.preferences != null) {
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("tamilnadu", store_response);
                            Constant.preferences_editor.commit();
                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }


                }
                // If the list is empty after the load, any existing adapter is told the data
                // changed, so it shows no rows. A short message is also shown.
                if (Constant.tamilnadu.size() == 0) {
                    if(getActivity()!=null) {
                        if (adapter != null) {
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
                } catch (Exception ex) {

                }
            }
        });


    }

    /**
     * The support Fragment's onAttach(Context) calls this overload when the fragment is attached
     * to an activity, so it records the host here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Rebuilds the shared list from the body cached under "tamilnadu" and attaches a fresh
     * adapter, with no network use. The list is cleared only after the cached body parses and
     * yields a posts array, so a missing or unreadable cache entry leaves the current list and
     * adapter.
     */
    public void LocalDatabase() {
        System.gc();
        try {

            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.VISIBLE);
            }
            // progressBar must already be set. onCreateView looks it up before calling this
            // method.
            progressBar.setVisibility(View.GONE);
            String cached_response = null;
            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                // If nothing has been cached yet, the default value cannot be parsed as a JSON
                // object. The constructor below then throws, and the catch only hides the main
                // spinner.
                cached_response = Constant.preferences.getString("tamilnadu", "");
            }
            final JSONObject valueobject = new JSONObject(cached_response);
            Log.e("welcomeresponse",cached_response);
            newsj = valueobject.getJSONArray("posts");
            // Cleared only after the cached posts array is found, so an unreadable cache keeps the
            // current entries.
            Constant.tamilnadu.clear();
            pageEnded = false;
            // image and link values are reset for each post
            String large = null;
            String medium = null;
            String link = null;
            for (int i = 0; i < newsj.length(); i++) {
                final JSONObject val = newsj.getJSONObject(i);
                large = null;
                medium = null;
                link = null;

                final HashMap<String, String> map = new HashMap<>();
                String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", cat_id = "";
                String newsvideo = "", engname = "";
                if (val.has("video")) {
                    newsvideo = val.getString("video");
                } else {
                    newsvideo = "";
                }
                map.put("newsvideo", newsvideo);
                if (val.has("title")) {
                    engname = val.getString("title");
                } else {
                    engname = "";
                }
                map.put("engname", engname);
                if (val.has("post_id")) {
                    newsid = val.getString("post_id");
                } else {
                    newsid = "";
                }

                if (val.has("title")) {
                    newstitle = val.getString("title");
                } else {
                    newstitle = "";
                }
                if (val.has("content")) {
                    newsdesc = val.getString("content");
                } else {
                    newsdesc = "";
                }
                if (val.has("excerpt")) {
                    newsdesctext = val.getString("excerpt");
                } else {
                    newsdesctext = "";
                }
                if (val.has("date")) {
                    newsdate = val.getString("date");

                } else {
                    newsdate = "";
                }
                if (val.has("date")) {
                    newstime = val.getString("date");
                } else {
                    newstime = "";
                }
                if (val.has("tags")) {
                    newstags = val.getString("tags");
                } else {
                    newstags = "";
                }
                JSONObject category_object = null;
                String dbcategory = "", dbcategoryname = "";
                if (val.has("categories")) {
                    final JSONArray category_array = val.getJSONArray("categories");
                    if (category_array.length() != 0) {
                        category_object = category_array.getJSONObject(0);
                    }
                    // The categories are joined with a leading comma. A category missing cat_id
                    // or name is skipped for that string, and cat_id keeps the last category's
                    // id.
                    for (int iv = 0; iv < category_array.length(); iv++) {
                        final JSONObject dbcat_object = category_array.getJSONObject(iv);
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
                } else {
                    cmnt_count = "";
                }
                map.put("cmnt_count", cmnt_count);
                if (val.has("title_html")) {
                    val.getString("title_html");
                }
                // Parsing here matches the network loaders, so a row built from the cache looks
                // the same as one built from a fresh response.
                if (val.has("permalink")) {
                    link = val.getString("permalink");
                }
                map.put("pos", String.valueOf(i));
                map.put("ad", "0");
                map.put("video", link);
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
                    final JSONArray image_array = val.getJSONArray("images");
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
                // A post that fails to parse ends the loop early. The earlier posts stay in the
                // list, but no new adapter is attached, because the redraw below is skipped by the
                // jump to the catch.
                Constant.tamilnadu.add(map);
            }

            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
            // A new adapter is attached even when the cached posts array is empty, in which case
            // the list shows no rows.
            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new TamilnaduScreen.NewsAdapter();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Log.e("tabclass","Tamilnadu");
        } catch (JSONException e) {
            e.printStackTrace();
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Holds no data of its own and reads rows straight from Constant.tamilnadu by position. Any
     * change to that list therefore needs a notify call or a new adapter, as the loaders here
     * provide.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

        public NewsAdapter() {

        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // All rows share the one newsitem layout. The view type i is passed to the holder
            // along with the inflated row.
            final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newsitem, viewGroup, false);
            return new ViewHolder(v, i);
        }

        @Override
        public void onBindViewHolder(NewsAdapter.ViewHolder viewHolder1, final int i) {

            // Values are read by key from the row's map. "large" is null for posts without a
            // medium_large image.
            String image = Constant.tamilnadu.get(i).get("large");
            String title = Constant.tamilnadu.get(i).get("newstitle");
            String description = Constant.tamilnadu.get(i).get("newsdesctext");
            String date = Constant.tamilnadu.get(i).get("date");
            String video=Constant.tamilnadu.get(i).get("newsvideo");
            System.gc();
            // top_icon belongs to the fragment, not the row, so its state follows the last
            // position bound. Binding row 5 or later shows it; binding rows 0 to 4, as when
            // scrolling back up, hides it.
            if(i>4) {
                top_icon.setVisibility(View.VISIBLE);
            }
            else{
                top_icon.setVisibility(View.GONE);
            }
            // The click listener is set again on every bind. It swaps in a new adapter, which
            // rebinds all rows, then jumps to the first row.
            top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter=new NewsAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);

                }
            });
            // Glide ties the load to the fragment's activity. The URL comes from the "large"
            // entry.
            Glide.with(TamilnaduScreen.this.getActivity()).load(image).into(viewHolder1.newsimage);
            // reaching the last item of a full list loads the next page
            if(!isPageLoading && !pageEnded && Constant.tamilnadu.size()>=20 && (Constant.tamilnadu.size()-1)==i) {
                // getActivity() is used without a check here, so this path relies on the fragment
                // still being attached while its rows bind.
                final ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() == true) {
                    // pagecount becomes the number of posts held, for example 20.
                    // loadNextPage uses it as the offset of the next page.
                    pagecount = Constant.tamilnadu.size();
                    isPageLoading = true;
                    loadNextPage();
                } else {
                    // While offline, each bind of the last row shows this message and requests
                    // nothing. Paging resumes once a connection exists and the row is bound again.
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
            // Fallback text: a date in "yyyy-MM-dd HH:mm:ss" form is shown as day and short month
            // name. A date that does not match leaves reformattedStr null.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr=null;
            try {
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // vid_btn is shown only for posts whose newsvideo value is non-empty. The loaders
            // store an empty string when the key is missing.
            if(video.length()!=0){
                viewHolder1.vid_btn.setVisibility(View.VISIBLE);
            }
            else{
                viewHolder1.vid_btn.setVisibility(View.GONE);
            }
            try {

                // Constant.parseDate's text is used when it returns non-null. A null result, or
                // any exception, falls back to the formatted date, which may itself be null.
                CharSequence ago =
                        Constant.parseDate(date);
                if(ago!=null) {
                    viewHolder1.date.setText(ago);
                }
                else{
                    viewHolder1.date.setText(reformattedStr);
                }
            }
            catch (Exception e){
                viewHolder1.date.setText(reformattedStr);
            }
            viewHolder1.description.setText(description);
            viewHolder1.title.setText(title);
            // The night setting is read again on each bind, so a change takes effect as rows
            // rebind. Each bind also recolours the whole recycler view background.
            Constant.preferences= getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if(Constant.preferences!=null) {
                boolean ifNight = Constant.preferences.getBoolean("night", true);
                if (ifNight == true) {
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
            // Tapping a row hands the list and the position captured at bind time to Detailcontent
            // through Constant before opening it.
            viewHolder1.news_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Constant.tamilnadu.size()!=0) {
                        // ArrayList.clone is shallow, so the copy shares the same maps. Later
                        // paging or refreshes change Constant.tamilnadu but not the copy's order
                        // or length.
                        Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.tamilnadu.clone();
                        Constant.selected_page=i;
                        Log.e("catid", Constant.tamilnadu.get(i).get("cat_id") + " id" + Constant.detailnewslist.get(i).get("cat_id"));
                        Intent inten=new Intent(getContext(),Detailcontent.class);
                        getContext().startActivity(inten);
                    }
                    else{
                        // With an empty list, only selected_page is set, and Detailcontent opens
                        // with whatever detailnewslist already held.
                        Constant.selected_page=i;
                        Intent inten=new Intent(getContext(),Detailcontent.class);
                        getContext().startActivity(inten);
                    }


                }
            });

        }

        @Override
        public int getItemCount() {
            Log.e("welcome", String.valueOf(Constant.tamilnadu.size()));
            return Constant.tamilnadu.size();
        }

        /**
         * Looks up the row's views once, when the holder is created, so binding only sets their
         * content.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView newsimage;
            TextView title;
            TextView date;
            TextView description;
            CardView dynamic_card_view;
            RelativeLayout news_rel;
            ImageView vid_btn;
            AdView adView;
            private ViewHolder(View itemView, int viewType) {
                super(itemView);

                newsimage = (ImageView) itemView.findViewById(R.id.othernews_img);
                title = (TextView) itemView.findViewById(R.id.title_text);
                description = (TextView) itemView.findViewById(R.id.othernews_text);
                dynamic_card_view = (CardView) itemView.findViewById(R.id.dynamic_card_view);
                news_rel = (RelativeLayout)itemView.findViewById(R.id.rel_news);
                date = (TextView)itemView.findViewById(R.id.date);
                vid_btn = (ImageView)itemView.findViewById(R.id.vid_btn);
                adView = (AdView)itemView.findViewById(R.id.adView);

            }

        }



    }

}
