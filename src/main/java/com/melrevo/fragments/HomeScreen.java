/*
 * Loads news posts for one category tab and shows them in a RecyclerView. Two load paths fill the
 * shared Constant.newsArray. getgeneralnews fetches asynchronously with AsyncHttpClient when a tab
 * is created or made visible, parses in its handler and redraws in onFinish. getHomePage fetches
 * synchronously through Constant.parseapi on pull-to-refresh and when the last row binds, and its
 * parser also stores unseen posts in the local database. setAdapter then wraps newsArray in a
 * fresh AdapterList, whose row clicks copy the list into Constant.detailnewslist and open
 * Detailcontent; Insidenewsadapter and CustomPagerAdapter are further adapters over newsArray and
 * over a JSON array of image URLs.
 */
package com.melrevo.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.melrevo.modules.Margin;
import com.melrevo.newsj.Detailcontent;
import com.melrevo.newsj.Mainactivity;
import com.melrevo.newsj.R;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One category tab of news. Each instance updates its own views; list state and flags are static,
 * so every instance shares them. Rows are kept in Constant.newsArray as string maps.
 */
public class HomeScreen extends Fragment {

    /**
     * The news list. Besides showing rows, its post() is how getHomePage and the outer jsonList
     * hand setAdapter to the UI thread, to run after the current layout pass.
     */
    RecyclerView listview;
    RecyclerView.LayoutManager layoutManager;
    SwipeRefreshLayout swiperefresh;
    ProgressBar pbar;
    /**
     * Set in each onCreateView from getActivity(). The HTTP callback, the click listeners and the
     * static Insidenewsadapter all start activities and load images through it, so it is only
     * non-null once some instance has created its view.
     */
    @SuppressLint("NewApi")
    static Activity activity;
    /**
     * existingArraySize is the row count captured when the last row binds; setAdapter uses it to
     * scroll back near the old end after a page is appended. With pageSize at its initial 0, the
     * size check in onBindViewHolder passes for any list.
     */
    static int existingArraySize = 0, pageSize = 0;
    /**
     * Replaced by every setAdapter and onResume, so it refers only to the newest AdapterList.
     */
    static AdapterList adapter = null;
    /**
     * check_status must be 1 for the last-row binding to request another page. fragVal takes the
     * "val" argument in onCreate; being static, it holds the value of whichever instance ran
     * onCreate last.
     */
    static int check_status = 1, fragVal;
    /**
     * Raised by the pull-to-refresh listener; setAdapter scrolls to the top while it is 1 and then
     * lowers it again.
     */
    static int swipe_refresh = 0;
    int push_id = 0;
    /**
     * Opened anew in every onCreateView; the outer jsonList uses it to look up posts by post_id
     * and insert the ones not yet stored.
     */
    private static LoginDataBaseAdapter db;
    private static LinearLayoutManager linearLayoutManager;

    /**
     * The last "posts" array either parser received; it is only read in the same call that
     * assigned it.
     */
    private static JSONArray newsj = null;
    /**
     * "1" when the last response had a "posts" key, "0" otherwise; it decides whether that
     * response is parsed at all.
     */
    private static String status = "0";


