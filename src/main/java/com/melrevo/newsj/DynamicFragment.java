/*
 * Shows one news category as a vertical list of post cards under a banner ad, with pull-to-refresh
 * and paging that loads more posts as the list is scrolled. When the page becomes visible and its
 * category is the selected tab, getHomePage fetches offset zero and caches the raw body in the
 * "tablayout" preferences under that tab, or LocalDatabase rebuilds the list from that cached body
 * without a network call. Swipe refresh calls refreshList, which reloads from offset zero, and
 * loadNextPage appends the posts that follow the current list size. Every path writes the rows to
 * the static Constant.Full_news and the static newsj array, both shared by all instances.
 * NewsAdapter reads Full_news on every bind and starts paging itself. Tapping a row copies the
 * list into Constant.detailnewslist and opens Detailcontent.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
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
import com.melrevo.internetconnection.ConnectionDetector;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One pager tab of news posts. The rows shown live in the shared static Constant.Full_news. It is
 * filled from the network by getHomePage, refreshList and loadNextPage, or from
 * the per-tab cache in the "tablayout" preferences by LocalDatabase. All four convert each post
 * into the same string map.
 */
public class DynamicFragment extends Fragment {


    /**
     * Set in onCreateView and used by every load path, which give it a new layout manager and
     * adapter after a full load.
     */
    RecyclerView recyclerView;
    /**
     * Replaced by a new NewsAdapter after each full load and by the top icon click; loadNextPage
     * only notifies whatever instance is current.
     */
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Static, so all tabs share the last parsed "posts" array; each onFinish reads whatever value
     * was last assigned by any request.
     */
    private static JSONArray newsj = null;
    /**
     * Offset sent to the server: 0 for the first page and after a swipe, and the current list size
     * when a further page is requested.
     */
    int pagecount=0;
    ProgressBar progressBar;
    private static String status = "0";
    /**
     * setUserVisibleHint loads only while this is false.
     */
    boolean isDataLoaded = false;
    /**
     * True from the start of loadNextPage until its onFinish, so binding the last row again during
     * a request does not send a second one.
     */
    boolean isPageLoading = false;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Activity mActivity;
    /**
     * Raw body of the last successful getHomePage response, written to the tab cache in its
     * onFinish.
     */
    String store_response;
    private FirebaseAnalytics mfirebase;
    /**
     * Scroll-to-top button; hidden here and shown by the adapter once a row past index 4 is bound.
     */
    ImageView top_icon;


    /**
     * Returns a fragment with no arguments; setUserVisibleHint reads the "position" argument, so
     * callers must supply one before the page is shown.
     */
    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the tab's view; no data is loaded here, since loading waits for
        // setUserVisibleHint.
        final View view = inflater.inflate(R.layout.dynamic_fragment_layout, container, false);
        initViews(view);
        // Each page view requests its own banner, which onDestroyView releases.
        AdView mAdView = (AdView) view.findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        top_icon =(ImageView) view.findViewById(R.id.top_icon);

        top_icon.setVisibility(View.GONE);

        // Sets the shared Constant.stop_viewpager flag to 1 every time a page view is created.
        Constant.stop_viewpager = 1;

