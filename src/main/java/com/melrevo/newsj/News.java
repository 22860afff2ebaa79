/*
 * Fetches posts for the selected category from a JSON web service and flattens each post into a
 * string map in the static Constant.Full_news list. An inner RecyclerView adapter binds rows
 * directly from that list. refreshList runs the first time the fragment becomes visible and on
 * each swipe-to-refresh, always asking from offset 0. When the last row of a list of at least 20
 * is bound, the adapter sets pagecount to the list size and calls loadNextPage. Both requests
 * parse the same keys, keep the raw posts array in static newsj, and install a new adapter in
 * onFinish when newsj is non-empty. The isPageLoading flag allows only one next-page request at a
 * time.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
 * Fragment that fetches posts for the selected category into the shared Constant.Full_news list
 * and shows them in a one-column list. The first fetch and a refresh clear that list first; the
 * next page is added to it.
 */
public class News extends Fragment {

    ImageView top_icon;
    /**
     * Replaced by a new NewsAdapter after each fetch that produced rows, and on non-first
     * visibility changes. refreshList notifies it after clearing the list so that the old adapter
     * stops showing rows that are gone.
     */
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Set only in onAttach(Activity).
     */
    Activity mActivity;
    /**
     * Static, so it is shared by every instance of this fragment. It holds the posts array of the
     * last parsed response, or an empty array after a failed request. Each onFinish reads its
     * length to decide whether to redraw the list.
     */
    private static JSONArray newsj = null;

    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Offset appended to the request URL, and the position scrolled to after a fetch. It is 0 for
     * a refresh. Before a next-page fetch it is the current list size, so with 20 rows the request
     * asks from 20 and the list reopens at row 20, the first new one.
     */
    int pagecount = 0;
    /**
     * Set once the first visible-hint load has started, so later visibility changes only rebuild
     * the adapter over the rows already held.
     */
    boolean isDataLoaded = false;
    /**
     * True from the moment the adapter starts loadNextPage until that request's onFinish, which
     * runs after success and after failure alike. It stops repeated binds of the last row from
     * firing duplicate page requests.
     */
    boolean isPageLoading = false;
    private static String status = "0";

