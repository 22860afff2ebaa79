/*
 * Shows the home news feed: a RecyclerView whose rows are built from the shared Constant lists,
 * with a scrolling headline ticker, a top-stories pager, a meme slider, a featured video strip and
 * a followable category strip. onCreateView first runs offline(), which parses the home JSON saved
 * in the "tablayout" preferences, and then, when online, starts getgeneralnews. Its onFinish posts
 * getjustin, whose own onFinish builds the ticker, saves the reply as the new cache and installs a
 * fresh adapter. The static nested adapters reach the fragment only through static fields, so
 * onCreateView must set those before any row binds.
 */
package com.melrevo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrevo.YoutubeVideo.YoutubePlayer;
import com.melrevo.activities.Constant;
import com.melrevo.activities.WebClient;
import com.melrevo.internetconnection.ConnectionDetector;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.melrevo.modules.Toptenpageradapter;
import com.melrevo.newsj.Detailcontent;
import com.melrevo.newsj.MainActivity;
import com.melrevo.newsj.ToptenmemeActivity;
import com.melrevo.newsj.Micropage;
import com.melrevo.newsj.R;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state is static, so every instance and every recreated view writes the same fields.
 * newslist, pullrefresh, prg_bar, mAdapter and top_icon always refer to whatever view onCreateView
 * built last, and the static adapters, getgeneralnewsextra, Home and LatestVideo all act on those.
 */
public class Topfragment extends Fragment {
    private static Context mContext;
    /**
     * Host activity, kept static so the static adapters, Home() and LatestVideo() can start
     * activities, read preferences and post to the main thread. It is assigned in onCreateView
     * after findviewbyid has already run offline(), so anything offline() does uses getActivity()
     * directly.
     */
    private static Activity activity;
    /**
     * The feed list of the latest view. The static adapter methods and callbacks reach it through
     * this field, so it must be bound by findviewbyid before offline() or a network callback
     * installs an adapter.
     */
    private static RecyclerView newslist;
    LayoutInflater inflate;
    /**
     * Current feed adapter. getgeneralnewsextra only notifies this instance, while getjustin,
     * toptenmemesjsonList and the scroll-to-top button replace it with a new one.
     */
    private static RecyclerView.Adapter mAdapter;
    private static GridLayoutManager Micro_gridview;
    private static RecyclerView.Adapter micro_adpter;
    private static RecyclerView.LayoutManager micro_layout;
    /**
     * Holds the root view only on the online path of onCreateView; onPause sets it back to null.
     */
    private View leaked_view;
    private static RecyclerView.Adapter mAdapter_featured;
    private static RecyclerView.LayoutManager mLayoutManager_featured;
    private static LoginDataBaseAdapter loginDataBaseAdapter;
    private static LinearLayoutManager linearLayoutManager;
    private static GridLayoutManager relatedLayoutManager;
    /**
     * Raw text of the last home JSON: the cached text set by offline(), then the body of each
     * successful network reply, set even if parsing that reply fails. getjustin's onFinish writes
     * this value back under "home", so it is what the next offline() restores.
     */
    String store_response;
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private static boolean isLastPage = false;
    /**
     * Pagination guard. It is set true when binding the last story starts getgeneralnewsextra and
     * false in that request's onFinish, so only one next-page request runs at a time and rebinding
     * the same row does not start another.
     */
    private static boolean isLoading = false;
    private static String currentpage = "0";
    private static Integer totalpage = 1;
    /**
     * Offset for the next page. A bind sets it to the size of Constant.generaldetailnewslist right
     * before each extra request, and BackgroundTask passes its current value to getgeneralnews.
     */
    static int pagecount = 0;
    private static ProgressBar prg_bar;
    /**
     * "1" when the last parsed reply had a home_newnews array, "0" when it did not. It decides
     * whether jsonList runs, both for the first page and for each extra page.
     */
    private static String status = "0";
    boolean isDataLoaded = false;
    private static SwipeRefreshLayout pullrefresh;
    /**
     * While true, binding the last story row starts the next-page fetch. When it is false, each
     * online bind hides prg_bar instead.
     */
    static boolean pagenation = true;
    /**
     * Last parsed sections, shared between the parse steps and the onFinish callbacks. newsj in
     * particular is read by getgeneralnewsextra's onFinish to decide whether to notify the
     * adapter, and its onFailure resets it to an empty array.
     */
    private static JSONArray newsj = null;
    private static JSONArray toptennews = null;
    private static JSONArray toptenvideos = null;
    private static JSONArray toptenmemes = null;
    String tiker;
    private TextView rolling_ticker;
    /**
     * Ticker text built in getjustin's onFinish by joining the headline titles. It is reset to
     * empty before each build, so a refresh never doubles the text.
     */
    private String rollingtext = "";
    RecyclerView comment_recyclerview;
    private static RecyclerView.Adapter comment_adapter;
    private static GridLayoutManager comment_gridview;
    /**
     * Assigned and opened in onCreateView. The static Micro adapter calls getcatexist,
     * insertcategory, delete and delete_id on it, so category rows must not bind before
     * onCreateView has run.
     */
    public static LoginDataBaseAdapter db;
    private FirebaseAnalytics mfirebase;
    /**
     * Scroll-to-top button. Every feed bind sets it visible when the bound row index is above 8
     * and hidden otherwise, so it follows the row bound most recently rather than the top of the
     * screen.
     */
    static ImageView top_icon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the tab view and starts loading. The order of steps matters: findviewbyid binds
     * newslist and pullrefresh and runs offline(), which fills the Constant lists from the cache.
     * Only after that do the night-mode colour and the load branch below use those fields and
     * lists.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        inflate = inflater;
        View rootView = inflater.inflate(R.layout.generalfragment, container, false);
        top_icon = (ImageView) rootView.findViewById(R.id.top_icon);
        db = new LoginDataBaseAdapter(getActivity());
        db.open();
        AdView adview = (AdView) rootView.findViewById(R.id.adview);
        int density = getActivity().getResources().getDisplayMetrics().densityDpi;

        comment_recyclerview = (RecyclerView) rootView.findViewById(R.id.comment_list);
        Log.e("density", "" + density);
        adview.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner that sits outside the list loads here. The banner inside the first row's
        // holder is always hidden at bind time.
        adview.loadAd(adRequest);
        rolling_ticker = (TextView) rootView.findViewById(R.id.rolling_text);
        rolling_ticker.setSelected(true);
        findviewbyid(rootView);
        // The ticker shows the text saved by the last getjustin run straight away, before any
        // network reply arrives. It stays blank when nothing has been saved yet.
        Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
        if (Constant.preferences != null) {
            Constant.rollingtext = Constant.preferences.getString("ticker", "");
            rolling_ticker.setText(Constant.rollingtext);
            rolling_ticker.setSelected(true);
        }
        // Set only after findviewbyid, so offline() and any adapter it installs run before these
        // fields are updated. Rows bind later, on layout, by which point activity holds this host.
        activity = getActivity();
        mContext = getActivity().getApplicationContext();

