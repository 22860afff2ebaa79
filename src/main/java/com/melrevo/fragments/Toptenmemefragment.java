/*
 * Shows the top-ten memes as a swipeable pager with one dot indicator per page, and fetches posts
 * related to a news id into shared lists. onCreateView binds the views and builds the pager
 * adapter from the size of Constant.toptenmemes. It opens on the page held in
 * Constant.toptenselected and adds the dots. On each page change it re-marks the dots and releases
 * the shared player if that player was set to play. getrelatednews clears Constant.relatednewslist
 * and Constant.relateddetaillist, then requests the related URL asynchronously and turns each post
 * in the "posts" array into a string map added to both lists. Its onFinish then rebuilds the
 * static related views of Toptendetailpageradapter with a new Relatednewsadapter. Most fields are
 * static, so every instance of this fragment shares them, and each call to onCreateView overwrites
 * them.
 */
package com.melrevo.fragments;

import android.app.Activity;
import android.content.Context;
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

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.internetconnection.ConnectionDetector;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.melrevo.modules.Toptendetailpageradapter;
import com.melrevo.newsj.R;
import com.melrevo.newsj.TopmemeFragmentAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Toptenmemefragment extends Fragment
{
    private static RecyclerView.LayoutManager mLayoutManager_featured;
    private static RecyclerView.Adapter mAdapter_featured;

    /**
     * Set in onCreateView; the page listener and the network callbacks use it to load drawables
     * and build the related list's layout manager after the view exists.
     */
    private static Activity activity;
    /**
     * Taken from getFragmentManager in onCreateView and handed to TopmemeFragmentAdapter, which
     * hosts the pages.
     */
    private static FragmentManager fm;
    static int pagecount =0;

    private static Context mContext;
    /**
     * Hidden when the view is created and again whenever a related-news request finishes or fails.
     */
    private static ProgressBar prg_bar;
    private static SwipeRefreshLayout pullrefresh;
    /**
     * Posts array from the last related-news response; onSuccess resets it to an empty array
     * first, so onFinish sees length zero when a response has no "posts" key.
     */
    private static JSONArray newsj = null;
    /**
     * Set to "1" when the response carried a "posts" array and "0" otherwise; only "1" lets the
     * posts be parsed into maps.
     */
    private static String status = "0";
    static boolean pagenation =true;

    static LayoutInflater inflate;
    /**
     * Opened in onCreateView against the current activity.
     */
    private static LoginDataBaseAdapter loginDataBaseAdapter;

    // new player
    private static SimpleExoPlayer newsj_player;
    /**
     * Receives one ImageView dot per pager page, each added with an 8-pixel margin on the left and
     * right.
     */
    private   static LinearLayout slider_dots;
    /**
     * Indexed by page position; sized from the adapter's count each time the view is created.
     */
    private       ImageView[] dots;
    private      int dotscount;
    /**
     * Public and static, so other classes can reach the pager that the last created view holds.
     */
    public static ViewPager slider_pager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        inflate=inflater;

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        final View rootView=inflater.inflate(R.layout.toptenfragment, container, false);

        // Must run before slider_pager and slider_dots are used below, since it assigns them from
        // this root view.
        findviewbyid(rootView);

        fm=getFragmentManager();

        activity=getActivity();
        // The application context outlives the activity, so holding it in a static field does not
        // pin the activity.
        mContext=getActivity().getApplicationContext();
        loginDataBaseAdapter=new LoginDataBaseAdapter(activity);
        // open() returns the adapter to keep using, so the field is reassigned to its result.
        loginDataBaseAdapter = loginDataBaseAdapter.open();

        prg_bar=(ProgressBar)rootView.findViewById(R.id.progressbar);
        if (prg_bar.getVisibility()==View.VISIBLE) {

            prg_bar.setVisibility(View.GONE);
        }
        //  internet connection//
        Constant.cd = new ConnectionDetector(getActivity());
        // The result is stored in the shared Constant.isInternetPresent, where any other code
        // reading it sees this latest check.
        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();

        if (Constant.isInternetPresent)
        {
            // internet Connection is Present/
        }

        // The page count passed in is the current size of Constant.toptenmemes.
        TopmemeFragmentAdapter viewPagerAdapter =new TopmemeFragmentAdapter(fm, Constant.toptenmemes.size());

        slider_pager.setAdapter(viewPagerAdapter);
        // A limit of 1 keeps one page on each side of the current page created, so neighbouring
        // pages are ready when swiped to.
        slider_pager.setOffscreenPageLimit(1);

        // Opens on the chosen meme; for example a Constant.toptenselected of 3 shows the fourth
        // page first.
        slider_pager.setCurrentItem(Constant.toptenselected);

         // One dot is made for every page the adapter reports.
         dotscount = viewPagerAdapter.getCount();
        dots = new ImageView[dotscount];

             for (int it = 0; it < dotscount; it++) {

              dots[it] = new ImageView(activity);
            dots[it].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.unselect_dot));

                 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                 // setMargins takes pixels, so the dots sit 16 pixels apart whatever the screen
                 // density.
                 params.setMargins(8, 0, 8, 0);

                 slider_dots.addView(dots[it], params);

          }

               // Constant.toptenselected must lie between 0 and dotscount minus 1; outside that
               // range, including when there are no memes, this index throws.
               dots[Constant.toptenselected].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.select_dot));

        slider_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Resets every dot before marking the new page; moving from page 2 to page 3
                // clears all dots, then fills dot 3, so exactly one dot stays marked.
                for (int i = 0; i< dotscount; i++){

                    dots[i].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.unselect_dot));

                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.select_dot));


                // internet connection//
                Constant.cd = new ConnectionDetector(getActivity());
                // The connection state is checked again on every page change and stored in the
                // shared Constant field.
                Constant.isInternetPresent = Constant.cd.isConnectingToInternet();

                if (Constant.isInternetPresent)
                {
                    // internet Connection is Present


                }

                // Any exception here, such as a NullPointerException while newsj_player is null,
                // is swallowed, so a page change still completes.
                try {

                    // The player is released only when it was set to play when ready; a paused
                    // player is left as it is.
                    if (newsj_player.getPlayWhenReady()) {

                        newsj_player.release();
                    }

                }catch (Exception ex)
                {

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Asks the runtime for a garbage collection each time the fragment pauses; the runtime may
        // ignore the request.
        System.gc();
    }

    @Override
    public void onResume()
    {
        super.onResume();




    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible reads the pager; before onCreateView has run, slider_pager can
        // still be null, and the catch swallows that exception.
        if (isVisibleToUser) {
            try
            {
                 int position= slider_pager.getCurrentItem();


            }catch (Exception ex)
            {

            }

        }
    }

    private void findviewbyid(View rootView)
    {
        slider_pager=(ViewPager)rootView.findViewById(R.id.topten_pager);
        slider_dots=(LinearLayout)rootView.findViewById(R.id.SliderDots);
        pullrefresh=(SwipeRefreshLayout)rootView.findViewById(R.id.swipeRefreshLayout);

    }

    /**
     * Takes no arguments, so each page shown depends only on the shared static and Constant state.
     */
    public static Fragment newInstance()
    {
        return new Toptenmemefragment();
    }

    private void getrelatednews(String newsid,final int position)
    {
        // The parts are joined with no separator added, so any slash or query key must already be
        // inside Constant.dynamicurl or Constant.relatednews; for example, an id of "42" is
        // appended as-is.
        String baseurl=Constant.dynamicurl+Constant.relatednews+newsid;
        // Clearing before the request means the old related entries are gone while the new ones
        // load.
        Constant.relatednewslist.clear();
        Constant.relateddetaillist.clear();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(baseurl, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes)
            {
                // The bytes are decoded with the platform's default charset.
                String response=new String(bytes);

                try {
                    // Reset first so a response without "posts", or one that fails to parse,
                    // leaves an empty array for onFinish to test.
                    newsj = new JSONArray("[]");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response!=null)
                {
                    try
                    {
                        // A body that is not a JSON object throws here; the catch logs it, and the
                        // lists and newsj stay empty.
                        JSONObject valueobject=new JSONObject(response);
                        if (valueobject.has("posts"))
                        {
                            newsj = valueobject.getJSONArray("posts");
                            // Cleared again so only this response's posts end up in the lists.
                            Constant.relatednewslist.clear();
                            Constant.relateddetaillist.clear();
                            status="1";
                        }
                        else
                        {
                            status="0";
                        }
                        if (status.equals("1"))
                        {
                            // An empty "posts" array adds no maps, and onFinish then takes its
                            // empty branch.
                            if (newsj.length()!=0)
                            {
                                jsonList(newsj);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Builds one HashMap of strings per post, in response order, and appends the same map
            // to both shared lists; a missing text field becomes an empty string, while a missing
            // image or "permalink" field stays null.
            private void jsonList(JSONArray valuejson) throws JSONException
            {

                String desc;
                // reset for each post: a post without these fields gets null
                String medium = null;
                String large = null;
                String video = null;
                for (int i = 0; i < valuejson.length(); i++)
                {

                    // An element that is not an object throws here and stops the loop; maps added
                    // for earlier posts stay in the lists.
                    JSONObject val = valuejson.getJSONObject(i);
                    medium = null;
                    large = null;
                    video = null;

                    HashMap<String, String> map = new HashMap<String, String>();

                    String category_name;
                    String category_id;

                    String newsvideo = "";

                    if (val.has("video")) {
                        newsvideo = val.getString("video");

                    }

                    map.put("newsvideo", newsvideo);

                    String eng_name = "";

                    // The title is stored twice, under "engname" and "newstitle".
                    if (val.has("title")) {
                        eng_name = val.getString("title");
                    }

                    map.put("engname", eng_name);

                    String newsid  = "";
                    String newstitle = "";
                    String newsdesc = "";
                    String newsdesctext = "";
                    String newsdate = "";
                    String newstime = "";
                    String newstags = "";

                    if (val.has("post_id"))
                    {
                        newsid = val.getString("post_id");
                    }
                    if (val.has("title"))
                    {
                        newstitle = val.getString("title");
                    }
                    if (val.has("content"))
                    {
                        newsdesc = val.getString("content");
                    }
                    if (val.has("excerpt"))
                    {
                        newsdesctext = val.getString("excerpt");
                    }
                    if (val.has("date"))
                    {
                        newsdate = val.getString("date");
                    }
                    // The "date" value is stored under both "date" and "newstime".
                    if (val.has("date"))
                    {
                        newstime = val.getString("date");
                    }

                    if (val.has("tags"))
                    {
                        newstags = val.getString("tags");
                    }

                    JSONObject category_object = null;

                    String dbcategoryname = "";
                    String dbcategory = "";

                    if (val.has("categories"))
                    {
                        JSONArray category_array = val.getJSONArray("categories");

                        // Only the first category object is kept here; an empty array leaves it
                        // null.
                        if (category_array.length() != 0) {

                            category_object = category_array.getJSONObject(0);
                        }

                        for (int iv = 0; iv < category_array.length(); iv++)
                        {
                            JSONObject dbcat_object = category_array.getJSONObject(iv);

                            if (dbcat_object.has("name"))
                            {
                                // Each name is prefixed with a comma, so the result starts with
                                // one. For names "A" then "B" the result is ",A,B". An entry
                                // without "name" is skipped: "A", missing, "C" gives ",A,C". The
                                // "cat_id" string below skips an entry without "cat_id" too: 5,
                                // missing, 9 gives ",5,9".
                                dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
                            }

                            if (dbcat_object.has("cat_id"))
                            {
                                dbcategory = dbcategory + "," + dbcat_object.getString("cat_id");
                            }
                        }

                    }

                    if (category_object != null)
                    {
                        if (category_object.has("name"))
                        {
                            category_name = category_object.getString("name");
                        }
                        if (category_object.has("cat_id"))
                        {
                            category_id = category_object.getString("cat_id");
                        }
                    }

                    // getString turns a numeric comment_count into its text; for example, 12
                    // becomes "12".
                    String cmnt = "";

                    if (val.has("comment_count"))
                    {
                        cmnt = val.getString("comment_count");
                    }
                    map.put("cmnt_count", cmnt);

                    String htmltitle = "";

                    if (val.has("title_html"))
                    {
                        htmltitle = val.getString("title_html");
                    }
                    // title and content joined by the "splitit" marker
                    desc= htmltitle + "splitit"+ newsdesc;

                    // The "video" key gets the post's permalink and stays null when the post has
                    // none; the "video" field itself goes under "newsvideo".
                    if (val.has("permalink")) {
                        video = val.getString("permalink");
                    }

                    // "pos" is the post's index in this response, so the third post gets "2"; "ad"
                    // is always "0" for these entries.
                    map.put("pos", String.valueOf(i));
                    map.put("ad", "0");
                    map.put("video", video);
                    // "catname" holds the comma-led category ids and "catnames" holds the names.
                    map.put("catname", dbcategory);
                    map.put("catnames", dbcategoryname);
                    map.put("date", newsdate);
                    map.put("newsentryid", newsid);
                    map.put("newstitle", newstitle);
                    map.put("newsdesc", desc);
                    map.put("newsdesctext", newsdesctext);

                    map.put("newstime", newstime);
                    map.put("newstags", newstags);


                    JSONObject image_object = null;

                    if (val.has("images")) {
                        JSONArray image_array = val.getJSONArray("images");

                        if (image_array.length() != 0) {
                            // Only the first image object is read.
                            image_object = image_array.getJSONObject(0);
                        }
                    }

                    String small = null;

                    if (image_object != null) {
                        if (image_object.has("medium")) {
                            // small comes from the first entry of "medium"; medium and large both
                            // come from the first entry of "medium_large", so they are equal
                            // whenever that key is present.
                            small = image_object.getJSONArray("medium").getString(0);
                        }

                        if (image_object.has("medium_large")) {
                            medium = image_object.getJSONArray("medium_large").getString(0);
                        }
                        if (image_object.has("medium_large")) {
                            large = image_object.getJSONArray("medium_large").getString(0);
                        }
                    }
                    map.put("small", small);
                    map.put("medium", medium);
                    map.put("large", large);


                    // more_img holds the array's JSON text, which is "[]" when the post has no
                    // "more_images".
                    JSONArray moreimage_array = new JSONArray("[]");
                    if (val.has("more_images")) {
                        moreimage_array = val.getJSONArray("more_images");
                    }

                    map.put("more_img", String.valueOf(moreimage_array));
                    // The same map object goes into both lists, so changing an entry through one
                    // list changes it in the other.
                    Constant.relateddetaillist.add(map);
                    Constant.relatednewslist.add(map);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try
                {
                    if (newsj.length()!=0)
                    {

                        Toptendetailpageradapter.related_list.removeAllViews();
                        Toptendetailpageradapter.related_list.setHasFixedSize(true);
                        // A single-span grid that runs horizontally lays the related posts out in
                        // one row that scrolls sideways.
                        Toptendetailpageradapter.relatedLayoutManager = new GridLayoutManager(activity,1,GridLayoutManager.HORIZONTAL,false);
                        Toptendetailpageradapter.related_list.setLayoutManager(Toptendetailpageradapter.relatedLayoutManager);
                        Toptendetailpageradapter.related_txt.setVisibility(View.VISIBLE);
                        Toptendetailpageradapter.related_list.setVisibility(View.VISIBLE);
                        Toptendetailpageradapter.related_list.setLayoutManager(Toptendetailpageradapter.relatedLayoutManager);
                        // A fresh adapter is set on each finish instead of reusing the previous
                        // one.
                        Toptendetailpageradapter.mAdapter = new Toptendetailpageradapter.Relatednewsadapter();
                        Toptendetailpageradapter.related_list.setAdapter(Toptendetailpageradapter.mAdapter);
                        Toptendetailpageradapter.mAdapter.notifyDataSetChanged();
                        Toptendetailpageradapter.related_list.refreshDrawableState();

                        if (prg_bar.getVisibility()==View.VISIBLE)
                        {

                            prg_bar.setVisibility(View.GONE);

                        }

                    }
                    else
                    {
                        // With no posts, the related heading is hidden and its text is replaced.
                        Toptendetailpageradapter.related_txt.setVisibility(View.GONE);
                        Toptendetailpageradapter.related_txt.setText("No Related ArticlesFragment");
                    }

                    // The progress bar is hidden in both branches.
                    if (prg_bar.getVisibility()==View.VISIBLE)
                    {

                        prg_bar.setVisibility(View.GONE);

                    }

                }
                catch (Exception e)
                {

                }



            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
            {
                // On failure, only the text is set and the progress bar hidden here; onFinish then
                // runs as well.
                Toptendetailpageradapter.related_txt.setText("No Related ArticlesFragment");

                if (prg_bar.getVisibility()==View.VISIBLE)
                {

                    prg_bar.setVisibility(View.GONE);

                }
            }
        });

    }


}