        // Logs one "Home" analytics event with fixed parameters on every view creation, whatever
        // the tab.
        mfirebase = FirebaseAnalytics.getInstance(getActivity());

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Home");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Home");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Home");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Home");

        mfirebase.logEvent("Home", bundle);

        recyclerView=(RecyclerView) view.findViewById(R.id.recycler_view);

        try {

        // Reads the "nightmode" file; getBoolean defaults to true, so with no saved choice the
        // list background starts black.
        Constant.preferences = getActivity().getSharedPreferences("nightmode",Context.MODE_PRIVATE);

        if(Constant.preferences !=null){

            if (Constant.preferences.getBoolean("night",true)) {
                recyclerView.setBackgroundColor(Color.parseColor("#000000"));

            }else {
                recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }


        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        // Tints this fragment's spinner green with SRC_IN, so the drawable's shape is kept and
        // only its colour changes.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);

        mSwipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipeToRefresh);

        // Any exception from here to the end of the block is caught and ignored, and the view is
        // still returned.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resetting the offset first makes refreshList request the first page and scroll
                // to position 0 afterwards.
                pagecount=0;
               refreshList();
                // The request is asynchronous, so the swipe spinner is hidden at once and
                // progressBar shows the load instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        }catch (Exception e){

        }

        // Only a hint to the runtime; the collection may not run.
        System.gc();
        return view;
    }

    /**
     * Loads only for the tab whose "engname" matches Constant.tabselect (the page's "position"
     * argument indexes categorylist), so pager pages that are created but not selected do not
     * fetch. An empty cached string for the tab means a network load; anything else is parsed
     * locally.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called by the pager for every page it creates, whether or not that page is showing.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            // Nothing below sets this flag, so each time the page becomes visible it loads again,
            // from cache or network.
            if (!isDataLoaded) {

                System.gc();

                if(Constant.tabselect.equals(Constant.categorylist.get(getArguments().getInt("position")).get("engname"))){

                    if(Constant.preferences !=null && getActivity()!=null){

                        // Constant.preferences is shared and also points at the "nightmode"
                        // file elsewhere, so every reader fetches the file it needs right before
                        // reading it.
                        Constant.preferences = getActivity().getSharedPreferences("tablayout",Context.MODE_PRIVATE);

                        if(Constant.preferences !=null){

                            // Fetch from the network when nothing is cached for this tab
                            if (Constant.preferences.getString(Constant.tabselect, "").equals("")) {
                                getHomePage();


                            } else {

                                LocalDatabase();
                            }
                        }
                    }


                }
            }
        }
    }

    /**
     * Reloads the current tab from offset pagecount and replaces the shown rows only when the
     * server returns at least one post. The callbacks run one after another: onSuccess or the byte
     * onFailure, then onFinish. The list is rebuilt in onFinish with a fresh adapter.
     */
    private void refreshList(){

        progressBar.setVisibility(View.VISIBLE);

        // With pagecount 0 and a selected tab value T, the request ends in "0&category=T" after
        // the base URL and news path.
        String url =Constant.dynamicurl+Constant.newsapi+pagecount+"&category="+Constant.tabselect;
        Log.e("view",Constant.tabselect);
        Log.d("request","loading...");

        // The array reference is assigned once and never null, so the null test in onSuccess
        // always passes.
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        // AsyncHttpClient delivers callbacks on the thread that created it, here the main thread,
        // so the handlers update views directly.
        client.get(url, null, new TextHttpResponseHandler() {
            // Empty; the byte-array onFailure below does the failure work and reaches this
            // overload only through its super call.
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
                Log.d("response", responseString);

                try {
                    if (response != null) {

                        JSONObject valueobject = new JSONObject(responseString);

                        // These are reset for each post, so a post with no medium_large image or
                        // no permalink gets null.
                        String large = null;
                        String medium = null;
                        String video = null;

                        // getJSONArray throws when "posts" is missing, and the catch below then
                        // leaves Full_news as it was, because the clear comes later.
                        newsj = valueobject.getJSONArray("posts");

                        // An empty "posts" array keeps the rows already on screen.
                        if(newsj.length()!=0){
                            Constant.Full_news.clear();
                        }

                        // A JSONException part way through stops the loop, and the rows appended
                        // before it stay in Full_news.
                        for (int i = 0; i < newsj.length(); i++) {

                            JSONObject val = newsj.getJSONObject(i);

                            large = null;
                            medium = null;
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

                            // Absent fields stay "", so readers of the map get an empty string
                            // rather than null for these keys.
                            if(val.has("video")){

                                newsvideo = val.getString("video");
                            }

                            map.put("newsvideo",newsvideo);

                            String eng_name = "";

                            if(val.has("title")){

                                eng_name = val.getString("title");
                            }

                            // "engname" holds the post title here, the same value as "newstitle".
                            map.put("engname",eng_name);

                            // Android's JSONObject.getString coerces numbers, so a numeric post_id
                            // is stored as its decimal text.
                            if(val.has("post_id"))
                                newsid = val.getString("post_id");

                            if(val.has("title"))
                                newstitle = val.getString("title");

                            if(val.has("content"))
                                newsdesc = val.getString("content");

                            if(val.has("excerpt"))
                                newsdesctext = val.getString("excerpt");

                            if(val.has("date"))
                                newsdate = val.getString("date");

                            // "newstime" and "date" both hold the raw "date" string; the adapter
                            // parses "date".
                            if(val.has("date"))
                                newstime = val.getString("date");

                            if(val.has("tags"))
                                newstags = val.getString("tags");

                            JSONObject category_object=null;
                            String dbcategoryname = "";
                            String dbcategory = "";
                            if(val.has("categories")){

                                JSONArray category_array=val.getJSONArray("categories");

                                // category_object is the first category only; the loop below walks
                                // all of them.
                                if(category_array.length()!=0){
                                    category_object = category_array.getJSONObject(0);
                                }

                                // Builds comma-prefixed lists across all categories. For example,
                                // [{name:A,cat_id:3},{name:B,cat_id:5}] gives ",A,B" and ",3,5".
                                // An entry missing "cat_id" is skipped in the id list, and an entry
                                // missing "name" is skipped in the name list. So
                                // [{cat_id:3},{name:B,cat_id:5}] gives ",B" and ",3,5". cat_id
                                // ends up holding the last entry's id.
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject dbcat_object = null;

                                    dbcat_object = category_array.getJSONObject(iv);

                                    if (dbcat_object.has("name"))
                                        dbcategoryname =dbcategoryname+","+dbcat_object.getString("name");

                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        dbcategory =dbcategory+","+dbcat_object.getString("cat_id");
                                    }
                                }
                            }

                            String catname = "";
                            String catid = "";

                            if (category_object != null) {
                                if(category_object.has("name"))
                                    catname = category_object.getString("name");
                                if(category_object.has("cat_id"))
                                    catid = category_object.getString("cat_id");
                            }

                            String cmnt_count="";
                            if(val.has("comment_count"))
                                cmnt_count = val.getString("comment_count");

                            // Kept as the raw "comment_count" text, "" when absent.
                            map.put("cmnt_count",cmnt_count);


                            String htmltitle = "";

                            if(val.has("title_html"))
                                htmltitle = val.getString("title_html");

                            // The "video" key holds the permalink, while "newsvideo" holds the
                            // post's "video" field, which the adapter uses for the play button.
                            if(val.has("permalink"))
                                video = val.getString("permalink");

                            // "pos" is the post's index within this response, not within
                            // Full_news.
                            map.put("pos", String.valueOf(i));
                            // Every post row is marked "0" in "ad".
                            map.put("ad", "0");
                            map.put("video",video);
                            // "catname" holds the comma-prefixed id list and "catnames" the
                            // comma-prefixed name list built above.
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

                            // Only the first entry of "images" is read.
                            JSONObject image_object=null;
                            if(val.has("images")){

                                JSONArray image_array = val.getJSONArray("images");

                                if(image_array.length()!=0){
                                    image_object = image_array.getJSONObject(0);
                                }

                            }

                            // A post with no "images" or an empty array leaves "small", "medium"
                            // and "large" null.
                            if(image_object !=null){

                                if(image_object.has("medium"))
                                    image_object.getJSONArray("medium").optString(0);

                                // "small", "medium" and "large" all come from element 0 of
                                // "medium_large"; getString(0) throws on an empty array and ends
                                // the loop.
                                if(image_object.has("medium_large"))
                                    medium = image_object.getJSONArray("medium_large").getString(0);

                                if(image_object.has("medium_large"))
                                    large = image_object.getJSONArray("medium_large").getString(0);
                            }


                            map.put("small", medium);
                            map.put("medium", medium);
                            map.put("large", large);

                            // Defaults to an empty array, so "more_img" is "[]" when the post has
                            // no "more_images".
                            JSONArray moreimage_array =new JSONArray("[]");

                            if(val.has("more_images"))
                                moreimage_array = val.getJSONArray("more_images");

                            // Stored as JSON text; readers parse it back into an array.
                            map.put("more_img",String.valueOf(moreimage_array));

                            // Appends to the shared list; it was cleared above only when this
                            // response had posts.
                            Constant.Full_news.add(map);
                        }
                    }
                }catch (JSONException e){

                    e.printStackTrace();
                }

            }

            // Runs after success and after failure.
            @Override
            public void onFinish() {
                super.onFinish();

                // newsj is static, so this test sees the array from this response, or [] from the
                // byte onFailure, unless another request assigned it in between.
                if(newsj != null && newsj.length()!=0){

                    try {
                        Log.d("request", "finish");

                        progressBar.setVisibility(View.GONE);

                        // A fresh layout manager and adapter drop the old scroll state; the scroll
                        // below restores a position.
                        if(Constant.Full_news.size() >0){

                            progressBar.setVisibility(View.GONE);

                            // One span and vertical orientation, so this
                            // lays out as a single vertical list.
                            layoutManager=new GridLayoutManager(getActivity(),1,GridLayoutManager.VERTICAL,false);
                            recyclerView.setLayoutManager(layoutManager);

                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);

                            // After a swipe pagecount is 0, so the list returns to the top.
                            recyclerView.scrollToPosition(pagecount);

                            }
                    }catch (Exception e){

                    }


                }else {
                    // An empty or failed response only hides the spinner and leaves the current
                    // rows and adapter untouched.
                    if(progressBar.getVisibility()==View.VISIBLE){
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            // Sets newsj to an empty array so onFinish takes its empty branch; super converts the
            // bytes and calls the empty String overload.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);

                try {

                    newsj = new JSONArray("[]");
                }catch (JSONException e){
                    e.printStackTrace();
                }


                if(progressBar.getVisibility()==View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Appends the page of posts starting at offset pagecount to Full_news and notifies the current
     * adapter; it never clears the list. Only the adapter calls it, after setting pagecount to the
     * list size.
     */
    private void loadNextPage(){

        // Set before the request so a repeat bind of the last row during the request is ignored by
        // the adapter's check.
        isPageLoading = true;
        progressBar.setVisibility(View.VISIBLE);

        // With 20 rows shown, pagecount is 20 and the request asks for posts from offset 20 of the
        // same tab.
        String url =Constant.dynamicurl+Constant.newsapi+pagecount+"&category="+Constant.tabselect;
        Log.e("view",Constant.tabselect);
        Log.d("request","loading...");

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

                        String large = null;
                        String medium = null;
                        String video = null;

                        // No clear here, so the new posts follow the existing rows.
                        newsj = valueobject.getJSONArray("posts");

                        // Builds the same map as refreshList; see the notes there for the field
                        // rules.
                        for (int i = 0; i < newsj.length(); i++) {

                            JSONObject val = newsj.getJSONObject(i);

                            large = null;
                            medium = null;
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

                            if(val.has("video")){

                                newsvideo = val.getString("video");
                            }

                            map.put("newsvideo",newsvideo);

                            String eng_name = "";

                            if(val.has("title")){

                                eng_name = val.getString("title");
                            }

                            map.put("engname",eng_name);

                            if(val.has("post_id"))
                                newsid = val.getString("post_id");

                            if(val.has("title"))
                                newstitle = val.getString("title");

                            if(val.has("content"))
                                newsdesc = val.getString("content");

                            if(val.has("excerpt"))
                                newsdesctext = val.getString("excerpt");

                            if(val.has("date"))
                                newsdate = val.getString("date");

                            if(val.has("date"))
                                newstime = val.getString("date");

                            if(val.has("tags"))
                                newstags = val.getString("tags");

                            JSONObject category_object=null;
                            String dbcategoryname = "";
                            String dbcategory = "";
                            if(val.has("categories")){

                                JSONArray category_array=val.getJSONArray("categories");

                                if(category_array.length()!=0){
                                    category_object = category_array.getJSONObject(0);
                                }

                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject dbcat_object = null;

                                    dbcat_object = category_array.getJSONObject(iv);

                                    if (dbcat_object.has("name"))
                                        dbcategoryname =dbcategoryname+","+dbcat_object.getString("name");

                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        dbcategory =dbcategory+","+dbcat_object.getString("cat_id");
                                    }
                                }
                            }

                            String catname = "";
                            String catid = "";

                            if (category_object != null) {
                                if(category_object.has("name"))
                                    catname = category_object.getString("name");
                                if(category_object.has("cat_id"))
                                    catid = category_object.getString("cat_id");
                            }

                            String cmnt_count="";
                            if(val.has("comment_count"))
                                cmnt_count = val.getString("comment_count");

                            map.put("cmnt_count",cmnt_count);


                            String htmltitle = "";

                            if(val.has("title_html"))
                                htmltitle = val.getString("title_html");

                            if(val.has("permalink"))
                                video = val.getString("permalink");

                            // Restarts at 0 for each page, so rows of the second page repeat the
                            // "pos" values of the first.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video",video);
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

                            JSONObject image_object=null;
                            if(val.has("images")){

                                JSONArray image_array = val.getJSONArray("images");

                                if(image_array.length()!=0){
                                    image_object = image_array.getJSONObject(0);
                                }

                            }

                            if(image_object !=null){

                                if(image_object.has("medium"))
                                    image_object.getJSONArray("medium").optString(0);

                                if(image_object.has("medium_large"))
                                    medium = image_object.getJSONArray("medium_large").getString(0);

                                if(image_object.has("medium_large"))
                                    large = image_object.getJSONArray("medium_large").getString(0);
                            }


                            map.put("small", medium);
                            map.put("medium", medium);
                            map.put("large", large);

                            JSONArray moreimage_array =new JSONArray("[]");

                            if(val.has("more_images"))
                                moreimage_array = val.getJSONArray("more_images");

                            map.put("more_img",String.valueOf(moreimage_array));

                            Constant.Full_news.add(map);
                        }
                    }
                }catch (JSONException e){

                    e.printStackTrace();
                }

            }

            // Runs after success or failure, so the loading flag is always cleared here.
            @Override
            public void onFinish() {
                super.onFinish();

                // Cleared before the checks, so after a failed or empty page, binding the last row
                // again retries the same offset.
                isPageLoading = false;

                // newsj is non-null here because success assigns it from "posts" and failure
                // assigns [].
                if(newsj.length()!=0){

                    try {
                        Log.d("request", "finish");

                        if(Constant.Full_news.size() >0){

                            progressBar.setVisibility(View.GONE);

                            // adapter is already set, because paging starts only from a bind of
                            // that adapter.
                            adapter.notifyDataSetChanged();


                        }
                    }catch (Exception e){

                    }


                }else {
                    // An empty page leaves the rows as they are; the next bind of the last row
                    // requests the same offset again.
                    progressBar.setVisibility(View.GONE);
                }
            }

            // Same failure handling as in refreshList: newsj becomes [] and the spinner is hidden.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);

                try {

                    newsj = new JSONArray("[]");
                }catch (JSONException e){
                    e.printStackTrace();
                }


                if(progressBar.getVisibility()==View.VISIBLE){
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Called from onCreateView; it has no body, and views are looked up inline there instead.
     */
    private void initViews(View view) {

    }

    /**
     * Runs the visibility check again once the fragment has its activity and view.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager marks a new page visible before it is attached, when the load above is skipped.
        setUserVisibleHint(getUserVisibleHint());
    }

    /**
     * In the support library this super call also invokes onAttach(Activity) when the host is an
     * Activity, which stores mActivity.
     */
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
     * Releases the banner loaded in onCreateView; getView still returns the fragment's view at
     * this point.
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
     * Loads the first page of the selected tab, always at offset 0, replacing Full_news. It shows
     * the activity-level progress bars instead of this fragment's spinner. On a non-empty result
     * it caches the body under the tab and installs a new adapter; on an empty result it shows a
     * toast.
     */
    public void getHomePage() {


        System.gc();
        // Either activity's static bar may be null when that activity has not set it, so each is
        // checked on its own.
        if (MainActivity.progressBar != null) {
            MainActivity.progressBar.setVisibility(View.VISIBLE);
        }
        if (ToptenActivity.progressBar != null) {
            ToptenActivity.progressBar.setVisibility(View.VISIBLE);
        }

        // The first load shows progress only through the activity bars.
        progressBar.setVisibility(View.GONE);



        // Captured now so the cache key is the tab that made the request, even if
        // Constant.tabselect changes before the reply; the anonymous handler needs it final.
        final String request_tab = Constant.tabselect;
        // The offset is fixed at "0" and does not read pagecount.
        String url =Constant.dynamicurl+Constant.newsapi+"0"+"&category="+Constant.tabselect;
        Log.e("view",Constant.tabselect);
        Log.d("request","loading...");

        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
                Log.d("response", responseString);

                // Clearing before parsing means a body that is not valid JSON still empties the
                // list, and onFinish then shows the empty toast.
                Constant.Full_news.clear();

                try {
                    if (response != null) {

                        JSONObject valueobject = new JSONObject(responseString);

                        // Set only after the body parses as a JSON object, so a malformed body
                        // never reaches the cache.
                        store_response = responseString;

                        newsj = valueobject.getJSONArray("posts");

                        // A second clear, after "posts" is read; parsing fills the list from
                        // empty.
                        Constant.Full_news.clear();

                        String large = null;
                        String medium = null;
                        String video = null;

                        for (int i = 0; i < newsj.length(); i++) {

                            JSONObject val = newsj.getJSONObject(i);

                            large = null;
                            medium = null;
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

                            if(val.has("video")){

                                newsvideo = val.getString("video");
                            }

                            map.put("newsvideo",newsvideo);

                            String eng_name = "";

                            if(val.has("title")){

                                eng_name = val.getString("title");
                            }

                            map.put("engname",eng_name);

                            if(val.has("post_id"))
                                newsid = val.getString("post_id");

                            if(val.has("title"))
                                newstitle = val.getString("title");

                            if(val.has("content"))
                                newsdesc = val.getString("content");

                            if(val.has("excerpt"))
                                newsdesctext = val.getString("excerpt");

                            if(val.has("date"))
                                newsdate = val.getString("date");

                            if(val.has("date"))
                                newstime = val.getString("date");

                            if(val.has("tags"))
                                newstags = val.getString("tags");

                            JSONObject category_object=null;
                            String dbcategoryname = "";
                            String dbcategory = "";
                            if(val.has("categories")){

                                JSONArray category_array=val.getJSONArray("categories");

                                if(category_array.length()!=0){
                                    category_object = category_array.getJSONObject(0);
                                }

                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    JSONObject dbcat_object = null;

                                    dbcat_object = category_array.getJSONObject(iv);

                                    if (dbcat_object.has("name"))
                                        dbcategoryname =dbcategoryname+","+dbcat_object.getString("name");

                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        dbcategory =dbcategory+","+dbcat_object.getString("cat_id");
                                    }
                                }
                            }

                            String catname = "";
                            String catid = "";

                            if (category_object != null) {
                                if(category_object.has("name"))
                                    catname = category_object.getString("name");
                                if(category_object.has("cat_id"))
                                    catid = category_object.getString("cat_id");
                            }

                            String cmnt_count="";
                            if(val.has("comment_count"))
                                cmnt_count = val.getString("comment_count");

                            map.put("cmnt_count",cmnt_count);


                            String htmltitle = "";

                            if(val.has("title_html"))
                                htmltitle = val.getString("title_html");

                            if(val.has("permalink"))
                                video = val.getString("permalink");

                            // Same map as refreshList; rows are added in server order with "pos"
                            // 0, 1, 2 and so on.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video",video);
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

                            JSONObject image_object=null;
                            if(val.has("images")){

                                JSONArray image_array = val.getJSONArray("images");

                                if(image_array.length()!=0){
                                    image_object = image_array.getJSONObject(0);
                                }

                            }

                            if(image_object !=null){

                                if(image_object.has("medium"))
                                    image_object.getJSONArray("medium").optString(0);

                                if(image_object.has("medium_large"))
                                    medium = image_object.getJSONArray("medium_large").getString(0);

                                if(image_object.has("medium_large"))
                                    large = image_object.getJSONArray("medium_large").getString(0);
                            }


                            map.put("small", medium);
                            map.put("medium", medium);
                            map.put("large", large);

                            JSONArray moreimage_array =new JSONArray("[]");

                            if(val.has("more_images"))
                                moreimage_array = val.getJSONArray("more_images");

                            map.put("more_img",String.valueOf(moreimage_array));

                            Constant.Full_news.add(map);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // On a failed request the list keeps its previous rows; if those are non-empty, this
            // still rebuilds the adapter and caches store_response from an earlier success, or
            // writes nothing when it is null.
            @Override
            public void onFinish() {
                super.onFinish();

                Log.d("request", "finish");


                // Hidden before any other check, so the bars go away on every outcome.
                if (MainActivity.progressBar != null) {
                    MainActivity.progressBar.setVisibility(View.GONE);
                }
                if (ToptenActivity.progressBar != null) {
                    ToptenActivity.progressBar.setVisibility(View.GONE);
                }

                Log.e("response", String.valueOf(response));

                // getActivity is null once the fragment is detached; then neither the cache write
                // nor the view update happens.
                if (Constant.Full_news.size() > 0 && getActivity()!=null) {

                    if (MainActivity.progressBar != null) {
                        MainActivity.progressBar.setVisibility(View.GONE);
                    }

                    // Cache the raw response for this tab
                    Constant.preferences = getActivity().getSharedPreferences("tablayout",Context.MODE_PRIVATE);
                    Constant.preferences_editor = Constant.preferences.edit();

                    // Keyed by the tab that was selected when the request was sent.
                    // setUserVisibleHint treats a non-empty value under that key as a cached tab.
                    // commit() writes before returning.
                    if (store_response != null) {
                        Constant.preferences_editor.putString(request_tab, store_response);
                    }
                    Constant.preferences_editor.commit();

                    // A new manager and adapter for every first-page load; the list starts at the
                    // top.
                    layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);

                    adapter = new NewsAdapter();
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }

                // With no posts the old adapter, if any, is told the list is now empty, so stale
                // rows disappear before the toast.
                if (Constant.Full_news.size() == 0 && getActivity()!=null) {

                    if(adapter!=null){
                        adapter.notifyDataSetChanged();

                    }

                    // Shown on every empty result, including a body that failed to parse.
                    Toast.makeText(getActivity(), "Details is Empty", Toast.LENGTH_SHORT).show();

                }
            }

            // The only failure work is hiding the activity bars; newsj and Full_news are not
            // touched here, and onFinish still runs afterwards.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);

                try {
                    if (MainActivity.progressBar != null) {
                        MainActivity.progressBar.setVisibility(View.GONE);
                    }
                    if (ToptenActivity.progressBar != null) {
                        ToptenActivity.progressBar.setVisibility(View.GONE);
                    }
                }catch (Exception e){

                }


            }
        });
    }


    /**
     * Stores the host for later use; reached directly on older platforms and through
     * onAttach(Context) on newer ones.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }


    /**
     * Rebuilds the list for the selected tab from the cached body in "tablayout", parsed the same
     * way as a network response, then installs a new adapter. No request is sent and pagecount is
     * unchanged. setUserVisibleHint calls it only when the cached string is non-empty.
     */
    public void LocalDatabase(){


        // Stays null when the preferences object is null, and new JSONObject(null) then fails.
        String cached_response = null;

        System.gc();

        try {

        // The activity bars and this fragment's spinner are both shown while parsing, though the
        // work runs on the calling thread.
        if (MainActivity.progressBar != null) {
            MainActivity.progressBar.setVisibility(View.VISIBLE);
        }
        if (ToptenActivity.progressBar != null) {
            ToptenActivity.progressBar.setVisibility(View.VISIBLE);
        }

        progressBar.setVisibility(View.VISIBLE);

        // Re-fetched from "tablayout" because Constant.preferences may point at the "nightmode"
        // file at this moment.
        Constant.preferences = getActivity().getSharedPreferences("tablayout",Context.MODE_PRIVATE);

            if(Constant.preferences !=null){

                // The "" default is not valid JSON; parsing it throws, and the catch below hides
                // the bars.
                cached_response = Constant.preferences.getString(Constant.tabselect,"");

            }


            // Only JSONException is caught; any other exception from this block propagates to the
            // caller.
            JSONObject valueobject = new JSONObject(cached_response);

            Log.e("welcomeresponse",cached_response);

            newsj = valueobject.getJSONArray("posts");

            // Cleared only after "posts" has been read, so a cached body without "posts" leaves
            // the current rows.
            Constant.Full_news.clear();

            String large = null;
            String medium = null;
            String video = null;

            for (int i = 0; i < newsj.length(); i++) {

                JSONObject val = newsj.getJSONObject(i);

                large = null;
                medium = null;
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

                if(val.has("video")){

                    newsvideo = val.getString("video");
                }

                map.put("newsvideo",newsvideo);

                String eng_name = "";

                if(val.has("title")){

                    eng_name = val.getString("title");
                }

                map.put("engname",eng_name);

                if(val.has("post_id"))
                    newsid = val.getString("post_id");

                if(val.has("title"))
                    newstitle = val.getString("title");

                if(val.has("content"))
                    newsdesc = val.getString("content");

                if(val.has("excerpt"))
                    newsdesctext = val.getString("excerpt");

                if(val.has("date"))
                    newsdate = val.getString("date");

                if(val.has("date"))
                    newstime = val.getString("date");

                if(val.has("tags"))
                    newstags = val.getString("tags");

                JSONObject category_object=null;
                String dbcategoryname = "";
                String dbcategory = "";
                if(val.has("categories")){

                    JSONArray category_array=val.getJSONArray("categories");

                    if(category_array.length()!=0){
                        category_object = category_array.getJSONObject(0);
                    }

                    for (int iv = 0; iv < category_array.length(); iv++) {
                        JSONObject dbcat_object = null;

                        dbcat_object = category_array.getJSONObject(iv);

                        if (dbcat_object.has("name"))
                            dbcategoryname =dbcategoryname+","+dbcat_object.getString("name");

                        if (dbcat_object.has("cat_id")) {
                            cat_id = dbcat_object.getString("cat_id");
                            dbcategory =dbcategory+","+dbcat_object.getString("cat_id");
                        }
                    }
                }

                String catname = "";
                String catid = "";

                if (category_object != null) {
                    if(category_object.has("name"))
                        catname = category_object.getString("name");
                    if(category_object.has("cat_id"))
                        catid = category_object.getString("cat_id");
                }

                String cmnt_count="";
                if(val.has("comment_count"))
                    cmnt_count = val.getString("comment_count");

                map.put("cmnt_count",cmnt_count);


                String htmltitle = "";

                if(val.has("title_html"))
                    htmltitle = val.getString("title_html");

                if(val.has("permalink"))
                    video = val.getString("permalink");

                // Same map as the network paths, so cached and fetched rows look identical to the
                // adapter.
                map.put("pos", String.valueOf(i));
                map.put("ad", "0");
                map.put("video",video);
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

                JSONObject image_object=null;
                if(val.has("images")){

                    JSONArray image_array = val.getJSONArray("images");

                    if(image_array.length()!=0){
                        image_object = image_array.getJSONObject(0);
                    }

                }

                if(image_object !=null){

                    if(image_object.has("medium"))
                        image_object.getJSONArray("medium").optString(0);

                    if(image_object.has("medium_large"))
                        medium = image_object.getJSONArray("medium_large").getString(0);

                    if(image_object.has("medium_large"))
                        large = image_object.getJSONArray("medium_large").getString(0);
                }


                map.put("small", medium);
                map.put("medium", medium);
                map.put("large", large);

                JSONArray moreimage_array =new JSONArray("[]");

                if(val.has("more_images"))
                    moreimage_array = val.getJSONArray("more_images");

                map.put("more_img",String.valueOf(moreimage_array));

                Constant.Full_news.add(map);
            }

            // Reached only when every cached post parsed without error.
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
            if (ToptenActivity.progressBar != null) {
                ToptenActivity.progressBar.setVisibility(View.GONE);
            }

            progressBar.setVisibility(View.GONE);

            // As in getHomePage, a fresh manager and adapter put the list back at the top.
            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new NewsAdapter();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
        catch(JSONException e)

    {
        // Any parse error leaves whatever rows Full_news already holds and only hides the
        // spinners.
        e.printStackTrace();
        if (MainActivity.progressBar != null) {
            MainActivity.progressBar.setVisibility(View.GONE);
        }
        if (ToptenActivity.progressBar != null) {
            ToptenActivity.progressBar.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
    }
}


    /**
     * Has no list of its own: it indexes Constant.Full_news on every call, so every change to that
     * list must be followed by a notify or a new adapter. Binding also drives the top icon and
     * starts paging.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {


        public NewsAdapter() {

        }

        /**
         * Every row uses the newsitem layout; the view type is passed to ViewHolder, which does
         * not read it.
         */
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newsitem,viewGroup,false);
            return new ViewHolder(v,i);
        }

        /**
         * Binds one post and, as side effects, sets the top icon, may start a page request, and
         * repaints colours for night mode.
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder1, final int i) {

            // Read from the map built by the parsers: "large" may be null, while the other keys
            // are "" when the field was missing.
            String image=Constant.Full_news.get(i).get("large");
            String title=Constant.Full_news.get(i).get("newstitle");
            String description=Constant.Full_news.get(i).get("newsdesctext");
            String date=Constant.Full_news.get(i).get("date");
            String video=Constant.Full_news.get(i).get("newsvideo");

            System.gc();

            // Tracks the most recently bound position, not the top visible one; any bind beyond
            // index 4 shows the icon and a bind at 0 to 4 hides it.
            if(i >4){

                top_icon.setVisibility(View.VISIBLE);

            }else {

                top_icon.setVisibility(View.GONE);
            }

            // A new listener is set on each bind; a click installs a fresh adapter over the same
            // list and scrolls to 0, which rebinds the first rows and hides the icon.
            top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter=new NewsAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);
                }
            });

            // Loads the medium_large URL; a post without one passes null.
            Glide.with(getActivity()).load(image).into(viewHolder1.newsimage);

            // Load the next page once the last item is bound
            if (Constant.Full_news.size() >= 20

                && Constant.Full_news.size() - 1 == i

                && !isPageLoading

            )

            {

                // Paging starts only once the list holds at least 20 items, so a shorter first
                // page never requests more. A bind of the last position sends another request
                // unless the previous one is still running.
                Constant.cd = new ConnectionDetector(getActivity());

                Constant.isInternetPresent = Constant.cd.isConnectingToInternet();

                if (Constant.isInternetPresent) {

                    // With 20 rows, binding index 19 sets the offset to 20, so the next request
                    // starts after the rows already held.
                    pagecount=Constant.Full_news.size();

                    // isPageLoading becomes true inside this call, so the condition above stays
                    // false until the page finishes.
                    loadNextPage();

                }
                else {

                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }

            // Both formats are built on each bind and use the default locale and time zone; the
            // output is the day and the short month name.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr = null;
            try
            {
                // A date that does not match the pattern, or the "" default, throws
                // ParseException, and reformattedStr stays null.
                reformattedStr  = myFormat.format(fromUser.parse(date));

            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }


            // newsvideo is "" when the post had no "video", so an empty value hides the play
            // button.
            if(video.length() !=0){

                viewHolder1.vid_btn.setVisibility(View.VISIBLE);

            }else
                viewHolder1.vid_btn.setVisibility(View.GONE);

            // Prefers the text from Constant.parseDate; when that is null or throws, the dd-MMM
            // text is used, which is null if the first parse failed.
            try {
                CharSequence ago;
                if ((ago = Constant.parseDate(date)) != null) {

                    viewHolder1.date.setText(ago);
                }
                else {
                    viewHolder1.date.setText(reformattedStr);
                }
            }
            catch (Exception e) {
                viewHolder1.date.setText(reformattedStr);
            }

            viewHolder1.description.setText(description);
            viewHolder1.title.setText(title);

            // Reads "nightmode" on every bind, defaulting to dark, so a changed setting applies to
            // rows as they are rebound.
            Constant.preferences = getActivity().getSharedPreferences("nightmode",Context.MODE_PRIVATE);

            if(Constant.preferences !=null){

                if (Constant.preferences.getBoolean("night",true)) {
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));
                    viewHolder1.dynamic_card_view.setBackgroundColor(Color.parseColor("#000000"));
                    viewHolder1.description.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.title.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.date.setTextColor(Color.parseColor("#FFFFFF"));

                }else {
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.date.setTextColor(Color.parseColor("#000000"));
                    viewHolder1.dynamic_card_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    viewHolder1.description.setTextColor(Color.parseColor("#000000"));
                    viewHolder1.title.setTextColor(Color.parseColor("#000000"));
                }
            }


            // i is the position at bind time; the click uses that index even if the list changed
            // afterwards.
            viewHolder1.news_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(Constant.Full_news.size() !=0){

                        // ArrayList.clone copies the list but not the maps, so the detail screen
                        // shares row maps with Full_news but keeps its own order and length.
                        Constant.detailnewslist =(ArrayList<HashMap<String, String>>)Constant.Full_news.clone();
                        // Index into detailnewslist, which at this point matches Full_news.
                        Constant.selected_page = i;
                        Log.e("catid",Constant.Full_news.get(i).get("cat_id")+" id"+Constant.detailnewslist.get(i).get("cat_id"));
                        Intent inten = new Intent(getContext(),Detailcontent.class);
                        getContext().startActivity(inten);

                    }
                    else {

                        // With an empty list, the detail screen opens without detailnewslist being
                        // updated.
                        Constant.selected_page = i;
                        Intent inten = new Intent(getContext(),Detailcontent.class);
                        getContext().startActivity(inten);

                    }
                }
            });
        }

        /**
         * Reads the shared list's size live; this is what the RecyclerView uses after each notify.
         */
        @Override
        public int getItemCount() {
            Log.e("welcome",String.valueOf(Constant.Full_news.size()));
            return Constant.Full_news.size();
        }

        /**
         * Holds the views of one newsitem row; the row's adAd view is looked up but not loaded
         * here.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            ImageView newsimage;
            TextView date, title, description;
            CardView dynamic_card_view;
            RelativeLayout news_rel;
            AdView adView;
            ImageView vid_btn;

            /**
             * The view type is accepted and ignored; every holder looks up the same ids from
             * newsitem.
             */
            private ViewHolder(View itemView,int viewType){
                super(itemView);

                newsimage=(ImageView)itemView.findViewById(R.id.othernews_img);
                title = (TextView) itemView.findViewById(R.id.title_text);
                description = (TextView) itemView.findViewById(R.id.othernews_text);
               dynamic_card_view = (CardView) itemView.findViewById(R.id.dynamic_card_view);
                news_rel = (RelativeLayout) itemView.findViewById(R.id.rel_news);
                date = (TextView) itemView.findViewById(R.id.date);
                vid_btn = (ImageView)itemView.findViewById(R.id.vid_btn);
                adView = (AdView)itemView.findViewById(R.id.adView);
            }
        }
    }

}
