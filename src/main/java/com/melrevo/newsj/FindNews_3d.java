/*
 * Runs a news search screen that sends the user's submitted query to the server and lists the
 * posts that match. Submitting a query clears the shared Constant.searchlist and getsearchnews
 * requests the search endpoint. Its handler turns each post into a HashMap of string fields
 * appended to that list, and onFinish attaches a fresh Insidenewsadapter that reads rows straight
 * from the same list. Views, the activity and paging counters are static fields so the static
 * adapter and showsnackbar can reach them; they refer to the most recently created screen. A
 * "night" flag in the "nightmode" preferences picks black or white styling in onCreate, in the
 * menu and in each row, and tapping a row hands the list and position to Detailcontent through
 * Constant fields.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.internetconnection.ConnectionDetector;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindNews_3d extends AppCompatActivity {
    private static String currentpage = "1";
    /**
     * Starts at 1, the same value as pagecount, and onBindViewHolder only advances pagecount while
     * the two differ.
     */
    private static Integer totalpage = 1;
    static int pagecount = 1;
    /**
     * Becomes "1" when a search response carries a "posts" array and "0" otherwise; as a static it
     * keeps the last response's value.
     */
    private static String status = "0";

    /**
     * Starts at 1 and the first bound row drops it to 0; nothing in this class sets it back to 1.
     */
    public static int keyboard_stop = 1;
    private static LinearLayoutManager linearLayoutManager;
    private static CoordinatorLayout coordinatorLayout;
    private static RecyclerView.Adapter mAdapter;
    private static ProgressBar prg_bar;
    private static TextView searchresult;
    private static RecyclerView search_list;
    /**
     * Assigned in onCreate; the static adapter, showsnackbar's callers and the HTTP handlers use
     * it as their Context, so it always means the latest instance.
     */
    private static Activity activity;



    private static String search_query;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be inflated before findviewbyid runs, or every lookup returns null and
        // the static view fields stay null.
        setContentView(R.layout.findnews);


        findviewbyid();

        // Must be set before the preferences read below, which goes through activity rather than
        // this.
        activity = this;

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundResource(R.color.white);
        toolbar.setNavigationIcon(R.drawable.back_green);
        // An empty title leaves the toolbar showing only the back arrow and the search menu.
        toolbar.setTitle("");

        // permitAll lifts StrictMode's checks for this thread, so disk or network work on the main
        // thread raises no StrictMode penalty.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The launcher shortcut may open this screen in a new process: the base URL is the one Splashscreen kept
        Constant.dynamicurl = getSharedPreferences("baseurl", Context.MODE_PRIVATE).getString("baseurl", "");

        Constant.preferences = activity.getSharedPreferences("nightmode", Context.MODE_PRIVATE);

        if(Constant.preferences != null) {
            // The default is true, so a device that never stored the flag gets the black styling.
            if (Constant.preferences.getBoolean("night", true)) {
                search_list.setBackgroundColor(Color.parseColor("#000000"));
                toolbar.setBackgroundColor(Color.parseColor("#000000"));
            } else {
                search_list.setBackgroundColor(Color.parseColor("#FFFFFF"));
                toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow closes this screen instead of navigating up to a parent.
                finish();
            }
        });


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        // One "Search" event is logged each time onCreate runs, with the same fixed values every
        // time.
        Bundle bundle = new Bundle();

        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "2");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Search");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Search");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "Search");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Search");
        mFirebaseAnalytics.logEvent("Search", bundle);

    }

    /**
     * Fills the static view fields that showsnackbar, the adapter and the HTTP handlers use later.
     */
    private void findviewbyid() {
        search_list = findViewById(R.id.search_list);
        prg_bar = findViewById(R.id.prg_bar);
        searchresult = findViewById(R.id.noresult);
        coordinatorLayout = findViewById(R.id.find_clayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed normally finishes the activity already; finish is called again right
        // after it.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The searchmenu resource must contain an action_search item whose action view is a
        // SearchView, or the cast and lookups below fail.
        getMenuInflater().inflate(R.menu.searchmenu, menu);

        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        // The search_src_text, search_button and search_close_btn ids belong to the appcompat
        // SearchView's own layout; they let the text and icon colours be restyled.
        EditText searchEditText =  searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.navicolor));
        searchEditText.setHintTextColor(getResources().getColor(R.color.black_20));
        ImageView icon =  searchView.findViewById(R.id.search_button);
        icon.setImageResource(R.drawable.search_icon);

        ImageView icon3 =  searchView.findViewById(R.id.search_close_btn);
        icon3.setImageResource(R.drawable.search_close);


        // Opens the field already expanded, so the user can type at once without tapping the icon.
        searchView.setIconified(false);

        // Re-reading the flag here overrides the colours set just above when night mode is on.
        Constant.preferences = activity.getSharedPreferences("nightmode", Context.MODE_PRIVATE);

        if(Constant.preferences != null) {
            if (Constant.preferences.getBoolean("night", true)) {
                searchEditText.setTextColor(getResources().getColor(R.color.white));
                searchEditText.setHintTextColor(getResources().getColor(R.color.white));
            } else {
                searchEditText.setTextColor(getResources().getColor(R.color.navicolor));
                searchEditText.setHintTextColor(getResources().getColor(R.color.black_20));
            }
        }

        searchView
                .setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String query) {

                        // Connectivity is checked on each submit and stored in the shared Constant
                        // fields that onBindViewHolder also writes.
                        Constant.cd = new ConnectionDetector(activity);

                        // Check for Internet Connection
                        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();

                        if (Constant.isInternetPresent) {

                            // The progress bar is shown and the old rows are cleared before the
                            // request starts, so onFinish rebuilds an empty list even when the
                            // request fails.
                            prg_bar.setVisibility(ProgressBar.VISIBLE);

                            Constant.searchlist.clear();

                            search_query = query;

                            getsearchnews(query);


                        }
                        else {
                            // When offline no request is sent, the progress bar stays hidden and
                            // the current rows remain.
                            showsnackbar(Constant.nointernet);


                        }

                        // Returning true marks the submit as handled, so the SearchView takes no
                        // default action of its own.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Typing alone does nothing; a search only starts on submit.
                        return true;
                    }
                });
        return super.onCreateOptionsMenu(menu);
    }






    /**
     * Requests one page of search results and fills Constant.searchlist through the handler below,
     * which calls jsonList for the posts and redraws the list in onFinish.
     */
    private void getsearchnews(String query) {

        // For the query red car the tail is search_str=red%20car&offset=0. The base URL is joined
        // with no separator, so it has to end in a slash, and the offset is fixed at 0, so only
        // the first page is fetched.
        String baseurl = Constant.dynamicurl + "v1/search?search_str=" + Uri.encode(query) + "&offset=0";

        // A new client is made for each search, and its handler is created on the main thread, so
        // the callbacks below run there and may touch views.
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(baseurl, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                // Decodes the body with the platform default charset, which is UTF-8 on Android.
                String response = new String(bytes);
                Log.d("searchresult",response);

                JSONObject valueobject = null;
                JSONArray polimer  = null;

                try {

                    if(response != null){

                        valueobject = new JSONObject(response);

                        // Only a top-level "posts" array counts as a result; any other JSON object
                        // sets status to "0" and adds nothing.
                        if(valueobject.has("posts")){
                            polimer = valueobject.getJSONArray("posts");
                            // Cleared again here so the list holds only this response's rows, even
                            // if another request filled it in between.
                            Constant.searchlist.clear();
                            status = "1";

                        }else{
                            status = "0";
                        }

                        if(status.equals("1")){

                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // toggleSoftInput flips the keyboard's state, so a keyboard that is
                            // showing gets hidden.
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                            // An empty "posts" array shows "No Result Found", and onFinish then
                            // draws an empty list.
                            if(polimer.length() != 0){
                                jsonList(polimer);
                            }else {
                                showsnackbar("No Result Found");
                            }
                        }
                    }


                } catch (JSONException e) {
                    // On malformed JSON the rows appended before the error remain, and onFinish
                    // still shows them.
                    e.printStackTrace();
                }


            }

            // Turns each post object into one HashMap of strings and appends them in response
            // order. Missing text fields become empty strings; the image and link fields become
            // null.
            private void jsonList(JSONArray valuejson) throws JSONException {

                for(int i = 0;i < valuejson.length();i++) {

                    // Declared for each item, so an item missing a field gets null
                    String large = null;
                    String medium = null;
                    String video = null;

                    JSONObject val = valuejson.getJSONObject(i);

                    HashMap<String, String> map = new HashMap<>();

                    String newsid = "";
                    String newstitle = "";
                    String newsdesc = "";
                    String newsdesctext = "";
                    String newsdate = "";
                    String newstime = "";
                    String newstags = "";
                    String newsvideo = "";
                    String dbcategoryname = "";
                    String dbcategory = "";


                    if(val.has("video")){
                        newsvideo = val.getString("video");
                    }
                    // An empty string is stored when the post has no "video" field.
                    map.put("newsvideo",newsvideo);

                    String eng_name = "";

                    if(val.has("title")){
                        eng_name = val.getString("title");
                    }
                    // The title is stored twice, under "engname" and "newstitle"; the click
                    // handler passes "engname" on as Constant.titlename.
                    map.put("engname",eng_name);

                    if (val.has("post_id")) {
                        newsid = val.getString("post_id");
                    }
                    if (val.has("title")) {
                        newstitle = val.getString("title");
                    }

                    if (val.has("content")){
                        newsdesc =  val.getString("content");
                    }
                    if (val.has("excerpt")) {
                        newsdesctext =  val.getString("excerpt");
                    }

                    // Both "date" and "newstime" come from the same "date" field.
                    if (val.has("date")) {
                        newsdate = val.getString("date");
                    }

                    if(val.has("date")) {
                        newstime = val.getString("date");
                    }
                    if(val.has("tags")) {
                        newstags = val.getString("tags");
                    }

                    JSONArray category_array;
                    JSONObject category_object = null,dbcat_object;

                    // Every category adds a comma and its value. For names Sports and World the
                    // result is ",Sports,World", and for ids 5 and 9 it is ",5,9"; the adapter
                    // later drops the leading comma.
                    if(val.has("categories")){

                        category_array = val.getJSONArray("categories");
                        // Keeps the first category object; the array must have at least one entry
                        // or getJSONObject throws a JSONException.
                        category_object = category_array.getJSONObject(0);

                        for (int iv = 0;iv < category_array.length();iv++) {
                            dbcat_object = category_array.getJSONObject(iv);

                            if (dbcat_object.has("name")) {
                                dbcategoryname = dbcategoryname+","+ dbcat_object.getString("name");
                            }
                            if (dbcat_object.has("cat_id")) {
                                dbcategory = dbcategory+","+ dbcat_object.getString("cat_id");
                            }
                        }
                    }

                    if (category_object.has("name")) {
                        category_object.getString("name");
                    }
                    if (category_object.has("cat_id")) {
                        category_object.getString("cat_id");
                    }

                    String cmnt_count = "";

                    if (val.has("comment_count")) {
                        cmnt_count = val.getString("comment_count");
                    }
                    // The comment count is kept as text, and is an empty string when the field is
                    // missing.
                    map.put("cmnt_count", cmnt_count);

                    if (val.has("title_html")) {
                        val.getString("title_html");
                    }

                    if (val.has("permalink")) {
                        // The post's permalink is stored under the "video" key, which the adapter
                        // reads into s2.
                        video = val.getString("permalink");
                    }
                    map.put("video",video);

                    // "catname" holds the comma-joined ids and "catnames" the comma-joined names,
                    // and the adapter reads them under those same keys.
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

                    if(val.has("images")){

                        image_array = val.getJSONArray("images");
                        // Only the first entry of "images" is used.
                        image_object = image_array.getJSONObject(0);
                    }

                    if (image_object.has("medium")) {
                        image_object.getJSONArray("medium").optString(0);
                    }
                    if (image_object.has("medium_large")) {
                        // The first URL in "medium_large" goes into both medium and large, so each
                        // row loads that one image.
                        medium = image_object.getJSONArray("medium_large").getString(0);
                    }
                    if (image_object.has("medium_large")) {
                        large = image_object.getJSONArray("medium_large").getString(0);
                    }

                    // "small" and "medium" get the same URL; the adapter loads "medium".
                    map.put("small", medium);
                    map.put("medium", medium);


                    map.put("large", large);

                    Log.d("dbcat",dbcategory+",");
                    Log.d("dbcatname",dbcategoryname+",");


                    JSONArray moreimage_array = null;

                    if(val.has("more_images")){
                        moreimage_array = val.getJSONArray("more_images");
                    }
                    // String.valueOf gives the array's JSON text, or the text "null" when the post
                    // has no "more_images".
                    map.put("more_img", String.valueOf(moreimage_array));


                    // Rows are appended, so the clear in onSuccess is what stops old results from
                    // mixing in.
                    Constant.searchlist.add(map);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                search_list.removeAllViews();
                search_list.setHasFixedSize(true);

                linearLayoutManager = new LinearLayoutManager(FindNews_3d.this);
                search_list.setLayoutManager(linearLayoutManager);

                // The adapter holds no data of its own and reads Constant.searchlist on each call,
                // so a new instance just re-reads the list.
                mAdapter = new Insidenewsadapter();

                search_list.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                search_list.refreshDrawableState();

                // onFailure hides the bar too, and whichever order the two callbacks run in, the
                // bar ends up hidden.
                if(prg_bar.getVisibility() == ProgressBar.VISIBLE) {
                    prg_bar.setVisibility(ProgressBar.GONE);
                }



            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                if(prg_bar.getVisibility() == ProgressBar.VISIBLE) {
                    prg_bar.setVisibility(ProgressBar.GONE);
                }

            }
        });

    }

    /**
     * Static so the adapter can call it. It needs coordinatorLayout from findviewbyid, so it only
     * works after onCreate has run. snackbar_text is the Material Snackbar's own text view,
     * recoloured to yellow.
     */
    public static void showsnackbar(String text) {

        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);
        TextView textView =  snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();

    }



    /**
     * Binds rows straight from Constant.searchlist by position and opens Detailcontent when a row
     * is tapped.
     */
    static class Insidenewsadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private RecyclerView.LayoutManager mLayoutManager;
        private RecyclerView.Adapter mAdapter;
        private int lastPosition;
        private int valtab=0;

        public Insidenewsadapter() {

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            RecyclerView.ViewHolder viewHolderrr;

            // getItemViewType always returns 1, so the else branch runs; both branches inflate the
            // same newsitem_top layout.
            if(viewType == 0) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsitem_top, parent, false);

                viewHolderrr = new ViewHolderr(v);
            }else {

                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.newsitem_top, parent, false);

                viewHolderrr = new ViewHolderr(v);
            }


            return viewHolderrr;
        }



        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if(keyboard_stop == 1) {
                keyboard_stop = 0;
            }

            Constant.cd = new ConnectionDetector(activity);

            // Check for Internet Connection
            Constant.isInternetPresent = Constant.cd.isConnectingToInternet();

            if (Constant.isInternetPresent) {

            // While pagecount and totalpage both hold 1 this branch is skipped. Once they differ,
            // binding the position equal to Constant.generalnewslist.size() minus one bumps
            // pagecount and shows the progress bar.
            if (pagecount != totalpage) {

                if ((Constant.generalnewslist.size() - 1) == position) {

                        pagecount++;
                        prg_bar.setVisibility(ProgressBar.VISIBLE);

                    }

                }

            } else {

                showsnackbar(Constant.nointernet);

            }


            // The view type is always 1, so the case 1 branch handles every row.
            switch (holder.getItemViewType()) {

                case 1: {

                    final ViewHolderr viewHolders = (ViewHolderr)holder;

                    // Reads every field of this row from the map that jsonList built.
                    final String newsentryid = Constant.searchlist.get(position).get("newsentryid");
                    final String title = Constant.searchlist.get(position).get("newstitle");
                    String newsdesc = Constant.searchlist.get(position).get("newsdesc");
                    final String date = Constant.searchlist.get(position).get("date");
                    final String image = Constant.searchlist.get(position).get("medium");
                    String catname = Constant.searchlist.get(position).get("catname");
                    String catnames = Constant.searchlist.get(position).get("catnames");
                    final String engname = Constant.searchlist.get(position).get("engname");
                    String s2 = Constant.searchlist.get(position).get("video");

                    // Turns a server date in the yyyy-MM-dd HH:mm:ss form into a day and short
                    // month name. A missing date is an empty string here, fails to parse and
                    // leaves reformattedStr null.
                    SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
                    String reformattedStr = null;
                    try {
                        reformattedStr = myFormat.format(fromUser.parse(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The category strip is hidden on every row, even though cat_text is filled
                    // below.
                    viewHolders.cat_rel.setVisibility(View.GONE);

                    if (catname.length() != 0) {

                        // Drops the leading comma: ",5,9" becomes "5,9", and its first id, 5, goes
                        // into s2.
                        String temp_catid = catname.substring(1, catname.length());

                        if (temp_catid.contains(",")) {

                            String separated[] = temp_catid.split(",");
                            s2 = separated[0];
                        }

                        // ",Sports,World" becomes "Sports,World", and only "Sports" is shown; a
                        // single ",Sports" shows "Sports".
                        String temp_catname = catnames.length() != 0 ? catnames.substring(1,catnames.length()) : "";

                        if (temp_catname.contains(",")) {

                            String separated[] = temp_catname.split(",");
                            viewHolders.cat_text.setText(separated[0]);
                        }else{
                            viewHolders.cat_text.setText(temp_catname);
                        }
                    }


                    viewHolders.news_text.setText(title);



                        // The flag is read again on every bind, so each row is recoloured as it
                        // appears.
                        Constant.preferences = activity.getSharedPreferences("nightmode", Context.MODE_PRIVATE);

                        if(Constant.preferences != null) {
                            if (Constant.preferences.getBoolean("night", true)) {
                                viewHolders.news_text.setTextColor(Color.parseColor("#FFFFFF"));
                                viewHolders.date_text.setTextColor(Color.parseColor("#FFFFFF"));

                                viewHolders.cardView_news_rel.setBackgroundColor(Color.parseColor("#000000"));
                            } else {
                                viewHolders.news_text.setTextColor(Color.parseColor("#000000"));
                                viewHolders.date_text.setTextColor(Color.parseColor("#000000"));
                                viewHolders.cardView_news_rel.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                        }




                    try {

                        // Constant.parseDate supplies the relative text. When it returns null or
                        // throws, the day-month form is used, and that form may itself be null.
                        CharSequence ago = (Constant.parseDate(date));

                        if (ago != null) {

                            viewHolders.date_text.setText(ago);

                        } else {
                            viewHolders.date_text.setText(reformattedStr);
                        }
                    } catch (Exception e) {
                        viewHolders.date_text.setText(reformattedStr);

                    }

                    // Loads the "medium" URL, the first "medium_large" image of the post, into the
                    // row's image view.
                    Picasso.with(activity).load(image).into(viewHolders.news_image);

                    viewHolders.news_rel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Assigns the list reference, not a copy, so detailnewslist and
                            // searchlist are the same list object. position is the value captured
                            // when this row was bound.
                            Constant.detailnewslist = Constant.searchlist;
                            Constant.selected_page = position;
                            Constant.titlename = engname;
                            Constant.publicnews = 0;
                            Constant.topnews = true;
                            Intent inten = new Intent(activity, Detailcontent.class);

                            activity.startActivity(inten);

                        }
                    });

                    break;
                }
            }

        }

        /**
         * Caches the views of one newsitem_top row so binding does not look them up again.
         */
        class ViewHolderr extends RecyclerView.ViewHolder {

            public CardView cardView_news_rel;
            public ImageView news_image;
            public TextView news_text;
            public TextView date_text;
            public TextView cat_text;
            public RelativeLayout cat_rel;
            public RelativeLayout news_rel;
            public ImageView vid_btn;




            public ViewHolderr(View v) {

                super(v);
                news_rel = v.findViewById(R.id.rel_news);
                news_text = v.findViewById(R.id.othernews_text);
                news_image = v.findViewById(R.id.othernews_img);
                date_text = v.findViewById(R.id.date);
                cat_text = v.findViewById(R.id.cat_title);
                cat_rel = v.findViewById(R.id.rel_cat);
                cardView_news_rel = v.findViewById(R.id.re);
                vid_btn = v.findViewById(R.id.vid_btn);



            }
        }


        /**
         * Fetches related news for newsid into Constant.relatednewslist and then opens
         * Detailcontent. The response must be an object whose "polimer" object has a "status"
         * containing "1" and a "details" array.
         */
        private void getrelatednews(String newsid) {


            String baseurl = Constant.relatednews+newsid;


            // Cleared before the request so the list holds only this response's items.
            Constant.relatednewslist.clear();

            AsyncHttpClient client = new AsyncHttpClient();

            client.get(baseurl, new AsyncHttpResponseHandler() {



                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {

                    String response = new String(bytes);
                    Log.d("response",response);

                    JSONObject valueobject = null;
                    JSONObject polimer  = null;

                    try {

                        if(response != null){

                            valueobject = new JSONObject(response);

                            if(valueobject.has("polimer")){
                                polimer = valueobject.getJSONObject("polimer");
                            }

                            // contains("1") accepts "1" and any status with a 1 in it, and rejects
                            // "0".
                            if(polimer.getString("status").contains("1")){

                                if(polimer.has("details")){
                                    JSONArray valuejson = polimer.getJSONArray("details");

                                    jsonList(valuejson);

                                }
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                // Same map layout as the search parser, but filled from this endpoint's keys:
                // news_id, desc_html, desc_txt and date_time, plus plain category fields.
                private void jsonList(JSONArray valuejson) throws JSONException {

                    // Carried over between items when a field is missing
                    String large = null;
                    String medium = null;
                    String video = null;

                    for(int i = 0;i < valuejson.length();i++) {

                        JSONObject val = valuejson.getJSONObject(i);

                        HashMap<String, String> map = new HashMap<>();

                        String newsid = "";
                        String newstitle = "";
                        String newsdesc = "";
                        String newsdesctext = "";
                        String newsdate = "";
                        String newstime = "";
                        String newstags = "";

                        String eng_name = "";

                        if(val.has("title")){
                            eng_name = val.getString("title");
                        }
                        map.put("engname",eng_name);

                        if (val.has("news_id")) {
                            newsid = val.getString("news_id");
                        }
                        if (val.has("title")) {
                            newstitle = val.getString("title");
                        }
                        if (val.has("desc_html")) {
                            newsdesc =  val.getString("desc_html");
                        }
                        if (val.has("desc_txt")) {
                            newsdesctext =  val.getString("desc_txt");
                        }
                        if (val.has("date_time")) {
                            // Here "date" in the map comes from "date_time", while "newstime"
                            // comes from "date".
                            newsdate = val.getString("date_time");
                        }

                        if(val.has("date")) {
                            newstime = val.getString("date");
                        }
                        if(val.has("tags")) {
                            newstags = val.getString("tags");
                        }



                        String newscategoryname;
                        String newscategory;

                        // The category name and id are stored as given, with no leading comma
                        // added, unlike the search parser.
                        if (val.has("news_category_name")) {
                            newscategoryname = val.getString("news_category_name");
                        }else{
                            newscategoryname = "";
                        }
                        if (val.has("news_category")) {
                            newscategory = val.getString("news_category");
                        }else {
                            newscategory = "";
                        }
                        if (val.has("video_url")) {
                            video = val.getString("video_url");
                        }
                        map.put("video",video);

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
                            val.getString("small_img");
                        }
                        if (val.has("medium_img")) {
                            // "small" and "medium" both get the medium_img URL, and "large" gets
                            // medium_large.
                            medium = val.getString("medium_img");
                        }
                        if (val.has("medium_large")) {
                            large = val.getString("medium_large");
                        }

                        map.put("small", medium);
                        map.put("medium", medium);


                        map.put("large", large);


                        JSONArray moreimage_array = null;

                        if(val.has("more_images")){
                            moreimage_array = val.getJSONArray("more_images");
                        }
                        map.put("more_img", String.valueOf(moreimage_array));


                        Constant.relatednewslist.add(map);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                    Intent inten = new Intent(activity, Detailcontent.class);

                    activity.startActivity(inten);

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });

        }




        /**
         * Masks screenLayout down to its size bits and reports true for the large and xlarge size
         * classes only; a normal or small screen gives false.
         */
        public static boolean isTablet(Activity context) {
            boolean xlarge = ((context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
            boolean large = ((context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
            return (xlarge || large);
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {

            // Returns 0 while the list is empty, so the RecyclerView draws no rows.
            return Constant.searchlist.size();
        }

        @Override
        public int getItemViewType(int position) {

            // A single row type: onCreateViewHolder takes its else branch and onBindViewHolder its
            // case 1.
            return 1;

        }

    }
}
