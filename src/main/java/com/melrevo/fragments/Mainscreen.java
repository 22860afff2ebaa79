/*
 * Shows one category's news posts in a RecyclerView and loads them page by page as JSON from a URL
 * built from Constant.newsapi, an offset and the category's "engname". Responses come through
 * getgeneralnews (AsyncHttpClient) or getHomePage (a worker thread whose result is posted to the
 * main looper). Each post in "posts" is parsed into a HashMap row and appended to the shared
 * Constant.generalnewslist, and setAdapter then rebuilds the list's adapter over it. When the last
 * row is bound, AdapterList requests the next page using the list size as the offset; check_status
 * allows only one such request until a response arrives. Tapping a row copies the list into
 * Constant.detailnewslist and opens Detailcontent at that row's "pos".
 */
package com.melrevo.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
 * Each instance updates its own views and loads its own tab's category; the adapter and the
 * paging state are static, so every instance shares them.
 */
public class Mainscreen extends Fragment {
    /**
     * Index into Constant.categorylist used only for the first load in onCreateView; taken from
     * the "val" argument.
     */
    int fragVal;
    ProgressBar pbar;
    SwipeRefreshLayout swiperefresh;
    RecyclerView listview;
    @SuppressLint("NewApi")
    static Activity activity;
    /**
     * Opened once, by the first instance to create its view, and then shared; only the getHomePage
     * parse writes posts into it.
     */
    private static LoginDataBaseAdapter db;
    /**
     * List size recorded when the last row is bound. After a page load, setAdapter scrolls to
     * three rows before it: with 20 rows, to row 17.
     */
    static int existingArraySize = 0;
    /**
     * While it is 0, the list.size() >= pageSize check in onBindViewHolder passes for any list
     * size.
     */
    static int pageSize = 0;
    RecyclerView.LayoutManager layoutManager;
    private static LinearLayoutManager linearLayoutManager;
    static AdapterList adapter = null;
    /**
     * 1 lets binding the last row start a next-page load. Binding sets it to 0, and getHomePage's
     * main-thread callback sets it back to 1 on any response, so scrolling starts one page load at
     * a time.
     */
    static int check_status = 1;
    /**
     * Set to 1 by pull-to-refresh; setAdapter reads it to scroll back to the top and then resets
     * it to 0.
     */
    static int swipe_refresh = 0;
    int push_id = 0;
    /**
     * Last "posts" array received; a response without "posts" leaves the previous array here.
     */
    private static JSONArray newsj = null;
    /**
     * "1" when the last parsed response contained "posts", otherwise "0".
     */
    private static String status = "0";

    /**
     * Returns a new HomeScreen whose arguments hold the tab index under "val", the key onCreate
     * reads into fragVal.
     */
    public static HomeScreen init(int val) {
        HomeScreen fragment = new HomeScreen();
        Bundle args = new Bundle();
        args.putInt("val", val);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments falls back to category index 1.
        fragVal = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.homescreen, container, false);
        // Stored before any load starts, because the adapters, the database adapter and
        // runOnUiThread all go through this static field.
        activity = getActivity();
        // Only the first instance opens the database; later instances reuse the same open adapter.
        if (db == null) {
            db = new LoginDataBaseAdapter(activity);
            db.open();
        }
        pbar = (ProgressBar) rootview.findViewById(R.id.pbar);
        swiperefresh = (SwipeRefreshLayout) rootview.findViewById(R.id.swiperefresh);
        listview = (RecyclerView) rootview.findViewById(R.id.listview);
        // Temporary; each setAdapter call installs a new LinearLayoutManager.
        layoutManager = new LinearLayoutManager(getActivity());
        listview.setLayoutManager(layoutManager);

