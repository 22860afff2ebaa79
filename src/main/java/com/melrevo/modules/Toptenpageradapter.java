/*
 * Supplies a ViewPager with pages that each show two consecutive entries of the shared list
 * Constant.toptennewslist. Page p shows entries 2p and 2p+1, each with an image, a title, a
 * formatted date and a video icon. instantiateItem inflates a page and fills it through date() and
 * date1(), which write into the date and icon fields that the same call has just assigned. It then
 * colours the page from the night-mode preference and wires two click handlers that copy the list
 * into Constant.detailnewslist, record the chosen index and open Detailcontent. Static helpers
 * detect tablets and share an image, and a private loader fetches related posts into two Constant
 * lists before opening ToptenActivity.
 */
package com.melrevo.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.internetconnection.ConnectionDetector;
import com.melrevo.newsj.Detailcontent;
import com.melrevo.newsj.R;
import com.melrevo.newsj.ToptenActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ViewPager creates and removes pages through instantiateItem and destroyItem. The adapter
 * keeps no list of its own and reads every entry from Constant.toptennewslist, so that list must
 * be filled before the pager asks for pages.
 */
public class Toptenpageradapter extends PagerAdapter {
    /**
     * Static, so it is shared by every instance. getrelatednews sets it to "1" when a response
     * holds a posts array and to "0" otherwise, and only "1" lets the posts be parsed.
     */
    private static String status = "0";
    /**
     * These point at the date views of the page built most recently. date() and date1() write
     * through them, so they must be assigned before those calls.
     */
    TextView news_date, news_date1;
    /**
     * Static holder for the posts array of the last related-news response; it is reset to an empty
     * array at the start of each successful response.
     */
    private static JSONArray newsj = null;
    private LayoutInflater layoutInflater;
    /**
     * Item indexes that date()/date1() set while a page is built and that the click handlers
     * overwrite, so the value held is from whichever ran last. The click handlers pass their
     * choice on through Constant.toptenselected.
     */
    int position_of_image;
    int position_of_image1;
    /**
     * Video icons of the page built most recently; date() and date1() show or hide them.
     */
    ImageView video_btn, video_btn1;
    private Activity activity;
    private Context context;
    private Integer[] images = {R.drawable.newsj_logo,
            R.drawable.newsj_logo,
            R.drawable.newsj_logo
    };

    /**
     * The context is used for inflating views and loading images, and the activity for preferences
     * and for starting other screens; both are held for the adapter's lifetime.
     */
    public Toptenpageradapter(Context context, Activity activity) {

        this.context = context;

        this.activity = activity;

    }


    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {


        // A page is its own key: instantiateItem returns the inflated view, so an identity
        // comparison matches the page to its view.
        return view == object;

    }

    @Override

    public Object instantiateItem(ViewGroup container, final int position) {


        layoutInflater = (LayoutInflater)

                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Inflated with a null parent, so the view is not attached yet; it is added to the pager
        // further down with addView.
        final View view = layoutInflater.inflate(R.layout.topten_recyclerview_item, null);
        ImageView newsimage = (ImageView) view.findViewById(R.id.news_image);
        TextView newstext = (TextView) view.findViewById(R.id.othernews_text);
        final RelativeLayout news_rel = (RelativeLayout) view.findViewById(R.id.rel_news);
        video_btn = (ImageView) view.findViewById(R.id.video_icon);
        video_btn1 = (ImageView) view.findViewById(R.id.video_icon1);
        news_date = (TextView) view.findViewById(R.id.date);
        news_date1 = (TextView) view.findViewById(R.id.date1);
        ImageView newsimage1 = (ImageView) view.findViewById(R.id.news_image1);
        TextView newstext1 = (TextView) view.findViewById(R.id.othernews_text1);
        final LinearLayout news_rel1 = (LinearLayout) view.findViewById(R.id.rel_news1);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relative);
        // Same view id as video_btn1, so this is a second reference to the right-hand video icon.
        final ImageView videobutton1 = (ImageView) view.findViewById(R.id.video_icon1);

