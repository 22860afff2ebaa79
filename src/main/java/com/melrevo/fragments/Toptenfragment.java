/*
 * Shows the top-ten news list as a swipeable ViewPager, with a row of dot indicators that tracks
 * the current page. Almost all state is kept in static fields, so it is shared by every instance
 * and kept until onCreateView assigns it again. onCreateView has to run first, because the page
 * listener and the HTTP callbacks read activity, prg_bar and slider_pager from those statics.
 * getrelatednews fetches related posts and parses each into a string map in
 * Constant.relateddetaillist. Its onFinish then rebuilds the related list held statically by
 * Toptendetailpageradapter, or hides that list's heading when nothing came back.
 */
package com.melrevo.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.internetconnection.ConnectionDetector;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.melrevo.modules.Toptendetailpageradapter;
import com.melrevo.newsj.R;
import com.melrevo.newsj.TopFragmentAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Toptenfragment extends Fragment {

    private static Activity activity;
    private static FragmentManager fm;
    /**
     * Static and only created when null, so the first onCreateView opens the database and later
     * instances reuse that open adapter.
     */
    private static LoginDataBaseAdapter loginDataBaseAdapter;
    public static ViewPager slider_pager;
    private static LinearLayout slider_dots;
    private static Context mContext;
    static LayoutInflater inflate;
    static int pagecount = 0;
    /**
     * Holds the posts array from the latest related-news response; onFinish uses its length to
     * choose between showing and hiding the related section.
     */
    private static JSONArray newsj = null;
    /**
     * Set to "1" only when a response object contains a "posts" key, and to "0" otherwise.
     */
    private static String status = "0";
    static boolean pagenation = true;
    /**
     * One indicator image per pager page, indexed the same way as the pages; dotscount holds the
     * length.
     */
    private ImageView[] dots;
    private int dotscount;
    private static SwipeRefreshLayout pullrefresh;
    private static RecyclerView.Adapter mAdapter_featured;
    private static RecyclerView.LayoutManager mLayoutManager_featured;
    private static ProgressBar prg_bar;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater;
        View rootView = inflater.inflate(R.layout.toptenfragment, container, false);
        // Has to run before slider_dots is used below, since it assigns that static field.
        findviewbyid(rootView);
        fm = getFragmentManager();
        activity = getActivity();
        mContext = getActivity().getApplicationContext();
        if (loginDataBaseAdapter == null) {
            loginDataBaseAdapter = new LoginDataBaseAdapter(activity);
            loginDataBaseAdapter = loginDataBaseAdapter.open();
        }
        System.gc();
        // The "night" flag defaults to true, so when the key has never been written the dot strip
        // gets a black background.
        Constant.preferences = activity.getSharedPreferences("nightmode", Context.MODE_PRIVATE);
        if (Constant.preferences != null) {
            if (Constant.preferences.getBoolean("night", true)) {
                slider_dots.setBackgroundColor(Color.parseColor("#000000"));
            } else {
                slider_dots.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
        // The progress bar starts hidden here; apart from this line, only the related-news
        // callbacks change its visibility.
        prg_bar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        if (prg_bar.getVisibility() == View.VISIBLE) {
            prg_bar.setVisibility(View.GONE);
        }
        // The connectivity result is stored in shared Constant fields where other code can read
        // it.
        Constant.cd = new ConnectionDetector(getActivity());
        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
        if (Constant.isInternetPresent) {

        }
        // The page count is fixed from the size of Constant.toptennewslist at this moment, and the
        // dot array below uses the same count.
        final TopFragmentAdapter viewPagerAdapter = new TopFragmentAdapter(fm, Constant.toptennewslist.size());
        slider_pager.setAdapter(viewPagerAdapter);
        // Keeps one page alive on each side of the visible one.
        slider_pager.setOffscreenPageLimit(1);
        // The initial page is set before the change listener is added at the end of this method,
        // so onPageSelected does not fire for it; that is why the selected dot is marked by hand
        // after the loop.
        slider_pager.setCurrentItem(Constant.toptenselected);
        dotscount = viewPagerAdapter.getCount();
        dots = new ImageView[dotscount];
        for (int it = 0; it < dotscount; it++) {
            dots[it] = new ImageView(activity);
            dots[it].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.unselect_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 8 on the left and right of each dot, none on top or bottom.
            params.setMargins(8, 0, 8, 0);
            slider_dots.addView(dots[it], params);
        }
        // Constant.toptenselected must lie in 0..dotscount-1, or this index throws; with 10 items
        // the valid range is 0 to 9.
        dots[Constant.toptenselected].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.select_dot));

        slider_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // All dots are reset first so only one stays selected; moving from page 2 to page
                // 3 resets every dot and then marks dot 3 alone.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.unselect_dot));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.select_dot));
                Constant.cd = new ConnectionDetector(getActivity());
                Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
                if (Constant.isInternetPresent) {

                }

                // Stop any playing detail video when the page changes
                try {
                    // The player is released only while playWhenReady is true, so a paused player
                    // is left as it is. If the static player is null, the NullPointerException is
                    // absorbed by the empty catch.
                    if (DetailFragment.newsj_player.getPlayWhenReady()) {
                        DetailFragment.newsj_player.release();
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The system can deliver this hint before onCreateView, when slider_pager is still null;
        // the catch absorbs the exception that follows.
        if (isVisibleToUser) {
            try {
                slider_pager.getCurrentItem();
            } catch (Exception ignored) {

            }
        }
    }

    private void findviewbyid(View rootView) {

        slider_pager = (ViewPager) rootView.findViewById(R.id.topten_pager);
        slider_dots = (LinearLayout) rootView.findViewById(R.id.SliderDots);
        pullrefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
    }

    public static Fragment newInstance() {
        return new Toptenfragment();
    }

    /**
     * The URL is built as Constant.dynamicurl + Constant.relatednews + newsid. Both shared lists
     * are cleared before the request is sent, so entries from an earlier article are gone while
     * this one loads.
     */
    private void getrelatednews(final String newsid, final int position) {
        String baseurl = Constant.dynamicurl + Constant.relatednews + newsid;
        Constant.relatednewslist.clear();
        Constant.relateddetaillist.clear();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(baseurl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes the body with the platform default charset.
                String response = new String(bytes);


                try {

                    // Resets the array on every response, so if the body has no "posts" or fails
                    // to parse, onFinish sees length 0 and hides the related section.
                    newsj = new JSONArray("[]");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (response != null) {

                    try {
                        JSONObject valueobject = new JSONObject(response);

                        if (valueobject.has("posts")) {
                            newsj = valueobject.getJSONArray("posts");
                            Constant.relatednewslist.clear();
                            Constant.relateddetaillist.clear();
                            status = "1";
                        } else {
                            status = "0";
                        }

                        if (status.equals("1")) {

                            // An empty posts array skips parsing and leaves relateddetaillist
                            // empty.
                            if (newsj.length() != 0) {
                                jsonList(newsj);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            private void jsonList(JSONArray valuejson) throws JSONException {
                // Carried over between entries when an entry lacks them
                String large = null;
                String medium = null;
                String video = null;
                for (int i = 0; i < valuejson.length(); i++) {
                    // getJSONObject throws if an element is not an object; the exception ends the
                    // loop, goes up to the catch in onSuccess, and keeps the maps already added.
                    JSONObject val = valuejson.getJSONObject(i);

                    HashMap<String, String> map = new HashMap<String, String>();

                    // Each field defaults to "", so a key missing from a post is stored as an
                    // empty string rather than left out of the map.
                    String newsid = "";
                    String newstitle = "";
                    String newsdesc = "";
                    String newsdesctext = "";
                    String newsdate = "";
                    String newstime = "";
                    String newstags = "";
                    String newsvideo = "";
                    String engname = "";


                    if (val.has("video")) {
                        newsvideo = val.getString("video");
                    }

                    map.put("newsvideo", newsvideo);

                    // "engname" and "newstitle" both take the same "title" value.
                    if (val.has("title")) {
                        engname = val.getString("title");
                    }
                    map.put("engname", engname);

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
                    // "date" and "newstime" get the same value, taken from the post's "date"
                    // field.
                    if (val.has("date")) {
                        newstime = val.getString("date");
                    }
                    if (val.has("tags")) {
                        newstags = val.getString("tags");
                    }

                    JSONObject category_object = null;
                    String dbcategory = "";
                    String dbcategoryname = "";
                    // Only the first category is kept in category_object; the loop below still
                    // goes through every category for the joined strings.
                    if (val.has("categories")) {
                        JSONArray category_array = val.getJSONArray("categories");
                        if (category_array.length() != 0) {
                            category_object = category_array.getJSONObject(0);
                        }
                        for (int iv = 0; iv < category_array.length(); iv++) {
                            JSONObject dbcat_object = category_array.getJSONObject(iv);

                            if (dbcat_object.has("name")) {
                                // Names build up with a leading comma. Categories "Sports" and
                                // "World" give ",Sports,World". A category without a name is
                                // skipped, so [A, no name, C] gives ",A,C". The cat_id string
                                // skips an entry without cat_id too, so ids 5, (none), 9 give
                                // ",5,9".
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

                    String cmnt = "";

                    if (val.has("comment_count")) {
                        cmnt = val.getString("comment_count");

                    }
                    map.put("cmnt_count", cmnt);

                    if (val.has("title_html")) {
                        val.getString("title_html");

                    }

                    // If a post has no permalink, its "video" entry keeps the previous post's
                    // permalink, and it stays null for the first post.
                    if (val.has("permalink")) {
                        video = val.getString("permalink");
                    }
                    // "pos" stores the post's index in the response, so the third post gets "2";
                    // "ad" is always "0" for these entries.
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
                    // Only the first element of "images" is looked at; an empty array leaves
                    // image_object null and skips the image block.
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
                        // Worked example: post 0 has medium_large "a.jpg" and post 1 has no
                        // images, so both posts get "a.jpg" for small, medium and large.
                        if (image_object.has("medium_large")) {
                            medium = image_object.getJSONArray("medium_large").getString(0);

                        }


                        if (image_object.has("medium_large")) {
                            large = image_object.getJSONArray("medium_large").getString(0);

                        }

                    }

                    // "small" and "medium" both take the medium_large URL, and "large" reads that
                    // same key, so all three hold one URL.
                    map.put("small", medium);
                    map.put("medium", medium);
                    map.put("large", large);

                    // Defaults to an empty array, so a post without "more_images" stores the text
                    // "[]".
                    JSONArray moreimage_array = new JSONArray("[]");

                    if (val.has("more_images")) {
                        moreimage_array = val.getJSONArray("more_images");
                    }

                    // String.valueOf turns the JSONArray into its JSON text, and that text is what
                    // gets stored in the map.
                    map.put("more_img", String.valueOf(moreimage_array));

                    Constant.relateddetaillist.add(map);
                }


            }


            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // onFinish runs after both success and failure. Before any response has set
                    // newsj, it is still null, so length() throws and the catch below swallows it.
                    if (newsj.length() != 0) {
                        Toptendetailpageradapter.related_list.removeAllViews();
                        Toptendetailpageradapter.related_list.setHasFixedSize(true);
                        // A span count of 1 with horizontal orientation gives a single row that
                        // scrolls sideways.
                        Toptendetailpageradapter.relatedLayoutManager = new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false);
                        Toptendetailpageradapter.related_list.setLayoutManager(Toptendetailpageradapter.relatedLayoutManager);
                        Toptendetailpageradapter.related_txt.setVisibility(View.VISIBLE);
                        Toptendetailpageradapter.related_list.setVisibility(View.VISIBLE);
                        Toptendetailpageradapter.related_list.setLayoutManager(Toptendetailpageradapter.relatedLayoutManager);
                        Toptendetailpageradapter.mAdapter = new Toptendetailpageradapter.Relatednewsadapter();
                        Toptendetailpageradapter.related_list.setAdapter(Toptendetailpageradapter.mAdapter);
                        Toptendetailpageradapter.mAdapter.notifyDataSetChanged();
                        Toptendetailpageradapter.related_list.refreshDrawableState();

                        if (prg_bar.getVisibility() == View.VISIBLE) {
                            prg_bar.setVisibility(View.GONE);
                        }


                    } else {
                        // With no related posts, the heading is hidden even though its text is set
                        // on the next line.
                        Toptendetailpageradapter.related_txt.setVisibility(View.GONE);
                        Toptendetailpageradapter.related_txt.setText("No Related ArticlesFragment");

                    }
                    if (prg_bar.getVisibility() == View.VISIBLE) {
                        prg_bar.setVisibility(View.GONE);
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure the text changes but the heading's visibility does not, so a heading
                // shown for an earlier article stays on screen.
                Toptendetailpageradapter.related_txt.setText("No Related ArticlesFragment");
                if (prg_bar.getVisibility() == View.VISIBLE) {
                    prg_bar.setVisibility(View.GONE);
                }


            }
        });

    }

}