        Log.e("Homescreen", "homescreen");

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pagecount of 1 keeps setAdapter from making the page-load scroll, and it stops
                // getHomePage from clearing newsArray_temp up front. swipe_refresh is set after
                // callApiReq, yet it is seen in time: onRefresh runs on the main thread, and the
                // response is posted to the main looper, so it cannot run before onRefresh
                // returns.
                Constant.pagecount = 1;
                callApiReq();
                swipe_refresh = 1;
            }
        });

        // This replaces any page listener already on the shared pager. Every page selection
        // reloads this tab from offset 0; the selected tab loads itself in setUserVisibleHint.
        Mainactivity.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reloads from offset 0 the category at this fragment's own pager position, not
                // the one at the selected position.
                callApiReq();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });

        // First load for the fragVal category, through AsyncHttpClient, at offset 0.
        getgeneralnews(Constant.newsapi + "0" + "&category=" + Constant.categorylist.get(fragVal).get("engname"));
        return rootview;
    }



    /**
     * Nothing in this class sets it to true, so each time the tab becomes visible its first page
     * is fetched again.
     */
    private boolean _hasLoadedOnce = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !_hasLoadedOnce) {
            try {
                // If reading the position or the category throws, the exception is swallowed and
                // no load starts.
                int position = FragmentPagerItem.getPosition(getArguments());
                getHomePage(Constant.newsapi + "0" + "&category=" + Constant.categorylist.get(position).get("engname"));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fetches the first page for the category of this tab's pager position.
     */
    private void callApiReq() {
        // The literal offset "0" is what makes getHomePage's firstPage test true, so the response
        // replaces the list instead of extending it.
        getHomePage(Constant.newsapi + "0" + "&category=" + Constant.categorylist.get(FragmentPagerItem.getPosition(getArguments())).get("engname"));
    }

    /**
     * Fetches url on a new thread and parses the result on the main thread, so the shared list and
     * the views change only on the UI thread. The offset in url decides whether rows replace the
     * list or are appended.
     */
    public void getHomePage(final String url) {

        // A pagecount of 0 empties newsArray_temp before the request goes out; pull-to-refresh
        // sets pagecount to 1, so it skips this step.
        if (Constant.pagecount == 0) {
            Constant.newsArray_temp.clear();
        }
        // Example: Constant.newsapi + "0&category=sports" gives true, while Constant.newsapi +
        // "20&category=sports" gives false and the parsed rows are appended.
        final boolean firstPage = url.startsWith(Constant.newsapi + "0&category=");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; only the resulting string is passed on to the main
                // looper.
                final String resposnse = Constant.parseapi(url);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before the null check and the parse, so even an empty or failed
                        // response lets the next last-row bind request again.
                        check_status = 1;
                        Log.d("response", resposnse);
                        try {
                            if (resposnse != null) {
                                JSONObject valueobject = new JSONObject(resposnse);
                                // A first-page response with "posts" clears generalnewslist and
                                // newsArray_temp before parsing; later pages are appended. A
                                // response without "posts" leaves the previous list and newsj in place.
                                if (valueobject.has("posts")) {
                                    newsj = valueobject.getJSONArray("posts");
                                    status = "1";
                                    if (firstPage) {
                                        Constant.generalnewslist.clear();
                                        Constant.newsArray_temp.clear();
                                    }
                                } else {
                                    status = "0";
                                }
                                // With status "0" or an empty posts array, nothing is parsed and the
                                // adapter is rebuilt only for the first page.
                                if (status.equals("1") && newsj.length() != 0) {
                                    // jsonList appends the rows and then rebuilds the adapter
                                    // itself.
                                    jsonList(newsj);
                                } else if (firstPage) {
                                    setAdapter();
                                }
                            }
                        } catch (Exception e) {
                            // Any parse failure, including one partway through jsonList, still
                            // rebuilds the adapter over the rows already in the list, which also
                            // hides the progress bar and stops the refresh spinner.
                            setAdapter();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Builds one map per post, stores unseen posts in the local database, and then rebuilds the
     * adapter on the UI thread. A post without images or permalink gets null for them.
     */
    private void jsonList(final JSONArray valuejson) throws JSONException {
        // Rows are appended in array order. "pos" is the index within this response, so the third
        // post of any page gets "2".
        for (int i = 0; i < valuejson.length(); i++) {
            String large = null, small = null, medium = null, video = null;
            JSONObject val = valuejson.getJSONObject(i);
            HashMap<String, String> map = new HashMap<>();
            // Text fields missing from a post stay as empty strings, not null.
            String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newsvideo = "", newstags = "";
            if (val.has("video")) {
                newsvideo = val.getString("video");
            }
            map.put("newsvideo", newsvideo);
            // The "engname" key holds the post's title.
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
            // The same "date" value is stored under both "date" and "newstime".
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
                // Category strings start with a comma. For example, cat_ids 3 and 7 give ",3,7". A
                // category without a name or cat_id is skipped in that string, so 3, (none), 7
                // still gives ",3,7".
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
            // The permalink goes under the map key "video"; the post's own "video" field is stored
            // under "newsvideo".
            if (val.has("permalink")) {
                video = val.getString("permalink");
            }
            map.put("pos", String.valueOf(i));
            // "ad" is always "0" here; Insidenewsadapter fills in only rows whose "ad" is "0".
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

            JSONObject image_object = null;
            if (val.has("images")) {
                JSONArray image_array = val.getJSONArray("images");
                if (image_array.length() != 0) {
                    image_object = image_array.getJSONObject(0);
                }
            }

            // Only the first entry of "images" is used, and from it only the first URL in "medium"
            // and in "medium_large".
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

            // The map's "small" and "medium" both hold the medium_large URL, and "large" holds it
            // too; the URL read from "medium" reaches only the database insert.
            map.put("small", medium);
            map.put("medium", medium);
            map.put("large", large);

            // A missing more_images is stored as the text "[]", so the stored value always parses
            // as a JSON array.
            JSONArray moreimage_array = new JSONArray("[]");
            if (val.has("more_images") == true) {
                moreimage_array = val.getJSONArray("more_images");
            }
            map.put("more_img", String.valueOf(moreimage_array));

            // A post whose post_id is missing or not numeric makes Integer.parseInt throw here.
            // The caller's catch then ends the loop, so earlier posts stay in generalnewslist and
            // the caller rebuilds the adapter. Only ids that getnewsexist reports as 0 are inserted, so a
            // repeated post is not stored twice.
            int idv = db.getnewsexist(newsid);
            if (idv == 0) {
                // The stored category strings get a trailing comma: cat_ids 3 and 7 are stored as
                // ",3,7,", while the map keeps ",3,7".
                db.insertnews(Integer.parseInt(newsid), newstitle, dbcategory + ",", dbcategoryname + ",", newsdate, newsdesc, newsdesctext, small, medium, large, newsvideo);
            }
            // The row is added only after the database step, so a post whose id fails to parse is
            // not added to the list.
            Constant.generalnewslist.add(map);
        }
        // On this path jsonList already runs on the main thread, so runOnUiThread runs setAdapter
        // straight away rather than queuing it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setAdapter();
            }
        });
    }

    /**
     * Loads the first page asynchronously. Unlike jsonList, this parse writes nothing
     * to the database and keeps the title HTML with the content.
     */
    private void getgeneralnews(String url) {
        // A new client is created for each call.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The bytes are decoded with the platform default charset.
                String response = new String(bytes);
                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(response);
                        // Always treated as a first page: a response with "posts" clears both
                        // lists, whatever offset the url held.
                        if (valueobject.has("posts")) {
                            newsj = valueobject.getJSONArray("posts");
                            Constant.generalnewslist.clear();
                            Constant.newsArray_temp.clear();
                            status = "1";
                        } else {
                            status = "0";
                        }
                        // No adapter is built here; onFinish does that after both success and
                        // failure.
                        if (status.equals("1") && newsj.length() != 0) {
                            jsonList(newsj);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            private void jsonList(final JSONArray valuejson) throws JSONException {
                for (int i = 0; i < valuejson.length(); i++) {
                    String cmnt_count = "", htmltitle = "", large = null, medium = null, video = null;
                    JSONObject val = valuejson.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newsvideo = "", newstags = "";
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
                    // The description becomes title_html, the marker "splitit", then the content.
                    // For example, "<b>T</b>" and "<p>Body</p>" give "<b>T</b>splitit<p>Body</p>";
                    // with no title_html it starts with "splitit".
                    newsdesc = "" + htmltitle + "splitit" + newsdesc;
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
                            image_object.getJSONArray("medium").optString(0);
                        }
                        if (image_object.has("medium_large")) {
                            medium = image_object.getJSONArray("medium_large").getString(0);
                        }
                        if (image_object.has("medium_large")) {
                            large = image_object.getJSONArray("medium_large").getString(0);
                        }
                    }

                    // All three image keys hold the medium_large URL, or null when it is absent.
                    map.put("small", medium);
                    map.put("medium", medium);
                    map.put("large", large);

                    JSONArray moreimage_array = new JSONArray("[]");
                    if (val.has("more_images") == true) {
                        moreimage_array = val.getJSONArray("more_images");
                    }
                    map.put("more_img", String.valueOf(moreimage_array));
                    // Unlike the getHomePage parse, rows are not written to the database, and a
                    // non-numeric post_id does not stop parsing.
                    Constant.generalnewslist.add(map);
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

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }

        });
    }

    /**********************************************Home page news list**********************************/
    private void setAdapter() {
        if (pbar != null) {
            if (pbar.isShown()) {
                pbar.setVisibility(View.GONE);
            }
        }
        swiperefresh.setRefreshing(false);
        adapter = new AdapterList(Constant.generalnewslist);
        listview.setAdapter(adapter);
        linearLayoutManager = new LinearLayoutManager(activity);
        listview.setLayoutManager(linearLayoutManager);
        adapter = new AdapterList(Constant.generalnewslist);
        listview.setAdapter(adapter);
        // Constant.pagecount above 1 means a later page was loaded, so the view jumps back near
        // the row that triggered it.
        if (Constant.pagecount > 1) {
            listview.scrollToPosition(existingArraySize-3);
        }
        // Checked after the page scroll, so after a pull-to-refresh the list ends at the top.
        if (swipe_refresh == 1) {
            swipe_refresh = 0;
            listview.scrollToPosition(0);
        }
    }
    /**
     * Keeps the list it is given rather than a copy; rows are read through
     * Constant.generalnewslist, which is that same list when setAdapter builds it.
     */
    private class AdapterList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<HashMap<String, String>> list;


        public AdapterList(ArrayList<HashMap<String, String>> arrayList) {
            this.list = arrayList;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v;
                    // Every row uses the flowitem layout.
                    v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.flowitem,
                            viewGroup, false);
            return new MyViewHolder(v);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // getItemViewType always returns 1, so every row is bound in case 1.
            switch (holder.getItemViewType()) {
                case 1:
                    {
                        Log.d("Homescreen_position", String.valueOf(position));
                        final MyViewHolder holder1 = (MyViewHolder) holder;
                        // reaching the last row loads the next page
                        if ((list.size() - 1) == position) {
                            Constant.youtube_back_stop=1;
                            if (check_status == 1) {
                                existingArraySize = list.size();
                                if (list.size() >= pageSize) {
                                    check_status = 0;
                                    // The next offset is the current row count: with 20 rows the
                                    // url holds "20&category=", which getHomePage treats as a
                                    // later page and appends. check_status was cleared first, so
                                    // rebinding the last row does not request twice.
                                    getHomePage(Constant.newsapi + Constant.generalnewslist.size() + "&category=" + Constant.categorylist.get(FragmentPagerItem.getPosition(getArguments())).get("engname"));
                                }
                            }
                        }
                        final String description = Constant.generalnewslist.get(position).get("newsdesctext");
                        String image = Constant.generalnewslist.get(position).get("medium");

                        holder1.news_image.setVisibility(View.VISIBLE);
                        // The medium key, which holds the medium_large URL or null.
                        Picasso.with(activity).load(image).into(holder1.news_image);

                        Spanned html = Html.fromHtml("<html>Your html goes here....");
                        holder1.news_text.setText(html);
                                               int leftMargin = 180;
                        SpannableString ss = new SpannableString(description);
                        ss.setSpan(new Margin(6, leftMargin), 0, ss.length(), 0);
                        // This replaces the text set just above with the excerpt, spanned end to
                        // end with a Margin span.
                        holder1.news_text.setText(ss);

                        ((MyViewHolder) holder).news_rel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Constant.generalnewslist.size() != 0) {
                                    // clone makes a new ArrayList holding the same row maps, so a
                                    // later clear of generalnewslist does not empty the detail
                                    // list.
                                    Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.generalnewslist.clone();
                                    // The row's "pos" value, its index within its own response
                                    // page, becomes the selected page.
                                    Constant.selected_page = Integer.parseInt(Constant.generalnewslist.get(position).get("pos"));
                                    Intent inten = new Intent(activity, Detailcontent.class);
                                    activity.startActivity(inten);
                                } else {
                                    Constant.selected_page = position;
                                    Intent inten = new Intent(activity, Detailcontent.class);
                                    activity.startActivity(inten);
                                }
                            }
                        });

                    }
                    break;
                default:
                    break;

            }
        }
        @Override
        public int getItemCount() {
            return (list.size());

        }
        @Override
        public int getItemViewType(int position) {
            return 1;
        }
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout news_rel;
            public ImageView news_image;
            public TextView news_text;
            public ImageView vid_btn;
            public RelativeLayout cat_rel;
            public MyViewHolder(View v) {
                super(v);
                news_rel = (RelativeLayout) v.findViewById(R.id.rel_news);
                news_text = (TextView) v.findViewById(R.id.othernews_text);
                news_image = (ImageView) v.findViewById(R.id.news_image);
            }
        }
    }

    /**
     * A second adapter that also reads Constant.generalnewslist directly, binding the
     * newsitem_normal layout with title, date and image, and animating each row as it is bound.
     */
    static class Insidenewsadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int valtab = 0;
        private int lastPosition;
        private RecyclerView.Adapter mAdapter;
        private RecyclerView.LayoutManager mLayoutManager;

        public Insidenewsadapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v;
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newsitem_normal,
                    viewGroup, false);
            return new ViewHolderr(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Called on every bind.
            Mainactivity.checkinternet();
            String ad_flag = Constant.generalnewslist.get(i).get("ad");
            ViewHolderr viewHolders = (ViewHolderr) viewHolder;
            // Rows whose "ad" is not "0" are left unfilled but still animate.
            if (ad_flag.equals("0")) {
                String newsid = Constant.generalnewslist.get(i).get("newsentryid");
                final String title = Constant.generalnewslist.get(i).get("newstitle");
                final String newsdesc = Constant.generalnewslist.get(i).get("newsdesc");
                String date = Constant.generalnewslist.get(i).get("date");
                String image = Constant.generalnewslist.get(i).get("medium");
                String newscategory = Constant.generalnewslist.get(i).get("catname");
                String newscategories = Constant.generalnewslist.get(i).get("engname");
                String newsvideo = Constant.generalnewslist.get(i).get("video");
                SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
                // Stays null when the date does not match yyyy-MM-dd HH:mm:ss, so the fallback
                // text below may be null.
                String reformattedStr = null;
                try {
                    reformattedStr = myFormat.format(fromUser.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                viewHolders.news_rel.setVisibility(View.VISIBLE);
                viewHolders.news_text.setText(title);
                try {
                    // A relative time from Constant.parseDate is preferred; the dd-MMM form is
                    // used when it returns null or throws.
                    CharSequence ago = Constant.parseDate(date);
                    if (ago != null) {
                        viewHolders.date_text.setText(ago);
                    }else{
                        viewHolders.date_text.setText(reformattedStr);
                    }
                } catch (Exception e) {
                    viewHolders.date_text.setText(reformattedStr);
                }

                try {
                    // Null or empty image URLs are skipped, and any exception from Picasso is
                    // swallowed, so a row without an image keeps whatever image its recycled view
                    // already had.
                    if (image != null) {
                        if (image.length() != 0) {
                            Picasso.with(activity).load(image).into(viewHolders.news_image);
                        }
                    }

                } catch (Exception e) {

                }
                viewHolders.news_rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Constant.generalnewslist.size() != 0) {
                            Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.generalnewslist.clone();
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
            }

            // Each bind starts the up_from_bottom animation; onViewDetachedFromWindow clears it
            // when the row leaves the window.
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.up_from_bottom);
            viewHolder.itemView.startAnimation(animation);
            lastPosition = i;
        }

        /**
         * True when the screen size class is large or xlarge.
         */
        public static boolean isTablet(Activity context) {
            return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                    == Configuration.SCREENLAYOUT_SIZE_XLARGE || (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list, so it changes whenever any instance appends to
            // it or clears it.
            return Constant.generalnewslist.size();
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            ((ViewHolderr) holder).clearAnimation();
        }

        class ViewHolderr extends RecyclerView.ViewHolder {
            public RelativeLayout news_rel;
            public ImageView news_image,vid_btn;
            public TextView news_text, date_text;
            public RelativeLayout cat_rel;

            public ViewHolderr(View v) {
                super(v);
                news_rel = (RelativeLayout) v.findViewById(R.id.rel_news);
                news_text = (TextView) v.findViewById(R.id.othernews_text);
                news_image = (ImageView) v.findViewById(R.id.othernews_img);
                date_text = (TextView) v.findViewById(R.id.date);
                vid_btn = (ImageView) v.findViewById(R.id.vid_btn);
            }

            public void clearAnimation() {
                itemView.clearAnimation();
            }
        }

    }

    /**
     * When Constant.view_pager_stop is 1, a returning fragment attaches a new adapter over the
     * shared list and scrolls to the top. listview is null until onCreateView has run, hence the
     * check.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Constant.view_pager_stop == 1) {
            if (listview != null) {
                adapter = new AdapterList(Constant.generalnewslist);
                listview.setAdapter(adapter);
                Log.e("welcome",""+Constant.pagecount);

                listview.scrollToPosition(0);
            }
        }

    }

    /**
     * A pager with one page per entry of items, each showing one image URL in a newsitem_normal
     * view; listAdapter is stored but not read here.
     */
    class CustomPagerAdapter extends PagerAdapter {
        AdapterList listAdapter;
        LayoutInflater inflater;
        JSONArray items;

        public CustomPagerAdapter(AdapterList listAdapter, JSONArray items) {
            this.listAdapter = listAdapter;
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page views are their own keys: instantiateItem returns the view it adds, so identity
            // comparison matches a view to its page.
            return view == ((RelativeLayout) object);
        }

        @Override
        public int getCount() {
            return items.length();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {

            // Each page inflates its own view and adds it to the pager; destroyItem removes that
            // same view.
            View itemView = inflater.inflate(R.layout.newsitem_normal, container, false);
            final ImageView img = (ImageView) itemView.findViewById(R.id.othernews_img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            String image = null;
            try {
                // If reading the entry throws JSONException, image stays null and Picasso is
                // called with no URL.
                image = (String) items.get(pos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            img.setVisibility(View.VISIBLE);

            Picasso.with(container.getContext())
                    .load(image)
                    .into(img);

            ((ViewPager) container).addView(itemView);

            return itemView;
        }


        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException thrown by the base finishUpdate is caught and printed instead
            // of crashing the pager.
            try {
                super.finishUpdate(container);
            } catch (final NullPointerException nullPointerException) {
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }


    }
}