    private FirebaseAnalytics mfirebase;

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
        View view = inflater.inflate(R.layout.micro_recyclerview, container, false);
        initViews(view);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        top_icon = (ImageView) view.findViewById(R.id.top_icon);
        top_icon.setVisibility(View.GONE);
        // Logs one "Home" analytics event each time this view is created, with the same fixed text
        // in the name, content type, value and category parameters.
        mfirebase = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Home");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Home");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Home");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Home");
        mfirebase.logEvent("Home", bundle);
        progressBar = view.findViewById(R.id.progress);
        progressBar = view.findViewById(R.id.progress);
        // Tints the indeterminate spinner of the fragment's progress bar with a fixed green
        // through SRC_IN, so only the drawable's shape keeps its alpha.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress);
        // If the layout has no swipeToRefresh view, findViewById returns null and the listener
        // call throws. The empty catch then leaves the list usable without pull-to-refresh.
        try {
            mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resets the offset so that the refreshed list scrolls back to row 0 when
                    // onFinish redraws it.
                    pagecount = 0;
                    refreshList();
                    // The swipe spinner is stopped at once, because refreshList only starts the
                    // asynchronous request; the Micropage progress bar shows the load instead.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This hint can arrive before onCreateView, when recyclerView is still null. The first
        // visible call fetches. Every other call, including becoming hidden, installs a fresh
        // one-column adapter over the current Full_news if the view exists.
        if (isVisibleToUser && !isDataLoaded) {
            refreshList();
            // Set right after the request starts, not when it completes, so a failed first load is
            // not retried by this hint.
            isDataLoaded = true;
        } else {
            if (recyclerView != null) {
                layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new NewsAdapter();
                recyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Empties the shared list and notifies the current adapter before the request goes out, so
     * stale rows disappear at once. It then shows the Micropage spinner and requests the page at
     * pagecount for Constant.Micro_page_select.
     */
    private void refreshList() {
        Constant.Full_news.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Micropage.progressBar is a static view of another screen. onFinish hides it again
        // whether or not posts came back.
        Micropage.progressBar.setVisibility(View.VISIBLE);
        // With pagecount 0 and a selected category of 5, the URL is dynamicurl + newsapi followed
        // by "0&category=5".
        final String loadurl = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=" + Constant.Micro_page_select;
        Log.e("view", loadurl);
        Log.d("request", "loading...");

        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        // TextHttpResponseHandler runs onSuccess or a failure callback, then onFinish. The list is
        // drawn only in onFinish, after parsing is done.
        client.get(loadurl, null, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("response", responseString);
                newsj = new JSONArray();
                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        // Set before the loop so onFinish sees the post count even if a later post
                        // fails to parse. If the body has no "posts" array, newsj stays the empty
                        // array set above.
                        newsj = valueobject.getJSONArray("posts");
                        JSONArray jsonArray = valueobject.getJSONArray("posts");
                        // Clears the list again only when posts arrived. This drops any rows added
                        // while this request was in flight, so a refresh shows exactly this batch.
                        if (jsonArray.length() != 0) {
                            Constant.Full_news.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // image and link values start as null for each post
                            String smallimages = null, largeimages = null, permalink = null;
                            // A post that fails to parse, such as a non-object element or a key
                            // with the wrong type, jumps to the catch below. That ends the loop:
                            // posts before it stay in the list, and later ones are dropped.
                            JSONObject val = jsonArray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            // Text fields default to "", so these map values are never null. Only
                            // the image and link values can be null.
                            String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", newsvideo = "";

                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            map.put("newsvideo", newsvideo);

                            // The title is stored twice, under "engname" and under "newstitle".
                            // The date is likewise stored under both "date" and "newstime" below.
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

                                // Names and ids are each joined with a leading comma. For example,
                                // categories {name A, cat_id 1} and {name B, cat_id 2} give ",A,B"
                                // and ",1,2". A category missing cat_id is skipped in the id
                                // string, so ids 1, (none), 2 give ",1,2"; one missing a name is
                                // skipped.
                                for (int iv=0;iv < category_array.length();iv++)
                                {
                                    JSONObject dbcat_object = category_array.getJSONObject(iv);

                                    if(dbcat_object.has("name")) {
                                        dbcategoryname = (dbcategoryname + "," + dbcat_object.getString("name"));
                                    }

                                    if(dbcat_object.has("cat_id")) {
                                        dbcategory = (dbcategory + "," + dbcat_object.getString("cat_id"));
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

                            // getString turns a numeric comment_count into its text, so 12 is
                            // stored as "12".
                            if (val.has("comment_count")) {
                                cmnt_count = val.getString("comment_count");
                            }

                            map.put("cmnt_count", cmnt_count);

                            if (val.has("title_html")) {
                                val.getString("title_html");
                            }

                            if (val.has("permalink")) {
                                permalink = val.getString("permalink");
                            }

                            // pos is the index within this response, not within Full_news. A
                            // post's pos therefore does not match its row once pages are appended.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            // The permalink, or null when absent, goes under "video". The post's
                            // video field is kept under "newsvideo", which is the value
                            // onBindViewHolder checks to show the play button.
                            map.put("video", permalink);
                            // "catname" gets the joined category ids and "catnames" the joined
                            // names, both "" when the post has no categories.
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
                            // Only the first entry of the images array is used. An empty or
                            // missing array leaves all three image URLs null.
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
                                    // An empty medium_large array makes getString(0) throw. That
                                    // ends the loop at this post, so the post is not added.
                                    smallimages = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    largeimages = image_object.getJSONArray("medium_large").getString(0);
                                }
                            }

                            // The "small", "medium" and "large" keys all hold the same first
                            // medium_large URL. The adapter loads "large".
                            map.put("small", smallimages);
                            map.put("medium", smallimages);
                            map.put("large", largeimages);

                            // An absent more_images key yields the text "[]". The stored value is
                            // therefore always JSON array text that a reader can parse back.
                            JSONArray moreimage_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }
                            map.put("more_img", String.valueOf(moreimage_array));

                            Constant.Full_news.add(map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // A non-empty newsj means the response had posts, even if one failed to parse
                // partway. In that case a new adapter is installed and the list scrolls to
                // pagecount.
                if (newsj != null && newsj.length() != 0) {
                    // The empty catch swallows any exception while redrawing, for example when
                    // recyclerView is still null because the view was not created. The list then
                    // stays undrawn until the next adapter install.
                    try {
                        Log.d("request", "finish");
                        Micropage.progressBar.setVisibility(View.GONE);

                        if (Constant.Full_news.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            recyclerView.scrollToPosition(pagecount);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // Reached after a failure or a response with no posts. The shared spinner is
                    // hidden, and the message appears only when no rows remain and the fragment is
                    // still attached, because the Toast needs its Activity.
                    if (Micropage.progressBar.getVisibility() == View.VISIBLE)
                    {
                        Micropage.progressBar.setVisibility(View.GONE);
                    }
                    if (Constant.Full_news.size() == 0) {
                        if (getActivity() != null) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            Toast.makeText(getActivity(), "Details is Empty", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    newsj = new JSONArray("[]");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Paging variant with the same parsing. It shows no Micropage spinner and no empty message,
     * and adds the new batch after the rows already listed, as the category tabs do.
     */
    private void loadNextPage() {

        // pagecount was set to the list size by the adapter just before this call, so the request
        // asks for the posts after the last row shown.
        final String loadurl = Constant.dynamicurl + Constant.newsapi + pagecount + "&category=" + Constant.Micro_page_select;
        Log.e("view", Constant.tabselect);

        Log.d("request", "loading...");

        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(loadurl, null, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.d("response", responseString);
                try {
                    if (response != null) {
                        JSONObject valueobject = new JSONObject(responseString);
                        // newsj is not cleared first here. If the body has no posts array, newsj
                        // keeps the value from the previous fetch, and onFinish reads that value.
                        newsj = valueobject.getJSONArray("posts");
                        JSONArray jsonArray = valueobject.getJSONArray("posts");

                        // There is no clear before this loop, so each post is appended after the
                        // existing rows.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // image and link values start as null for each post
                            String smallimages = null, largeimages = null, permalink = null;
                            // As in refreshList, a post that fails to parse ends the loop. Posts
                            // of this batch already appended stay in the list.
                            JSONObject val = jsonArray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            String newsid = "", newstitle = "", newsdesc = "", newsdesctext = "", newsdate = "", newstime = "", newstags = "", newsvideo = "";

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

                                for (int iv=0;iv < category_array.length();iv++)
                                {
                                    JSONObject dbcat_object = category_array.getJSONObject(iv);

                                    if(dbcat_object.has("name")) {
                                        dbcategoryname = (dbcategoryname + "," + dbcat_object.getString("name"));
                                    }

                                    if(dbcat_object.has("cat_id")) {
                                        dbcategory = (dbcategory + "," + dbcat_object.getString("cat_id"));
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
                                permalink = val.getString("permalink");
                            }

                            // pos restarts at 0 here. With 20 rows already listed, the first
                            // appended post gets "0", not "20".
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", permalink);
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
                                    smallimages = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    largeimages = image_object.getJSONArray("medium_large").getString(0);
                                }
                            }

                            map.put("small", smallimages);
                            map.put("medium", smallimages);
                            map.put("large", largeimages);

                            JSONArray moreimage_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }
                            map.put("more_img", String.valueOf(moreimage_array));

                            Constant.Full_news.add(map);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared before anything else, even after a failed request, so that binding the
                // last row again can start another page request.
                isPageLoading = false;
                // On an empty batch nothing is redrawn.
                if (newsj.length() != 0) {
                    try {
                        Log.d("request", "finish");

                        if (Constant.Full_news.size() > 0) {
                            // The adapter is replaced rather than notified.
                            // scrollToPosition(pagecount) then puts the first new row in view, for
                            // example row 40 after a list of 40.
                            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            recyclerView.scrollToPosition(pagecount);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    // newsj becomes empty, so onFinish skips the redraw and the rows already
                    // listed stay as they are.
                    newsj = new JSONArray("[]");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads every row straight from Constant.Full_news by position. Any change to that list must
     * be followed by notifyDataSetChanged or a new adapter, or binds may index rows that are gone.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
        public NewsAdapter() {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newsitem, viewGroup, false);
            return new ViewHolder(v, i);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Rows built by the two fetches always contain these keys. "large" is null for a post
            // without an image, and Glide is given that null.
            String imageUrl = Constant.Full_news.get(position).get("large");
            String title = Constant.Full_news.get(position).get("newstitle");
            String description = Constant.Full_news.get(position).get("newsdesctext");
            String date = Constant.Full_news.get(position).get("date");
            String video = Constant.Full_news.get(position).get("newsvideo");

            // The fragment's own spinner is hidden as soon as any row binds.
            progressBar.setVisibility(View.GONE);
            Glide.with(getActivity()).load(imageUrl).into(holder.newsimage);

            // Paging starts only when the last row of a list of at least 20 rows is bound and no
            // page request is running. With 20 rows, binding position 19 sets pagecount to 20 and
            // calls loadNextPage. With 15 rows, paging never starts.
            if (Constant.Full_news.size() >= 20 && Constant.Full_news.size() - 1 == position && !isPageLoading) {
                // Connectivity is checked through the shared Constant.cd and
                // Constant.isInternetPresent fields, which are overwritten on each trigger.
                Constant.cd = new ConnectionDetector(getActivity());

                Constant.isInternetPresent = Constant.cd.isConnectingToInternet();

                if (Constant.isInternetPresent) {
                    pagecount = Constant.Full_news.size();
                    isPageLoading = true;
                    loadNextPage();
                } else {
                    // The toast repeats each time the last row is bound while offline. Paging is
                    // retried on a later bind, once a connection is back.
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

            // Dates are parsed as "yyyy-MM-dd HH:mm:ss" and reformatted to the day of the month
            // and a short month name. A post without a date has "", which fails to parse and
            // leaves reformattedStr null.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr = null;
            try {
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // newsvideo is never null in rows from the fetches. "" hides the play button, and any
            // other text shows it.
            if(video.length() != 0)
            {
                holder.vid_btn.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.vid_btn.setVisibility(View.GONE);
            }

            try {
                // Constant.parseDate is tried first. When it returns null or throws, the
                // reformatted date is shown instead, and that text is empty when parsing failed
                // above.
                CharSequence ago = Constant.parseDate(date);
                if (ago != null) {
                    holder.date.setText(ago);
                } else {
                    holder.date.setText(reformattedStr);
                }
            } catch (Exception e) {
                holder.date.setText(reformattedStr);
            }
            holder.description.setText(description);
            holder.title.setText(title);

            // The listener captures the bind-time position. It records that position in
            // Constant.selected_page and opens Detailcontent.
            holder.news_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constant.Full_news.size() != 0) {
                        // The list is cloned into Constant.detailnewslist only when it has rows.
                        // With an empty list, detailnewslist keeps whatever it held before.
                        Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.Full_news.clone();
                        Constant.selected_page = position;
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    } else {
                        Constant.selected_page = position;
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Logs the row count on every call, and the RecyclerView calls this often.
            Log.e("welcome", String.valueOf(Constant.Full_news.size()));
            return Constant.Full_news.size();
        }

        /**
         * Looks up each row's views once per inflated item, so binding needs no findViewById
         * calls.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView newsimage, vid_btn;
            TextView title, description, date;
            RelativeLayout news_rel;
            AdView adView;

            private ViewHolder(View itemView, int viewType) {

                super(itemView);

                newsimage = itemView.findViewById(R.id.othernews_img);
                title = itemView.findViewById(R.id.title_text);
                description = itemView.findViewById(R.id.othernews_text);
                news_rel = itemView.findViewById(R.id.rel_news);
                date = itemView.findViewById(R.id.date);
                vid_btn = itemView.findViewById(R.id.vid_btn);
                adView = itemView.findViewById(R.id.adView);
            }
        }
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
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This is the only place mActivity is assigned.
        mActivity = activity;
    }
}
