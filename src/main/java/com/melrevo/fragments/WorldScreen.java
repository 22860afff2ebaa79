/*
 * Shows the World news category as a scrolling list of cards, filled from a JSON posts feed over
 * HTTP or from the last saved copy of that feed. Four loaders turn the same post shape into
 * HashMap rows in the shared Constant.world list. getHomePage and refreshList rebuild the list
 * from the first page, loadNextPage appends the page at the current offset, and LocalDatabase
 * replays the raw body saved in SharedPreferences. NewsAdapter reads Constant.world directly on
 * every bind, so each loader ends by attaching a new adapter or notifying the current one. The
 * static newsj array carries the posts parsed in each onSuccess to the onFinish that follows it.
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

// Extend Fragment class
public class WorldScreen extends Fragment {
    /**
     * Set in onAttach(Activity) to the host activity.
     */
    Activity mActivity;

    RecyclerView recyclerView;
    /**
     * Replaced by a fresh NewsAdapter after each full load. loadNextPage notifies whichever
     * instance is attached at that moment, and paging can only start from a bind of an attached
     * adapter, so this field is set before loadNextPage runs.
     */
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Offset sent to the server after the news endpoint. It is reset to 0 on swipe and set to
     * Constant.world.size() just before loadNextPage, so a list of 20 rows asks for offset 20
     * next. refreshList also scrolls to this position after rebinding.
     */
    int pagecount=0;
    /**
     * Stops the last row, which may be bound several times while a request is in flight, from
     * starting more page requests. It is set true in onBindViewHolder and cleared first thing in
     * loadNextPage's onFinish.
     */
    boolean isPageLoading = false;
    /**
     * Read only in setUserVisibleHint. While it is false, every visible hint starts a load.
     */
    boolean isDataLoaded = false;
    /**
     * Raw body of the latest first-page response. It is written to the "tablayout" preferences
     * under "world" so LocalDatabase can rebuild the list without a network. loadNextPage never
     * assigns it, so appended pages are not cached.
     */
    String store_response = "";
    /**
     * Static, so it is shared by every instance of this fragment. Each onFinish handler tests its
     * length to decide whether to rebind, and the failure handlers reset it to an empty array so
     * that test fails.
     */
    private static JSONArray newsj = null;
    private static String status = "0";
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressBar progressBar;
    private FirebaseAnalytics mfirebase;
    /**
     * Scroll-to-top button. It is hidden when the view is built, and NewsAdapter shows it once a
     * row past position 4 is bound.
     */
    ImageView top_icon;

    // newInstance constructor for creating fragment
    public static WorldScreen newInstance() {

        // Takes no arguments; all state is built in onCreateView.
        return new WorldScreen();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.dynamic_fragment_layout, container, false);
        initViews(view);
        // The banner is requested again each time the view is rebuilt and is destroyed in
        // onDestroyView.
        AdView adView = view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        top_icon=view.findViewById(R.id.top_icon);
        top_icon.setVisibility(View.GONE);
        Constant.stop_viewpager=1;

        // Obtain the FirebaseAnalytics instance.
        mfirebase = FirebaseAnalytics.getInstance(getActivity());

        // Each time the view is created, this logs one custom "World" event with item id "3" and
        // the category name in the other standard parameters.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,"3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"World");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"World");
        bundle.putString(FirebaseAnalytics.Param.VALUE,"World");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,"World");
        mfirebase.logEvent("World", bundle);

        // Replaces the calling thread's StrictMode policy with one that permits every operation,
        // so disk or network work on this thread is no longer reported.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Any exception in this block is swallowed. A failure part way through leaves the later
        // steps, such as the swipe listener, not set up, while the view is still returned.
        try {
            // Constant.preferences is a shared field that this class points at the "nightmode"
            // file here and at the "tablayout" file in the loaders. It always holds whichever file
            // was opened last.
            Constant.preferences = getActivity().getSharedPreferences("nightmode", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                // The default is true, so the black background is used when "night" has never been
                // written.
                if (Constant.preferences.getBoolean("night", true)) {
                    recyclerView.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            // Tints the fragment's own spinner. getHomePage and LocalDatabase use MainActivity's
            // spinner instead.
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);

            // Shows the cached list at once. It must follow the recyclerView and progressBar
            // lookups above, because LocalDatabase hides progressBar and binds recyclerView.
            LocalDatabase();
            mSwipeRefreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
            // A swipe resets the offset and reloads the first page. The swipe indicator is cleared
            // at once, and refreshList shows progressBar for the request itself.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pagecount=0;
                    refreshList();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
        catch (Exception e){

        }
        // Only a hint to the runtime to collect garbage; nothing here depends on whether it runs.
        System.gc();
        // A tab the pager adds and shows at once hears that it is shown before it is attached: it loads here
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The base call records the hint, so the getUserVisibleHint() call in onCreateView reads
        // back the last value the pager set.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isDataLoaded) {
            System.gc();

            // The pager can call this before the fragment is attached. getActivity() is then null
            // and nothing loads until the call from onCreateView.
            if (getActivity() != null) {
                ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService
                        (getActivity().CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo() returns null when no network is active. That case, and a
                // network that is present but not connected, both fall back to the cached list.
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    getHomePage();
                } else {
                    LocalDatabase();
                }
            }
        }
    }

    /**
     * Reloads from offset pagecount, which is 0 after a swipe. Constant.world is replaced only
     * when the response holds at least one post, and the body is then cached for LocalDatabase.
     */
    private void refreshList() {
        progressBar.setVisibility(View.VISIBLE);
        // With pagecount 0 the URL ends in "0&category=World"; the offset is placed directly after
        // Constant.newsapi.
        String url = Constant.dynamicurl+Constant.newsapi+pagecount+"&category=World";
        Log.e("view",Constant.tabselect);
        Log.d("request", "loading...");
        final String[] response = {null};
        AsyncHttpClient client = new AsyncHttpClient();
        // loopj calls onSuccess or onFailure and then onFinish, so the handlers below can pass
        // state forward through newsj and store_response.
        client.get(url, null, new TextHttpResponseHandler() {
            // Empty string form of the failure callback. The byte-array onFailure below calls
            // super, and TextHttpResponseHandler's byte-array version converts the body and calls
            // this one.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                Log.d("response", responseString);
                // Kept before parsing, but it is only saved in onFinish once newsj holds posts.
                store_response=responseString;
                // Starts from an empty array so that a body that fails to parse leaves length 0.
                // onFinish then keeps the current list and does not cache the bad body.
                newsj = new JSONArray();
                try {
                    if (response != null) {
                        final JSONObject valueobject = new JSONObject(responseString);
                        final String[] newsentryid = new String[1];
                        final String[] newstitle = new String[1];
                        final String[] newsdesc = new String[1];
                        String newsdesctext;
                        final String[] newsdate = new String[1];
                        String newstime;
                        String newstags;
                        String large = null;
                        String medium = null;
                        String permalink = null;

                        // A missing "posts" key throws JSONException here, before the list is
                        // touched.
                        newsj = valueobject.getJSONArray("posts");
                        // An empty page leaves the rows already shown in place instead of clearing
                        // them.
                        if (newsj.length() != 0) {
                            Constant.world.clear();
                        }
                        // Each post becomes one HashMap<String, String> row, and absent fields
                        // become "". Two categories {name A, cat_id 5} and {name B, cat_id 9} give
                        // catnames ",A,B", catname ",5,9" and cat_id "9", always with a leading
                        // comma and the last id winning. A category without a name is
                        // skipped in catnames: A, (no name), C gives ",A,C".
                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            // These three image and link values are reset for each post so one
                            // post's URLs never carry over to the next.
                            large = null;
                            medium = null;
                            permalink = null;
                            final HashMap<String, String> map = new HashMap<>();
                            String engname;
                            String cat_id = "";
                            String dbcategoryname = "";
                            String dbcategory = "";
                            String cmnt_count = "";
                            String newsvideo = "";

                            // Each slot is reset to "" per post, so any key absent from this post
                            // is stored as an empty string and not as the previous post's value.
                            newsentryid[0] = "";
                            newstitle[0] = "";
                            newsdesc[0] = "";
                            newsdesctext = "";
                            newsdate[0] = "";
                            newstime = "";
                            newstags = "";

                            JSONObject category_object;
                            // When "video" is absent, newsvideo stays "". NewsAdapter tests its
                            // length to show or hide the play button.
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            map.put("newsvideo", newsvideo);
                            engname = "";
                            if (val.has("title")) {
                                engname = val.getString("title");
                            }
                            map.put("engname", engname);
                            if (val.has("post_id")) {
                                newsentryid[0] = val.getString("post_id");
                            }
                            if (val.has("title")) {
                                newstitle[0] = val.getString("title");
                            }
                            if (val.has("content")) {
                                newsdesc[0] = val.getString("content");
                            }
                            if (val.has("excerpt")) {
                                newsdesctext = val.getString("excerpt");
                            }
                            // The same "date" string feeds both the date and newstime keys.
                            // NewsAdapter parses the date key with the pattern "yyyy-MM-dd
                            // HH:mm:ss".
                            if (val.has("date")) {
                                newsdate[0] = val.getString("date");
                            }
                            if (val.has("date")) {
                                newstime = val.getString("date");
                            }
                            if (val.has("tags")) {
                                newstags = val.getString("tags");
                            }
                            category_object = null;
                            if (val.has("categories")) {
                                final JSONArray category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0) {
                                    // Only the first category is kept in category_object; the loop
                                    // below still walks every category.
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
                            cmnt_count = "";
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
                            // pos is the index within this response.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            // The "video" key holds the post's permalink, or null when absent. The
                            // "video" field itself is stored as newsvideo above.
                            map.put("video", permalink);
                            map.put("catname", dbcategory);
                            map.put("catnames", dbcategoryname);
                            map.put("date", newsdate[0]);
                            map.put("newsentryid", newsentryid[0]);
                            map.put("newstitle", newstitle[0]);
                            map.put("newsdesc", newsdesc[0]);
                            map.put("newsdesctext", newsdesctext);
                            map.put("newstime", newstime);
                            map.put("newstags", newstags);
                            map.put("cat_id", cat_id);

                            // Only the first entry of "images" is read. Without images, small,
                            // medium and large are all stored as null.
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
                                    // small, medium and large all receive the first URL of
                                    // "medium_large". NewsAdapter loads the large key into the
                                    // card image.
                                    medium = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if (image_object.has("medium_large")) {
                                    large = image_object.getJSONArray("medium_large").getString(0);
                                }
                            }
                            map.put("small", medium);
                            map.put("medium", medium);
                            map.put("large", large);

                            // Defaults to an empty array, so a post without "more_images" stores
                            // the text "[]".
                            JSONArray moreimage_array = new JSONArray("[]");
                            if (val.has("more_images")) {
                                moreimage_array = val.getJSONArray("more_images");
                            }
                            map.put("more_img", String.valueOf(moreimage_array));

                            // Rows are appended in feed order, so list position i matches post i
                            // of this response.
                            Constant.world.add(map);

                        }

                    }

                } catch (JSONException e) {
                    // Rows added before the failing post stay in Constant.world, which was already
                    // cleared. The list then holds only the posts parsed before the error.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // newsj is empty after a parse error, an empty page or a failure, so the shown
                // list and the cache are left as they were.
                if (newsj != null && newsj.length() != 0) {
                    try {
                        Log.d("request", "finish");
                        progressBar.setVisibility(View.GONE);
                        if (Constant.world.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // One column laid out vertically, which behaves as a plain list.
                            layoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new NewsAdapter();
                            recyclerView.setAdapter(adapter);
                            // Scrolls to the offset just loaded, which is the top after a swipe.
                            recyclerView.scrollToPosition(pagecount);

                            // commit() writes the cache synchronously, so the next LocalDatabase
                            // call reads this body.
                            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                            Constant.preferences_editor = Constant.preferences.edit();
                            Constant.preferences_editor.putString("world",store_response);
                            Constant.preferences_editor.commit();
                        }
                    }
                    catch (Exception e){

                    }
                } else {

                    // Nothing to show: only the spinner started in refreshList is hidden.
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        progressBar.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    // Runs before onFinish. Emptying newsj makes onFinish take its else branch
                    // instead of rebinding.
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
     * Appends the page at offset pagecount to Constant.world. insertStart records the size before
     * the request, so only the new range is notified. For example, with 20 rows and a page of 20
     * posts, rows 20 to 39 are inserted.
     */
    private void loadNextPage() {
        final int insertStart = Constant.world.size();
        progressBar.setVisibility(View.VISIBLE);
        String url = Constant.dynamicurl+Constant.newsapi+pagecount+"&category=World";
        Log.e("view",Constant.tabselect);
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
                    // The list is never cleared on this path; each parsed post is appended after
                    // the rows already shown.
                    if (response != null) {
                        final JSONObject valueobject = new JSONObject(responseString);
                        final String[] newsentryid = new String[1];
                        final String[] newstitle = new String[1];
                        final String[] newsdesc = new String[1];
                        String newsdesctext;
                        final String[] newsdate = new String[1];
                        String newstime;
                        String newstags;
                        String large = null;
                        String medium = null;
                        String permalink = null;
                        // A status of 0 hides the spinner, but the posts array is still read and
                        // appended. A body without "status" throws here and nothing is added.
                        if (valueobject.getInt("status") == 0) {

                            progressBar.setVisibility(View.GONE);
                        }
                        newsj = valueobject.getJSONArray("posts");
                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            large = null;
                            medium = null;
                            permalink = null;
                            final HashMap<String, String> map = new HashMap<>();
                            String engname;
                            String cat_id = "";
                            String dbcategoryname = "";
                            String dbcategory = "";
                            String cmnt_count = "";
                            String newsvideo = "";

                            newsentryid[0] = "";
                            newstitle[0] = "";
                            newsdesc[0] = "";
                            newsdesctext = "";
                            newsdate[0] = "";
                            newstime = "";
                            newstags = "";

                            JSONObject category_object;
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            map.put("newsvideo", newsvideo);
                            engname = "";
                            if (val.has("title")) {
                                engname = val.getString("title");
                            }
                            map.put("engname", engname);
                            if (val.has("post_id")) {
                                newsentryid[0] = val.getString("post_id");
                            }
                            if (val.has("title")) {
                                newstitle[0] = val.getString("title");
                            }
                            if (val.has("content")) {
                                newsdesc[0] = val.getString("content");
                            }
                            if (val.has("excerpt")) {
                                newsdesctext = val.getString("excerpt");
                            }
                            if (val.has("date")) {
                                newsdate[0] = val.getString("date");
                            }
                            if (val.has("date")) {
                                newstime = val.getString("date");
                            }
                            if (val.has("tags")) {
                                newstags = val.getString("tags");
                            }
                            category_object = null;
                            if (val.has("categories")) {
                                final JSONArray category_array = val.getJSONArray("categories");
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
                            cmnt_count = "";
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
                            // pos restarts at 0 for every page, so on appended rows it is the
                            // index within that page and not the row's list position.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", permalink);
                            map.put("catname", dbcategory);
                            map.put("catnames", dbcategoryname);
                            map.put("date", newsdate[0]);
                            map.put("newsentryid", newsentryid[0]);
                            map.put("newstitle", newstitle[0]);
                            map.put("newsdesc", newsdesc[0]);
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

                            Constant.world.add(map);

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Cleared before anything else, and on failure as well, so a later bind of the
                // last row can request the next page.
                isPageLoading = false;
                // After onFailure, newsj is empty, so no insert is notified and the adapter stays
                // in step with the unchanged list.
                if (newsj.length() != 0) {
                    try {
                        Log.d("request", "finish");
                        if (Constant.world.size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // Notifies only the appended range. With insertStart 20 and a size of
                            // 35, that is 15 rows starting at position 20.
                            adapter.notifyItemRangeInserted(insertStart, Constant.world.size() - insertStart);
                        }
                    }
                    catch (Exception e){

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    // Same as in refreshList: an empty newsj stops onFinish from notifying.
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

    // Initialize fragment views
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
        // getView() still returns the fragment's view inside onDestroyView, so the banner from
        // onCreateView can be found and destroyed here.
        super.onDestroyView();
        ((AdView) getView().findViewById(R.id.adView)).destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Always loads offset 0 and clears Constant.world on success, whatever pagecount holds.
     * Progress is shown on MainActivity's shared spinner when one exists.
     */
    public void getHomePage() {
        System.gc();
        if (MainActivity.progressBar != null) {
            MainActivity.progressBar.setVisibility(View.VISIBLE);
        }
        String url = Constant.dynamicurl+Constant.newsapi+"0&category=World";
        Log.e("view",Constant.tabselect);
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
                // Clearing before the parse means a body that is not valid JSON leaves the list
                // empty. onFinish then shows the "Details is Empty" toast.
                Constant.world.clear();
                try {
                    if (response != null) {
                        final JSONObject valueobject = new JSONObject(responseString);
                        final String[] newsentryid = new String[1];
                        final String[] newstitle = new String[1];
                        final String[] newsdesc = new String[1];
                        String newsdesctext;
                        final String[] newsdate = new String[1];
                        String newstime;

                        // Assigned only after the body has parsed as a JSON object, so a body that
                        // fails to parse is never cached.
                        store_response=responseString;
                        String newstags;

                        newsj = valueobject.getJSONArray("posts");
                        // With the list cleared a second time just before the loop, it holds
                        // exactly the posts of this response.
                        Constant.world.clear();
                        String large = null;
                        String medium = null;
                        String permalink = null;
                        for (int i = 0; i < newsj.length(); i++) {
                            JSONObject val = newsj.getJSONObject(i);
                            large = null;
                            medium = null;
                            permalink = null;
                            final HashMap<String, String> map = new HashMap<>();
                            String engname;
                            String cat_id = "";
                            String dbcategoryname = "";
                            String dbcategory = "";
                            String cmnt_count = "";
                            String newsvideo = "";

                            newsentryid[0] = "";
                            newstitle[0] = "";
                            newsdesc[0] = "";
                            newsdesctext = "";
                            newsdate[0] = "";
                            newstime = "";
                            newstags = "";

                            JSONObject category_object;
                            if (val.has("video")) {
                                newsvideo = val.getString("video");
                            }
                            map.put("newsvideo", newsvideo);
                            engname = "";
                            if (val.has("title")) {
                                engname = val.getString("title");
                            }
                            map.put("engname", engname);
                            if (val.has("post_id")) {
                                newsentryid[0] = val.getString("post_id");
                            }
                            if (val.has("title")) {
                                newstitle[0] = val.getString("title");
                            }
                            if (val.has("content")) {
                                newsdesc[0] = val.getString("content");
                            }
                            if (val.has("excerpt")) {
                                newsdesctext = val.getString("excerpt");
                            }
                            if (val.has("date")) {
                                newsdate[0] = val.getString("date");
                            }
                            if (val.has("date")) {
                                newstime = val.getString("date");
                            }
                            if (val.has("tags")) {
                                newstags = val.getString("tags");
                            }
                            category_object = null;
                            if (val.has("categories")) {
                                final JSONArray category_array = val.getJSONArray("categories");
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
                            cmnt_count = "";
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
                            // Same row layout as in refreshList, so rows cached here and rows
                            // fetched by the other loaders are read the same way by NewsAdapter.
                            map.put("pos", String.valueOf(i));
                            map.put("ad", "0");
                            map.put("video", permalink);
                            map.put("catname", dbcategory);
                            map.put("catnames", dbcategoryname);
                            map.put("date", newsdate[0]);
                            map.put("newsentryid", newsentryid[0]);
                            map.put("newstitle", newstitle[0]);
                            map.put("newsdesc", newsdesc[0]);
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

                            Constant.world.add(map);

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                Log.d("request", "finish");
                if (MainActivity.progressBar != null) {


                    MainActivity.progressBar.setVisibility(View.GONE);
                }

                Log.e("response", String.valueOf(response));

                // On failure, onSuccess never ran and the list keeps its old rows. This branch
                // then rebinds those rows and caches the previous store_response again.
                if (Constant.world.size() > 0) {
                    MainActivity.progressBar.setVisibility(View.GONE);
                    // Saving and rebinding here need Constant.preferences to be set already.
                    // onCreateView and LocalDatabase both set it, so this branch runs only once
                    // the view has been created.
                    if (getActivity() != null && Constant.preferences!=null) {
                        Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                        Constant.preferences_editor = Constant.preferences.edit();
                        Constant.preferences_editor.putString("world", store_response);
                        Constant.preferences_editor.commit();
                        layoutManager = new GridLayoutManager(getActivity(), 1);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new NewsAdapter();
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        Log.e("tabclass", "world");
                    }
                }
                // An empty list still needs the attached adapter notified, because its rows were
                // cleared underneath it.
                if (Constant.world.size() == 0) {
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
                // Hides the shared spinner; any exception while doing so is swallowed.
                super.onFailure(statusCode, headers, responseBytes, throwable);
                try {
                    if (MainActivity.progressBar != null) {
                        MainActivity.progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * The support Fragment calls this Activity overload from onAttach(Context) when the host is an
     * Activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Rebuilds the list from the cached "world" body in the "tablayout" preferences. An empty or
     * missing cache gives "", which new JSONObject rejects, so only the catch below runs and the
     * shown list is left unchanged.
     */
    public void LocalDatabase() {
        System.gc();
        try {
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.VISIBLE);
            }
            // progressBar must already be looked up. onCreateView calls this only after that
            // lookup.
            progressBar.setVisibility(View.GONE);

            Constant.preferences = getActivity().getSharedPreferences("tablayout", Context.MODE_PRIVATE);
            String cached_response=null;
            if(Constant.preferences!=null){

                cached_response =Constant.preferences.getString("world", "");
            }

            final JSONObject valueobject = new JSONObject(cached_response);
            Log.e("welcomeresponse",cached_response);
            final String[] newsentryid = new String[1];
            final String[] newstitle = new String[1];
            final String[] newsdesc = new String[1];
            String newsdesctext;
            final String[] newsdate = new String[1];
            String newstime;
            String newstags;
            // Constant.world is cleared only after "posts" has been found. A cached object without
            // it throws first, so the list keeps its rows.
            newsj = valueobject.getJSONArray("posts");
            Constant.world.clear();
            String large = null;
            String medium = null;
            String permalink = null;
            for (int i = 0; i < newsj.length(); i++) {
                JSONObject val = newsj.getJSONObject(i);
                large = null;
                medium = null;
                permalink = null;
                final HashMap<String, String> map = new HashMap<>();
                String engname;
                String cat_id="";
                String dbcategoryname="";
                String dbcategory="";
                String cmnt_count="";
                String newsvideo="";

                newsentryid[0] = "";
                newstitle[0] = "";
                newsdesc[0] = "";
                newsdesctext = "";
                newsdate[0] = "";
                newstime = "";
                newstags = "";

                if (val.has("video")) {
                    newsvideo=val.getString("video");
                }
                map.put("newsvideo", newsvideo);
                engname="";
                if (val.has("title")) {
                    engname=val.getString("title");
                }
                map.put("engname", engname);
                if (val.has("post_id")) {
                    newsentryid[0]=val.getString("post_id");
                }
                if (val.has("title")) {
                    newstitle[0] = val.getString("title");
                }
                if (val.has("content")) {
                    newsdesc[0] = val.getString("content");
                }
                if (val.has("excerpt")) {
                    newsdesctext = val.getString("excerpt");
                }
                if (val.has("date")) {
                    newsdate[0]=val.getString("date");
                }
                if (val.has("date")) {
                    newstime = val.getString("date");
                }
                if (val.has("tags")) {
                    newstags = val.getString("tags");
                }
                JSONObject category_object = null;
                if (val.has("categories")){
                    final JSONArray category_array=val.getJSONArray("categories");
                    if(category_array.length()!=0){
                        category_object=category_array.getJSONObject(0);
                    }
                    for (int iv = 0; iv < category_array.length(); iv++) {
                        JSONObject dbcat_object = category_array.getJSONObject(iv);
                        if (dbcat_object.has("name")) {
                            dbcategoryname=dbcategoryname+","+dbcat_object.getString("name");
                        }
                        if (dbcat_object.has("cat_id")) {
                            cat_id = dbcat_object.getString("cat_id");

                            dbcategory=dbcategory+","+dbcat_object.getString("cat_id");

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
                cmnt_count="";
                if (val.has("comment_count")) {
                    cmnt_count=val.getString("comment_count");
                }
                map.put("cmnt_count",cmnt_count);
                if (val.has("title_html")) {
                    val.getString("title_html");
                }
                if (val.has("permalink")) {
                    permalink=val.getString("permalink");
                }
                // Built exactly like the network rows, with the same keys, empty-string defaults
                // and null image URLs.
                map.put("pos", String.valueOf(i));
                map.put("ad","0");
                map.put("video", permalink);
                map.put("catname", dbcategory);
                map.put("catnames", dbcategoryname);
                map.put("date", newsdate[0]);
                map.put("newsentryid", newsentryid[0]);
                map.put("newstitle", newstitle[0]);
                map.put("newsdesc", newsdesc[0]);
                map.put("newsdesctext", newsdesctext );
                map.put("newstime",newstime);
                map.put("newstags",newstags);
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

                Constant.world.add(map);
            }
            if (MainActivity.progressBar  != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
            // A single column, as in the network paths. A new adapter is attached so the view
            // rebinds every row from the rebuilt list.
            layoutManager = new GridLayoutManager(getActivity(),1);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new NewsAdapter();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }catch (JSONException e) {
            e.printStackTrace();
            // Hides the shared spinner that was shown at the top, so a bad cache does not leave it
            // spinning.
            if (MainActivity.progressBar != null) {
                MainActivity.progressBar.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Holds no data of its own. Every call reads Constant.world directly, so any change to that
     * list must be followed by a notify call or a new adapter.
     */
    class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

        public NewsAdapter() {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // One layout serves every row; i is the view type, which stays 0 because
            // getItemViewType is not overridden.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.newsitem, viewGroup,false);
            return new ViewHolder(v,i);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder1, final int i) {
            // Rows are read by index on every bind. image can be null for posts without images,
            // and date and video default to "".
            String image=  Constant.world.get(i).get("large");
            String title= Constant.world.get(i).get("newstitle");
            String description= Constant.world.get(i).get("newsdesctext");
            String date=Constant.world.get(i).get("date");
            String video= Constant.world.get(i).get("newsvideo");
            System.gc();
            // Follows the row being bound, not the scroll position. Binding row 5 shows the
            // button, and scrolling back until row 4 or lower is bound hides it.
            if(i>4){
                top_icon.setVisibility(View.VISIBLE);
            }
            else{
                top_icon.setVisibility(View.GONE);
            }
            // Replaced on every bind. A tap attaches a fresh adapter over the same list and jumps
            // to row 0.
            top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter=new NewsAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.scrollToPosition(0);
                }
            });
            // Glide is tied to the host activity, so the load stops with that activity's
            // lifecycle.
            Glide.with(getActivity()).load(image).into(viewHolder1.newsimage);
            // Load the next page once the last item of a full page is shown
            if (Constant.world.size() >= 20 && Constant.world.size() - 1 == i && !isPageLoading) {
                ConnectivityManager ConnectionManager = (ConnectivityManager) getActivity().getSystemService
                        (getActivity().CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    pagecount = Constant.world.size();
                    isPageLoading = true;
                    loadNextPage();

                } else {
                    // Offline, the toast repeats each time the last row is bound, because
                    // isPageLoading stays false.
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
            // Converts the feed's "yyyy-MM-dd HH:mm:ss" date to day and short month. An empty or
            // differently shaped date throws ParseException and leaves reformattedStr null.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
            String reformattedStr = null;
            try {
                reformattedStr = myFormat.format(fromUser.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (video.length() != 0) {
                viewHolder1.vid_btn.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.vid_btn.setVisibility(View.GONE);
            }

            try {
                // Prefers the relative text from Constant.parseDate. It falls back to the
                // day-month form when that returns null or throws.
                CharSequence ago = Constant.parseDate(date);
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
            // The night-mode setting is read on every bind, so a change to it shows on rows as
            // they are rebound. As in onCreateView, the default is the dark scheme.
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
            viewHolder1.news_rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Copies the whole list with clone() into Constant.detailnewslist and records
                    // the tapped position. Detailcontent can then page through the same rows as
                    // this list.
                    if (Constant.world.size()!= 0) {
                        Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.world.clone();
                        Constant.selected_page = i;
                        Log.e("catid", Constant.world.get(i).get("cat_id") + " id" + Constant.detailnewslist.get(i).get("cat_id"));
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    } else {
                        // With an empty list only the position is stored, so detailnewslist keeps
                        // whatever it held before.
                        Constant.selected_page= i;
                        Intent inten = new Intent(getContext(), Detailcontent.class);
                        getContext().startActivity(inten);
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // The count is the size of the shared list at the time of the call.
            Log.e("welcome", String.valueOf(Constant.world.size()));
            return  Constant.world.size();
        }

        /**
         * Finds each child view once per inflated row, so binds only set values on them.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView title,description,date;
            ImageView newsimage,vid_btn;
            AdView adView;
            CardView dynamic_card_view;
            RelativeLayout news_rel;

            private ViewHolder(View itemView, int viewType) {
                super(itemView);
                newsimage = itemView.findViewById(R.id.othernews_img);
                title = itemView.findViewById(R.id.title_text);
                description = itemView.findViewById(R.id.othernews_text);
                dynamic_card_view=itemView.findViewById(R.id.dynamic_card_view);
                news_rel=itemView.findViewById(R.id.rel_news);
                date=itemView.findViewById(R.id.date);
                vid_btn=itemView.findViewById(R.id.vid_btn);
                adView=itemView.findViewById(R.id.adView);
            }
        }
    }
}
