/*
 * Shows a scrolling list of weather posts fetched as JSON, and keeps the last good response in
 * shared preferences so the list can be rebuilt offline. getHomePage fetches the first page when
 * the tab becomes visible with a connection. refreshList reloads on a swipe, and loadNextPage
 * appends further pages that NewsAdapter asks for when its last row binds. LocalDatabase parses
 * the cached text when the view is created and when there is no connection. Each of these turns
 * the posts it parses from a "posts" array into string maps with the same keys, kept in the shared
 * list Constant.weather, which NewsAdapter reads directly for its count and rows. The static newsj
 * array carries a request's parsed posts from onSuccess or onFailure to its onFinish, which
 * decides whether to rebuild or update the list.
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

public class Weather extends Fragment {
    /**
     * Last parsed "posts" array, static and so shared by every instance of this fragment. The
     * handlers in refreshList and loadNextPage set it in onSuccess or onFailure and read its
     * length in onFinish to decide whether the view changes; LocalDatabase and getHomePage also
     * overwrite it.
     */
    private static JSONArray newsj = null;
    private static String status="0";
    RecyclerView recyclerView;
    ImageView top_icon;

    RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by a new NewsAdapter each time the list is rebuilt. loadNextPage only notifies the
     * current one, which is safe because next pages are requested from inside that adapter's own
     * binding.
     */
    RecyclerView.Adapter adapter;
    Activity mActivity;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Fragment-local spinner driven by refreshList and loadNextPage; getHomePage drives the
     * activity-wide MainActivity.progressBar instead, and LocalDatabase shows that one while
     * hiding this one.
     */
    ProgressBar progressBar;
    /**
     * Number placed in the request URL just before "&category=weather": 0 after a swipe refresh,
     * and the current list size when NewsAdapter asks for the next page, so 20 once the first 20
     * rows have been shown. refreshList also scrolls to this position after rebuilding.
     */
    int pagecount = 0;
    boolean isDataLoaded=false;
    /**
     * Set true by NewsAdapter just before it calls loadNextPage and cleared in that request's
     * onFinish, which runs after success and after failure, so the bind trigger starts no second
     * next-page request while one is pending.
     */
    boolean isPageLoading=false;
    /**
     * Raw body of the latest reply; the onFinish handlers of refreshList and getHomePage write it
     * under the "weather" key of the "tablayout" preferences, where LocalDatabase reads it back.
     */
    String store_response="";

    private FirebaseAnalytics mfirebase;

    /**
     * Factory that sets no arguments bundle, so the tab's content comes only from the network
     * replies and the cached preferences.
     */
    public static Weather newInstance() {
        return new Weather();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Builds the list screen once per view creation: loads the banner ad, logs an analytics event,
     * applies the night-mode background, fills the list from the cache and wires swipe-to-refresh
     * before any network request can finish.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dynamic_fragment_layout, container, false  );
        initViews(view);


        // The banner is made visible and loaded with a default request each time the view is
        // created; onDestroyView destroys the same view.
        AdView adView = (AdView) view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The scroll-to-top button starts hidden; NewsAdapter shows it once a row past index 4 is
        // bound.
        top_icon = (ImageView)view.findViewById(R.id.top_icon) ;
        top_icon.setVisibility(View.GONE);


        Constant.stop_viewpager = 1;
        // Logs one custom event named "Weather" for each view creation, with fixed item, content,
        // value and category strings.
        mfirebase=FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Weather");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Weather");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Weather");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Weather");
        mfirebase.logEvent("Weather",bundle);

        // Allows every operation on the calling thread, here the main thread, including disk and
        // network access, from now on and for all code on that thread, not just this fragment.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // Any exception in this block is discarded, and the setup steps after the failing one do
        // not run, so later fields such as progressBar or mSwipeRefreshLayout can stay unset.
        try{
            // Constant.preferences is one shared field that this class points at both the
            // "nightmode" and the "tablayout" files; whichever method assigned it last decides
            // which file it refers to.
            Constant.preferences=getActivity().getSharedPreferences("nightmode",Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                // The default of true gives the dark background when the night preference has
                // never been saved.
                if (Constant.preferences.getBoolean("night",true)) {
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));

                } else {
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }

            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            // SRC_IN keeps the indeterminate drawable's shape and replaces its colours with the
            // given tint.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);
            // Fills the list from the cached response before any network reply can arrive, so the
            // tab shows the last saved posts straight away.
            LocalDatabase();
            mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // A swipe always restarts from 0, so refreshList asks for the first page and,
                    // when it rebuilds, scrolls back to row 0.
                    pagecount = 0;
                    refreshList();
                    // The swipe indicator is stopped at once; refreshList shows the fragment's own
                    // progressBar for the duration of the request instead.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });

        }
        catch (Exception e){

        }
        System.gc();
        // A tab the pager adds and shows at once hears that it is shown before it is attached: it loads here
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }



    // Load from network when visible and connected, otherwise from the cached response
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Work happens only on becoming visible; a call with false just records the hint.
        if (isVisibleToUser) {
            System.gc();
            // getActivity is null while the fragment is detached, and then nothing is loaded.
            if(getActivity()!=null) {
                ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();


                // A connected active network fetches the first page through getHomePage; with no
                // network the cached response is parsed again instead.
                if (networkInfo != null && networkInfo.isConnected()) {
                    getHomePage();
                }
                else {
                    LocalDatabase();

                }
            }

        }
    }
    /**
     * Reloads the page given by pagecount, replaces Constant.weather only when the reply has
     * posts, then rebuilds the adapter and saves the raw reply as the new cache.
     */
    private void refreshList() {
        progressBar.setVisibility(View.VISIBLE);
        // With pagecount 0 the URL ends in "0&category=weather", the same first page that
        // getHomePage requests.
        String url = Constant.dynamicurl+Constant.newsapi+pagecount+"&category=weather";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        // Local one-slot holder that is never null and never written here, so the response check
        // in onSuccess always passes.
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        // The library calls onSuccess or the byte-form onFailure before onFinish, so onFinish sees
        // the newsj value those leave behind.
        client.get(url, null, new TextHttpResponseHandler() {


            // Empty; the byte-form onFailure below resets newsj and hides the spinner.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Only a reply with posts rebuilds the view and rewrites the cache; an empty,
                // unparsable or failed reply leaves both untouched and just hides the spinner.
                if(newsj.length()!=0) {
                    try {
                        Log.d("request", "finish");
                        progressBar.setVisibility(View.GONE);
                        if (Constant.weather.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // One column laid out vertically, so rows stack like a plain list.
                            layoutManager = new GridLayoutManager(getActivity(), 1,GridLayoutManager.VERTICAL,false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            // Scrolls to pagecount, which a swipe set to 0, so the rebuilt list
                            // starts at its top.
                            recyclerView.scrollToPosition(pagecount);

                            // Saves the body that produced the rows now shown, so LocalDatabase
                            // can rebuild this same list offline; commit writes synchronously on
                            // this thread.
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("weather",store_response);
                            Constant.preferences_editor.commit();

                        }
                    } catch (Exception e) {

                    }
                }
                else {
                    if (progressBar.getVisibility() == View.VISIBLE)
                        progressBar.setVisibility(View.GONE);
                }
            }

            // Parses the body into row maps. store_response takes the body before parsing, but
            // onFinish only saves it when newsj ended up non-empty, so a body that is not a JSON
            // object is never cached here.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("response", responseString);
                store_response=responseString;
                // Emptied first, so a body without a parsable "posts" array counts as no posts.
                newsj = new JSONArray();
                try {
                    // response is the local holder array, never null, so this block always runs.
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        newsj = valueobject.getJSONArray("posts");

                        // Clears the shared list only when this reply has posts, so a reply with
                        // an empty "posts" array keeps the previous rows on screen.
                        if(!(newsj.length() == 0)) {
                            Constant.weather.clear();
                        }


                        for (int i = 0; i < newsj.length(); i++) {
                            // Declared inside the loop, so a post with no images or no permalink
                            // gets null for them.
                            String large=null,medium=null;
                            String video=null;
                            JSONObject val = newsj.getJSONObject(i);
                            // One map per post, with string keys that NewsAdapter and the detail
                            // screen read back by name.
                            final HashMap<String, String> map = new HashMap<String, String>();
                            String  newsid="", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "",newstime="", newstags = "",cat_id="",engname,
                                    newsvideo;


                            //Add video
                            newsvideo="";
                            // Stored as an empty string when "video" is absent, never null, so
                            // NewsAdapter can test its length directly.
                            if(val.has("video")){
                                newsvideo=val.getString("video");
                            }
                            map.put("newsvideo",newsvideo);

                            // engname holds the same title text as newstitle below.
                            engname="";
                            if(val.has("title")){
                                engname=val.getString("title");
                            }
                            map.put("engname",engname);


                            // Every text field starts as an empty string and keeps it when its key
                            // is missing from the post.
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


                            // The same "date" value also goes into newstime, so both keys always
                            // hold equal text.
                            if (val.has("date")) {
                                newstime = val.getString("date");

                            }
                            if (val.has("tags")) {
                                newstags = val.getString("tags");

                            }


                            String dbcategory="",dbcategoryname="";
                            JSONObject category_object = null;
                            // category_object takes the first category of the array and stays null
                            // when the array is empty.
                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");
                                if (!(category_array.length() == 0))
                                    category_object = category_array.getJSONObject(0);

                                // Builds comma-prefixed lists, so names "A" then "B" give ",A,B".
                                // A category missing "cat_id" is skipped in the id list, so ids 5,
                                // (none), 9 give ",5,9"; one missing "name" is skipped. cat_id ends
                                // up holding the last category's id.
                                for(int iv=0;iv<category_array.length();iv++){
                                    final JSONObject dbcat_object = category_array.getJSONObject(iv);
                                    if (dbcat_object.has("name")) {
                                        dbcategoryname+=","+dbcat_object.getString("name");
                                    }

                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        dbcategory+=","+dbcat_object.getString("cat_id");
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

                            // Comment count is kept as the text the server sent, or an empty
                            // string when the key is missing.
                            String cmnt_count = "";
                            if (val.has("comment_count")) {
                                cmnt_count = val.getString("comment_count");
                            }
                            map.put("cmnt_count", cmnt_count);

                            if (val.has("title_html")) {
                                val.getString("title_html");

                            }
                            // The permalink is stored under the key "video", separate from
                            // "newsvideo"; it stays null when the post has no permalink.
                            if (val.has("permalink")) {
                                video=  val.getString("permalink");

                            }


                            // pos is the post's index within this reply, not within
                            // Constant.weather; each row is marked with ad "0".
                            map.put("pos", String.valueOf(i));
                            map.put("ad","0");
                            map.put("video", video);
                            map.put("catname",dbcategory);
                            map.put("catnames",dbcategoryname);
                            map.put("date",newsdate);
                            map.put("newsentryid", newsid);
                            map.put("newstitle", newstitle);
                            map.put("newsdesc", newsdesc);
                            map.put("newsdesctext", newsdesctext);
                            map.put("newstime", newstime);
                            map.put("newstags", newstags);
                            map.put("cat_id", cat_id);

                            // Only the first element of "images" is used; a missing or empty array
                            // leaves image_object null and all three image keys null.
                            JSONObject image_object = null;
                            if (val.has("images")) {
                                final JSONArray image_array = val.getJSONArray("images");
                                if (!(image_array.length() == 0))
                                    image_object = image_array.getJSONObject(0);

                            }
                            if (image_object != null) {
                                if (image_object.has("medium")) {
                                    final JSONArray medium_array = image_object.getJSONArray("medium");
                                    medium_array.optString(0);
                                }

                                // small, medium and large all receive the first entry of
                                // "medium_large". An empty "medium_large" array makes getString(0)
                                // throw, which ends parsing of the rest of the reply at the catch
                                // below.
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

                            // The extra images are stored as their JSON text, and as "[]" when the
                            // post has none.
                            JSONArray moreimage_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }

                            map.put("more_img", String.valueOf(moreimage_array));

                            // Appended in reply order, so row positions follow the order of the
                            // "posts" array.
                            Constant.weather.add(map); }
                    }
                }
                catch (JSONException e) {
                    // A JSONException stops parsing at the failing post; maps added before it stay
                    // in Constant.weather and newsj keeps the parsed array, so onFinish still
                    // rebuilds and caches.
                    e.printStackTrace();
                }
            }

            // Resets newsj to an empty array so onFinish takes its no-posts branch; the spinner is
            // hidden here as well.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);

                try {
                    newsj = new JSONArray("[]");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (progressBar.getVisibility() == View.VISIBLE)
                    progressBar.setVisibility(View.GONE);

            }
            });
    }

  /**
   * Fetches the page after the rows already shown and appends its posts to Constant.weather
   * without clearing it, then notifies the existing adapter.
   */
  private void loadNextPage() {
        progressBar.setVisibility(View.VISIBLE);
        // pagecount was set by NewsAdapter to the list size, so with 20 rows shown the URL carries
        // 20 where getHomePage uses 0.
        String url = Constant.dynamicurl+Constant.newsapi+pagecount+"&category=weather";
        Log.e("view", Constant.tabselect);
        Log.d("request", "loading...");
        // Same never-null holder as in refreshList, so the check below always passes.
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared on every completion, success or failure, so the next bind of the last
                // row may request another page.
                isPageLoading = false;
                // Only a non-empty page updates the view; after a failure newsj is the empty array
                // set by onFailure, and the spinner shown by this method stays as it is.
                if(newsj.length()!=0) {
                    try {
                        Log.d("request", "finish");
                        if (Constant.weather.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // Runs once the whole page has been appended and announces the
                            // whole list as changed.
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("response", responseString);

                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        // A status of 0 only hides the spinner and parsing goes on; a body without
                        // a numeric "status" throws, and nothing from it is appended.
                        if(valueobject.getInt("status")==0){
                            progressBar.setVisibility(View.GONE);

                        }
                        // newsj is replaced only after "status" and "posts" parse; otherwise
                        // onFinish sees whatever array the previous request left in it.
                        newsj = valueobject.getJSONArray("posts");




                        // Same field mapping as refreshList.onSuccess, with the
                        // image and permalink values reset for each post.
                        for (int i = 0; i < newsj.length(); i++) {
                            String large=null,medium=null;
                            String video=null;
                            JSONObject val = newsj.getJSONObject(i);
                            final HashMap<String, String> map = new HashMap<String, String>();
                            String  newsid="", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "",newstime="", newstags = "",cat_id="",engname,
                                    newsvideo;


                            //Add video
                            newsvideo="";
                            if(val.has("video")){
                                newsvideo=val.getString("video");
                            }
                            map.put("newsvideo",newsvideo);

                            engname="";
                            if(val.has("title")){
                                engname=val.getString("title");
                            }
                            map.put("engname",engname);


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


                            String dbcategory="",dbcategoryname="";
                            JSONObject category_object = null;
                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");
                                if (!(category_array.length() == 0))
                                    category_object = category_array.getJSONObject(0);

                                for(int iv=0;iv<category_array.length();iv++){
                                    final JSONObject dbcat_object = category_array.getJSONObject(iv);
                                    if (dbcat_object.has("name")) {
                                        dbcategoryname+=","+dbcat_object.getString("name");
                                    }

                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        dbcategory+=","+dbcat_object.getString("cat_id");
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
                                video=  val.getString("permalink");

                            }


                            // pos restarts at 0 on each page, so with 20 rows already present the
                            // first appended post gets pos 0 while its list index is 20.
                            map.put("pos", String.valueOf(i));
                            map.put("ad","0");
                            map.put("video", video);
                            map.put("catname",dbcategory);
                            map.put("catnames",dbcategoryname);
                            map.put("date",newsdate);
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
                                if (!(image_array.length() == 0))
                                    image_object = image_array.getJSONObject(0);

                            }
                            if (image_object != null) {
                                if (image_object.has("medium")) {
                                    final JSONArray medium_array = image_object.getJSONArray("medium");
                                    medium_array.optString(0);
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

                            // Appended after the existing rows with nothing cleared, so each page
                            // grows the shared list by its number of posts.
                            Constant.weather.add(map); }
                    }
                }
                catch (JSONException e) {
                    // Parsing stops at the failing post; posts appended before it stay in the
                    // list.
                    e.printStackTrace();
                }
            }

            // Resets newsj so onFinish skips the adapter update; the spinner is hidden here
            // because onFinish does not hide it on this path.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);

                try {
                    newsj = new JSONArray("[]");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (progressBar.getVisibility() == View.VISIBLE)
                    progressBar.setVisibility(View.GONE);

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
     * Destroys the banner ad loaded in onCreateView, found again through getView after the
     * superclass call.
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
     * Fetches the first page (the URL carries 0 directly and ignores pagecount) into a cleared
     * Constant.weather, then rebuilds the adapter and saves the body as the cache, or shows an
     * empty-list toast.
     */
    public void getHomePage(){
        System.gc();
        if(MainActivity.progressBar!=null)
            MainActivity.progressBar.setVisibility(View.VISIBLE);

        String url = Constant.dynamicurl+Constant.newsapi+"0&category=weather";
        Log.e("view",Constant.tabselect);
        Log.d("request","loading...");
        // Unlike the other requests, response[0] is filled in onSuccess once the body parses as a
        // JSON object, and onFinish uses it to decide whether to save the cache.
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, null, new TextHttpResponseHandler() {


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.d("request","finish");
                if(MainActivity.progressBar!=null)
                    MainActivity.progressBar.setVisibility(View.GONE);

                Log.e("response", String.valueOf(response));
                // With rows present the list is rebuilt even after a failed request, since
                // Constant.weather may still hold the rows LocalDatabase loaded from the cache;
                // response[0] alone decides whether the cache is rewritten.
                if (Constant.weather.size() > 0) {

                    MainActivity.progressBar.setVisibility(View.GONE);
                    // The cache is written and the adapter rebuilt only when
                    // Constant.preferences is already set, as onCreateView does.
                    if(getActivity()!=null&&Constant.preferences!=null) {
                        // response[0] is null when the request failed or the body was not a JSON
                        // object, and in those cases the earlier cache is kept.
                        if (response[0] != null) {
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("weather",store_response);
                            Constant.preferences_editor.commit();
                        }



                        layoutManager = new GridLayoutManager(getActivity(), 1,GridLayoutManager.VERTICAL,false);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new NewsAdapter();
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
                //details is empty
                if(Constant.weather.size()==0&&getActivity()!=null){
                    if(adapter!=null)
                        adapter.notifyDataSetChanged();

                    Toast.makeText(getActivity(),"Details is Empty",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("response", responseString);
                // Cleared before parsing, so any reply that reaches onSuccess removes the previous
                // rows, even one that then fails to parse.
                Constant.weather.clear();

                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);

                        // Stored only after the response parses as a JSON object.
                        // refreshList stores it before parsing.
                        store_response=responseString;
                        // Marks that this reply parsed, for the cache check in onFinish.
                        response[0] = responseString;
                        newsj = valueobject.getJSONArray("posts");
                        Constant.weather.clear();

                        for (int i = 0; i < newsj.length(); i++) {
                            String large=null,medium=null;
                            String video=null;
                            JSONObject val = newsj.getJSONObject(i);
                            final HashMap<String, String> map = new HashMap<String, String>();
                            String  newsid="", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "",newstime="", newstags = "",cat_id="",engname,
                                    newsvideo;


                            //Add video
                            newsvideo="";
                            if(val.has("video")){
                                newsvideo=val.getString("video");
                            }
                            map.put("newsvideo",newsvideo);

                            engname="";
                            if(val.has("title")){
                                engname=val.getString("title");
                            }
                            map.put("engname",engname);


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


                            String dbcategory="",dbcategoryname="";
                            JSONObject category_object = null;
                            if (val.has("categories")) {
                                JSONArray category_array = val.getJSONArray("categories");
                                if (!(category_array.length() == 0))
                                    category_object = category_array.getJSONObject(0);

                                for(int iv=0;iv<category_array.length();iv++){
                                    final JSONObject dbcat_object = category_array.getJSONObject(iv);
                                    if (dbcat_object.has("name")) {
                                        dbcategoryname+=","+dbcat_object.getString("name");
                                    }

                                    if (dbcat_object.has("cat_id")) {
                                        cat_id = dbcat_object.getString("cat_id");
                                        dbcategory+=","+dbcat_object.getString("cat_id");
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
                                video=  val.getString("permalink");

                            }


                            // As in refreshList, pos is the index within this reply; for the first
                            // page it matches the list index.
                            map.put("pos", String.valueOf(i));
                            map.put("ad","0");
                            map.put("video", video);
                            map.put("catname",dbcategory);
                            map.put("catnames",dbcategoryname);
                            map.put("date",newsdate);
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
                                if (!(image_array.length() == 0))
                                    image_object = image_array.getJSONObject(0);

                            }
                            if (image_object != null) {
                                if (image_object.has("medium")) {
                                    final JSONArray medium_array = image_object.getJSONArray("medium");
                                    medium_array.optString(0);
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

                            Constant.weather.add(map); }

                    }
                }
                catch (JSONException e) {
                    // Parsing stops at the failing post; the rows added so far are still shown by
                    // onFinish, and the body is still cached because response[0] was already set.
                    e.printStackTrace();
                }
            }

            // Only hides the main spinner; newsj and Constant.weather stay as they were, so
            // onFinish shows the earlier rows or the empty-list toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);

                try {
                    if(MainActivity.progressBar!=null)
                        MainActivity.progressBar.setVisibility(View.GONE);

                } catch (Exception ignored) {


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
     * Rebuilds Constant.weather from the body cached under "weather" in the "tablayout"
     * preferences and installs a new adapter, using the same field mapping as the network
     * handlers.
     */
    public void LocalDatabase() {
        String cached_response=null;
        System.gc();
        try {


            // Shows the activity-wide spinner while the cache is parsed and hides the fragment's
            // own, which a network request may have left visible.
            if(MainActivity.progressBar!=null)
                MainActivity.progressBar.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            // After this assignment Constant.preferences refers to the cache file rather than the
            // night-mode file.
            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                cached_response=Constant.preferences.getString("weather","");
            }


            // If the cached text is not a JSON object, this throws JSONException. The catch below
            // then leaves Constant.weather unchanged and hides the main progress bar.
            JSONObject valueobject = new JSONObject(cached_response);
            Log.e("welcomeresponse", cached_response);
            newsj = valueobject.getJSONArray("posts");
            Constant.weather.clear();

            // Same per-post mapping as the network handlers, with pos equal to the list index
            // since the list was just cleared.
            for (int i = 0; i < newsj.length(); i++) {
                String large=null,medium=null;
                String video=null;
                JSONObject val = newsj.getJSONObject(i);
                final HashMap<String, String> map = new HashMap<String, String>();
                String  newsid="", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "",newstime="", newstags = "",cat_id="",engname,
                        newsvideo;


                //Add video
                newsvideo="";
                if(val.has("video")){
                    newsvideo=val.getString("video");
                }
                map.put("newsvideo",newsvideo);

                engname="";
                if(val.has("title")){
                    engname=val.getString("title");
                }
                map.put("engname",engname);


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


                String dbcategory="",dbcategoryname="";
                JSONObject category_object = null;
                if (val.has("categories")) {
                    JSONArray category_array = val.getJSONArray("categories");
                    if (!(category_array.length() == 0))
                        category_object = category_array.getJSONObject(0);

                    for(int iv=0;iv<category_array.length();iv++){
                        final JSONObject dbcat_object = category_array.getJSONObject(iv);
                        if (dbcat_object.has("name")) {
                            dbcategoryname+=","+dbcat_object.getString("name");
                        }

                        if (dbcat_object.has("cat_id")) {
                            cat_id = dbcat_object.getString("cat_id");
                            dbcategory+=","+dbcat_object.getString("cat_id");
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
                    video=  val.getString("permalink");

                }


                map.put("pos", String.valueOf(i));
                map.put("ad","0");
                map.put("video", video);
                map.put("catname",dbcategory);
                map.put("catnames",dbcategoryname);
                map.put("date",newsdate);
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
                    if (!(image_array.length() == 0))
                        image_object = image_array.getJSONObject(0);

                }
                if (image_object != null) {
                    if (image_object.has("medium")) {
                        final JSONArray medium_array = image_object.getJSONArray("medium");
                        medium_array.optString(0);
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

                Constant.weather.add(map); }

            // Both spinners are hidden and the adapter rebuilt only after every cached post
            // parsed; an exception midway skips all of this.
            if(MainActivity.progressBar!=null)
                MainActivity.progressBar.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            layoutManager = new GridLayoutManager(getActivity(), 1,GridLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new NewsAdapter();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Log.e("tabclass","weather");


        } catch (JSONException e) {
            // Any JSONException, from the cached text or from a single post, lands here; rows
            // added before it stay in Constant.weather but no new adapter is set.
            e.printStackTrace();
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
        }
    }

    //Adapter class
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder>{

        /**
         * The adapter holds no data of its own; every call reads Constant.weather, so a change to
         * that list shows only after notifyDataSetChanged or a new adapter.
         */
        public NewsAdapter() {

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // getItemViewType is not overridden, so the view type passed on is always 0 and every
            // row uses the newsitem layout.
            View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newsitem,viewGroup,false);
            return new ViewHolder(v,i);
        }

        /**
         * Fills one row, and also toggles the shared top button, may start the next page and
         * reapplies night colours, so each bind has effects beyond its own row.
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder1, int i) {
            // "large" is the first medium_large image URL or null, and "newsdesctext" is the post
            // excerpt.
            String image=Constant.weather.get(i).get("large");
            String title=Constant.weather.get(i).get("newstitle");
            String description=Constant.weather.get(i).get("newsdesctext");
            String date=Constant.weather.get(i).get("date");
            String video=Constant.weather.get(i).get("newsvideo");

            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            System.gc();
            // top_icon reflects the last row bound: binding index 5 or later shows it and binding
            // index 0 to 4 hides it, so scrolling back up hides it again.
            if(i>4){
                top_icon.setVisibility(View.VISIBLE);
            }
            else {
                top_icon.setVisibility(View.GONE);
            }
            // Set again on every bind; a click installs a fresh adapter over the same
            // Constant.weather and jumps to row 0.
            top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter = new NewsAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);
                }
            });

            // Loads the row image from the "large" URL through Glide, tied to the host activity's
            // lifecycle.
            Glide.with(getActivity())
                    .load(image).into(viewHolder1.newsimage);

            // Load the next page when the last item of a full page is bound
            if (!isPageLoading && (Constant.weather.size() >= 20) && (Constant.weather.size() - 1 == i)) {
                ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        // pagecount becomes the current size, so binding row 19 of 20 sets it to
                        // 20 before loadNextPage; a list of fewer than 20 rows never requests a
                        // next page.
                        pagecount = Constant.weather.size();
                        isPageLoading = true;
                        loadNextPage();
                    }
                else {
                        // Shown on each bind of the last row while offline, since isPageLoading
                        // stays false on this path.
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

            }

            // Fallback date text: "date" is parsed with the yyyy-MM-dd HH:mm:ss pattern and
            // reprinted as day and short month name; a value that does not match leaves
            // reformattedStr null.
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr=null;
            try {
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // newsvideo is never null because every mapping stores an empty string when "video" is
            // absent, so its length alone decides whether the play icon shows.
            if(video.length()!=0){
                viewHolder1.vid_btn.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder1.vid_btn.setVisibility(View.GONE);

            }

            try
            {
                // The text from Constant.parseDate is preferred; a null result or any exception
                // from it falls back to the reformatted date.
                CharSequence ago =
                        Constant.parseDate(date);

                if(ago!=null){
                    viewHolder1.date.setText(ago);
                }
                else {
                    viewHolder1.date.setText(reformattedStr);
                }

            }
            catch (Exception e){
                viewHolder1.date.setText(reformattedStr);
            }

            viewHolder1.description.setText(description);
            viewHolder1.title.setText(title);

            // Re-reads the night preference on every bind, which also points the shared
            // Constant.preferences back at the "nightmode" file; the default true gives light text
            // on a dark card and list.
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

            // The listener captures the bind-time position i, which becomes Constant.selected_page
            // for the detail screen.
            viewHolder1.news_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(Constant.weather.size()!=0){
                        // ArrayList.clone is a shallow copy: later clears or appends to
                        // Constant.weather leave the copy's length unchanged, while the row maps
                        // themselves are shared by both lists.
                        Constant.detailnewslist= (ArrayList<HashMap<String, String>>) Constant.weather.clone();
                        Constant.selected_page=i;
                        Log.e("catid",Constant.weather.get(i).get("cat_id")+" id"+Constant.detailnewslist.get(i).get("cat_id"));
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    }

                    else {
                        Constant.selected_page=i;
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            // The row count is the live size of Constant.weather, logged on every call.
            Log.e("welcome", String.valueOf(Constant.weather.size()));
            return Constant.weather.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView newsimage, vid_btn;
            TextView title, description,date;
            CardView dynamic_card_view;
            RelativeLayout news_rel;
            AdView adView;
            /**
             * viewType is ignored; each holder looks up the views of one newsitem row once so
             * binding does not repeat the lookups.
             */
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