        // Each page shows two consecutive top news items
        if (position == 0) {
            // For page 0 the left slot takes entry 0 and the right slot entry 1. The later
            // branches follow the same pattern with entries 2p and 2p+1, so for page p the list
            // must hold at least 2p+2 entries, or get throws IndexOutOfBoundsException.
            String news1_title = Constant.toptennewslist.get(0).get("newstitle");
            String image = Constant.toptennewslist.get(0).get("medium");
            String date = Constant.toptennewslist.get(0).get("date");
            String video = Constant.toptennewslist.get(0).get("video");
            Log.d("TOPImage", image);
            // Glide loads the medium image URL asynchronously into the left image view, so the
            // page is returned before the image appears.
            Glide.with(context).load(image).into(newsimage);

            String news2_image = Constant.toptennewslist.get(1).get("medium");
            String news2_title = Constant.toptennewslist.get(1).get("newstitle");
            String date1 = Constant.toptennewslist.get(1).get("date");
            String video1 = Constant.toptennewslist.get(1).get("video");

            Glide.with(context).load(news2_image).into(newsimage1);

            newstext.setText(news1_title);
            newstext1.setText(news2_title);

            // date() fills the left date and icon and date1() the right ones; they also store 0
            // and 1 in position_of_image and position_of_image1.
            date(date, video, 0);
            date1(date1, video1, 1);

        } else if (position == 1) {
            String news1_title = Constant.toptennewslist.get(2).get("newstitle");
            String image = Constant.toptennewslist.get(2).get("medium");
            Glide.with(context).load(image).into(newsimage);

            String date = Constant.toptennewslist.get(2).get("date");
            String video = Constant.toptennewslist.get(2).get("video");


            String news2_image = Constant.toptennewslist.get(3).get("medium");
            String news2_title = Constant.toptennewslist.get(3).get("newstitle");
            String date1 = Constant.toptennewslist.get(3).get("date");
            String video1 = Constant.toptennewslist.get(3).get("video");
            Glide.with(context).load(news2_image).into(newsimage1);

            newstext.setText(news1_title);
            newstext1.setText(news2_title);

            date(date, video, 2);
            date1(date1, video1, 3);

        } else if (position == 2) {
            String news1_title = Constant.toptennewslist.get(4).get("newstitle");
            String image = Constant.toptennewslist.get(4).get("medium");
            String date = Constant.toptennewslist.get(4).get("date");
            String video = Constant.toptennewslist.get(4).get("video");
            Glide.with(context).load(image).into(newsimage);

            String news2_image = Constant.toptennewslist.get(5).get("medium");
            String news2_title = Constant.toptennewslist.get(5).get("newstitle");
            String date1 = Constant.toptennewslist.get(5).get("date");
            String video1 = Constant.toptennewslist.get(5).get("video");
            Glide.with(context).load(news2_image).into(newsimage1);


            newstext.setText(news1_title);
            newstext1.setText(news2_title);

            date(date, video, 4);
            date1(date1, video1, 5);


        } else if (position == 3) {
            String image = Constant.toptennewslist.get(6).get("medium");
            String news1_title = Constant.toptennewslist.get(6).get("newstitle");
            String date = Constant.toptennewslist.get(6).get("date");
            String video = Constant.toptennewslist.get(6).get("video");
            Glide.with(context).load(image).into(newsimage);

            String news2_image = Constant.toptennewslist.get(7).get("medium");
            String news2_title = Constant.toptennewslist.get(7).get("newstitle");
            String date1 = Constant.toptennewslist.get(7).get("date");
            String video1 = Constant.toptennewslist.get(7).get("video");
            Glide.with(context).load(news2_image).into(newsimage1);

            newstext.setText(news1_title);
            newstext1.setText(news2_title);

            date(date, video, 6);
            date1(date1, video1, 7);


        } else if (position == 4) {
            String image = Constant.toptennewslist.get(8).get("medium");
            String news1_title = Constant.toptennewslist.get(8).get("newstitle");
            String date = Constant.toptennewslist.get(8).get("date");
            String video = Constant.toptennewslist.get(8).get("video");
            Glide.with(context).load(image).into(newsimage);

            String news2_image = Constant.toptennewslist.get(9).get("medium");
            String news2_title = Constant.toptennewslist.get(9).get("newstitle");
            Glide.with(context).load(news2_image).into(newsimage1);
            String date1 = Constant.toptennewslist.get(9).get("date");
            String video1 = Constant.toptennewslist.get(9).get("video");

            newstext.setText(news1_title);
            newstext1.setText(news2_title);

            date(date, video, 8);
            date1(date1, video1, 9);


        }

