/*
 * Shows a scrolling list of highlighted news posts from a remote JSON feed and, when offline, runs
 * a routing step that picks the next screen. onCreate opens two local database adapters and sets
 * up Firebase Remote Config with bundled defaults. With a connection it starts a config fetch and
 * requests the highlights; otherwise it calls displayVersionMessage. The HTTP handler turns each
 * post into a string map, fills the shared lists Constant.highlightpushdetaillist and
 * Constant.highlightnewslist, and on finish attaches Insidenewsadapter, which reads
 * highlightnewslist directly at bind time.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.activities.WebClient;
import com.melrevo.internetconnection.ConnectionDetector;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayHighlighs extends AppCompatActivity {
    RecyclerView highlightlist;
    /**
     * Static, so it outlives the activity instance; onFinish replaces it with a new adapter after
     * every load.
     */
    private static RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager layoutManager;
    private ImageView back_btn;
    private static LoginDataBaseAdapter loginDataBaseAdapter;
    private LoginDataBaseAdapter db;
    private ProgressBar prg_bar;
    ArrayList<HashMap<String, String>> pushDetails = new ArrayList<>();
    /**
     * Static and shared by all instances; it is passed to getgeneralnews as the page argument.
     */
    static int pagecount = 0;
    /**
     * Static flag set in onSuccess: "1" when the response has a posts array, "0" otherwise. Only
     * "1" lets the posts be parsed.
     */
    private static String status = "0";
    ProgressDialog pbar;
    private static final String push = "UserReadPush";
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private String currentVersion;
    /**
     * Delay in milliseconds between choosing MainActivity and opening it, used by every delayed
     * launch below.
     */
    private int duration = 1500;
    /**
     * Keys read from Remote Config in displayVersionMessage; values come from the bundled defaults
     * until a fetch is activated.
     */
    private static final String BASEURL = "baseurl";
    private static final String VERSION = "appversion";
    private static final String FORCEUPDATE = "forceupdate";

    /**
     * Builds the screen, then branches on connectivity: online loads highlights and refreshes
     * config, offline only routes through displayVersionMessage.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.highlight);
        // Two adapters are opened: db serves the category checks and inserts, and the static one
        // is also kept open.
        db = new LoginDataBaseAdapter(getApplicationContext());
        db.open();
        loginDataBaseAdapter = new LoginDataBaseAdapter(this);
        loginDataBaseAdapter = loginDataBaseAdapter.open();
        pbar = new ProgressDialog(this);
        pbar.setMessage("Loading...");
        pbar.setCancelable(true);
        highlightlist = (RecyclerView)findViewById(R.id.listview);
        back_btn = (ImageView)findViewById(R.id.back_btn);
        prg_bar = (ProgressBar)findViewById(R.id.prg_bar);
        try {
            // If this lookup fails, currentVersion stays null and compareVersions throws in
            // displayVersionMessage, which sends the flow to its catch branch.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode is off, so getcurrentstoreversion keeps its one-hour cache window.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // Without these defaults, getString and getBoolean would return empty or false before any
        // fetch is activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        // Constant.cd and Constant.isInternetPresent are shared statics; they are checked again
        // below before loading news.
        Constant.cd = new ConnectionDetector(TodayHighlighs.this);
        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
        if (Constant.isInternetPresent){
            getcurrentstoreversion();
        }
        Constant.cd = new ConnectionDetector(TodayHighlighs.this);
        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
        if (Constant.isInternetPresent){
            // Shown until the request ends; onFinish or onFailure hides it.
            prg_bar.setVisibility(View.VISIBLE);
            getgeneralnews(pagecount);
        }
        else{
            // Offline path: the version and routing logic runs with cached or default config
            // values.
            Toast.makeText(getApplicationContext(),Constant.nointernet,Toast.LENGTH_SHORT).show();
            displayVersionMessage();
        }
        // The back arrow closes the activity the same way onBackPressed does.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    /**
     * Closes the activity directly instead of using the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * Starts an asynchronous config fetch. Fetched values take effect only in the completion
     * callback, after this method has returned. Any exception thrown while starting the fetch is
     * ignored.
     */
    private void getcurrentstoreversion(){
        try {
            // 3600 seconds is one hour; a cached config younger than that is reused instead of
            // fetched.
            long cacheExpiration = 3600;
            if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0;
            }
            mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                // Activation happens only on success, so a failed fetch keeps the
                                // defaults or the last activated values.
                                mFirebaseRemoteConfig.activateFetched();
                            }
                        }
                    });
        }
        catch (Exception e){

        }
    }
    /**
     * Routes the user away from this screen. An installed version older than the configured one
     * opens Splashscreen. Otherwise it checks whether categories are stored: with none, they are
     * downloaded first; with some, MainActivity opens after the delay.
     */
    private void displayVersionMessage(){
        try {
            // Stores the configured base URL in the shared Constant.dynamicurl, which getmenulist
            // uses to build the menu request.
            Constant.dynamicurl = mFirebaseRemoteConfig.getString(BASEURL);
            String onlineVersion = mFirebaseRemoteConfig.getString(VERSION);
            boolean force = mFirebaseRemoteConfig.getBoolean(FORCEUPDATE);
            // The forced and unforced branches below run the same checks and the same launches.
            if (force == true) {
                // With an empty configured version, neither launch happens and the activity stays
                // open.
                if (onlineVersion != null && !onlineVersion.isEmpty()) {
                    // Versions compare part by part, so "1.10" counts as newer than "1.9". A value
                    // with a part that is not a number throws NumberFormatException, which lands
                    // in the catch below.
                    if (Constant.compareVersions(currentVersion, onlineVersion) < 0) {
                        // Installed version is older than the configured one: Splashscreen opens
                        // and this activity closes.
                        Intent intent = new Intent(getApplicationContext(), Splashscreen.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // A count of zero means no categories are stored yet, so the menu is
                        // downloaded, and getjsoncategory opens MainActivity afterwards.
                        int tabcount = db.getcatcount();
                        if (tabcount == 0) {
                            getmenulist();
                        } else {
                            // Categories exist: getallids is called and MainActivity is opened
                            // after duration, 1500 ms by default.
                            db.getallids();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The Handler binds to the looper of the thread that creates
                                    // it; creating it inside runOnUiThread puts the delayed launch
                                    // on the main thread.
                                    Handler hand = new Handler();
                                    hand.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                            Intent intent = new Intent(TodayHighlighs.this, MainActivity.class);
                                            startActivity(intent);
                                        }
                                    }, duration);
                                }
                            });
                        }
                    }
                }
            } else {
                if (onlineVersion != null && !onlineVersion.isEmpty()) {
                    if (Constant.compareVersions(currentVersion, onlineVersion) < 0) {
                        Intent intent = new Intent(getApplicationContext(), Splashscreen.class);
                        startActivity(intent);
                        finish();
                    } else {
                        int tabcount = db.getcatcount();
                        if (tabcount == 0) {
                            getmenulist();
                        } else {
                            db.getallids();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Handler hand = new Handler();
                                    hand.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                            Intent intent = new Intent(TodayHighlighs.this, MainActivity.class);
                                            startActivity(intent);
                                        }
                                    }, duration);
                                }
                            });
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Any exception while reading config or comparing versions skips the version check and
            // goes straight to the category check.
            int tabcount = db.getcatcount();
            if (tabcount == 0) {
                getmenulist();
            } else {
                db.getallids();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Handler hand = new Handler();
                        hand.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                Intent intent = new Intent(TodayHighlighs.this, MainActivity.class);
                                startActivity(intent);
                            }
                        }, duration);
                    }
                });

            }
        }
    }
    /**
     * Requests the highlights feed. The result lands in the two shared Constant lists and is shown
     * by onFinish.
     */
    private void getgeneralnews( final int pagecountt){
        // Reads the base URL saved under key "baseurl" in the private preferences file "baseurl",
        // defaulting to an empty string, and overwrites Constant.dynamicurl with it.
        Constant.baseurl = getSharedPreferences("baseurl", MODE_PRIVATE);
        Constant.dynamicurl = Constant.baseurl.getString("baseurl", "");
        // When no base URL has been saved, the request goes to Constant.highlight alone.
        String baseurl  = Constant.dynamicurl+Constant.highlight;
        // The response handler is created on the main thread, so its callbacks run there and may
        // touch views.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(baseurl,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i,Header[] headers, byte[] bytes) {
                        // Decodes the body with the platform default charset.
                        String response = new String(bytes);
                        try {
                            JSONObject valueobject;
                            JSONArray polimer = null;
                            if(response != null) {
                                valueobject = new JSONObject(response);
                                // Both lists are cleared only when posts is present. A response
                                // without posts leaves the earlier contents in place.
                                if(valueobject.has("posts")){
                                    polimer = valueobject.getJSONArray("posts");
                                    Constant.highlightnewslist.clear();
                                    Constant.highlightpushdetaillist.clear();
                                    status = "1";
                                }
                                else{
                                    status = "0";
                                }
                                if (status.equals("1")){
                                    // An empty posts array leaves both lists cleared and empty.
                                    if (polimer.length() != 0){
                                        jsonList(polimer);
                                    }
                                }
                            }

                        } catch (JSONException e) {

                            // A parse error inside jsonList stops the loop, but entries already
                            // added stay in both lists.
                            e.printStackTrace();
                        }

                    }
                    // Builds one string map per post, in feed order. Every map goes into
                    // highlightpushdetaillist. highlightnewslist gets the same maps plus ad
                    // placeholder rows, so its positions differ from the post index.
                    private void jsonList( JSONArray valuejson) throws JSONException {
                        for (int i = 0; i < valuejson.length(); i++) {
                            // These start as null for each post, so a post lacking the field gets null
                            String medium = null, large = null, permalink = null;
                            JSONObject val = valuejson.getJSONObject(i);
                            String temp_catid, catname,htmltitle;
                            HashMap<String, String> map = new HashMap<String, String>();
                            JSONObject image_object = null;
                            JSONObject category_object = null;
                            JSONObject dbcat_object;
                            JSONArray moreimage_array = null;
                            JSONArray category_array;
                            String newsentryid="", newstitle="",newsdesctext="",newsdate="",newstime="",newstags="";
                            String newsdesc="",engname ="", cmnt_count="",newsvideo="";
                            // Fields that are missing stay as empty strings, except the image and
                            // permalink values, which stay null.
                            if(val.has("video")) newsvideo = val.getString("video");
                            map.put("newsvideo",newsvideo);
                            if(val.has("title")) engname =  val.getString("title");
                            map.put("engname",engname);
                            if(val.has("post_id")) newsentryid = val.getString("post_id");
                            if(val.has("title")) newstitle =  val.getString("title");
                            if(val.has("content")) newsdesc = val.getString("content");
                            if(val.has("excerpt")) newsdesctext = val.getString("excerpt");
                            // The date and time keys both hold the raw "date" value.
                            if(val.has("date")) newsdate = val.getString("date");
                            if(val.has("date")) newstime = val.getString("date");
                            if(val.has("tags")) newstags = val.getString("tags");
                            String dbcategory = "",dbcategoryname = "";
                            // The first category is kept separately in category_object; the loop
                            // below joins all categories.
                            if(val.has("categories")) {
                                category_array = val.getJSONArray("categories");
                                if (category_array.length() != 0) {
                                    category_object = category_array.getJSONObject(0);
                                }
                                // Ids and names are joined with a leading comma, e.g. ids 5 and 9
                                // named A and B give ",5,9" and ",A,B". An entry without cat_id is
                                // skipped in the id string, so ids 5, (none), 9 give ",5,9"; an
                                // entry without a name is skipped.
                                for (int iv = 0; iv < category_array.length(); iv++) {
                                    dbcat_object = category_array.getJSONObject(iv);
                                    if (dbcat_object.has("name"))
                                        dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
                                    if (dbcat_object.has("cat_id"))
                                        dbcategory = dbcategory + "," + dbcat_object.getString("cat_id");
                                }
                            }
                            if(category_object != null) {
                                if (category_object.has("name"))
                                    catname = category_object.getString("name");
                                if (category_object.has("cat_id"))
                                    temp_catid = category_object.getString("cat_id");
                            }
                            // The comment count is stored as text, just as the feed gives it.
                            if(val.has("comment_count")) cmnt_count = val.getString("comment_count");
                            map.put("cmnt_count", cmnt_count);
                            if(val.has("title_html")) htmltitle = val.getString("title_html");
                            if(val.has("permalink")) permalink = val.getString("permalink");
                            // The post index within the feed. The click handler uses it as the
                            // page in the ad-free detail list, since adapter positions include ad
                            // rows.
                            map.put("pos",String.valueOf(i));
                            // "0" marks a real post; onBindViewHolder tests this flag to decide
                            // what to show.
                            map.put("ad","0");
                            // The "video" key holds the permalink; the feed's video field is
                            // stored under "newsvideo".
                            map.put("video",permalink);
                            // "catname" holds the joined category ids and "catnames" the joined
                            // names, both with the leading comma.
                            map.put("catname", dbcategory);
                            map.put("catnames", dbcategoryname);
                            map.put("date",newsdate);
                            map.put("newsentryid", newsentryid);
                            map.put("newstitle", newstitle);
                            map.put("newsdesc", newsdesc);
                            map.put("newsdesctext", newsdesctext);
                            map.put("newstime", newstime);
                            map.put("newstags", newstags);
                            if(val.has("images")) {
                                JSONArray image_array = val.getJSONArray("images");
                                if (image_array.length() != 0) {
                                    image_object = image_array.getJSONObject(0);}
                            }
                            if(image_object != null) {
                                if(image_object.has("medium")){
                                    String smal =  image_object.getJSONArray("medium").getString(0);
                                }
                                if (image_object.has("medium_large")){
                                    medium = image_object.getJSONArray("medium_large").getString(0);
                                }
                                if(image_object.has("medium_large")) {
                                    large = image_object.getJSONArray("medium_large").getString(0);
                                }}
                            // All three image keys take the first medium_large URL. When a post
                            // lacks it, they are null.
                            map.put("small", medium);
                            map.put("medium", medium);
                            map.put("large", large);
                            // Posts without more_images store the text "[]", so the value is
                            // always a JSON array string.
                            moreimage_array = new JSONArray("[]");
                            if(val.has("more_images")) moreimage_array = val.getJSONArray("more_images");
                            map.put("more_img", String.valueOf(moreimage_array));
                            Constant.highlightpushdetaillist.add(map);
                            // i is tested for 0 first because 0 % 6 is also 0; without this check
                            // an ad row would precede the first post. For 13 posts (i = 0 to 12),
                            // ad rows land at list indices 6 and 13, giving 15 rows.
                            if (i == 0) {
                                Constant.highlightnewslist.add(map);
                            } else if (i % 6 == 0) {
                                // Ad placeholder before every sixth post
                                HashMap<String, String> map1 = new HashMap<String, String>();
                                // Placeholders have an empty pos and no newsvideo, cmnt_count or
                                // more_img keys, so get returns null for those. The adapter reads
                                // only "ad" for these rows.
                                map1.put("pos", "");
                                map1.put("ad", "1");
                                map1.put("video", permalink);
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
                                Constant.highlightnewslist.add(map1);
                                Constant.highlightnewslist.add(map);
                            } else {
                                Constant.highlightnewslist.add(map);
                            }
                        }
                    }

                    // Runs after both success and failure. The adapter is attached either way and
                    // shows whatever highlightnewslist holds at that point.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // A new layout manager and adapter are created on each load rather than
                        // notifying the old adapter.
                        layoutManager = new LinearLayoutManager(getApplicationContext());
                        highlightlist.setLayoutManager(layoutManager);
                        mAdapter = new Insidenewsadapter();
                        highlightlist.setAdapter(mAdapter);
                        if (prg_bar.getVisibility() == View.VISIBLE) {
                            prg_bar.setVisibility(View.GONE);
                        }
                    }

                    // A failed request only hides the spinner; no message is shown.
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        if (prg_bar.getVisibility() == View.VISIBLE) {
                            prg_bar.setVisibility(View.GONE);
                        }
                    }
                });
    }
    /**
     * Binds rows straight from Constant.highlightnewslist. Real posts show their title, image,
     * first category and date. Ad placeholder rows use the same layout with the post section
     * hidden.
     */
    class Insidenewsadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Records the last bound position.
         */
        private int lastPosition;
        private RecyclerView.Adapter mAdapter;
        private RecyclerView.LayoutManager mLayoutManager;
        private int valtab = 0;

        public Insidenewsadapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Every row, ad or post, uses the newsitem_top layout and a ViewHolderr.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.newsitem_top, viewGroup, false);
            return new ViewHolderr(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            final ViewHolderr viewHolders = (ViewHolderr) viewHolder;
            String ad_flag = "";
            // "0" marks a post and "1" a placeholder. Any other value falls to the else branch and
            // hides the row content.
            ad_flag = Constant.highlightnewslist.get(i).get("ad");
            if (ad_flag.equals("0")) {
                String newsentryid = Constant.highlightnewslist.get(i).get("newsentryid");
                String title = Constant.highlightnewslist.get(i).get("newstitle");
                String newsdesc = Constant.highlightnewslist.get(i).get("newsdesc");
                String date = Constant.highlightnewslist.get(i).get("date");
                String image = Constant.highlightnewslist.get(i).get("medium");
                String catname = Constant.highlightnewslist.get(i).get("catname");
                String catnames = Constant.highlightnewslist.get(i).get("catnames");
                String engname = Constant.highlightnewslist.get(i).get("engname");
                String permalink = Constant.highlightnewslist.get(i).get("video");
                // The raw date is expected as year-month-day hour:minute:second. The fallback text
                // is day plus short month name, as in "05-Mar".
                SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
                String reformattedStr = null;
                try {
                    // If parsing fails, reformattedStr stays null and the fallbacks below set
                    // empty text.
                    reformattedStr = myFormat.format(fromUser.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    // A non-null result from Constant.parseDate wins. A null result or any
                    // exception falls back to the day-month text.
                    CharSequence ago = Constant.parseDate(date);
                    if (ago != null) {
                        viewHolders.date_text.setText(ago);
                    } else {
                        viewHolders.date_text.setText(reformattedStr);
                    }
                } catch (Exception e) {
                    viewHolders.date_text.setText(reformattedStr);
                }
                // Holders are reused across rows, so visibility hidden for an ad row must be
                // restored here.
                viewHolders.news_rel.setVisibility(View.VISIBLE);
                viewHolders.cat_rel.setVisibility(View.VISIBLE);
                String[] ary = null;
                String[] separated;
                // The category text is set only when the post has category ids. Otherwise it is
                // cleared.
                if (catname.length() != 0) {
                    // Stored ids and names start with a leading comma
                    String temp_catid = catname.substring(1, catname.length());
                    if (temp_catid.contains(",")) {
                        ary = temp_catid.split(",");
                    }
                    // Empty names give an empty string. For example, ",A,B" becomes "A,B".
                    String temp_catname = catnames.length() != 0 ? catnames.substring(1, catnames.length()) : "";
                    // Only the first name is shown: "A,B" shows "A".
                    if (temp_catname.contains(",")) {
                        separated = temp_catname.split(",");
                        viewHolders.cat_text.setText(separated[0]);
                    } else {
                        viewHolders.cat_text.setText(temp_catname);
                    }
                } else {
                    viewHolders.cat_text.setText("");
                }
                viewHolders.news_text.setText(title);
                try {
                    // The image loads only for a non-empty URL. Any exception from the load is
                    // ignored.
                    if (image != null) {
                        if (image.length() != 0) {
                            Picasso.with(TodayHighlighs.this).load(image).into(viewHolders.news_image);
                        }

                    }
                } catch (Exception e) {
                }
                viewHolders.news_rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ArrayList.clone is a shallow copy. The detail list keeps its own list of
                        // the same maps, so a later reload that clears highlightpushdetaillist
                        // does not empty it.
                        Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.highlightpushdetaillist.clone();
                        // Uses the post's feed index, not the row index. In the 13-post example,
                        // row 14 holds post 12, so the detail screen opens at page 12.
                        Constant.selected_page = Integer.parseInt(Constant.highlightnewslist.get(i).get("pos"));
                        Intent inten = new Intent(TodayHighlighs.this, Detailcontent.class);
                        startActivity(inten);
                    }
                });
            } else {
                // Placeholder rows hide the post section; this holder has no ad view to fill.
                viewHolders.news_rel.setVisibility(View.GONE);
            }
            // The animation starts on every bind, including when rows scroll back into view;
            // onViewDetachedFromWindow clears it.
            Animation animation = AnimationUtils.loadAnimation(TodayHighlighs.this.getApplicationContext(), R.anim.up_from_bottom);
            viewHolder.itemView.startAnimation(animation);
            lastPosition = i;
        }
        /**
         * True when the screen size bits of the current configuration are LARGE or XLARGE.
         */
        public boolean isTablet(Activity activity) {
            boolean xlarge = ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
            boolean large = ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
            return (xlarge || large);
        }

        /**
         * The count includes ad placeholder rows and reads the shared list at call time.
         */
        @Override
        public int getItemCount() {
            return Constant.highlightnewslist.size();
        }
        /**
         * Holder for a native express ad view. An ad request is sent as soon as the holder is
         * constructed.
         */
        class ViewHoldernative extends RecyclerView.ViewHolder {
            public NativeExpressAdView nAdView;
            public ViewHoldernative(View itemView) {
                super(itemView);
                nAdView = (NativeExpressAdView) itemView.findViewById(R.id.adView);
                AdRequest request = new AdRequest.Builder().build();
                nAdView.loadAd(request);
            }
            public void clearAnimation()
            {
                itemView.clearAnimation();
            }
        }
        /**
         * Holds the views of one newsitem_top row, looked up once per holder.
         */
        class ViewHolderr extends RecyclerView.ViewHolder {
            public RelativeLayout news_rel, cat_rel;
            public TextView news_text, cat_text, date_text;
            public ImageView news_image,vid_btn;
            public ViewHolderr(View itemView) {
                super(itemView);
                news_rel = (RelativeLayout) itemView.findViewById(R.id.rel_news);
                news_text = (TextView) itemView.findViewById(R.id.othernews_text);
                news_image = (ImageView) itemView.findViewById(R.id.othernews_img);
                date_text = (TextView) itemView.findViewById(R.id.date);
                cat_text = (TextView) itemView.findViewById(R.id.cat_title);
                cat_rel = (RelativeLayout) itemView.findViewById(R.id.rel_cat);
                vid_btn = (ImageView)itemView.findViewById(R.id.vid_btn);
            }
            public void clearAnimation()
            {
                itemView.clearAnimation();
            }

        }
        /**
         * The cast holds because onCreateViewHolder only creates ViewHolderr. Clearing stops the
         * entry animation on rows that leave the screen.
         */
        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            ((ViewHolderr) holder).clearAnimation();
        }

    }
    /**
     * Fetches the category menu from Constant.dynamicurl plus "v1/menu" on a new thread, then
     * parses it on that same thread. IO and other exceptions are only logged.
     */
    private void getmenulist(){
        Log.d("dynamicurl",Constant.dynamicurl);
        new Thread(new Runnable() {
            public void run() {
                try {
                    WebClient webClient = new WebClient();
                    try {
                        String baseurl  = Constant.dynamicurl+"v1/menu";
                        String getRes = webClient.doGetReq(baseurl);
                        getjsoncategory(getRes);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d("feature ex", String.valueOf(ex));
                }
            }
        }).start();
    }
    /**
     * Rebuilds Constant.categorylist from the menu response and stores new categories in the
     * database. MainActivity opens only when the categories array is non-empty. A null response,
     * an empty array or a parse error leaves the activity open.
     */
    private void getjsoncategory(String response){
        // Cleared before the null check, so a null response leaves the list empty.
        Constant.categorylist.clear();
        if(response != null){
            try {
                JSONObject menu = null;
                JSONArray jsonarray = null;
                JSONObject val = null;
                int it;
                menu = new JSONObject(response);
                // getJSONArray throws when "categories" is missing, which ends in the catch with
                // no navigation.
                jsonarray = menu.getJSONArray("categories");
                if(jsonarray.length() > 0) {
                    for(int i=0;i<jsonarray.length();i++){
                        val = jsonarray.getJSONObject(i);
                        HashMap<String, String> map_main = new HashMap<String, String>();
                        String catname="",catengname="",catid="";
                        if(val.has("name")) catname = val.getString("name");
                        if(val.has("slug")) catengname = val.getString("slug");
                        if(val.has("id")) catid = val.getString("id");
                        map_main.put("catname",catname);
                        map_main.put("engname",catengname);
                        map_main.put("catid",catid);
                        Constant.categorylist.add(map_main);
                        // A category is inserted only when getcatexist returns 0, so ids already
                        // stored are not inserted again.
                        it = db.getcatexist(catid);
                        if (it == 0) {
                            db.insertcategory(catid,catname,catengname);
                        }
                    }
                    // This runs on the worker thread from getmenulist. The Handler is created
                    // inside runOnUiThread so it binds to the main looper, which the worker thread
                    // lacks.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Handler hand = new Handler();
                            hand.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    Intent intent = new Intent(TodayHighlighs.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            }, duration);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