        // Logs a "Home" analytics event each time the view is created, with fixed item id, name,
        // content type, value and category values.
        mfirebase = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Home");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Home");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Home");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Home");
        mfirebase.logEvent("Home", bundle);

        loginDataBaseAdapter = new LoginDataBaseAdapter(activity);
        loginDataBaseAdapter = loginDataBaseAdapter.open();
        prg_bar = (ProgressBar) rootView.findViewById(R.id.progress_top);
        // The progress bar gets a fixed tint and starts hidden. The load paths below and the
        // pagination code in the adapter show it while a request runs.
        prg_bar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);
        if (prg_bar.getVisibility() == View.VISIBLE) {
            prg_bar.setVisibility(View.GONE);
        }
        // The "night" flag defaults to true, so a device with no saved choice gets the dark list
        // background. The adapters read the same flag with the same default.
        Constant.preferences = activity.getSharedPreferences("nightmode", Context.MODE_PRIVATE);
        if (Constant.preferences != null) {
            if (Constant.preferences.getBoolean("night", true)) {
                newslist.setBackgroundColor(Color.parseColor("#000000"));
            } else {
                newslist.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

        }
        // Pull-to-refresh works on every view of this tab, also one made again when the user
        // comes back to it
        pullrefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() == true) {
                    // A pull reloads the first page. With no active network the spinner is stopped
                    // at once, because no request's onFinish would ever stop it.
                    getgeneralnews(1);
                } else {
                    pullrefresh.setRefreshing(false);
                }
            }

            private void refreshItems() {
            }

            private void onItemsLoadComplete() {
            }
        });
        // When stop_viewpager is 1, the rows already in the Constant lists are shown without any
        // request. Only the else branch registers the MainActivity refresh listener and keeps
        // leaked_view.
        if (Constant.stop_viewpager == 1) {
            linearLayoutManager = new LinearLayoutManager(getActivity());
            pullrefresh.setRefreshing(false);
            newslist.setLayoutManager(linearLayoutManager);
            mAdapter = new Insidenewsadapter();
            newslist.setAdapter(mAdapter);
        } else {
            Constant.cd = new ConnectionDetector(getActivity());
            ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() == true) {
                // A non-empty list means offline() already restored cached rows. Those rows stay
                // on screen while BackgroundTask leads to the first-page request, and the spinner
                // and progress bar show until the reply is handled.
                if (Constant.generalnewslist.size() != 0) {
                    new BackgroundTask().execute();
                    pullrefresh.setRefreshing(true);
                    prg_bar.setVisibility(View.VISIBLE);
                } else {
                    // With no cached rows, the list first gets an empty adapter. The three header
                    // placeholders and the stories appear only once getjustin's onFinish installs
                    // a new adapter over the refilled lists.
                    newslist.removeAllViews();
                    newslist.setHasFixedSize(true);
                    linearLayoutManager = new LinearLayoutManager(getActivity());
                    newslist.setLayoutManager(linearLayoutManager);
                    mAdapter = new Insidenewsadapter();
                    newslist.setAdapter(mAdapter);
                    newslist.getRecycledViewPool().clear();
                    mAdapter.notifyDataSetChanged();
                    newslist.refreshDrawableState();
                    ConnectivityManager ConnectionManager1 = (ConnectivityManager) getActivity().
                            getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo1 = ConnectionManager1.getActiveNetworkInfo();
                    if (networkInfo1 != null && networkInfo1.isConnected() == true) {

                        prg_bar.setVisibility(View.VISIBLE);

                        new BackgroundTask().execute();
                    }
                }
            } else {
                // Offline path. The rebuild is posted, so it runs later on the main thread once
                // the view is attached, and the adapter can show only what offline() restored from
                // the cache, which may be nothing.
                pullrefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        pullrefresh.setRefreshing(false);
                        newslist.removeAllViews();
                        newslist.setHasFixedSize(true);
                        linearLayoutManager = new LinearLayoutManager(getActivity());
                        newslist.setLayoutManager(linearLayoutManager);
                        mAdapter = new Insidenewsadapter();
                        newslist.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        newslist.getRecycledViewPool().clear();
                        newslist.refreshDrawableState();

                    }
                });
                if (prg_bar.getVisibility() == View.VISIBLE) {
                    prg_bar.setVisibility(View.GONE);
                }
            }
            // Only MainActivity has the refresh button; Mainactivity hosts this tab too.
            if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).setFragmentRefreshListener(new MainActivity.FragmentRefreshListener() {
                @Override
                public void onRefresh() {
                    // The activity's refresh button stops the spinner, then reloads the first page
                    // after a 300 ms delay. The list is redrawn by the request's onFinish chain,
                    // not here.
                    pullrefresh.post(new Runnable() {
                        @Override
                        public void run() {
                            pullrefresh.setRefreshing(false);
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getgeneralnews(1);
                                }
                            }, 300);
                        }
                    });

                }
            });
            leaked_view = rootView;
        }
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        System.gc();
        leaked_view = null;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds the list and the refresh layout into their static fields, hides the activity's
     * progress bar, then runs offline(). offline() may install an adapter on newslist, so newslist
     * must be bound before it runs.
     */
    private void findviewbyid(View rootView) {
        newslist = (RecyclerView) rootView.findViewById(R.id.newslist);
        pullrefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        MainActivity.progressBar.setVisibility(View.GONE);
        offline();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isDataLoaded) {
            MainActivity.progressBar.setVisibility(View.GONE);
            isDataLoaded = true;

        }
    }

    /**
     * Requests the first page of the home API, with no offset added to the URL, and on success
     * replaces each Constant list whose section is in the reply. The list is not redrawn in this
     * method: onFinish posts getjustin, and that request's onFinish installs the new adapter and
     * saves the reply as the cache.
     */
    private void getgeneralnews(int pagecountt) {
        final String baseurl = Constant.dynamicurl + Constant.homeapi;
        AsyncHttpClient client = new AsyncHttpClient();
        MainActivity.progressBar.setVisibility(View.GONE);
        client.get(baseurl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // store_response takes the raw body before parsing, so even a reply that fails to
                // parse is what getjustin later saves under "home".
                String response = new String(bytes);
                store_response = response;
                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(response);
                        // The story lists are cleared only when the reply carries home_newnews, so
                        // a reply without that key keeps the rows already shown. An empty array
                        // still clears them, and because jsonList is then skipped, the header
                        // placeholders disappear too.
                        if (valueobject.has("home_newnews")) {
                            newsj = valueobject.getJSONArray("home_newnews");
                            Constant.generalnewslist.clear();
                            Constant.generaldetailnewslist.clear();
                            status = "1";
                        } else {
                            status = "0";
                        }

                        if (valueobject.has("home_topnews")) {
                            toptennews = valueobject.getJSONArray("home_topnews");
                            Constant.toptennewslist.clear();
                            Constant.toptendetailnewslist.clear();
                        }
                        if (valueobject.has("home_video")) {
                            toptenvideos = valueobject.getJSONArray("home_video");
                            Constant.homelatestVideos.clear();
                        }
                        if (valueobject.has("memes")) {
                            toptenmemes = valueobject.getJSONArray("memes");
                            Constant.toptenmemes.clear();
                        }


                        // jsonList adds the three header rows before the stories, so it must run
                        // once per cleared list. The status flag and a non-empty array gate it.
                        if (status.equals("1") && newsj.length() != 0) {
                            jsonList(newsj);
                        }
                        if (toptennews != null && toptennews.length() != 0) {
                            toptenjsonList(toptennews);
                        }
                        if (toptenvideos != null && toptenvideos.length() != 0) {
                            toptenvideosjsonList(toptenvideos);
                        }
                        if (toptenmemes != null && toptenmemes.length() != 0) {
                            toptenmemesjsonList(toptenmemes);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }


            // The featured video strip is filled by the Home() call at the end. Home() empties
            // Constant.homelatestVideos at once and refills it on the main thread once a
            // background YouTube channel search ends.
            private void toptenvideosjsonList(JSONArray valuejson) throws JSONException {
                // Walks home_video record by record with the same key reads as the story parser,
                // every field defaulting to an empty string when its key is absent, and ends by
                // calling Home().
                HashMap<String, String> map;
                String newsid, newstitle, newsdesc, newsvideo, newsdesctext, newstags, newsdate, newstime, newscategory, newscategoryname, small = null, medium = null, large = null, cmnt_count = "";
                for (int i = 0; i < valuejson.length(); i++) {
                    JSONObject val = valuejson.getJSONObject(i);
                    map = new HashMap<>();
                    newsid = "";
                    newstitle = "";
                    newsdesc = "";
                    newsdesctext = "";
                    newsdate = "";
                    newscategory = "";
                    newscategoryname = "";
                    newstime = "";
                    newstags = "";
                    newsvideo = "";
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
                    // Both the date and the time fields are read from the same "date" key, so the
                    // two map entries always hold the same text.
                    if (val.has("date")) {
                        newsdate = val.getString("date");
                    }
                    if (val.has("date")) {
                        newstime = val.getString("date");
                    }
                    if (val.has("tags")) {
                        newstags = val.getString("tags");

                    }

                    JSONArray category_array;
                    JSONObject category_object = null;
                    String dbcategoryname = "", dbcategory = "";
                    // The first category object is kept separately, while the loop joins every
                    // category's name and id into comma-prefixed strings in array order.
                    if (val.has("categories")) {
                        category_array = val.getJSONArray("categories");
                        if (category_array.length() != 0) {
                            category_object = category_array.getJSONObject(0);
                        }
                        for (int iv = 0; iv < category_array.length(); iv++) {
                            JSONObject dbcat_object = category_array.getJSONObject(iv);
                            if (dbcat_object.has("name")) {
                                dbcategoryname = dbcategoryname + ("," + dbcat_object.getString("name"));
                            }
                            if (dbcat_object.has("cat_id")) {
                                dbcategory = dbcategory + ("," + dbcat_object.getString("cat_id"));
                            }
                        }
                    }
                    if (category_object != null) {

                        if (category_object.has("name")) {
                            newscategoryname = category_object.getString("name");
                        } else {
                            newscategoryname = "";
                        }
                        if (category_object.has("cat_id")) {
                            newscategory = category_object.getString("cat_id");
                        }
                    }
                    if (val.has("comment_count")) {
                        cmnt_count = val.getString("comment_count");
                    }
                    map.put("cmnt_count", cmnt_count);
                    String title_html = "";

                    if (val.has("title_html")) {
                        title_html = val.getString("title_html");
                    }
                    String permalink = "";
                    if (val.has("permalink")) {
                        permalink = val.getString("permalink");
                    }


                    map.put("pos", String.valueOf(i));
                    map.put("ad", "0");
                    map.put("video", newsvideo);
                    map.put("catname", dbcategory);
                    map.put("catnames", dbcategoryname);
                    map.put("date", newsdate);
                    map.put("newsentryid", newsid);
                    map.put("newstitle", newstitle);
                    map.put("newsdesc", newsdesc);
                    map.put("newsdesctext", newsdesctext);
                    map.put("newstime", newstime);
                    map.put("newstags", newstags);
                    JSONObject image_object = null;

                    if (val.has("images")) {
                        JSONArray image_array = val.getJSONArray("images");
                        if (image_array.length() != 0) {
                            image_object = image_array.getJSONObject(0);
                        }
                    }
                    // Only the first element of "images" is read. Each size key there holds an
                    // array whose first URL is taken, and an empty size array makes getString(0)
                    // throw, which ends the parse through the caller's catch.
                    if (image_object != null) {

                        if (image_object.has("medium")) {
                            small = image_object.getJSONArray("medium").getString(0);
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
                    // more_images is kept as its JSON text, "[]" when the record has none, so the
                    // map can stay String to String.
                    JSONArray moreimage_array = new JSONArray("[]");
                    if (val.has("more_images")) {
                        moreimage_array = val.getJSONArray("more_images");
                    }
                    map.put("more_img", String.valueOf(moreimage_array));

                    map.put("id", newsid);
                    map.put("title", newstitle);
                    map.put("description", newsdesc);
                    map.put("image_url", medium);
                    map.put("videourl", newsvideo);
                    map.put("catname", newscategoryname);

                }
                Home();
            }

            // Appends one map per top story to both top-ten lists, in reply order. The same map
            // object goes into both lists. The caller clears them only when home_topnews is in the
            // reply.
            private void toptenjsonList(JSONArray valuejson) throws JSONException {
                HashMap<String, String> map;
                String newsid, newstitle, newsdesc, newsvideo, newsdesctext, newstags, newsdate, newstime, newscategory, newscategoryname, small = null, medium = null, large = null, cmnt_count = "";
                for (int i = 0; i < valuejson.length(); i++) {
                    JSONObject val = valuejson.getJSONObject(i);
                    // The image locals are reset for each record, so a story without images stores
                    // null image URLs instead of the previous story's.
                    small = null; medium = null; large = null; cmnt_count = "";
                    map = new HashMap<>();
                    newsid = "";
                    newstitle = "";
                    newsdesc = "";
                    newsdesctext = "";
                    newsdate = "";
                    newscategory = "";
                    newscategoryname = "";
                    newstime = "";
                    newstags = "";
                    newsvideo = "";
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

                    JSONArray category_array;
                    JSONObject category_object = null;
                    String dbcategoryname = "", dbcategory = "";
                    if (val.has("categories")) {
                        category_array = val.getJSONArray("categories");
                        if (category_array.length() != 0) {
                            category_object = category_array.getJSONObject(0);
                        }
                        for (int iv = 0; iv < category_array.length(); iv++) {
                            JSONObject dbcat_object = category_array.getJSONObject(iv);
                            if (dbcat_object.has("name")) {
                                dbcategoryname = dbcategoryname + ("," + dbcat_object.getString("name"));
                            }
                            if (dbcat_object.has("cat_id")) {
                                dbcategory = dbcategory + ("," + dbcat_object.getString("cat_id"));
                            }
                        }
                    }
                    if (category_object != null) {

                        if (category_object.has("name")) {
                            newscategoryname = category_object.getString("name");
                        }
                        if (category_object.has("cat_id")) {
                            newscategory = category_object.getString("cat_id");
                        }
                    }
                    if (val.has("comment_count")) {
                        cmnt_count = val.getString("comment_count");
                    }
                    map.put("cmnt_count", cmnt_count);
                    String title_html = "";

                    if (val.has("title_html")) {
                        title_html = val.getString("title_html");
                    }
                    String permalink = "";
                    if (val.has("permalink")) {
                        permalink = val.getString("permalink");
                    }


                    // pos is the record's index in home_topnews, which is also its index in both
                    // top-ten lists because they were cleared before this call.
                    map.put("pos", String.valueOf(i));
                    map.put("ad", "0");
                    map.put("video", newsvideo);
                    map.put("catname", dbcategory);
                    map.put("catnames", dbcategoryname);
                    map.put("date", newsdate);
                    map.put("newsentryid", newsid);
                    map.put("newstitle", newstitle);
                    map.put("newsdesc", newsdesc);
                    map.put("newsdesctext", newsdesctext);
                    map.put("newstime", newstime);
                    map.put("newstags", newstags);
                    JSONObject image_object = null;

                    if (val.has("images")) {
                        JSONArray image_array = val.getJSONArray("images");
                        if (image_array.length() != 0) {
                            image_object = image_array.getJSONObject(0);
                        }
                    }
                    if (image_object != null) {

                        if (image_object.has("medium")) {
                            small = image_object.getJSONArray("medium").getString(0);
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

                    // The detail list and the display list receive the very same map, so a change
                    // to one entry is seen through both lists.
                    Constant.toptendetailnewslist.add(map);
                    Constant.toptennewslist.add(map);
                }
            }

            // Rebuilds the feed from home_newnews: three header placeholders, then one map per
            // story. It assumes both story lists were just cleared by the caller, since the
            // placeholders are always added.
            private void jsonList(JSONArray valuejson) throws JSONException {
                HashMap<String, String> map;
                HashMap<String, String> map1;
                String newsid, newstitle, newsdesc, newsvideo, newsdesctext, newstags, newsdate, newstime, newscategory, newscategoryname, small = null, medium = null, large = null, cmnt_count = "";
                map1 = null;
                String video = null;
                // three placeholder rows whose "ad" flag selects the header sections
                for (int i = 1; i <= 3; i++) {
                    map1 = new HashMap<>();
                    map1.put("pos", "");
                    map1.put("ad", String.valueOf(i));
                    map1.put("video", video);
                    map1.put("catname", "");
                    map1.put("catnames", "");
                    map1.put("date", "");
                    map1.put("newsentryid", "");
                    map1.put("newstitle", "");
                    map1.put("newsdesc", "");
                    map1.put("newsdesctext", "");
                    map1.put("newstime", "");
                    map1.put("newstags", "");
                    map1.put("engname", "");
                    map1.put("small", "");
                    map1.put("medium", "");
                    map1.put("large", "");

                    Constant.generalnewslist.add(map1);
                }
                // Story rows follow the placeholders, so story k sits at index k + 3 of
                // generalnewslist but at index k of generaldetailnewslist.
                for (int i = 0; i < valuejson.length(); i++) {
                    JSONObject val = valuejson.getJSONObject(i);
                    small = null; medium = null; large = null; cmnt_count = "";
                    map = new HashMap<>();
                    newsid = "";
                    newstitle = "";
                    newsdesc = "";
                    newsdesctext = "";
                    newsdate = "";
                    newscategory = "";
                    newscategoryname = "";
                    newstime = "";
                    newstags = "";
                    newsvideo = "";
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

                    JSONArray category_array;
                    JSONObject category_object = null;
                    String dbcategoryname = "", dbcategory = "";
                    if (val.has("categories")) {
                        category_array = val.getJSONArray("categories");
                        if (category_array.length() != 0) {
                            category_object = category_array.getJSONObject(0);
                        }
                        // Worked example. Categories [{name "Sports", cat_id "5"}, {name "Local",
                        // cat_id "9"}] give catnames ",Sports,Local" and catname ",5,9". The
                        // leading comma is part of the format, and the binder strips it with
                        // substring(1). An entry missing "cat_id" is skipped in the id string,
                        // so ids 5, (none), 9 give ",5,9"; an entry missing "name" is skipped.
                        for (int iv = 0; iv < category_array.length(); iv++) {
                            JSONObject dbcat_object = category_array.getJSONObject(iv);
                            if (dbcat_object.has("name")) {
                                dbcategoryname = dbcategoryname + ("," + dbcat_object.getString("name"));
                            }
                            if (dbcat_object.has("cat_id")) {
                                dbcategory = dbcategory + ("," + dbcat_object.getString("cat_id"));
                            }
                        }
                    }
                    if (category_object != null) {

                        if (category_object.has("name")) {
                            newscategoryname = category_object.getString("name");
                        }
                        if (category_object.has("cat_id")) {
                            newscategory = category_object.getString("cat_id");
                        }
                    }
                    if (val.has("comment_count")) {
                        cmnt_count = val.getString("comment_count");
                    }
                    map.put("cmnt_count", cmnt_count);
                    String title_html = "";

                    if (val.has("title_html")) {
                        title_html = val.getString("title_html");
                    }
                    String permalink = "";
                    if (val.has("permalink")) {
                        permalink = val.getString("permalink");
                    }


                    // pos is the index in generaldetailnewslist, not in the display list. With ten
                    // stories, display row 5 holds pos "2", and the row click uses that value as
                    // Constant.selected_page.
                    map.put("pos", String.valueOf(i));
                    map.put("ad", "0");
                    map.put("video", newsvideo);
                    map.put("catname", dbcategory);
                    map.put("catnames", dbcategoryname);
                    map.put("date", newsdate);
                    map.put("newsentryid", newsid);
                    map.put("newstitle", newstitle);
                    map.put("newsdesc", newsdesc);
                    map.put("newsdesctext", newsdesctext);
                    map.put("newstime", newstime);
                    map.put("newstags", newstags);
                    JSONObject image_object = null;

                    if (val.has("images")) {
                        JSONArray image_array = val.getJSONArray("images");
                        if (image_array.length() != 0) {
                            image_object = image_array.getJSONObject(0);
                        }
                    }
                    if (image_object != null) {

                        if (image_object.has("medium")) {
                            small = image_object.getJSONArray("medium").getString(0);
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

                    // Each story map is added to both lists, so the detail list has the same
                    // stories as the display list without the three header rows.
                    Constant.generaldetailnewslist.add(map);
                    Constant.generalnewslist.add(map);
                }

            }

            // Rebuilds Constant.toptenmemes from the memes section. It clears the list itself as
            // well as the caller, and sets "id" from post_id, the value the meme slider's click
            // passes on as meme_selected.
            private void toptenmemesjsonList(JSONArray valuejson) throws JSONException {
                HashMap<String, String> map;
                String newsid, newstitle, newsdesc, newsvideo, newsdesctext, newstags, newsdate, newstime, newscategory, newscategoryname, small = null, medium = null, large = null, cmnt_count = "";
                // Clearing here as well keeps the slider from showing duplicates even if this
                // parser is reached with a list that still holds earlier entries.
                Constant.toptenmemes.clear();
                for (int i = 0; i < valuejson.length(); i++) {
                    JSONObject val = valuejson.getJSONObject(i);
                    small = null; medium = null; large = null; cmnt_count = "";
                    map = new HashMap<>();
                    newsid = "";
                    newstitle = "";
                    newsdesc = "";
                    newsdesctext = "";
                    newsdate = "";
                    newscategory = "";
                    newscategoryname = "";
                    newstime = "";
                    newstags = "";
                    newsvideo = "";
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

                    JSONArray category_array;
                    JSONObject category_object = null;
                    String dbcategoryname = "", dbcategory = "";
                    if (val.has("categories")) {
                        category_array = val.getJSONArray("categories");
                        if (category_array.length() != 0) {
                            category_object = category_array.getJSONObject(0);
                        }
                        for (int iv = 0; iv < category_array.length(); iv++) {
                            JSONObject dbcat_object = category_array.getJSONObject(iv);
                            if (dbcat_object.has("name")) {
                                dbcategoryname = dbcategoryname + ("," + dbcat_object.getString("name"));
                            }
                            if (dbcat_object.has("cat_id")) {
                                dbcategory = dbcategory + ("," + dbcat_object.getString("cat_id"));
                            }
                        }
                    }
                    if (category_object != null) {

                        if (category_object.has("name")) {
                            newscategoryname = category_object.getString("name");
                        }
                        if (category_object.has("cat_id")) {
                            newscategory = category_object.getString("cat_id");
                        }
                    }
                    if (val.has("comment_count")) {
                        cmnt_count = val.getString("comment_count");
                    }
                    map.put("cmnt_count", cmnt_count);
                    String title_html = "";

                    if (val.has("title_html")) {
                        title_html = val.getString("title_html");
                    }
                    String permalink = "";
                    if (val.has("permalink")) {
                        permalink = val.getString("permalink");
                    }


                    map.put("pos", String.valueOf(i));
                    map.put("ad", "0");
                    map.put("video", newsvideo);
                    map.put("catname", dbcategory);
                    map.put("catnames", dbcategoryname);
                    map.put("date", newsdate);
                    map.put("newsentryid", newsid);
                    map.put("newstitle", newstitle);
                    map.put("newsdesc", newsdesc);
                    map.put("newsdesctext", newsdesctext);
                    map.put("newstime", newstime);
                    map.put("newstags", newstags);
                    JSONObject image_object = null;

                    if (val.has("images")) {
                        JSONArray image_array = val.getJSONArray("images");
                        if (image_array.length() != 0) {
                            image_object = image_array.getJSONObject(0);
                        }
                    }
                    if (image_object != null) {

                        if (image_object.has("medium")) {
                            small = image_object.getJSONArray("medium").getString(0);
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

                    // Besides the story keys, each meme map carries id, title, description,
                    // image_url and videourl, which the meme screens read.
                    map.put("id", newsid);
                    map.put("title", newstitle);
                    map.put("description", newsdesc);
                    map.put("image_url", medium);
                    map.put("videourl", newsvideo);

                    // The slider reads the "medium" URL of each entry here, and a click selects an
                    // entry by the slider's current position in this same order.
                    Constant.toptenmemes.add(map);
                }
            }


            // Runs after success or failure. It stops the spinner and posts getjustin so the
            // ticker request starts after this callback returns; that request's onFinish is what
            // redraws the list.
            @Override
            public void onFinish() {
                super.onFinish();
                pullrefresh.setRefreshing(false);

                pullrefresh.post(new Runnable() {
                    public void run() {
                        getjustin();
                    }
                });
                if (prg_bar.getVisibility() == View.VISIBLE) {
                    prg_bar.setVisibility(View.GONE);
                }
            }

            // On failure newsj becomes an empty array and the lists keep their old rows. onFinish
            // still runs and chains getjustin, so the list is rebuilt from whatever the lists held
            // before.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                try {
                    newsj = new JSONArray("[]");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (prg_bar.getVisibility() == View.VISIBLE) {
                    prg_bar.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Fetches the ticker headlines into Constant.justin_list, clearing it first. Its onFinish,
     * which runs after success or failure, joins the titles into the ticker, saves the ticker and
     * store_response in the "tablayout" preferences, and installs a new feed adapter over the
     * Constant lists.
     */
    private void getjustin() {
        final String baseurl = Constant.dynamicurl + Constant.ticker;
        Constant.justin_list.clear();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(baseurl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                // tiker keeps the raw reply text of the last ticker request.
                tiker = response;
                if (response != null) {
                    try {
                        JSONObject valueobject = new JSONObject(response);
                        JSONArray valuejson = valueobject.getJSONArray("details");
                        jsonList(valuejson);

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            // Each entry under "details" must have a "title". getString throws on a missing one,
            // which stops the loop and keeps the titles already added.
            private void jsonList(JSONArray valuejson) throws JSONException {
                HashMap<String, String> map;
                for (int i = 0; i < valuejson.length(); i++) {
                    JSONObject val = valuejson.getJSONObject(i);
                    map = new HashMap<>();
                    String title = val.getString("title");
                    map.put("justtitle", title);
                    Constant.justin_list.add(map);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The bound reaches size, but the inner check skips that value, so only indices 0
                // to size-1 are read. The text starts empty, so a refresh does not repeat it.
                rollingtext = "";
                for (int id = 0; id <= Constant.justin_list.size(); id++) {
                    if (id != Constant.justin_list.size()) {
                        String temptxt = Constant.justin_list.get(id).get("justtitle") + "    |    ";
                        if (temptxt != null && !temptxt.contentEquals("null")) {
                            rollingtext = rollingtext + (temptxt);
                        }
                    }
                }
                // Constant.rollingtext is updated even when the fragment is detached, so other
                // readers of it see the new text.
                Constant.rollingtext = rollingtext;

                // Saving needs a live host. When the fragment is detached, getActivity() is null,
                // and the text is neither saved nor shown.
                if (Constant.preferences != null && getActivity() != null) {
                    Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                    Constant.preferences_editor = Constant.preferences.edit();
                    Constant.preferences_editor.putString("ticker", Constant.rollingtext);
                    Constant.preferences_editor.commit();
                    rolling_ticker.setText(Constant.rollingtext);
                    rolling_ticker.setSelected(true);
                }
                // A new adapter is installed rather than a notify, so every row is bound again
                // from the lists the home request just replaced, including the header rows.
                pullrefresh.setRefreshing(false);
                newslist.removeAllViews();
                newslist.setHasFixedSize(true);
                linearLayoutManager = new LinearLayoutManager(getActivity());
                newslist.setLayoutManager(linearLayoutManager);
                mAdapter = new Insidenewsadapter();
                newslist.setAdapter(mAdapter);
                // The home cache is written only here, after the ticker request has ended, so the
                // saved text is whatever store_response held at that moment.
                if (Constant.preferences != null && getActivity() != null) {
                    Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                    Constant.preferences_editor = Constant.preferences.edit();
                    Constant.preferences_editor.putString("home", store_response);
                    Constant.preferences_editor.commit();
                }
                mAdapter.notifyDataSetChanged();
                newslist.getRecycledViewPool().clear();
                newslist.refreshDrawableState();
            }


            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    /**
     * Loads the next page with ?offset= set to the number of stories already held, and appends its
     * records to both story lists without clearing and without header rows. For example, with 20
     * stories held, the URL ends in ?offset=20. Being static, it reaches the views only through
     * the static fields.
     */
    private static void getgeneralnewsextra(final int pagecountt, final int i) {
        final String baseurl = Constant.dynamicurl + Constant.homeapi + "?offset=" + pagecountt;
        Log.d("topurl", baseurl);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(baseurl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String response = new String(bytes);
                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(response);
                        if (valueobject.has("home_newnews")) {
                            newsj = valueobject.getJSONArray("home_newnews");
                            status = "1";
                        } else {
                            status = "0";
                        }
                        // Unlike on the first page, nothing is cleared here: the page's records
                        // are appended after the existing ones.
                        if (status.equals("1") && newsj.length() != 0) {
                            jsonList(newsj);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }


            // Parses a next-page array with the same keys and defaults as the first-page parser.
            // The only difference is the pos numbering, which continues from the offset.
            private void jsonList(JSONArray valuejson) throws JSONException {
                HashMap<String, String> map;
                String newsid, newstitle, newsdesc, newsvideo, newsdesctext, newstags, newsdate, newstime, newscategory, newscategoryname, small = null, medium = null, large = null, cmnt_count = "";
                for (int i = 0; i < valuejson.length(); i++) {
                    JSONObject val = valuejson.getJSONObject(i);
                    small = null; medium = null; large = null; cmnt_count = "";
                    map = new HashMap<>();
                    newsid = "";
                    newstitle = "";
                    newsdesc = "";
                    newsdesctext = "";
                    newsdate = "";
                    newscategory = "";
                    newscategoryname = "";
                    newstime = "";
                    newstags = "";
                    newsvideo = "";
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

                    JSONArray category_array;
                    JSONObject category_object = null;
                    String dbcategoryname = "", dbcategory = "";
                    if (val.has("categories")) {
                        category_array = val.getJSONArray("categories");
                        if (category_array.length() != 0) {
                            category_object = category_array.getJSONObject(0);
                        }
                        for (int iv = 0; iv < category_array.length(); iv++) {
                            JSONObject dbcat_object = category_array.getJSONObject(iv);
                            if (dbcat_object.has("name")) {
                                dbcategoryname = dbcategoryname + ("," + dbcat_object.getString("name"));
                            }
                            if (dbcat_object.has("cat_id")) {
                                dbcategory = dbcategory + ("," + dbcat_object.getString("cat_id"));
                            }
                        }
                    }
                    if (category_object != null) {

                        if (category_object.has("name")) {
                            newscategoryname = category_object.getString("name");
                        }
                        if (category_object.has("cat_id")) {
                            newscategory = category_object.getString("cat_id");
                        }
                    }
                    if (val.has("comment_count")) {
                        cmnt_count = val.getString("comment_count");
                    }
                    map.put("cmnt_count", cmnt_count);
                    String title_html = "";

                    if (val.has("title_html")) {
                        title_html = val.getString("title_html");
                    }
                    String permalink = "";
                    if (val.has("permalink")) {
                        permalink = val.getString("permalink");
                    }

                    // pos continues the numbering. With offset 20, the first record of this page
                    // gets "20", the index it takes in generaldetailnewslist, which the row click
                    // passes to the detail screen.
                    map.put("pos", String.valueOf(pagecountt + i));
                    map.put("ad", "0");
                    map.put("video", newsvideo);
                    map.put("catname", dbcategory);
                    map.put("catnames", dbcategoryname);
                    map.put("date", newsdate);
                    map.put("newsentryid", newsid);
                    map.put("newstitle", newstitle);
                    map.put("newsdesc", newsdesc);
                    map.put("newsdesctext", newsdesctext);
                    map.put("newstime", newstime);
                    map.put("newstags", newstags);
                    JSONObject image_object = null;
                    if (val.has("images")) {
                        JSONArray image_array = val.getJSONArray("images");
                        if (image_array.length() != 0) {
                            image_object = image_array.getJSONObject(0);
                        }
                    }

                    if (image_object != null) {

                        if (image_object.has("medium")) {
                            small = image_object.getJSONArray("medium").getString(0);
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

                    // Appending to both lists keeps the display list exactly three rows longer
                    // than the detail list, the offset between display row and pos that the
                    // pagination check relies on.
                    Constant.generaldetailnewslist.add(map);
                    Constant.generalnewslist.add(map);
                }
            }

            // Clears the loading guard whatever the outcome, so the next bind of the last row can
            // page again.
            @Override
            public void onFinish() {
                super.onFinish();
                isLoading = false;
                // newsj here is the array this request just parsed, the empty array set by
                // onFailure, or an earlier array when the reply had no home_newnews. The adapter
                // is notified, not replaced, so the scroll position is kept.
                if (newsj.length() != 0) {
                    pullrefresh.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    pullrefresh.setRefreshing(false);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                }
                if (prg_bar.getVisibility() == View.VISIBLE) {
                    prg_bar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                try {
                    newsj = new JSONArray("[]");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (prg_bar.getVisibility() == View.VISIBLE) {
                    prg_bar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Creates the fragment with no arguments; all of its data comes from the Constant lists.
     */
    public static Fragment newInstance() {
        return new Topfragment();
    }

    /**
     * Fetches the featured-video feed on a new thread and parses it on that same thread, so
     * getjsonLatestVideos changes Constant.homelatestVideos off the main thread. Any failure is
     * only logged.
     */
    private void getFeaturedvideo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    WebClient webClient = new WebClient();
                    String getRes = null;
                    try {
                        getRes = webClient.doGetReq(Constant.FeaturedVideo);
                        getjsonLatestVideos(getRes);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Replaces Constant.homelatestVideos with the entries of section.news. Unlike the home
     * parsers, every key is required: a missing title, description, date, image, entry_id or video
     * makes getString or getJSONArray throw, the loop stops, and the entries added before it
     * remain. Each entry takes the first image's medium URL and the first video's URL.
     */
    private void getjsonLatestVideos(String response) {
        String title = null, des = null, image_url = null;
        HashMap<String, String> map_main;
        String id, date_main;
        JSONArray json_array_main, json_array_thumbnail;
        JSONObject jsonobject, json_object_main, jsonobject_thumbnail;
        // The list is cleared before the response is even checked, so a null response leaves it
        // empty.
        Constant.homelatestVideos.clear();
        if (response != null) {
            try {
                jsonobject = new JSONObject(response);
                JSONObject section = jsonobject.getJSONObject("section");
                json_array_main = section.getJSONArray("news");
                if (json_array_main.length() > 0) {
                    for (int i = 0; i < json_array_main.length(); i++) {
                        json_object_main = json_array_main.getJSONObject(i);
                        map_main = new HashMap<>();
                        title = json_object_main.getString("title");
                        des = json_object_main.getString("description");
                        date_main = json_object_main.getString("date");
                        json_array_thumbnail = json_object_main.getJSONArray("image");
                        id = json_object_main.getString("entry_id");
                        jsonobject_thumbnail = json_array_thumbnail.getJSONObject(0);
                        image_url = jsonobject_thumbnail.getString("medium");
                        JSONArray video_array = json_object_main.getJSONArray("video");
                        JSONObject vid_obj = video_array.getJSONObject(0);
                        String video_url = vid_obj.getString("video");
                        JSONArray category_array;
                        JSONObject category_object = null;
                        String dbcategoryname = "", dbcategory = "";
                        String newscategoryname = "";
                        if (json_object_main.has("categories")) {
                            category_array = json_object_main.getJSONArray("categories");
                            if (category_array.length() != 0) {
                                category_object = category_array.getJSONObject(0);
                            }
                            if (category_object != null) {

                                if (category_object.has("name")) {
                                    newscategoryname = category_object.getString("name");
                                } else {
                                    newscategoryname = "";
                                }
                                if (category_object.has("cat_id")) {
                                    category_object.getString("cat_id");
                                }
                            }
                            for (int iv = 0; iv < category_array.length(); iv++) {
                                JSONObject dbcat_object = category_array.getJSONObject(iv);
                                if (dbcat_object.has("name")) {
                                    dbcategoryname = dbcategoryname + ("," + dbcat_object.getString("name"));
                                }
                                if (dbcat_object.has("cat_id")) {
                                    dbcategory = dbcategory + ("," + dbcat_object.getString("cat_id"));
                                }
                            }
                        }
                        // The keys match those the featured strip reads at bind time: title,
                        // image_url, date and videourl.
                        map_main.put("id", id);
                        map_main.put("title", title);
                        map_main.put("description", des);
                        map_main.put("image_url", image_url);
                        map_main.put("videourl", video_url);
                        map_main.put("date", date_main);
                        map_main.put("catname", newscategoryname);
                        Constant.homelatestVideos.add(map_main);
                    }

                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Restores the home sections from the JSON saved under "home" and runs the same parsers as a
     * network reply, so the list can show content without a connection. It clears
     * Constant.toptenmemes first, so memes from before this call are gone even when the parse
     * fails. A missing or unparsable saved value throws JSONException, which is caught, leaving
     * the other lists as they were.
     */
    private void offline() {
        Constant.toptenmemes.clear();
        MainActivity.progressBar.setVisibility(View.GONE);
        final String baseurl = Constant.dynamicurl + Constant.homeapi;
        String cached_response = null;
        Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
        if (Constant.preferences != null) {
            cached_response = Constant.preferences.getString("home", "");
        }

        // store_response starts as the cached text. If the network refresh fails before replacing
        // it, getjustin saves this same text back.
        store_response = cached_response;
        try {
            if (cached_response != null) {
                JSONObject valueobject = new JSONObject(cached_response);
                if (valueobject.has("home_newnews")) {
                    newsj = valueobject.getJSONArray("home_newnews");
                    Constant.generalnewslist.clear();
                    Constant.generaldetailnewslist.clear();
                    status = "1";
                } else {
                    status = "0";
                }

                if (valueobject.has("home_topnews")) {
                    toptennews = valueobject.getJSONArray("home_topnews");
                    Constant.toptennewslist.clear();
                    Constant.toptendetailnewslist.clear();
                }
                if (valueobject.has("home_video")) {
                    toptenvideos = valueobject.getJSONArray("home_video");
                    Constant.homelatestVideos.clear();
                }
                if (valueobject.has("memes")) {
                    toptenmemes = valueobject.getJSONArray("memes");
                    Constant.toptenmemes.clear();
                }


                // The same gates as the network path apply: stories only with a non-empty
                // home_newnews, and each other section only when its array is non-empty.
                if (status.equals("1") && newsj.length() != 0) {
                    jsonList(newsj);
                }
                if (toptennews != null && toptennews.length() != 0) {
                    toptenjsonList(toptennews);
                }
                if (toptenvideos != null && toptenvideos.length() != 0) {
                    toptenvideosjsonList(toptenvideos);
                }
                if (toptenmemes != null && toptenmemes.length() != 0) {
                    toptenmemesjsonList(toptenmemes);
                }

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Parses the cached home_video records with the same reads as the network copy but does not
     * call Home(). On the cached path, Constant.homelatestVideos is therefore left as offline()
     * cleared it, and the featured row hides its strip.
     */
    private void toptenvideosjsonList(JSONArray valuejson) throws JSONException {
        HashMap<String, String> map;
        String newsid, newstitle, newsdesc, newsvideo, newsdesctext, newstags, newsdate, newstime, newscategory, newscategoryname, small = null, medium = null, large = null, cmnt_count = "";
        for (int i = 0; i < valuejson.length(); i++) {
            JSONObject val = valuejson.getJSONObject(i);
            map = new HashMap<>();
            newsid = "";
            newstitle = "";
            newsdesc = "";
            newsdesctext = "";
            newsdate = "";
            newscategory = "";
            newscategoryname = "";
            newstime = "";
            newstags = "";
            newsvideo = "";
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

            JSONArray category_array;
            JSONObject category_object = null;
            String dbcategoryname = "", dbcategory = "";
            if (val.has("categories")) {
                category_array = val.getJSONArray("categories");
                if (category_array.length() != 0) {
                    category_object = category_array.getJSONObject(0);
                }
                for (int iv = 0; iv < category_array.length(); iv++) {
                    JSONObject dbcat_object = category_array.getJSONObject(iv);
                    if (dbcat_object.has("name")) {
                        dbcategoryname = dbcategoryname + ("," + dbcat_object.getString("name"));
                    }
                    if (dbcat_object.has("cat_id")) {
                        dbcategory = dbcategory + ("," + dbcat_object.getString("cat_id"));
                    }
                }
            }
            // Only the first category's name is read here. A missing name leaves the category name
            // empty rather than taking a later category's name.
            if (category_object != null) {

                if (category_object.has("name")) {
                    newscategoryname = category_object.getString("name");
                } else {
                    newscategoryname = "";
                }
                if (category_object.has("cat_id")) {
                    newscategory = category_object.getString("cat_id");
                }
            }
            if (val.has("comment_count")) {
                cmnt_count = val.getString("comment_count");
            }
            map.put("cmnt_count", cmnt_count);
            String title_html = "";

            if (val.has("title_html")) {
                title_html = val.getString("title_html");
            }
            String permalink = "";
            if (val.has("permalink")) {
                permalink = val.getString("permalink");
            }


            map.put("pos", String.valueOf(i));
            map.put("ad", "0");
            map.put("video", newsvideo);
            map.put("catname", dbcategory);
            map.put("catnames", dbcategoryname);
            map.put("date", newsdate);
            map.put("newsentryid", newsid);
            map.put("newstitle", newstitle);
            map.put("newsdesc", newsdesc);
            map.put("newsdesctext", newsdesctext);
            map.put("newstime", newstime);
            map.put("newstags", newstags);
            JSONObject image_object = null;

            if (val.has("images")) {
                JSONArray image_array = val.getJSONArray("images");
                if (image_array.length() != 0) {
                    image_object = image_array.getJSONObject(0);
                }
            }
            if (image_object != null) {

                if (image_object.has("medium")) {
                    small = image_object.getJSONArray("medium").getString(0);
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

            map.put("id", newsid);
            map.put("title", newstitle);
            map.put("description", newsdesc);
            map.put("image_url", medium);
            map.put("videourl", newsvideo);
            map.put("catname", newscategoryname);

        }
    }

    /**
     * Appends one map per cached top story to both top-ten lists, in array order, with the same
     * key defaults as the network copy. offline() clears these lists first only when home_topnews
     * is present.
     */
    private void toptenjsonList(JSONArray valuejson) throws JSONException {
        HashMap<String, String> map;
        String newsid, newstitle, newsdesc, newsvideo, newsdesctext, newstags, newsdate, newstime, newscategory, newscategoryname, small = null, medium = null, large = null, cmnt_count = "";
        for (int i = 0; i < valuejson.length(); i++) {
            JSONObject val = valuejson.getJSONObject(i);
            // The image and comment locals are reset for each record, so a story without them does
            // not take the values of the one before.
            small = null; medium = null; large = null; cmnt_count = "";
            map = new HashMap<>();
            newsid = "";
            newstitle = "";
            newsdesc = "";
            newsdesctext = "";
            newsdate = "";
            newscategory = "";
            newscategoryname = "";
            newstime = "";
            newstags = "";
            newsvideo = "";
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

            JSONArray category_array;
            JSONObject category_object = null;
            String dbcategoryname = "", dbcategory = "";
            if (val.has("categories")) {
                category_array = val.getJSONArray("categories");
                if (category_array.length() != 0) {
                    category_object = category_array.getJSONObject(0);
                }
                for (int iv = 0; iv < category_array.length(); iv++) {
                    JSONObject dbcat_object = category_array.getJSONObject(iv);
                    if (dbcat_object.has("name")) {
                        dbcategoryname = dbcategoryname + ("," + dbcat_object.getString("name"));
                    }
                    if (dbcat_object.has("cat_id")) {
                        dbcategory = dbcategory + ("," + dbcat_object.getString("cat_id"));
                    }
                }
            }
            if (category_object != null) {

                if (category_object.has("name")) {
                    newscategoryname = category_object.getString("name");
                }
                if (category_object.has("cat_id")) {
                    newscategory = category_object.getString("cat_id");
                }
            }
            if (val.has("comment_count")) {
                cmnt_count = val.getString("comment_count");
            }
            map.put("cmnt_count", cmnt_count);
            String title_html = "";

            if (val.has("title_html")) {
                title_html = val.getString("title_html");
            }
            String permalink = "";
            if (val.has("permalink")) {
                permalink = val.getString("permalink");
            }


            // pos is the record's index within home_topnews. It does not include any row offset,
            // because the top-ten lists have no placeholder rows.
            map.put("pos", String.valueOf(i));
            map.put("ad", "0");
            map.put("video", newsvideo);
            map.put("catname", dbcategory);
            map.put("catnames", dbcategoryname);
            map.put("date", newsdate);
            map.put("newsentryid", newsid);
            map.put("newstitle", newstitle);
            map.put("newsdesc", newsdesc);
            map.put("newsdesctext", newsdesctext);
            map.put("newstime", newstime);
            map.put("newstags", newstags);
            JSONObject image_object = null;

            if (val.has("images")) {
                JSONArray image_array = val.getJSONArray("images");
                if (image_array.length() != 0) {
                    image_object = image_array.getJSONObject(0);
                }
            }
            if (image_object != null) {

                if (image_object.has("medium")) {
                    small = image_object.getJSONArray("medium").getString(0);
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

            // The detail and display lists share each map, so both stay the same length and in the
            // same order.
            Constant.toptendetailnewslist.add(map);
            Constant.toptennewslist.add(map);
        }
    }

    /**
     * Builds the cached feed the same way as the network copy: three header placeholders whose ad
     * flag is 1, 2 and 3, then one row per story, each story map shared by both story lists.
     */
    private void jsonList(JSONArray valuejson) throws JSONException {
        HashMap<String, String> map;
        HashMap<String, String> map1;
        String newsid, newstitle, newsdesc, newsvideo, newsdesctext, newstags, newsdate, newstime, newscategory, newscategoryname, small = null, medium = null, large = null, cmnt_count = "";
        map1 = null;
        String video = null;
        // three placeholder rows whose "ad" flag selects the header sections
        for (int i = 1; i <= 3; i++) {
            map1 = new HashMap<>();
            map1.put("pos", "");
            map1.put("ad", String.valueOf(i));
            map1.put("video", video);
            map1.put("catname", "");
            map1.put("catnames", "");
            map1.put("date", "");
            map1.put("newsentryid", "");
            map1.put("newstitle", "");
            map1.put("newsdesc", "");
            map1.put("newsdesctext", "");
            map1.put("newstime", "");
            map1.put("newstags", "");
            map1.put("engname", "");
            map1.put("small", "");
            map1.put("medium", "");
            map1.put("large", "");

            Constant.generalnewslist.add(map1);
        }
        // With no stories the loop adds nothing, but the three header rows remain, so the feed
        // shows its header sections with no story rows.
        for (int i = 0; i < valuejson.length(); i++) {
            JSONObject val = valuejson.getJSONObject(i);
            small = null; medium = null; large = null; cmnt_count = "";
            map = new HashMap<>();
            newsid = "";
            newstitle = "";
            newsdesc = "";
            newsdesctext = "";
            newsdate = "";
            newscategory = "";
            newscategoryname = "";
            newstime = "";
            newstags = "";
            newsvideo = "";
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

            JSONArray category_array;
            JSONObject category_object = null;
            String dbcategoryname = "", dbcategory = "";
            if (val.has("categories")) {
                category_array = val.getJSONArray("categories");
                if (category_array.length() != 0) {
                    category_object = category_array.getJSONObject(0);
                }
                // Builds the comma-prefixed lists the adapter splits. For ids 5 and 9 the result
                // is ",5,9". An entry without cat_id is skipped in the id string, so 5, (none), 9
                // also gives ",5,9"; an entry without a name is skipped.
                for (int iv = 0; iv < category_array.length(); iv++) {
                    JSONObject dbcat_object = category_array.getJSONObject(iv);
                    if (dbcat_object.has("name")) {
                        dbcategoryname = dbcategoryname + ("," + dbcat_object.getString("name"));
                    }
                    if (dbcat_object.has("cat_id")) {
                        dbcategory = dbcategory + ("," + dbcat_object.getString("cat_id"));
                    }
                }
            }
            if (category_object != null) {

                if (category_object.has("name")) {
                    newscategoryname = category_object.getString("name");
                }
                if (category_object.has("cat_id")) {
                    newscategory = category_object.getString("cat_id");
                }
            }
            if (val.has("comment_count")) {
                cmnt_count = val.getString("comment_count");
            }
            map.put("cmnt_count", cmnt_count);
            String title_html = "";

            if (val.has("title_html")) {
                title_html = val.getString("title_html");
            }
            String permalink = "";
            if (val.has("permalink")) {
                permalink = val.getString("permalink");
            }


            // pos counts from 0 over the stories only. The story at display row 3 gets "0", the
            // first index of generaldetailnewslist.
            map.put("pos", String.valueOf(i));
            map.put("ad", "0");
            map.put("video", newsvideo);
            map.put("catname", dbcategory);
            map.put("catnames", dbcategoryname);
            map.put("date", newsdate);
            map.put("newsentryid", newsid);
            map.put("newstitle", newstitle);
            map.put("newsdesc", newsdesc);
            map.put("newsdesctext", newsdesctext);
            map.put("newstime", newstime);
            map.put("newstags", newstags);
            JSONObject image_object = null;

            if (val.has("images")) {
                JSONArray image_array = val.getJSONArray("images");
                if (image_array.length() != 0) {
                    image_object = image_array.getJSONObject(0);
                }
            }
            if (image_object != null) {

                if (image_object.has("medium")) {
                    small = image_object.getJSONArray("medium").getString(0);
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

            // Adding to the detail list first and the display list second keeps the two lists in
            // step with each other.
            Constant.generaldetailnewslist.add(map);
            Constant.generalnewslist.add(map);
        }

    }

    /**
     * Rebuilds Constant.toptenmemes from the cached memes section, then installs a new adapter on
     * newslist, so on the cached path the list is first drawn from here. It runs only when the
     * saved reply has a non-empty memes array; otherwise offline() installs no adapter.
     */
    private void toptenmemesjsonList(JSONArray valuejson) throws JSONException {
        HashMap<String, String> map;
        String newsid, newstitle, newsdesc, newsvideo, newsdesctext, newstags, newsdate, newstime, newscategory, newscategoryname, small = null, medium = null, large = null, cmnt_count = "";
        Constant.toptenmemes.clear();
        for (int i = 0; i < valuejson.length(); i++) {
            JSONObject val = valuejson.getJSONObject(i);
            small = null; medium = null; large = null; cmnt_count = "";
            map = new HashMap<>();
            newsid = "";
            newstitle = "";
            newsdesc = "";
            newsdesctext = "";
            newsdate = "";
            newscategory = "";
            newscategoryname = "";
            newstime = "";
            newstags = "";
            newsvideo = "";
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

            JSONArray category_array;
            JSONObject category_object = null;
            String dbcategoryname = "", dbcategory = "";
            if (val.has("categories")) {
                category_array = val.getJSONArray("categories");
                if (category_array.length() != 0) {
                    category_object = category_array.getJSONObject(0);
                }
                for (int iv = 0; iv < category_array.length(); iv++) {
                    JSONObject dbcat_object = category_array.getJSONObject(iv);
                    if (dbcat_object.has("name")) {
                        dbcategoryname = dbcategoryname + ("," + dbcat_object.getString("name"));
                    }
                    if (dbcat_object.has("cat_id")) {
                        dbcategory = dbcategory + ("," + dbcat_object.getString("cat_id"));
                    }
                }
            }
            if (category_object != null) {

                if (category_object.has("name")) {
                    newscategoryname = category_object.getString("name");
                }
                if (category_object.has("cat_id")) {
                    newscategory = category_object.getString("cat_id");
                }
            }
            if (val.has("comment_count")) {
                cmnt_count = val.getString("comment_count");
            }
            map.put("cmnt_count", cmnt_count);
            String title_html = "";

            if (val.has("title_html")) {
                title_html = val.getString("title_html");
            }
            String permalink = "";
            if (val.has("permalink")) {
                permalink = val.getString("permalink");
            }


            map.put("pos", String.valueOf(i));
            map.put("ad", "0");
            map.put("video", newsvideo);
            map.put("catname", dbcategory);
            map.put("catnames", dbcategoryname);
            map.put("date", newsdate);
            map.put("newsentryid", newsid);
            map.put("newstitle", newstitle);
            map.put("newsdesc", newsdesc);
            map.put("newsdesctext", newsdesctext);
            map.put("newstime", newstime);
            map.put("newstags", newstags);
            JSONObject image_object = null;

            if (val.has("images")) {
                JSONArray image_array = val.getJSONArray("images");
                if (image_array.length() != 0) {
                    image_object = image_array.getJSONObject(0);
                }
            }
            if (image_object != null) {

                if (image_object.has("medium")) {
                    small = image_object.getJSONArray("medium").getString(0);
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

            map.put("id", newsid);
            map.put("title", newstitle);
            map.put("description", newsdesc);
            map.put("image_url", medium);
            map.put("videourl", newsvideo);

            Constant.toptenmemes.add(map);
        }
        Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
        if (Constant.preferences != null) {
            Constant.preferences.getString("tiker", "");
        }
        // The layout manager is built with getActivity(). This code runs from findviewbyid before
        // the static activity field is updated in onCreateView.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        newslist.setLayoutManager(linearLayoutManager);
        mAdapter = new Insidenewsadapter();
        newslist.setAdapter(mAdapter);
    }

    /**
     * Does no background work. Its only effect is that onPostExecute calls getgeneralnews on the
     * main thread once the executor has run the empty task, passing the current pagecount.
     */
    public class BackgroundTask extends AsyncTask {
        Intent intent;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            getgeneralnews(pagecount);
        }
    }

    /**
     * Feed adapter over Constant.generalnewslist. Row 0 uses the newsitem_first layout and every
     * later row the newsitem_top layout, both held by ViewHolderr. A row's "ad" flag picks what it
     * shows: "1" the top-ten pager, "2" the featured videos with the meme slider, "3" the meme
     * slider, "0" a story. Each bind also checks whether it reached the last story and, if so,
     * starts the next-page load.
     */
    static class Insidenewsadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private RecyclerView.Adapter mAdapter;
        private RecyclerView.LayoutManager mLayoutManager;
        private int lastPosition;
        /**
         * dots and dotscount belong to the adapter, not to a holder. The first row's page listener
         * reads them whenever the pager changes page.
         */
        private ImageView[] dots;
        private int valtab = 0;
        private int dotscount;

        public Insidenewsadapter() {
        }

        /**
         * getItemViewType only returns 0 or 1, so one of the two cases always runs and the null
         * fallback is not reached. Both cases create the same holder type, which the cast in
         * onViewDetachedFromWindow relies on.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            RecyclerView.ViewHolder viewHolderrr = null;
            View v;
            switch (i) {
                case 0:
                    v = LayoutInflater.from(viewGroup.getContext()).
                            inflate(R.layout.newsitem_first, viewGroup, false);

                    viewHolderrr = new ViewHolderr(v);
                    return viewHolderrr;
                case 1:
                    v = LayoutInflater.from(viewGroup.getContext()).
                            inflate(R.layout.newsitem_top, viewGroup, false);

                    viewHolderrr = new ViewHolderr(v);
                    break;
            }

            return viewHolderrr;
        }

        /**
         * Binds by flag rather than by view type: type 0 falls through into the type 1 code, so
         * row 0 runs both parts. i is the adapter position; it indexes Constant.generalnewslist
         * directly and is captured by the click listeners.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            String ad_flag, video;
            // Requests a garbage collection on every bind.
            System.gc();
            ConnectivityManager ConnectionManager = (ConnectivityManager) activity.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
            // Pagination runs only with an active network. Example: with 20 stories, the detail
            // list holds 20 and the display list 23, so binding display row 19 sets pagecount to
            // 20 and requests ?offset=20 while three rows are still below it.
            if (networkInfo != null && networkInfo.isConnected() == true) {

                if (pagenation == true) {
                    if (((Constant.generaldetailnewslist.size() - 1) == i) && !isLoading) {
                        pagecount = Constant.generaldetailnewslist.size();
                        prg_bar.setVisibility(View.VISIBLE);
                        isLoading = true;
                        getgeneralnewsextra(pagecount, Constant.generalnewslist.size() - 2);
                    }
                } else {
                    prg_bar.setVisibility(View.GONE);
                }
            }
            String newsid, Newstitle, newsdesc, newstime, newsimage, catname, catnames, Engname;
            switch (viewHolder.getItemViewType()) {
                case 0:

                    // The flag of row 0 decides whether the top-ten pager is set up. A row 0 with
                    // any other flag only gets the shared binding below.
                    ad_flag = Constant.generalnewslist.get(i).get("ad");
                    final ViewHolderr viewHolders = (ViewHolderr) viewHolder;
                    if (ad_flag.equals("1")) {
                        newsid = Constant.generalnewslist.get(i).get("newsentryid");
                        Newstitle = Constant.generalnewslist.get(i).get("newstitle");
                        newsdesc = Constant.generalnewslist.get(i).get("newsdesc");
                        newstime = Constant.generalnewslist.get(i).get("date");
                        newsimage = Constant.generalnewslist.get(i).get("medium");
                        catname = Constant.generalnewslist.get(i).get("catname");
                        catnames = Constant.generalnewslist.get(i).get("catnames");
                        Engname = Constant.generalnewslist.get(i).get("engname");
                        video = Constant.generalnewslist.get(i).get("video");
                        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");

                        String reformattedStr = "";
                        try {
                            reformattedStr = myFormat.format(fromUser.parse(newstime));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        // The in-row banner is always hidden; only the fragment's own banner,
                        // outside the list, loads an ad.
                        viewHolders.adview.setVisibility(View.GONE);
                        // The pager shows only when top stories exist. Any exception while setting
                        // it up is dropped by the empty catch, and the row keeps whatever state it
                        // had reached.
                        if (Constant.toptennewslist.size() != 0) {
                            try {
                                viewHolders.slider_rel.setVisibility(View.VISIBLE);
                                // The dot strip and indicator backgrounds follow the night flag,
                                // which defaults to true.
                                Constant.preferences = activity.getSharedPreferences("nightmode", Context.MODE_PRIVATE);
                                if (Constant.preferences != null) {
                                    if (Constant.preferences.getBoolean("night", true)) {
                                        viewHolders.dotlayout.setBackgroundColor(Color.parseColor("#000000"));
                                        viewHolders.indicator.setBackgroundColor(Color.parseColor("#000000"));
                                    } else {
                                        viewHolders.dotlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                        viewHolders.indicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    }
                                }

                                Toptenpageradapter viewPagerAdapter = new Toptenpageradapter(activity.getApplicationContext(), activity);
                                viewHolders.slider_pager.setAdapter(viewPagerAdapter);
                                viewHolders.slider_pager.setPageTransformer(false, new ViewPager.PageTransformer() {
                                    @Override
                                    public void transformPage(View page, float position) {
                                        // Pages between 0 and 1 fade, shrink and slide back toward
                                        // the centre while the next page covers them. Example: at
                                        // position 0.5 the alpha is 0.5, the scale is 0.25 × 0.5 +
                                        // 0.75 = 0.875, and the page shifts left by half its
                                        // width. Every other position resets to full size, opacity
                                        // and no shift.
                                        float alpha = 0, scale = 0, translationX = 0;
                                        if (position > 0 && position < 1) {
                                            alpha = 1.0f - position;
                                            scale = 0.25f * (1.0f - Math.abs(position)) + 0.75f;
                                            translationX = page.getWidth() * -position;
                                        } else {
                                            alpha = 1.0f;
                                            scale = 1.0f;
                                            translationX = 0;
                                        }
                                        page.setAlpha(alpha);
                                        page.setTranslationX(translationX);
                                        page.setScaleX(scale);
                                        page.setScaleY(scale);

                                    }
                                });
                                // Six dots are drawn whatever the pager holds, and the first
                                // starts selected. The old dots are removed first, so a rebind
                                // does not stack them.
                                dotscount = 6;
                                dots = new ImageView[dotscount];
                                viewHolders.dotlayout.removeAllViews();

                                for (int it = 0; it < dotscount; it++) {
                                    dots[it] = new ImageView(activity);
                                    dots[it].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.unselect_dot));
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(8, 0, 8, 0);
                                    viewHolders.dotlayout.addView(dots[it], params);

                                }
                                dots[0].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.select_dot));

                                final ViewHolderr holderr = viewHolders;
                                viewHolders.slider_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // Highlights the dot of the new page; positions 0 to 5
                                        // match the six dots. Reaching position 5 installs a fresh
                                        // adapter and redraws the dots, so the pager goes back to
                                        // page 0.
                                        for (int i = 0; i < dotscount; i++) {
                                            dots[i].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.unselect_dot));
                                        }
                                        dots[position].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.select_dot));
                                        if (dotscount - 1 == position) {
                                            holderr.dotlayout.removeAllViews();
                                            Toptenpageradapter viewPagerAdapter = new Toptenpageradapter(activity.getApplicationContext(), activity);
                                            holderr.slider_pager.setAdapter(viewPagerAdapter);
                                            for (int it = 0; it < dotscount; it++) {
                                                dots[it] = new ImageView(activity);
                                                dots[it].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.unselect_dot));
                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                params.setMargins(8, 0, 8, 0);
                                                holderr.dotlayout.addView(dots[it], params);

                                            }
                                            dots[0].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.select_dot));
                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            } catch (Exception e) {
                            }
                        } else {
                            viewHolders.slider_rel.setVisibility(View.GONE);
                        }

                    }
                    // no break: the first row also runs the shared row binding below
                case 1:
                    String tag;
                    // Every non-first row reads its flag here, and row 0 reads it again after
                    // falling through from the case above.
                    ad_flag = Constant.generalnewslist.get(i).get("ad");
                    final ViewHolderr viewHolds = (ViewHolderr) viewHolder;
                    // Only row 4 carries the horizontal category strip, and only when
                    // Constant.Micropage has entries. Every other row hides it, which matters
                    // because holders are recycled between rows.
                    if (i == 4) {

                        if (Constant.Micropage.size() == 0) {
                            viewHolds.micro_recyclerview.setVisibility(View.GONE);

                        } else {
                            viewHolds.micro_recyclerview.setVisibility(View.VISIBLE);
                            Micro_gridview = new GridLayoutManager(activity, 1, LinearLayoutManager.HORIZONTAL, false);
                            viewHolds.micro_recyclerview.setLayoutManager(Micro_gridview);
                            micro_adpter = new Micro();

                            viewHolds.micro_recyclerview.setAdapter(micro_adpter);

                        }
                    } else {
                        viewHolds.micro_recyclerview.setVisibility(View.GONE);
                    }
                    // The play badge is made visible first. Story rows then decide from their
                    // video field, and the header rows keep it visible.
                    viewHolds.vid_btn.setVisibility(View.VISIBLE);
                    if (ad_flag.equals("0")) {
                        newsid = Constant.generalnewslist.get(i).get("newsentryid");
                        Newstitle = Constant.generalnewslist.get(i).get("newstitle");
                        newsdesc = Constant.generalnewslist.get(i).get("newsdesc");
                        newstime = Constant.generalnewslist.get(i).get("date");
                        newsimage = Constant.generalnewslist.get(i).get("medium");
                        catname = Constant.generalnewslist.get(i).get("catname");
                        catnames = Constant.generalnewslist.get(i).get("catnames");
                        Engname = Constant.generalnewslist.get(i).get("engname");
                        video = Constant.generalnewslist.get(i).get("video");
                        String reformattedStr = "";
                        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
                        try {
                            reformattedStr = myFormat.format(fromUser.parse(newstime));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // video is the record's "video" field, empty when absent, so only stories
                        // with a video keep the play badge.
                        if (video.length() != 0) {
                            viewHolds.vid_btn.setVisibility(View.VISIBLE);
                        } else {
                            viewHolds.vid_btn.setVisibility(View.GONE);
                        }
                        // A story row hides the featured block, which a recycled holder may still
                        // be showing from an earlier "2" row.
                        viewHolds.news_rel.setVisibility(View.VISIBLE);
                        viewHolds.featured_rel.setVisibility(View.GONE);
                        if (i == 0) {
                            viewHolds.cat_rel.setVisibility(View.GONE);
                        } else {
                            viewHolds.cat_rel.setVisibility(View.VISIBLE);
                        }
                        // catname and catnames carry the leading comma added by the parser, which
                        // substring(1) removes. For ",Sports,Local" the label shows "Sports", and
                        // for a single ",Sports" the else branch shows "Sports". Without catname the
                        // label is cleared.
                        if (catname.length() != 0) {
                            String temp_catid = catname.substring(1, catname.length());
                            if (temp_catid.contains(",")) {
                                String[] seperate;
                                seperate = temp_catid.split(",");

                                tag = seperate[0];
                            }
                            String temp_catname = catnames.length() != 0 ? catnames.substring(1, catnames.length()) : "";
                            if (temp_catname.contains(",")) {
                                String[] seperated;
                                seperated = temp_catname.split(",");

                                viewHolds.cat_text.setText(seperated[0]);
                            } else {
                                viewHolds.cat_text.setText(temp_catname);
                            }
                        } else {
                            viewHolds.cat_text.setText("");
                        }


                        viewHolds.news_text.setText(Newstitle);
                        // Colours are set on every bind in both modes, so a recycled holder does
                        // not keep the other mode's colours.
                        Constant.preferences = activity.getSharedPreferences("nightmode", Context.MODE_PRIVATE);
                        if (Constant.preferences != null) {
                            if (Constant.preferences.getBoolean("night", true)) {
                                viewHolds.cardView_news_rel.setBackgroundColor(Color.parseColor("#000000"));
                                viewHolds.featured_list.setBackgroundColor(Color.parseColor("#000000"));
                                viewHolds.news_text.setTextColor(Color.parseColor("#FFFFFF"));
                                viewHolds.date_text.setTextColor(Color.parseColor("#FFFFFF"));
                                viewHolds.slider_rel.setBackgroundColor(Color.parseColor("#000000"));
                                viewHolds.slider_pager.setBackgroundColor(Color.parseColor("#000000"));
                                viewHolds.dotlayout.setBackgroundColor(Color.parseColor("#000000"));
                            } else {
                                viewHolds.news_text.setTextColor(Color.parseColor("#000000"));
                                viewHolds.date_text.setTextColor(Color.parseColor("#000000"));
                                viewHolds.slider_rel.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                viewHolds.featured_list.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                if (viewHolds.cardView_news_rel != null) {
                                    viewHolds.cardView_news_rel.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }

                                viewHolds.slider_pager.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                viewHolds.dotlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

                            }
                        }

                        try {
                            // The text from Constant.parseDate is preferred. A null result or any
                            // exception falls back to the dd-MMM form, which stays empty when the
                            // date did not match yyyy-MM-dd HH:mm:ss.
                            CharSequence convtedtime = Constant.parseDate(newstime);
                            if (convtedtime != null) {
                                viewHolds.date_text.setText(convtedtime);
                            } else {
                                viewHolds.date_text.setText(reformattedStr);
                            }
                        } catch (Exception e) {
                            viewHolds.date_text.setText(reformattedStr);
                        }
                        String imag = null;
                        try {
                            imag = newsimage;
                            // Picasso loads only a non-empty URL. With no URL, the image view is
                            // left unchanged.
                            if (imag != null && imag.length() != 0) {
                                Picasso.with(activity).load(imag).into(viewHolds.news_image);
                            }
                        } catch (Exception e) {

                        }


                        viewHolds.news_rel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail screen gets a copy of the detail list and the row's
                                // pos, which is the index in that list for both first-page and
                                // paged stories. If the detail list is empty, the raw row index is
                                // passed instead.
                                if (Constant.generaldetailnewslist.size() != 0) {
                                    Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.generaldetailnewslist.clone();
                                    Constant.selected_page = Integer.parseInt(Constant.generalnewslist.get(i).get("pos"));
                                    Intent inten = new Intent(activity, Detailcontent.class);
                                    activity.startActivity(inten);
                                } else {
                                    Constant.selected_page = i;
                                    Intent inten = new Intent(activity, Detailcontent.class);
                                    activity.startActivity(inten);
                                }
                            }
                        });


                    } else if (ad_flag.equals("2")) {
                        // Row "2" shows the featured block. Any exception in this branch is
                        // dropped by the empty catch, which leaves the row partly bound.
                        try {
                            viewHolds.featured_rel.setVisibility(View.VISIBLE);
                            viewHolds.news_rel.setVisibility(View.GONE);
                            // Constant.homelatestVideos is filled by Home() once its background
                            // fetch ends. If it is still empty when this row binds, the strip and its
                            // caption are hidden.
                            if (Constant.homelatestVideos.size() > 0) {
                                mLayoutManager_featured = new GridLayoutManager(activity, 1, LinearLayoutManager.HORIZONTAL, false);
                                viewHolds.featured_list.setLayoutManager(mLayoutManager_featured);
                                mAdapter_featured = new Insidenewsadapter_playlistItem();
                                viewHolds.featured_list.setAdapter(mAdapter_featured);
                                viewHolds.featured_list.scrollToPosition(0);
                            } else {
                                viewHolds.featured_list.setVisibility(View.GONE);
                                viewHolds.featured_txt.setVisibility(View.GONE);
                            }
                            // When memes exist, row "2" also shows the meme slider and hides the
                            // pager and story parts, so this row can carry both the videos and the
                            // memes.
                            if (Constant.toptenmemes.size() > 0) {
                                viewHolds.slider_rel.setVisibility(View.GONE);
                                viewHolds.news_rel.setVisibility(View.GONE);
                                viewHolds.slid_rel.setVisibility(View.VISIBLE);
                                if (Constant.preferences != null) {
                                    if (Constant.preferences.getBoolean("night", true)) {
                                        viewHolds.slid_rel.setBackgroundColor(Color.parseColor("#000000"));
                                    } else {
                                        viewHolds.slid_rel.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    }
                                }
                                HashMap<String, String> url_maps = new HashMap<String, String>();
                                // Old slides are removed before new ones are added, so rebinding
                                // the row does not stack duplicate slides.
                                viewHolds.slider.removeAllSliders();

                                // The loop bound reaches the list size, but the inner check skips
                                // that value, so only indices 0 to size-1 are read; an empty meme
                                // list adds no slides.
                                for (int it = 0; it <= Constant.toptenmemes.size(); it++) {
                                    if (it != Constant.toptenmemes.size()) {
                                        url_maps.put("", Constant.toptenmemes.get(it).get("medium"));
                                    }
                                }
                                for (int it = 0; it <= Constant.toptenmemes.size(); it++) {
                                    if (it != Constant.toptenmemes.size()) {
                                        String name = url_maps.keySet() + "";
                                        DefaultSliderView defaultSliderView = new DefaultSliderView(activity);
                                        defaultSliderView
                                                .image(Constant.toptenmemes.get(it).get("medium"))
                                                .setScaleType(BaseSliderView.ScaleType.Fit)
                                                .setOnSliderClickListener(viewHolds);

                                        defaultSliderView.bundle(new Bundle());
                                        defaultSliderView.getBundle()
                                                .putString("extra", name);

                                        viewHolds.slider.addSlider(defaultSliderView);

                                    }
                                }

                                // Stack transition, the row's own indicator, the description
                                // animation, and 3000 ms between automatic slide changes.
                                viewHolds.slider.setPresetTransformer(SliderLayout.Transformer.Stack);
                                viewHolds.slider.setCustomIndicator(viewHolds.indicator);
                                viewHolds.slider.setCustomAnimation(new DescriptionAnimation());
                                viewHolds.slider.setDuration(3000);
                                final ViewHolderr holderr = viewHolds;
                                viewHolds.slider.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A click opens the meme screen at the slide on show.
                                        // Constant.toptenselected receives its index and
                                        // Constant.meme_selected the meme's id from the same
                                        // position.
                                        int pos = holderr.slider.getCurrentPosition();
                                        Constant.toptenselected = pos;
                                        Constant.meme_selected = Constant.toptenmemes.get(pos).get("id");
                                        Intent inten = new Intent(activity, ToptenmemeActivity.class);
                                        activity.startActivity(inten);

                                    }
                                });
                                viewHolds.slid_rel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int pos = holderr.slider.getCurrentPosition();
                                        Constant.toptenselected = pos;
                                        Constant.meme_selected = Constant.toptenmemes.get(pos).get("id");
                                        Intent inten = new Intent(activity, ToptenmemeActivity.class);
                                        activity.startActivity(inten);

                                    }
                                });
                            } else {
                                viewHolds.slid_rel.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    } else if (ad_flag.equals("3")) {
                        // Row "3" always shows the slider frame. It builds slides only when
                        // Constant.stop_memes is 1; otherwise it only sets the click handlers on
                        // whatever the slider holds.
                        viewHolds.slider_rel.setVisibility(View.GONE);
                        viewHolds.news_rel.setVisibility(View.GONE);
                        viewHolds.slid_rel.setVisibility(View.VISIBLE);
                        if (Constant.stop_memes == 1) {
                            HashMap<String, String> url_maps = new HashMap<String, String>();

                            for (int it = 0; it <= Constant.toptenmemes.size(); it++) {
                                if (it != Constant.toptenmemes.size()) {
                                    url_maps.put("", Constant.toptenmemes.get(it).get("medium"));
                                }
                            }
                            for (int it = 0; it <= Constant.toptenmemes.size(); it++) {
                                if (it != Constant.toptenmemes.size()) {
                                    String name = url_maps.keySet() + "";
                                    DefaultSliderView defaultSliderView = new DefaultSliderView(activity);
                                    defaultSliderView
                                            .image(Constant.toptenmemes.get(it).get("medium"))
                                            .setScaleType(BaseSliderView.ScaleType.Fit)
                                            .setOnSliderClickListener(viewHolds);

                                    defaultSliderView.bundle(new Bundle());
                                    defaultSliderView.getBundle()
                                            .putString("extra", name);

                                    viewHolds.slider.addSlider(defaultSliderView);

                                }
                            }

                            viewHolds.slider.setPresetTransformer(SliderLayout.Transformer.Stack);
                            viewHolds.slider.setCustomIndicator(viewHolds.indicator);
                            viewHolds.slider.setCustomAnimation(new DescriptionAnimation());
                            viewHolds.slider.setDuration(3000);
                        }


                        // Both the slider and its frame open the meme screen for the slide
                        // currently on show.
                        final ViewHolderr holderr = viewHolds;
                        viewHolds.slider.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = holderr.slider.getCurrentPosition();
                                Constant.toptenselected = pos;
                                Constant.meme_selected = Constant.toptenmemes.get(pos).get("id");
                                Intent inten = new Intent(activity, ToptenmemeActivity.class);
                                activity.startActivity(inten);

                            }
                        });
                        viewHolds.slid_rel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = holderr.slider.getCurrentPosition();
                                Constant.toptenselected = pos;
                                Constant.meme_selected = Constant.toptenmemes.get(pos).get("id");
                                Intent inten = new Intent(activity, ToptenmemeActivity.class);
                                activity.startActivity(inten);

                            }
                        });
                    }
                    break;

            }
            // The button's visibility follows the index of the row just bound, so scrolling back
            // up past row 8 hides it again.
            if (i > 8) {
                top_icon.setVisibility(View.VISIBLE);
            } else {
                top_icon.setVisibility(View.GONE);
            }
            top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolling to the top goes through a new adapter, so every row, including the
                    // pager, slider and strips, is bound again from row 0.
                    mAdapter = new Insidenewsadapter();
                    newslist.setAdapter(mAdapter);
                    newslist.scrollToPosition(0);
                }
            });


            lastPosition = i;
        }

        /**
         * Fetches stories related to newsid into Constant.relatednewslist, clearing it first, and
         * opens the detail screen once the request ends so that screen reads whatever was added.
         * Records come under polimer.details and are used only when polimer.status contains "1".
         */
        private void getrelatednews(String newsid) {
            final String baseurl = Constant.dynamicurl + Constant.relatednews + newsid;
            Constant.relatednewslist.clear();
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(baseurl, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    String response = new String(bytes);
                    JSONObject polimer = null;
                    if (response != null) {
                        try {
                            JSONObject valueobject = new JSONObject(response);
                            if (valueobject.has("polimer")) {
                                polimer = valueobject.getJSONObject("polimer");
                            }
                            if (polimer.getString("status").contains("1")) {
                                if (polimer.has("details")) {
                                    JSONArray valuejson = polimer.getJSONArray("details");
                                    jsonList(valuejson);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                // This feed uses different keys from the home API: news_id, desc_html, desc_txt,
                // news_category, news_category_name, video_url, and flat small_img, medium_img and
                // medium_large strings instead of an images array. catname and catnames hold the
                // single category as given, without a leading comma.
                private void jsonList(JSONArray valuejson) throws JSONException {
                    HashMap<String, String> map;
                    String newsid, newstitle, newsdesc, newsdesctext, newstags, newsdate, newstime, newscategory, newscategoryname, small = null, medium = null, large = null, video = null;
                    for (int i = 0; i < valuejson.length(); i++) {
                        JSONObject val = valuejson.getJSONObject(i);
                        map = new HashMap<>();
                        newsid = "";
                        newstitle = "";
                        newsdesc = "";
                        newsdesctext = "";
                        newsdate = "";
                        newscategory = "";
                        newscategoryname = "";
                        newstime = "";
                        newstags = "";
                        String eng_name = "";
                        if (val.has("title")) {
                            eng_name = val.getString("title");
                        }
                        map.put("engname", eng_name);

                        if (val.has("news_id")) {

                            newsid = val.getString("news_id");
                        }
                        if (val.has("title")) {
                            newstitle = val.getString("title");

                        }
                        if (val.has("desc_html")) {
                            newsdesc = val.getString("desc_html");

                        }
                        if (val.has("desc_txt")) {
                            newsdesctext = val.getString("desc_txt");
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

                        newscategoryname = "";
                        if (val.has("news_category_name")) {
                            newscategoryname = val.getString("news_category_name");
                        }

                        newscategory = "";
                        if (val.has("news_category")) {
                            newscategory = val.getString("news_category");
                        }

                        if (val.has("video_url")) {
                            video = val.getString("video_url");
                        }


                        map.put("video", video);
                        map.put("catname", newscategory);
                        map.put("catnames", newscategoryname);
                        map.put("date", newsdate);
                        map.put("newsentryid", newsid);
                        map.put("newstitle", newstitle);
                        map.put("newsdesc", newsdesc);
                        map.put("newsdesctext", newsdesctext);
                        map.put("newstime", newstime);
                        map.put("newstags", newstags);
                        if (val.has("small_img")) {
                            small = val.getString("small_img");
                        }
                        if (val.has("medium_img")) {
                            medium = val.getString("medium_img");
                        }
                        if (val.has("medium_large")) {
                            large = val.getString("medium_large");
                        }
                        map.put("small", medium);
                        map.put("medium", medium);
                        map.put("large", large);
                        JSONArray moreimage_array = new JSONArray("[]");
                        if (val.has("more_images")) {
                            moreimage_array = val.getJSONArray("more_images");
                        }
                        map.put("more_img", String.valueOf(moreimage_array));

                        // Each related story is appended in reply order; only this list is filled,
                        // not the home story lists.
                        Constant.relatednewslist.add(map);
                    }

                }


                // onFinish runs after success or failure, so the detail screen opens in either
                // case with whatever related rows were added.
                @Override
                public void onFinish() {
                    super.onFinish();

                    Intent inten = new Intent(activity, Detailcontent.class);
                    activity.startActivity(inten);


                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                    Intent inten = new Intent(activity, Detailcontent.class);
                    activity.startActivity(inten);


                }
            });
        }

        /**
         * True when the screen size class is large or xlarge; normal and small screens give false.
         */
        public static boolean isTablet(Activity context) {
            return (context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_XLARGE
                    || (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_LARGE;
        }


        /**
         * Only position 0 gets type 0 and the newsitem_first layout. That row is the "1"
         * placeholder whenever jsonList has run, so the first-row layout holds the top-ten pager.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }
            return 1;
        }

        /**
         * The count includes the header placeholders, so a page of 10 stories gives 13 rows.
         */
        @Override
        public int getItemCount() {
            return Constant.generalnewslist.size();
        }

        /**
         * Stops any running animation on a row that leaves the screen. The cast holds because
         * onCreateViewHolder creates only ViewHolderr.
         */
        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            ((ViewHolderr) holder).clearAnimation();
        }

        /**
         * Holds a row whose featured_video list is looked up once, when the holder is created.
         */
        class ViewHolder_video extends RecyclerView.ViewHolder {
            public RecyclerView featured_video;

            public ViewHolder_video(View itemView) {
                super(itemView);
                featured_video = (RecyclerView) itemView.findViewById(R.id.featured_video);
            }

            public void clearAnimation() {
                itemView.clearAnimation();
            }
        }

        /**
         * Looks up the story-row views once per holder. findViewById leaves a field null when the
         * inflated layout lacks that id.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout news_rel, ad_rel;
            public TextView news_text;
            public ImageView news_image;
            public TextView date_text;
            public CardView cardView_news_rel;
            public TextView cat_text;
            public RelativeLayout cat_rel;
            public ImageView vid_btn;
            public RecyclerView micro_recycler_view;

            public ViewHolder(View itemView) {
                super(itemView);
                news_rel = (RelativeLayout) itemView.findViewById(R.id.rel_news);
                news_text = (TextView) itemView.findViewById(R.id.othernews_text);
                news_image = (ImageView) itemView.findViewById(R.id.othernews_img);
                date_text = (TextView) itemView.findViewById(R.id.date);
                cardView_news_rel = (CardView) itemView.findViewById(R.id.re);
                cat_text = (TextView) itemView.findViewById(R.id.cat_title);
                cat_rel = (RelativeLayout) itemView.findViewById(R.id.rel_cat);
                vid_btn = (ImageView) itemView.findViewById(R.id.vid_btn);
                ad_rel = (RelativeLayout) itemView.findViewById(R.id.ad_rel);
                micro_recycler_view = (RecyclerView) itemView.findViewById(R.id.micro_recycler_view);
            }

            public void clearAnimation() {
                itemView.clearAnimation();
            }
        }

        /**
         * Holder for both row layouts. It looks up every part any flag may show (story card,
         * featured strip, top-ten pager with its dots, meme slider and category strip), and the
         * binder toggles their visibility. It is also the slide click listener for the meme
         * slider.
         */
        class ViewHolderr extends RecyclerView.ViewHolder implements BaseSliderView.OnSliderClickListener {
            public RelativeLayout news_rel;
            public CardView cardView_news_rel;
            public TextView news_text;
            public ImageView news_image;
            public TextView date_text;
            public TextView cat_text;
            public RelativeLayout cat_rel;
            public ImageView vid_btn;
            public RelativeLayout featured_rel;
            public RecyclerView featured_list;
            public TextView featured_txt;
            public RelativeLayout slider_rel;
            public ViewPager slider_pager;
            public LinearLayout dotlayout;
            public RelativeLayout slid_rel;
            public SliderLayout slider;
            public PagerIndicator indicator;
            public RecyclerView micro_recyclerview;
            public AdView adview;

            public ViewHolderr(View itemView) {
                super(itemView);
                adview = (AdView) itemView.findViewById(R.id.adview);
                micro_recyclerview = (RecyclerView) itemView.findViewById(R.id.micro_recycler_view);
                news_rel = (RelativeLayout) itemView.findViewById(R.id.rel_news);
                cardView_news_rel = (CardView) itemView.findViewById(R.id.re);
                news_text = (TextView) itemView.findViewById(R.id.othernews_text);
                news_image = (ImageView) itemView.findViewById(R.id.othernews_img);
                date_text = (TextView) itemView.findViewById(R.id.date);
                cat_text = (TextView) itemView.findViewById(R.id.cat_title);
                cat_rel = (RelativeLayout) itemView.findViewById(R.id.rel_cat);
                vid_btn = (ImageView) itemView.findViewById(R.id.vid_btn);
                featured_rel = (RelativeLayout) itemView.findViewById(R.id.featured_rel);
                featured_list = (RecyclerView) itemView.findViewById(R.id.featured_video);
                featured_txt = (TextView) itemView.findViewById(R.id.feature_txt);
                slider_rel = (RelativeLayout) itemView.findViewById(R.id.rel_toptenpager);
                slider_pager = (ViewPager) itemView.findViewById(R.id.viewpager);
                dotlayout = (LinearLayout) itemView.findViewById(R.id.SliderDots);
                slid_rel = (RelativeLayout) itemView.findViewById(R.id.rel_topmemepager);
                slider = (SliderLayout) itemView.findViewById(R.id.slider);
                indicator = (PagerIndicator) itemView.findViewById(R.id.custom_indicator);

            }

            public void clearAnimation() {
                itemView.clearAnimation();
            }


            /**
             * Uses the slider's current position rather than the clicked slide's own data. Any
             * exception, such as a position outside the meme list, is dropped by the empty catch
             * and nothing opens.
             */
            @Override
            public void onSliderClick(BaseSliderView sliderr) {
                try {
                    int pos = slider.getCurrentPosition();
                    Constant.toptenselected = pos;
                    Constant.meme_selected = Constant.toptenmemes.get(pos).get("id");
                    Intent inten = new Intent(activity, ToptenmemeActivity.class);
                    activity.startActivity(inten);
                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * Horizontal strip of featured videos. It reads Constant.homelatestVideos at bind time, and
     * Home() replaces that list on the main thread after a background fetch.
     */
    static class Insidenewsadapter_playlistItem extends RecyclerView.Adapter<Insidenewsadapter_playlistItem.ViewHolderr> {
        public Insidenewsadapter_playlistItem() {
        }

        @Override
        public ViewHolderr onCreateViewHolder(final ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.featuredvideo_item, viewGroup, false);
            return new ViewHolderr(v);
        }

        /**
         * Reads entry i of Constant.homelatestVideos at bind time, so the list must still hold
         * that index when the row binds. Colours follow the night flag, which defaults to true.
         */
        @Override
        public void onBindViewHolder(final ViewHolderr viewHolder, final int i) {
            String title = Constant.homelatestVideos.get(i).get("title");
            String preparation = Constant.homelatestVideos.get(i).get("title");
            String image = Constant.homelatestVideos.get(i).get("image_url");
            String date = Constant.homelatestVideos.get(i).get("date");
            String cat_title = Constant.homelatestVideos.get(i).get("title");
            Constant.preferences = activity.getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                if (Constant.preferences.getBoolean("night", true)) {
                    viewHolder.cardview.setBackgroundColor(Color.parseColor("#000000"));
                    viewHolder.relativeLayout.setBackgroundColor(Color.parseColor("#000000"));
                    viewHolder.title.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder.des.setTextColor(Color.parseColor("#FFFFFF"));
                    viewHolder.date_txt.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    viewHolder.cardview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    viewHolder.cardview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    viewHolder.title.setTextColor(Color.parseColor("#000000"));
                    viewHolder.des.setTextColor(Color.parseColor("#000000"));
                    viewHolder.date_txt.setTextColor(Color.parseColor("#000000"));


                }
            }
            // Home() always puts a title and an image_url in each entry, either possibly empty, so
            // trim and the length check below have values to work on.
            viewHolder.cardview.setVisibility(View.VISIBLE);
            viewHolder.title.setText(title.trim());
            viewHolder.des.setText(preparation.trim());
            if (image.length() > 0) {
                Picasso.with(activity)
                        .load(image)
                        .fit()
                        .centerCrop()
                        .into(viewHolder.img);
            }
            // Reads publishedAt as GMT; what follows the seconds (".SSS", "Z") is left unread, so
            // timestamps with and without milliseconds both parse. If parsing fails, time stays 0
            // and the label is measured from the epoch.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            long time = 0;
            try {
                time = sdf.parse(Constant.homelatestVideos.get(i).get("date")).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The label is measured from now at bind time, with minutes as the smallest unit. For
            // example, a video published 90 minutes ago gets the one-hour label, since 90 / 60
            // rounds down to 1.
            final long now = System.currentTimeMillis();
            final CharSequence ago =
                    DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS);
            viewHolder.date_txt.setText(ago);
            viewHolder.cat_txt.setText(cat_title);
            // The click stores the holder's current adapter position in two Constants and the
            // bound index i in a third, then calls LatestVideo(i), which opens the player only
            // after its own request completes.
            viewHolder.cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.forward_increment = viewHolder.getAdapterPosition();
                    Constant.selected_videopos = viewHolder.getAdapterPosition();
                    Constant.video_position = i;
                    LatestVideo(i);
                }
            });

        }

        /**
         * The count follows the shared list, so after Home() swaps in new videos, a rebound strip
         * shows up to ten cards.
         */
        @Override
        public int getItemCount() {
            return Constant.homelatestVideos.size();
        }

        class ViewHolderr extends RecyclerView.ViewHolder {
            public TextView item2_des;
            public ImageView item2_img;
            public TextView item2_title;
            CardView cardview;
            public ImageView img;
            public TextView title, des, date_txt, cat_txt;
            RelativeLayout relativeLayout;

            public ViewHolderr(final View itemView) {
                super(itemView);
                cardview = (CardView) itemView.findViewById(R.id.card_item1);
                img = (ImageView) itemView.findViewById(R.id.img);
                title = (TextView) itemView.findViewById(R.id.title_txt);
                des = (TextView) itemView.findViewById(R.id.des_txt);
                date_txt = (TextView) itemView.findViewById(R.id.date_txt);
                cat_txt = (TextView) itemView.findViewById(R.id.cat_title);
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relate_list_rel);
            }
        }
    }

    /**
     * Horizontal category strip shown in row 4 of the feed. Each card opens its category page or
     * toggles following it through db, and following or unfollowing starts MainActivity with
     * Constant.Micro_id set to that category.
     */
    public static class Micro extends RecyclerView.Adapter<Micro.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.micro_item, viewGroup, false);
            return new Micro.ViewHolder(v, i);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder1, final int i) {

            // Glide loads each card's image from the entry's "image" URL, using the static
            // activity as its context.
            Glide.with(activity)
                    .load(Constant.Micropage.get(i).get("image"))
                    .into(viewHolder1.imageView);
            // A followed category offers Unfollow, any other Follow.
            if (db.getcatexist(Constant.Micropage.get(i).get("catid")) != 0) {
                viewHolder1.follow.setVisibility(View.GONE);
                viewHolder1.unfollow.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.follow.setVisibility(View.VISIBLE);
                viewHolder1.unfollow.setVisibility(View.GONE);
            }

            viewHolder1.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Constant.Micro_page_select and Micro_page_id tell the Micropage screen which
                    // category to show, and the image URL goes along as an extra.
                    Constant.Micro_page_select = Constant.Micropage.get(i).get("slug");
                    Log.e("page", Constant.Micro_page_select);
                    Constant.Micro_page_id = Constant.Micropage.get(i).get("catid");
                    Intent intent = new Intent(activity, Micropage.class);
                    intent.putExtra("image", Constant.Micropage.get(i).get("image"));
                    activity.startActivity(intent);
                }
            });
            viewHolder1.unfollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The buttons swap at once. The stored rows are then removed by name and by
                    // id, but only when db is set.
                    viewHolder1.unfollow.setVisibility(View.GONE);
                    viewHolder1.follow.setVisibility(View.VISIBLE);
                    if (db != null) {
                        final String catname = Constant.Micropage.get(i).get("name");
                        final String cat_id = Constant.Micropage.get(i).get("catid");

                        db.open();
                        db.delete(catname);
                        db.delete_id(cat_id);
                        Constant.Micro_id = Constant.Micropage.get(i).get("catid");
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                    }


                }
            });
            viewHolder1.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Following stores the category's id, name and slug, then starts MainActivity.
                    // Constant.position is set to 1 after the start call.
                    final String catid = Constant.Micropage.get(i).get("catid");
                    final String catname = Constant.Micropage.get(i).get("name");
                    final String catengname = Constant.Micropage.get(i).get("slug");
                    db.insertcategory(catid, catname, catengname);
                    Constant.Micro_id = Constant.Micropage.get(i).get("catid");
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    Log.e("name", Constant.Micropage.get(i).get("catid"));
                    Constant.position = 1;
                }
            });
        }

        /**
         * Logs the strip size each time the count is asked for.
         */
        @Override
        public int getItemCount() {
            Log.e("micro", String.valueOf(Constant.Micropage.size()));
            return Constant.Micropage.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public RelativeLayout follow, unfollow;

            private ViewHolder(final View itemView, int viewType) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.image);
                follow = (RelativeLayout) itemView.findViewById(R.id.follow_rel);
                unfollow = (RelativeLayout) itemView.findViewById(R.id.un_follow_rel);
            }
        }
    }


    /**
     * Clears Constant.homelatestVideos at once on the calling thread, then fetches up to ten of
     * the channel's newest videos on a new thread and refills it on the main thread. The list is therefore empty for a
     * while after this returns. Each entry keeps the video id under "videourl" and the medium
     * thumbnail under both "image" and "image_url".
     */
    static void Home() {
        // Clearing happens on the calling thread before the request starts, so any strip that
        // binds in between finds an empty list and hides itself.
        Constant.homelatestVideos.clear();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WebClient webClient = new WebClient();
                    String getRes = null;
                    try {
                        // The channel search of the YouTube Data API, newest first, at most ten
                        // results, with snippet and id parts.
                        getRes = webClient.doGetReq("https://www.googleapis.com/youtube/v3/search?key=" + Constant.developer_key + "&channelId=" + Constant.Channel_id + "&part=snippet,id&order=date&maxResults=" + 10);
                        Log.d("Home_page_Array :", getRes);
                        if (getRes != null) {
                            JSONObject jsonobject = new JSONObject(getRes);
                            Log.e("getresponse", getRes);
                            // No next-page token is kept: the strip never pages, and
                            // Constant.Homepagetoken continues the list in Constant.Home.
                            HashMap<String, String> map_main;
                            // Results are collected in a local list and swapped into
                            // Constant.homelatestVideos in one step on the main thread, so the
                            // main thread never sees a partly filled list.
                            final ArrayList<HashMap<String, String>> videos = new ArrayList<>();
                            JSONArray json_array_item = jsonobject.getJSONArray("items");
                            String videoId = "";
                            String image = "", date = "";
                            String title;
                            // With no items nothing is posted, so the list stays as it was cleared
                            // at the start.
                            if (json_array_item.length() > 0) {
                                for (int i = 0; i < json_array_item.length(); i++) {
                                    JSONObject jsonObject = json_array_item.getJSONObject(i);
                                    JSONObject object_id = null, snippet_object = null, thumbnails_object = null, medium_object = null;
                                    videoId = "";
                                    if (jsonObject.has("id")) {
                                        object_id = jsonObject.getJSONObject("id");
                                    }
                                    // An item without id, snippet, thumbnails or a medium
                                    // thumbnail throws on the next lookup. The outer catch logs it
                                    // and the swap is never posted, so the list stays empty.
                                    if (object_id.has("videoId")) {
                                        videoId = object_id.getString("videoId");
                                    }
                                    if (jsonObject.has("snippet")) {
                                        snippet_object = jsonObject.getJSONObject("snippet");
                                    }
                                    if (snippet_object.has("publishedAt")) {
                                        date = snippet_object.getString("publishedAt");
                                    }
                                    title = "";
                                    if (snippet_object.has("title")) {
                                        title = snippet_object.getString("title");
                                    }
                                    if (snippet_object.has("thumbnails")) {
                                        thumbnails_object = snippet_object.getJSONObject("thumbnails");
                                    }
                                    if (thumbnails_object.has("medium")) {
                                        medium_object = thumbnails_object.getJSONObject("medium");
                                    }
                                    if (medium_object.has("url")) {
                                        image = medium_object.getString("url");
                                    }
                                    map_main = new HashMap<>();
                                    map_main.put("videourl", videoId);
                                    map_main.put("title", title);
                                    map_main.put("image_url", image);
                                    map_main.put("image", image);
                                    map_main.put("ad", "0");
                                    map_main.put("date", date);
                                    Log.e("videourl", videoId);
                                    videos.add(map_main);
                                }
                                // activity must still be set here, since the swap is posted
                                // through it.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Constant.homelatestVideos.clear();
                                        Constant.homelatestVideos.addAll(videos);
                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Repeats the channel search to rebuild Constant.Home and record its next-page token, or sets
     * Constant.stoppagenation to 1 when the reply has none. Only then does it start YoutubePlayer
     * on the main thread, passing the id, title and index i taken from Constant.homelatestVideos,
     * the list the strip was bound to. If the request fails or returns no items, the player never
     * opens.
     */
    static void LatestVideo(final int i) {
        // Constant.Home is cleared on the calling thread and refilled on the worker thread as
        // items are parsed.
        Constant.Home.clear();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WebClient webClient = new WebClient();
                    String getRes = null;
                    try {
                        getRes = webClient.doGetReq("https://www.googleapis.com/youtube/v3/search?key=" + Constant.developer_key + "&channelId=" + Constant.Channel_id + "&part=snippet,id&order=date&maxResults=" + 10);
                        Log.d("Home_page_Array :", getRes);
                        if (getRes != null) {
                            JSONObject jsonobject = new JSONObject(getRes);
                            if (jsonobject.has("nextPageToken")) {
                                Constant.Homepagetoken = jsonobject.getString("nextPageToken");
                                Log.e("pagenation", Constant.Homepagetoken);
                            } else {
                                Constant.stoppagenation = 1;
                            }

                            HashMap<String, String> map_main;
                            JSONArray json_array_item = jsonobject.getJSONArray("items");
                            String videoId = "";
                            String image = "", date = "";
                            String title;
                            if (json_array_item.length() > 0) {
                                for (int i1 = 0; i1 < json_array_item.length(); i1++) {
                                    JSONObject jsonObject = json_array_item.getJSONObject(i1);
                                    JSONObject object_id = null, snippet_object = null, thumbnails_object = null, medium_object = null;
                                    videoId = "";
                                    if (jsonObject.has("id")) {
                                        object_id = jsonObject.getJSONObject("id");
                                    }
                                    if (object_id.has("videoId")) {
                                        videoId = object_id.getString("videoId");
                                    }
                                    if (jsonObject.has("snippet")) {
                                        snippet_object = jsonObject.getJSONObject("snippet");
                                    }
                                    if (snippet_object.has("publishedAt")) {
                                        date = snippet_object.getString("publishedAt");
                                    }
                                    title = "";
                                    if (snippet_object.has("title")) {
                                        title = snippet_object.getString("title");
                                    }
                                    if (snippet_object.has("thumbnails")) {
                                        thumbnails_object = snippet_object.getJSONObject("thumbnails");
                                    }
                                    if (thumbnails_object.has("medium")) {
                                        medium_object = thumbnails_object.getJSONObject("medium");
                                    }
                                    if (medium_object.has("url")) {
                                        image = medium_object.getString("url");
                                    }
                                    map_main = new HashMap<>();
                                    // Entries here store the video id under "id", while the
                                    // strip's list stores it under "videourl".
                                    map_main.put("id", videoId);
                                    map_main.put("title", title);
                                    map_main.put("image", image);
                                    map_main.put("ad", "0");
                                    map_main.put("date", date);
                                    Log.e("welcome", videoId);
                                    Constant.Home.add(map_main);
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only emptiness is checked, so index i must still fall
                                        // inside homelatestVideos when this runs.
                                        // Constant.position is set after the start call.
                                        if (Constant.homelatestVideos.size() > 0) {
                                            Intent inten = new Intent(activity, YoutubePlayer.class);
                                            inten.putExtra("id", Constant.homelatestVideos.get(i).get("videourl"));
                                            Log.d("YoutubeUrl", Constant.homelatestVideos.get(i).get("title"));
                                            inten.putExtra("title", Constant.homelatestVideos.get(i).get("title"));

                                            inten.putExtra("pos", i);
                                            activity.startActivity(inten);
                                            Constant.position = i;

                                        }
                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Runs Home() on the task's worker thread. Home() clears the list there and starts its own
     * thread for the request, so the task finishes before any videos arrive.
     */
    private class FeaturedTask extends AsyncTask {
        Intent intent;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {

                Home();

            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

        }
    }

    /**
     * Releases the banner of the view being torn down. getView() still returns that view during
     * this callback.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((AdView) getView().findViewById(R.id.adview)).destroy();
    }
}