        // Uses the page number itself as the list index, not 2p, so on page 3 this reads entry 3.
        String newstitle = Constant.toptennewslist.get(position).get("newstitle");

        // The preference is read again on every page build, so a changed night-mode setting shows
        // on the next pages the pager creates. getBoolean defaults to true, so a page is drawn
        // dark when no value is stored.
        Constant.preferences = activity.getSharedPreferences("nightmode", Context.MODE_PRIVATE);
        if (Constant.preferences != null) {
            if (Constant.preferences.getBoolean("night", true)) {
                // Dark scheme: black backgrounds (#000000), white titles and grey dates (#808080).
                news_rel.setBackgroundColor(Color.parseColor("#000000"));
                relativeLayout.setBackgroundColor(Color.parseColor("#000000"));
                newstext.setTextColor(Color.parseColor("#FFFFFF"));
                news_rel1.setBackgroundColor(Color.parseColor("#000000"));
                newstext1.setTextColor(Color.parseColor("#FFFFFF"));

                news_date.setTextColor(Color.parseColor("#808080"));
                news_date1.setTextColor(Color.parseColor("#808080"));
            } else {
                // The light scheme uses white backgrounds and black titles; dates stay grey in
                // both schemes.
                news_rel.setBackgroundColor(Color.parseColor("#FFFFFF"));
                newstext.setTextColor(Color.parseColor("#000000"));
                news_rel1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                newstext1.setTextColor(Color.parseColor("#000000"));
                news_date1.setTextColor(Color.parseColor("#808080"));
                news_date.setTextColor(Color.parseColor("#808080"));
                relativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }


        SpannableString ss = new SpannableString(newstitle);

        // Picks a Margin width by exact screen density: 8 for 360, 420, 560 and XXXHIGH, and 6 for
        // the other listed densities. A density not listed here, such as 440 dpi, matches no case
        // and gets no span.
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        switch (densityDpi) {

            case DisplayMetrics.DENSITY_LOW:
                densityDpi = DisplayMetrics.DENSITY_LOW;
                ss.setSpan(new Margin(6, densityDpi), 0, ss.length(), 0);
                Log.e("density", "Low");
                break;

            case DisplayMetrics.DENSITY_MEDIUM:
                densityDpi = DisplayMetrics.DENSITY_MEDIUM;
                ss.setSpan(new Margin(6, densityDpi), 0, ss.length(), 0);
                Log.e("density", "medium");
                break;

            case DisplayMetrics.DENSITY_HIGH:
                Log.e("density", "high");
                densityDpi = DisplayMetrics.DENSITY_HIGH;
                ss.setSpan(new Margin(6, densityDpi), 0, ss.length(), 0);
                break;


            case DisplayMetrics.DENSITY_260:
                densityDpi = DisplayMetrics.DENSITY_260;
                ss.setSpan(new Margin(6, densityDpi), 0, ss.length(), 0);
                break;

            case DisplayMetrics.DENSITY_280:
                densityDpi = DisplayMetrics.DENSITY_280;
                ss.setSpan(new Margin(6, densityDpi), 0, ss.length(), 0);
                break;


            case DisplayMetrics.DENSITY_300:
                densityDpi = DisplayMetrics.DENSITY_300;
                ss.setSpan(new Margin(6, densityDpi), 0, ss.length(), 0);
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                Log.e("density", "Xhigh");
                densityDpi = DisplayMetrics.DENSITY_XHIGH;
                ss.setSpan(new Margin(6, densityDpi), 0, ss.length(), 0);
                break;

            case DisplayMetrics.DENSITY_340:
                densityDpi = DisplayMetrics.DENSITY_340;
                ss.setSpan(new Margin(6, densityDpi), 0, ss.length(), 0);
                break;

            case DisplayMetrics.DENSITY_360:
                densityDpi = DisplayMetrics.DENSITY_360;
                ss.setSpan(new Margin(8, densityDpi), 0, ss.length(), 0);
                break;

            case DisplayMetrics.DENSITY_400:
                densityDpi = DisplayMetrics.DENSITY_400;
                ss.setSpan(new Margin(6, densityDpi), 0, ss.length(), 0);
                break;

            case DisplayMetrics.DENSITY_420:
                densityDpi = DisplayMetrics.DENSITY_420;
                ss.setSpan(new Margin(8, densityDpi), 0, ss.length(), 0);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                Log.e("density", "XXhigh");
                densityDpi = DisplayMetrics.DENSITY_XXHIGH;
                ss.setSpan(new Margin(6, densityDpi), 0, ss.length(), 0);
                break;

            case DisplayMetrics.DENSITY_560:
                densityDpi = DisplayMetrics.DENSITY_560;
                ss.setSpan(new Margin(8, densityDpi), 0, ss.length(), 0);
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityDpi = DisplayMetrics.DENSITY_XXXHIGH;
                ss.setSpan(new Margin(8, densityDpi), 0, ss.length(), 0);
                break;
        }


        // The container a ViewPager passes to instantiateItem is the pager itself, so this cast
        // holds. Index 0 inserts the page first among the pager's children.
        ViewPager vp = (ViewPager) container;

        vp.addView(view, 0);

        // The left slot of page p opens entry 2p, so page 0 gives 0 and page 4 gives 8. For a page
        // number outside 0 to 4 no branch runs, and the previous Constant.toptenselected is
        // reused.
        news_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Refreshes the shared flag Constant.isInternetPresent; the handler opens the
                // detail screen whatever the result.
                Constant.cd = new ConnectionDetector(activity);
                Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
                if (position == 0) {
                    position_of_image = 0;
                    Constant.toptenselected = position_of_image;
                } else if (position == 1) {
                    position_of_image = 2;
                    Constant.toptenselected = position_of_image;

                } else if (position == 2) {
                    position_of_image = 4;
                    Constant.toptenselected = position_of_image;
                } else if (position == 3) {
                    position_of_image = 6;
                    Constant.toptenselected = position_of_image;
                } else if (position == 4) {
                    position_of_image = 8;
                    Constant.toptenselected = position_of_image;
                }
                Log.e("welcome", String.valueOf(Constant.toptenselected));


                // With a non-empty list, Detailcontent gets a shallow copy: ArrayList.clone copies
                // the list, but the entry maps stay shared with toptennewslist. With an empty
                // list, Constant.detailnewslist is left as it was and the screen still opens.
                if (Constant.toptennewslist.size() != 0) {
                    Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.toptennewslist.clone();
                    Constant.selected_page = Constant.toptenselected;
                    Intent inten = new Intent(activity, Detailcontent.class);
                    activity.startActivity(inten);
                } else {
                    Constant.selected_page = Constant.toptenselected;
                    if (Constant.toptennewslist.size() != 0) {
                        Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.toptennewslist.clone();
                        Constant.selected_page = Constant.toptenselected;
                        Intent inten = new Intent(activity, Detailcontent.class);
                        activity.startActivity(inten);
                    } else {
                        Constant.selected_page = Constant.toptenselected;
                        Intent inten = new Intent(activity, Detailcontent.class);
                        activity.startActivity(inten);
                    }


                }

            }
        });

        // The right slot mirrors the left one and opens entry 2p+1, so page 1 gives 3 and page 4
        // gives 9.
        news_rel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Constant.cd = new ConnectionDetector(activity);
                Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
                if (position == 0) {
                    position_of_image1 = 1;
                    Constant.toptenselected = position_of_image1;
                } else if (position == 1) {
                    position_of_image1 = 3;
                    Constant.toptenselected = position_of_image1;

                } else if (position == 2) {
                    position_of_image1 = 5;
                    Constant.toptenselected = position_of_image1;
                } else if (position == 3) {
                    position_of_image1 = 7;
                    Constant.toptenselected = position_of_image1;
                } else if (position == 4) {
                    position_of_image1 = 9;
                    Constant.toptenselected = position_of_image1;
                }
                Log.e("welcome", String.valueOf(Constant.toptenselected));
                Constant.selected_page = Constant.toptenselected;
                if (Constant.toptennewslist.size() != 0) {
                    Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.toptennewslist.clone();
                    Constant.selected_page = Constant.toptenselected;
                    Intent inten = new Intent(activity, Detailcontent.class);
                    activity.startActivity(inten);
                } else {
                    Constant.selected_page = Constant.toptenselected;
                    Intent inten = new Intent(activity, Detailcontent.class);
                    activity.startActivity(inten);
                }

            }
        });

        return view;

    }

    /**
     * Masks screenLayout with SCREENLAYOUT_SIZE_MASK to get the size class alone, then returns
     * true for LARGE or XLARGE. SMALL and NORMAL screens give false.
     */
    public static boolean isTablet(Activity activity) {
        boolean xlarge = ((activity.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((activity.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, because instantiateItem returned that
        // view as the page key.
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }

    /**
     * Builds the URL by joining Constant.dynamicurl, Constant.relatednews and newsid as they are.
     * Both related lists are cleared before the request is sent, so they stay empty if it fails.
     */
    private void getrelatednews(String newsid, final int position) {

        String baseurl = Constant.dynamicurl + Constant.relatednews + newsid;
        Constant.relatednewslist.clear();
        Constant.relateddetaillist.clear();
        AsyncHttpClient client_follow = new AsyncHttpClient();
        client_follow.get(baseurl, new AsyncHttpResponseHandler() {
            // loopj calls onFinish after either success or failure, so ToptenActivity is started
            // in both cases, after onSuccess has filled the lists. Any exception from starting it
            // is discarded.
            public void onFinish() {

                super.onFinish();
                try {

                    Intent inten = new Intent(activity, ToptenActivity.class);
                    activity.startActivity(inten);
                } catch (Exception e) {
                }

            }

            @Override
            public void onSuccess(int i, Header[] headers, final byte[] bytes) {


                // Decodes the body with the platform default charset.
                String response = new String(bytes);
                try {
                    // Reset before parsing, so a body that is not a JSON object or has no posts
                    // leaves an empty array instead of earlier posts.
                    newsj = new JSONArray("[]");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response != null) {

                    try {

                        // A body that is not a JSON object throws JSONException, which is printed
                        // and leaves both lists empty.
                        JSONObject valueobject = new JSONObject(response);
                        if (valueobject.has("posts")) {
                            newsj = valueobject.getJSONArray("posts");

                            Constant.relatednewslist.clear();
                            Constant.relateddetaillist.clear();

                            status = "1";

                        } else {
                            status = "0";

                        }
                        // Posts are parsed only when the posts key was present and its array is
                        // non-empty; an empty posts array adds nothing.
                        if (status.equals("1") && newsj.length() != 0) {

                            jsonList(newsj);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }


                }


            }


            // Builds one map per post and appends the same map instance to both relateddetaillist
            // and relatednewslist, so a change to an entry in one list is seen in the other.
            // Missing string fields default to "", and getString turns a present non-string value
            // into text.
            private void jsonList(JSONArray valuejson) throws JSONException {

                // These keep their value from the previous post when a post lacks them
                String large = null;
                String medium = null;
                String video = null;

                for (int i = 0; i < valuejson.length(); i++) {
                    JSONObject val = valuejson.getJSONObject(i);

                    HashMap<String, String> map = new HashMap<String, String>();

                    String newsvideo = "", engname = "", newsentryid = "", newstitle = "", newsdesc = "", newsdesctext = "", cmnt_count = "", newsdate = "", newstime = "", newstags = "";
                    JSONObject dbcat_object = null;

                    if (val.has("video")) {
                        newsvideo = val.getString("video");

                    }
                    // "newsvideo" holds the post's video field, while "video" further down holds
                    // its permalink.
                    map.put("newsvideo", newsvideo);


                    if (val.has("title")) {
                        engname = val.getString("title");

                    }
                    map.put("engname", engname);

                    if (val.has("post_id")) {
                        newsentryid = val.getString("post_id");

                    }

                    // The title is read twice, into engname and newstitle, so "engname" and
                    // "newstitle" carry the same text.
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

                    // "date" and "newstime" both receive the same raw date string.
                    if (val.has("date")) {
                        newstime = val.getString("date");
                    }
                    if (val.has("tags")) {
                        newstags = val.getString("tags");
                    }
                    JSONObject category_object = null;
                    String dbcategoryname = "", dbcategory = "";


                    // The names and ids of all categories are joined, each with a leading comma.
                    // Categories A (id 3) and B (id 7) give ",A,B" and ",3,7". The ids go under
                    // "catname" and the names under "catnames".
                    if (val.has("categories")) {

                        JSONArray category_array = val.getJSONArray("categories");
                        if (category_array.length() != 0) {

                            category_object = category_array.getJSONObject(0);
                        }

                        for (int iv = 0; iv < category_array.length(); iv++) {
                            dbcat_object = category_array.getJSONObject(iv);
                            if (dbcat_object.has("name")) {

                                dbcategoryname += "," + dbcat_object.getString("name");
                            }
                            if (dbcat_object.has("cat_id")) {

                                dbcategory += "," + dbcat_object.getString("cat_id");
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

                    String title = "";
                    if (val.has("title_html")) {
                        title = val.getString("title_html");

                    }

                    // Joins the title HTML and the content with the literal marker splitit. A
                    // title_html of "<b>T</b>" and content "<p>x</p>" give
                    // "<b>T</b>splitit<p>x</p>"; with no title_html the value starts with splitit.
                    newsdesc = title + "splitit" + newsdesc;

                    if (val.has("permalink")) {
                        video = val.getString("permalink");

                    }


                    // "pos" is the post's index within this response, and "ad" is always "0" for
                    // these entries.
                    map.put("pos", String.valueOf(i));
                    map.put("ad", "0");
                    map.put("video", video);
                    map.put("catname", dbcategory);
                    map.put("catnames", dbcategoryname);
                    map.put("date", newsdate);
                    map.put("newsentryid", newsentryid);
                    map.put("newstitle", newstitle);
                    map.put("newsdesc", newsdesc);
                    map.put("newsdesctext", newsdesctext);
                    map.put("newstime", newstime);
                    map.put("newstags", newstags);
                    JSONObject image_object = null;

                    // Only the first element of images is read. An empty or missing array leaves
                    // image_object null, and the carried-over medium and large values stay in
                    // place.
                    if (val.has("images")) {
                        JSONArray image_array = val.getJSONArray("images");


                        if (image_array.length() != 0) {

                            image_object = image_array.getJSONObject(0);
                        }


                    }


                    if (image_object != null) {

                        if (image_object.has("medium")) {
                            JSONArray small_array = image_object.getJSONArray("medium");
                            small_array.optString(0);
                        }

                        // The first element of medium_large feeds both medium and large.
                        if (image_object.has("medium_large")) {
                            JSONArray medium_array = image_object.getJSONArray("medium_large");
                            medium = medium_array.getString(0);
                        }

                        if (image_object.has("medium_large")) {
                            JSONArray large_array = image_object.getJSONArray("medium_large");
                            large = large_array.getString(0);
                        }


                    }

                    // "small", "medium" and "large" all get that medium_large URL, or null if no
                    // post so far has had one.
                    map.put("small", medium);

                    map.put("medium", medium);
                    map.put("large", large);
                    // Stored as the JSON text of the more_images array, or "[]" when the post has
                    // none.
                    JSONArray moreimage_array = new JSONArray("[]");
                    if (val.has("more_images")) {
                        moreimage_array = val.getJSONArray("more_images");
                    }

                    map.put("more_img", String.valueOf(moreimage_array));

                    Constant.relateddetaillist.add(map);


                    Constant.relatednewslist.add(map);

                }

            }


            // Failures are ignored here; onFinish still opens ToptenActivity, with the lists left
            // cleared.
            @Override
            public void onFailure(int i, Header[] headers, final byte[] bytes, Throwable throwable) {

            }


        });

    }

    /**
     * Fills the left slot's date and video icon and stores number in position_of_image.
     */
    private void date(String date, String video, int number) {
        position_of_image = number;
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
        String reformattedStr = null;
        try {
            // Expects the raw value as yyyy-MM-dd HH:mm:ss and keeps only the day and the short
            // month name in the default locale, as in 05-Mar. If parsing fails, reformattedStr
            // stays null.
            reformattedStr = myFormat.format(fromUser.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // The result of Constant.parseDate is shown whenever it is non-null and no exception
            // is thrown. Otherwise the dd-MMM text is used, and a null text shows as empty.
            CharSequence c = Constant.parseDate(date);
            if (c != null) {
                news_date.setText(c);
            } else {
                news_date.setText(reformattedStr);
            }
        } catch (Exception e) {
            news_date.setText(reformattedStr);
        }

        // An empty video string hides the icon; any other value, even a single space, shows it.
        // video is called on directly, so it must not be null.
        if (video.equals("")) {
            video_btn.setVisibility(View.GONE);
        } else {
            video_btn.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Same steps as date() for the right slot: it writes news_date1 and video_btn1 and stores
     * number in position_of_image1.
     */
    private void date1(String date, String video, int number) {
        position_of_image1 = number;
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
        String reformattedStr = null;
        try {
            reformattedStr = myFormat.format(fromUser.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            CharSequence c = Constant.parseDate(date);
            if (c != null) {
                news_date1.setText(c);
            } else {
                news_date1.setText(reformattedStr);
            }
        } catch (Exception e) {
            news_date1.setText(reformattedStr);
        }
        if (video.equals("")) {
            video_btn1.setVisibility(View.GONE);
        } else {
            video_btn1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads url with Picasso and, once the bitmap arrives, writes it to a file and offers it
     * through the system share chooser, with a fixed subject and a text that carries
     * Constant.appurl. If loading fails, nothing is shown or shared.
     */
    public static void shareImage(String url, final Context context) {

        Picasso.with(context)
                .load(url)
                .into(new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Share Intent

                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("image/*");
                        i.putExtra(Intent.EXTRA_STREAM,
                                getLocalBitmapUri(bitmap, context));
                        i.putExtra(Intent.EXTRA_SUBJECT, "News J");

                        i.putExtra(Intent.EXTRA_TEXT, "News J :  Download News J APP " + Constant.appurl);
                        context.startActivity(Intent.createChooser(i, "Share Image"));

                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
    }

    /**
     * Writes bmp as a PNG into the app's external Pictures folder and returns a file Uri for it,
     * or null if an IOException occurs. The millisecond timestamp in the name gives each share its
     * own file, so earlier files stay on disk.
     */
    public static Uri getLocalBitmapUri(Bitmap bmp, Context context) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

}