    /**
     * Creates a tab for category index val and starts its first-page load at once. The url is
     * newsapi plus offset 0 and the category's "engname": for engname "sports" it ends in
     * "0&category=sports", and getgeneralnews then prefixes Constant.dynamicurl. newsArray is
     * emptied first, so until the response arrives the shared list holds no rows of an earlier
     * category.
     */
    public static HomeScreen init(int val) {
        HomeScreen fragment = new HomeScreen();
        Bundle args = new Bundle();
        args.putInt("val", val);
        fragment.setArguments(args);
        Constant.newsArray.clear();
                // val is this new fragment's own index; it stores "val" in fragVal only in onCreate,
                // which runs after this call returns. The request is asynchronous, so newsArray stays
                // empty until its onFinish rebuilds the adapter.
                fragment.getgeneralnews(Constant.newsapi + "0&category=" + Constant.categorylist.get(val).get("engname"));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the index falls back to 1.
        fragVal = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates the homescreen layout, records the activity, opens the database and wires
        // pull-to-refresh; rows only appear once a load path calls setAdapter.
        View rootview = inflater.inflate(R.layout.homescreen, container, false);
        activity = getActivity();
        db = new LoginDataBaseAdapter(activity);
        db.open();
        pbar = (ProgressBar) rootview.findViewById(R.id.pbar);
        swiperefresh = (SwipeRefreshLayout) rootview.findViewById(R.id.swiperefresh);
        listview = (RecyclerView) rootview.findViewById(R.id.listview);
        layoutManager = new LinearLayoutManager(getActivity());
        listview.setLayoutManager(layoutManager);
        Log.e("Homescreen", "homescreen");
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting pagecount to 1 keeps setAdapter from scrolling to existingArraySize -
                // 3, which it does only for a pagecount above 1.
                Constant.pagecount = 1;
                callApiReq();
                // Raised after callApiReq returns and still before the redraw, because getHomePage
                // reaches setAdapter only through listview.post; setAdapter then scrolls to row 0.
                swipe_refresh = 1;
            }
        });
        return rootview;
    }
    private boolean _hasLoadedOnce = false;
    private boolean appendPage = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible while _hasLoadedOnce is false, the first page of this
        // tab's category is fetched asynchronously. The category index comes from
        // FragmentPagerItem's position argument; any exception, such as missing arguments or an
        // index outside categorylist, is swallowed and nothing loads.
        if (isVisibleToUser && !_hasLoadedOnce) {
            try {
                getgeneralnews(Constant.newsapi + "0&category=" + Constant.categorylist.get(FragmentPagerItem.getPosition(getArguments())).get("engname"));
            } catch (Exception e) { }
        }
    }
    
    private void callApiReq() {
        // The category comes from this tab's pager position, not from fragVal.
        getHomePage(Constant.newsapi + "0&category=" + Constant.categorylist.get(FragmentPagerItem.getPosition(getArguments())).get("engname"));
    }
    
    /**
     * Fetches Constant.dynamicurl + url off the UI thread. Parsing uses the handler's own
     * jsonList, which fills newsArray but never touches the database. onFinish, which the library
     * calls after success and after failure alike, redraws the list on the UI thread with whatever
     * newsArray holds.
     */
    private void getgeneralnews(String url) {
        String baseurl = Constant.dynamicurl + url;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(baseurl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The bytes are decoded with the platform default charset.
                String response = new String(bytes);
                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(response);//parse string to a JSONObject
                        if (valueobject.has("posts")) {
                            // Both lists are cleared only when "posts" is present; a response
                            // without it keeps the current rows for the redraw in onFinish.
                            newsj = valueobject.getJSONArray("posts");
                            Constant.newsArray.clear();
                            Constant.newsArray_temp.clear();
                            status = "1";
                        } else {
                            status = "0";
                        }
                        if (status.equals("1")) {
                            // An empty posts array leaves the lists just cleared above empty, so
                            // onFinish draws an empty tab.
                            if (newsj.length() != 0) {
                                jsonList(newsj);
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            
            private void jsonList(JSONArray valuejson) throws JSONException {
                // These five values are reset for each post. A post missing comment_count,
                // title_html, permalink or medium_large images keeps the default value.
                for (int i = 0; i < valuejson.length(); i++) {
                    String cmnt_count = "", htmltitle = "", large = null, medium = null, video = null;
                    JSONObject val = valuejson.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    String newsid = "";
                    String newstitle = "";
                    String newsdesc = "";
                    String newsdesctext = "";
                    String newsdate = "";
                    String newstime = "";
                    String newstags = "";
                    String newsvideo = "";
                    if (val.has("video")) {
                        newsvideo = val.getString("video");
                    }
                    map.put("newsvideo", newsvideo);
                    String eng_name="";
                    if (val.has("title")) {
                        eng_name = val.getString("title");
                    }
                    // "engname" in each row is the post title, not the category name used in the
                    // request url.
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
                    // newsdate and newstime both come from the same "date" field.
                    if (val.has("date")) {
                        newstime = val.getString("date");
                    }
                    if (val.has("tags")) {
                        newstags = val.getString("tags");
                    }
                    
                    JSONArray category_array;
                    JSONObject category_object = null;
                    String dbcategoryname = "";
                    String dbcategory = "";
                    if (val.has("categories")) {
                        category_array = val.getJSONArray("categories");
                        if (category_array.length() != 0) {
                            category_object = category_array.getJSONObject(0);
                        }
                        // Names and ids are joined with a leading comma. Categories "Sports" (3)
                        // and "Local" (7) give ",Sports,Local" and ",3,7". An entry missing
                        // cat_id is skipped in the id string, so ids 3, (none), 7 give ",3,7"; an
                        // entry missing name is skipped.
                        for (int iv = 0; iv < category_array.length(); iv++) {
                            JSONObject dbcat_object = category_array.getJSONObject(iv);
                            if (dbcat_object.has("name")) {
                                dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
                            }
                            if (dbcat_object.has("cat_id")) {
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
                        htmltitle = val.getString("title_html");
                    }
                    // The description stored here joins title_html and content with the marker
                    // "splitit": title_html "<b>A</b>" and content "Body" give
                    // "<b>A</b>splititBody", and a post without title_html yields "splititBody".
                    newsdesc = htmltitle + "splitit" + newsdesc;
                    if (val.has("permalink")) {
                        video = val.getString("permalink");
                    }
                    // "pos" is the post's index within this response; the click handlers turn it
                    // into Constant.selected_page.
                    map.put("pos", String.valueOf(i));
                    map.put("ad", "0");
                    // The "video" key holds the permalink, while "newsvideo" holds the post's own
                    // "video" field.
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
                            // getString(0) throws JSONException on an empty medium_large array.
                            // The catch in onSuccess then ends parsing with the rows added so far,
                            // and onFinish still redraws them.
                            medium = image_object.getJSONArray("medium_large").getString(0);
                        }
                        if (image_object.has("medium_large")) {
                            large = image_object.getJSONArray("medium_large").getString(0);
                        }
                    }
                    // All three size keys come from the first medium_large URL. They are null when
                    // the post has no images entry or its first entry lacks medium_large.
                    map.put("small", medium);
                    map.put("medium", medium);
                    map.put("large", large);
                    // more_img stores the more_images array as JSON text, "[]" when the post has
                    // none.
                    JSONArray moreimage_array = new JSONArray("[]");
                    if (val.has("more_images")) {
                        moreimage_array = val.getJSONArray("more_images");
                    }
                    map.put("more_img", String.valueOf(moreimage_array));
                    Constant.newsArray.add(map);
                }
            }
            
            @Override
            public void onFinish() {
                super.onFinish();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setAdapter();
                    }
                });
            }
            
            // Nothing happens here. onFinish still follows and redraws with newsArray as it
            // stands, which after init is empty.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }
    
    /**
     * Fetches url synchronously through Constant.parseapi and parses it with the outer jsonList,
     * which also saves new posts and posts the redraw. Pull-to-refresh passes offset 0. The
     * last-row binding passes the current row count, so 20 rows request newsapi + "20&category="
     * plus the tab's engname.
     */
    public void getHomePage(String url) {
        // A pagecount of 0 clears only the temp list. newsArray is cleared further down, and only
        // when the response has "posts" and no further page is being appended.
        if (Constant.pagecount == 0) {
            Constant.newsArray_temp.clear();
        }
        String resposnse = Constant.parseapi(url);
        Log.d("response",resposnse);
        // This runs on the calling thread. Any exception while parsing is logged, and the list is
        // then redrawn with newsArray filled as far as parsing got.
        try {
            if (resposnse != null) {
                JSONObject valueobject = new JSONObject(resposnse);//parse string to a JSONObject
                if (valueobject.has("posts")) {
                    newsj = valueobject.getJSONArray("posts");
                    status = "1";
                    if (!appendPage) {
                        Constant.newsArray.clear();
                    }
                    Constant.newsArray_temp.clear();
                } else {
                    status = "0";
                }
                if (status.equals("1")) {
                    // With an empty posts array nothing posts setAdapter, so the list keeps its
                    // current adapter.
                    if (newsj.length() != 0) {
                        jsonList(newsj);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Homescreen", "getHomePage", e);
            listview.post(new Runnable() {
                @Override
                public void run() {
                    setAdapter();
                }
            });
        }
    }
    
    /**
     * Builds one row map per post with the same keys as the handler's parser, appends it to
     * newsArray and inserts posts unknown to the database. It posts a single redraw only after the
     * whole array is parsed. A JSONException mid-array propagates to getHomePage with the earlier
     * rows already added.
     */
    private void jsonList(JSONArray valuejson) throws JSONException {
        // These four URLs are declared inside the loop, so a post without permalink or images
        // keeps null for them.
        for (int i = 0; i < valuejson.length(); i++) {
            String large = null, medium = null, small = null, video = null;
            JSONObject val = valuejson.getJSONObject(i);
            HashMap<String, String> map = new HashMap<String, String>();
            String newsid = "";
            String newstitle = "";
            String newsdesc = "";
            String newsdesctext = "";
            String newsdate = "";
            String newstime = "";
            String newstags = "";
            String newsvideo = "";
            if (val.has("video")) {
                newsvideo = val.getString("video");
            }
            map.put("newsvideo", newsvideo);
            String eng_name="";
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
            String dbcategoryname = "";
            String dbcategory = "";
            if (val.has("categories")) {
                category_array = val.getJSONArray("categories");
                if (category_array.length() != 0) {
                    category_object = category_array.getJSONObject(0);
                }
                // Same comma joining as in getgeneralnews; an entry missing cat_id is skipped in
                // the id string, and one missing name is skipped.
                for (int iv = 0; iv < category_array.length(); iv++) {
                    JSONObject dbcat_object = category_array.getJSONObject(iv);
                    if (dbcat_object.has("name")) {
                        dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
                    }
                    if (dbcat_object.has("cat_id")) {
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
            // Unlike getgeneralnews, newsdesc here is the plain content, with no title_html prefix
            // and no "splitit" marker.
            map.put("newsdesc", newsdesc);
            map.put("newsdesctext", newsdesctext);
            map.put("newstime", newstime);
            map.put("newstags", newstags);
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
                    // small, the first "medium" URL, is only passed to the database; the row's
                    // "small" key gets the medium_large URL. An empty array here throws
                    // JSONException, which getHomePage catches.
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
            // Posts for which getnewsexist returns anything but 0 are shown but not inserted
            // again. Category strings are stored with a trailing comma: ids 3 and 7 become ",3,7,"
            // and names "Sports" and "Local" become ",Sports,Local,".
            if (db.getnewsexist(newsid) == 0) {
                // parseInt throws NumberFormatException for a missing or non-numeric post_id.
                // getHomePage's catch absorbs it, which leaves the earlier posts in newsArray and
                // posts setAdapter itself in place of the call below.
                db.insertnews(Integer.parseInt(newsid), newstitle, dbcategory + ",", dbcategoryname + ",", newsdate, newsdesc, newsdesctext, small, medium, large, newsvideo);
            }
            Constant.newsArray.add(map);
        }
        // setAdapter touches views, so it is posted to the UI thread, to run after the list's
        // current layout (the next page is requested while a row is bound).
        listview.post(new Runnable() {
            @Override
            public void run() {
                setAdapter();
            }
        });
    }
    
    /**
     * Rebuilds the adapter from Constant.newsArray on every call instead of notifying the old one.
     */
    private void setAdapter() {
        // The progress bar is hidden on the first redraw; later calls find it gone and skip this.
        if (pbar != null && pbar.isShown()) {
            pbar.setVisibility(View.GONE);
        }
        // Stops the pull-to-refresh spinner, whichever path triggered the redraw.
        swiperefresh.setRefreshing(false);
        adapter = new AdapterList(Constant.newsArray);
        listview.setAdapter(adapter);
        linearLayoutManager = new LinearLayoutManager(activity);
        listview.setLayoutManager(linearLayoutManager);
        adapter = new AdapterList(Constant.newsArray);
        listview.setAdapter(adapter);
        // After an appended page, scrolls back near the old end. With existingArraySize 20 the
        // list scrolls so that row 17 is visible.
        if (Constant.pagecount > 1) {
            listview.scrollToPosition(existingArraySize - 3);
        }
        // Runs after the paging scroll, so a refresh ends at row 0, and the flag is cleared for
        // the next redraw.
        if (swipe_refresh == 1) {
            swipe_refresh = 0;
            listview.scrollToPosition(0);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // When Constant.view_pager_stop is 1, the list is rebuilt from newsArray and scrolled to
        // the top on resume. listview is checked because it is null until onCreateView has run.
        if (Constant.view_pager_stop == 1) {
            if (listview != null) {
                
                adapter = new AdapterList(Constant.newsArray);
                listview.setAdapter(adapter);
                Log.e("welcome", Constant.pagecount + "");
                listview.scrollToPosition(0);
            }
        }
    }
    
    /**
     * Shows one flowitem row per entry of list, with image and excerpt and a click that opens
     * Detailcontent. Binding the last row also loads the next page in place.
     */
    private class AdapterList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        
        ArrayList<HashMap<String, String>> list;
        
        public AdapterList(ArrayList<HashMap<String, String>> arrayList) {
            this.list = arrayList;
        }
        
        @Override
        public int getItemViewType(int position) {
            // Every row reports type 1, the only case onBindViewHolder handles.
            return 1;
        }
        
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.flowitem, viewGroup, false);
            return new MyViewHolder(v);
        }
    
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            switch (viewHolder.getItemViewType()) {
                case 1:
                    Log.d("Homescreen_position",String.valueOf(position));
                    MyViewHolder holder = (MyViewHolder) viewHolder;
                    // Read before the next page below is loaded. Reads Constant.newsArray
                    // rather than list; the two are the same object when setAdapter or onResume
                    // built the adapter. newsdesctext is never null, because both parsers store ""
                    // for a missing excerpt.
                    String description = Constant.newsArray.get(position).get("newsdesctext");
                    String image = Constant.newsArray.get(position).get("medium");
                    // Binding the last row, position 19 of 20, records the size and requests the
                    // next page.
                    if (list.size() - 1 == position) {
                        Constant.youtube_back_stop = 1;
                        if (check_status == 1) {
                            existingArraySize = list.size();
                            if (list.size() >= pageSize) {
                                // appendPage keeps getHomePage from clearing newsArray. This
                                // adapter's list is that same object, so the next page is
                                // appended to the rows.
                                appendPage = true;
                                getHomePage(Constant.newsapi + Constant.newsArray.size() + "&category=" + Constant.categorylist.get(FragmentPagerItem.getPosition(getArguments())).get("engname"));
                                appendPage = false;
                            }
                        }
                    }
                    // The image comes from the row's "medium" URL, which both parsers fill from
                    // medium_large.
                    holder.news_image.setVisibility(View.VISIBLE);
                    Picasso.with(activity).load(image).into(holder.news_image);
                    
                     Spanned html2 = Html.fromHtml("<html>Your html goes here....");
                    holder.news_text.setText(html2);
                    
                    int leftMargin = 180;
                    SpannableString ss = new SpannableString(description);
                    ss.setSpan(new Margin(6, leftMargin), 0, ss.length(),0);
                     holder.news_text.setText(ss );
                    // Clicks copy newsArray into Constant.detailnewslist with clone(), a new list
                    // sharing the same row maps, so clearing newsArray later leaves the detail
                    // list intact. selected_page is the row's "pos" value; parseInt throws if it
                    // is not numeric.
                    holder.news_rel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Constant.newsArray.size() != 0) {
                                Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.newsArray.clone();
                                Constant.selected_page = Integer.parseInt(Constant.newsArray.get(position).get("pos"));
                                Intent inten = new Intent(activity, Detailcontent.class);
                                activity.startActivity(inten);
                            } else {
                                // With newsArray empty, detailnewslist is left as it was and the
                                // bound position is used.
                                Constant.selected_page = position;
                                Intent inten = new Intent(activity, Detailcontent.class);
                                activity.startActivity(inten);
                            }
                        }
                    });
                    break;
            }
        }
        
        @Override
        public int getItemCount() {
            return list.size();
        }
        
        public class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * Holds the container, text and image views that each flowitem row binds.
             */
            public RelativeLayout news_rel;
            public TextView news_text;
            public ImageView news_image;
            public ImageView vid_btn;
            public RelativeLayout cat_rel;
            
            public MyViewHolder(View itemView) {
                super(itemView);
                news_rel = (RelativeLayout) itemView.findViewById(R.id.rel_news);
                news_text = (TextView) itemView.findViewById(R.id.othernews_text);
                news_image = (ImageView) itemView.findViewById(R.id.news_image);
            }
        }
    }
  
    /**
     * Static adapter that reads Constant.newsArray directly for its count and rows, in the
     * newsitem_normal layout. Only rows whose "ad" is "0" get title, date, image and click; every
     * row animates in from the bottom on each bind. Being static, it reaches the activity through
     * the static field.
     */
    static class Insidenewsadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private RecyclerView.Adapter mAdapter;
        private RecyclerView.LayoutManager mLayoutManager;
        private int lastPosition;
        private int valtab = 0;

        public Insidenewsadapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.newsitem_normal, viewGroup, false);
            return new ViewHolderr(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final int i = position;
            Mainactivity.checkinternet();
            // "ad" must be present in every row, or equals throws; both parsers set it to "0".
            String ad_flag = Constant.newsArray.get(i).get("ad");
            ViewHolderr vv = (Insidenewsadapter.ViewHolderr) viewHolder;
            if (ad_flag.equals("0")) {
                final String newsid = Constant.newsArray.get(position).get("newsentryid");
                final String newstitle = Constant.newsArray.get(position).get("newstitle");
                String newsdesc = Constant.newsArray.get(position).get("newsdesc");
                String newsdate = Constant.newsArray.get(position).get("date");
                String newsimage = Constant.newsArray.get(position).get("medium");
                String newscategory = Constant.newsArray.get(position).get("catname");
                String newscategories = Constant.newsArray.get(position).get("engname");
                String newsvideo = Constant.newsArray.get(position).get("video");
    
                // The date is reformatted from the yyyy-MM-dd HH:mm:ss pattern to day and short
                // month name. If parsing fails, reformattedStr stays null.
                SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
    
                String reformattedStr = null;
                try {
                    reformattedStr = myFormat.format(fromUser.parse(newsdate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
    
                vv.news_rel.setVisibility(View.VISIBLE);
                vv.news_text.setText(newstitle);
                try {
                    // Constant.parseDate's text is shown when it returns non-null; otherwise, or
                    // if it throws, the reformatted date is shown.
                    CharSequence cs2 = Constant.parseDate(newsdate);
                    if (cs2 != null) {
                        vv.date_text.setText(cs2);
                    } else {
                        vv.date_text.setText(reformattedStr);
                    }
                } catch (Exception e) {
                    vv.date_text.setText(reformattedStr);
                }
                try {
                    // The image is loaded only for a non-empty URL, and any exception from the
                    // load is ignored.
                    if (newsimage!=null && newsimage.length() != 0) {
                        Picasso.with(activity).load(newsimage).into(vv.news_image);
                    }
                } catch (Exception e) {
                }
                // Same click handling as AdapterList: the list is cloned into detailnewslist and
                // selected_page is the row's "pos".
                vv.news_rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Constant.newsArray.size() != 0) {
                            Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.newsArray.clone();
                            Constant.selected_page = Integer.parseInt(Constant.newsArray.get(i).get("pos"));
                            Intent inten = new Intent(activity, Detailcontent.class);
                            activity.startActivity(inten);
                        } else {
                            Constant.selected_page = i;
                            Intent inten = new Intent(activity, Detailcontent.class);
                            activity.startActivity(inten);
                        }
                    }
                });
            }
            // The animation restarts on every bind, including rows scrolled back into view;
            // onViewDetachedFromWindow clears it.
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.up_from_bottom);
            viewHolder.itemView.startAnimation(animation);
            lastPosition = i;
        }

        /**
         * Masks the size bits of screenLayout and compares them with the size classes: true for
         * large and xlarge, false for small and normal.
         */
        public static boolean isTablet(Activity context) {
            boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
            boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
            return (xlarge || large);
        }

        @Override
        public int getItemCount() {
            return Constant.newsArray.size();
        }

        /**
         * Stops any running bind animation when the row leaves the window, so a recycled view
         * carries no leftover animation.
         */
        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            ((ViewHolderr) holder).clearAnimation();
        }

        /**
         * Finds the row container, title, image, date and video button in newsitem_normal.
         */
        class ViewHolderr extends RecyclerView.ViewHolder {
            public RelativeLayout news_rel;
            public TextView news_text;
            public TextView date_text;
            public ImageView news_image;
            public ImageView vid_btn;
            public RelativeLayout cat_rel;

            public ViewHolderr(View itemView) {
                super(itemView);
                news_rel = (RelativeLayout) itemView.findViewById(R.id.rel_news);
                news_text = (TextView) itemView.findViewById(R.id.othernews_text);
                news_image = (ImageView) itemView.findViewById(R.id.othernews_img);
                date_text = (TextView) itemView.findViewById(R.id.date);
                vid_btn = (ImageView) itemView.findViewById(R.id.vid_btn);
            }

            public void clearAnimation() {
                itemView.clearAnimation();
            }
        }
    }

   
    /**
     * Pager adapter with one page per entry of items. Each page is a newsitem_normal view whose
     * image loads the entry as a URL through Picasso.
     */
    class CustomPagerAdapter extends PagerAdapter {
        
        AdapterList listAdapter;
        LayoutInflater inflater;
        JSONArray items;
        
        public CustomPagerAdapter(AdapterList listAdapter, JSONArray items) {
            this.listAdapter = listAdapter;
            // getActivity() must be non-null here, so the adapter can only be built while the
            // fragment is attached.
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Casts the page object to RelativeLayout, so the root of newsitem_normal must be one;
            // instantiateItem returns that root as the page object.
            return view == ((RelativeLayout) object);
        }
        
        @Override
        public int getCount() {
            // The page count follows the JSON array's length.
            return items.length();
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, final int pos) {
            final View itemView = inflater.inflate(R.layout.newsitem_normal, container, false);
            ImageView img = (ImageView) itemView.findViewById(R.id.othernews_img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            String image = null;
            try {
                // An out-of-range pos leaves image null; a non-string entry throws
                // ClassCastException.
                image = (String) items.get(pos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            img.setVisibility(View.VISIBLE);
            Picasso.with(container.getContext()).load(image).into(img);
            ((ViewPager) container).addView(itemView);
            return itemView;
        }
        
        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException from the superclass finishUpdate is caught and printed, so
            // the pager update carries on.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }
    }
    
}
