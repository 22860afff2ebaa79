/*
 * Shows a list of highlighted posts loaded from a remote JSON endpoint, then decides where the
 * user goes next when they leave. onCreate starts a Firebase Remote Config fetch and the post
 * request; the response is parsed into the shared Constant.highlightnewslist (rows, with ad
 * placeholders) and Constant.highlightpushdetaillist (posts only), which the inner adapter reads.
 * On back, displayVersionMessage compares the installed version with the remote one and opens
 * Splashscreen or, after making sure categories are stored locally, MainActivity after a short
 * delay. Without a network it skips the list and goes straight to that routing. Remote values are
 * whatever is active when routing runs: defaults, earlier fetched values, or values from this
 * fetch.
 */
package com.melrevo.LocalNotification;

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
import com.melrevo.newsj.Detailcontent;
import com.melrevo.newsj.MainActivity;
import com.melrevo.newsj.R;
import com.melrevo.newsj.Splashscreen;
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

public class Highlight extends AppCompatActivity {

    RecyclerView highlightlist;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Static, and replaced with a new Insidenewsadapter each time a post request finishes.
     */
    private static RecyclerView.Adapter mAdapter;
    ProgressDialog pbar;
    private static LoginDataBaseAdapter loginDataBaseAdapter;
    /**
     * Local store used for the category count, existence checks and inserts; opened in onCreate
     * before any routing code can reach it.
     */
    private LoginDataBaseAdapter db;
    private ImageView back_btn;
    private ProgressBar prg_bar;
    /**
     * Remote Config keys; BASEURL is also the SharedPreferences file name and key that
     * getgeneralnews reads its base address from.
     */
    private static final String VERSION = "appversion";
    private static final String FORCEUPDATE = "forceupdate";
    private static final String BASEURL = "baseurl";
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private String currentVersion;
    /**
     * Delay in milliseconds before MainActivity is opened, so 1500 means one and a half seconds.
     */
    private int duration = 1500;
    ArrayList<HashMap<String, String>> pushDetails = new ArrayList<>();
    private static final String push = "UserReadPush";
    /**
     * Static, so the value outlives this activity; set to "1" only when a response carries a
     * "posts" array.
     */
    private static String status = "0";

    static int pagecount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.highlight);
        db = new LoginDataBaseAdapter(getApplicationContext());
        db.open();

        loginDataBaseAdapter = new LoginDataBaseAdapter(Highlight.this);
        loginDataBaseAdapter = loginDataBaseAdapter.open();

        pbar = new ProgressDialog(Highlight.this);
        pbar.setMessage("Loading...");
        pbar.setCancelable(true);

        highlightlist = (RecyclerView) findViewById(R.id.listview);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        prg_bar = (ProgressBar) findViewById(R.id.prg_bar);

        // On lookup failure currentVersion stays null and routing later takes the catch path in
        // displayVersionMessage.
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //Firebase remote config
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // With developer mode off, getcurrentstoreversion keeps its one-hour cache instead of
        // dropping it to zero.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // Defaults are set before any read, so displayVersionMessage gets values even when no
        // fetch has been activated yet.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Connectivity is stored in the shared Constant fields and checked again below before the
        // list request.
        Constant.cd = new ConnectionDetector(Highlight.this);
        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
        if(Constant.isInternetPresent){
            getcurrentstoreversion();
        }

        Constant.cd = new ConnectionDetector(Highlight.this);
        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
        // With a network, the spinner shows until the request finishes; without one, the user gets
        // a toast and is routed at once, using default or earlier activated config values.
        if(Constant.isInternetPresent) {
            prg_bar.setVisibility(View.VISIBLE);
            getgeneralnews(pagecount);
        }
        else{
            Toast.makeText(getApplicationContext(), Constant.nointernet, Toast.LENGTH_SHORT).show();
            displayVersionMessage();
        }

        // The on-screen back button goes through onBackPressed so it follows the same routing as
        // the system back key.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When Constant.slidehighlight is true the activity just closes; otherwise
        // displayVersionMessage picks and opens the next screen and finishes this one.
        if(Constant.slidehighlight){
            finish();
        }
        else{
            displayVersionMessage();
        }
    }

    private void getcurrentstoreversion(){
        long cacheExpiration = 3600; // 1 hour in seconds.
        try {
            // If developer mode is enabled reset cache to use latest values
            if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0;
            }

            // The fetch is asynchronous; values become active only when it succeeds, and
            // displayVersionMessage reads whatever is active at the moment it runs. Any exception
            // is ignored, so routing then uses defaults or earlier values.
            mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(Highlight.this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                mFirebaseRemoteConfig.activateFetched();
                            }
                        }
                    });

        }catch (Exception e){

        }
    }

    /**
     * Routes away from this screen. A lower installed version opens Splashscreen; otherwise
     * categories are loaded first if the local table is empty, and MainActivity opens after the
     * delay. An empty or missing remote version leaves the user on this screen.
     */
    private void displayVersionMessage(){
        try {
            // Overwrites the shared base address with the remote value; getmenulist builds its
            // menu URL from it.
            Constant.dynamicurl = mFirebaseRemoteConfig.getString(BASEURL);
            String onlineVersion = mFirebaseRemoteConfig.getString(VERSION);
            boolean force = mFirebaseRemoteConfig.getBoolean(FORCEUPDATE);

            if(!force){
                if (onlineVersion != null && !onlineVersion.isEmpty()) {
                    // Versions are compared part by part, so "1.2" against "1.3" routes to
                    // Splashscreen. A version name that is null or has a part that is not a number
                    // throws, and the catch below then takes the up-to-date path.
                    if (Constant.compareVersions(currentVersion, onlineVersion) < 0) {
                        Intent intent = new Intent(getApplicationContext(), Splashscreen.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // A count of 0 means no categories are stored yet, so getmenulist
                        // downloads and saves them and then navigates on its own; otherwise ids
                        // are loaded and navigation happens here.
                        int tabcount = db.getcatcount();
                        if(tabcount == 0){
                            getmenulist();
                        }
                        else{
                            db.getallids();
                            // The Handler is built inside runOnUiThread so it is bound to the main
                            // looper; after 1500 ms the activity finishes and MainActivity starts.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Handler hand = new Handler();
                                    hand.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                            Intent intent = new Intent(Highlight.this, MainActivity.class);
                                            startActivity(intent);
                                        }
                                    }, duration);
                                }
                            });
                        }
                    }
                }
            }
            else{

                if (onlineVersion != null && !onlineVersion.isEmpty()) {
                    if (Constant.compareVersions(currentVersion, onlineVersion) < 0) {
                        Intent intent = new Intent(getApplicationContext(), Splashscreen.class);
                        startActivity(intent);
                        finish();
                    } else {

                        int tabcount = db.getcatcount();
                        if(tabcount == 0){
                            getmenulist();
                        }
                        else{
                            db.getallids();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Handler hand = new Handler();
                                    hand.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                            Intent intent = new Intent(Highlight.this, MainActivity.class);
                                            startActivity(intent);
                                        }
                                    }, duration);
                                }
                            });
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any exception while reading config or comparing versions lands here and is treated
            // as an up-to-date app, so the user still reaches MainActivity.
            int tabcount = db.getcatcount();
            if(tabcount == 0){
                getmenulist();
            }
            else{
                db.getallids();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Handler hand = new Handler();
                        hand.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                Intent intent = new Intent(Highlight.this, MainActivity.class);
                                startActivity(intent);
                            }
                        }, duration);
                    }
                });
            }
        }
    }

    /**
     * Builds the URL from the base address saved in SharedPreferences plus Constant.highlight;
     * with nothing saved the base is "", so the URL is Constant.highlight alone.
     * Constant.dynamicurl is overwritten with the saved value, which displayVersionMessage may
     * replace again later.
     */
    private void getgeneralnews(int pagecountt){
        Constant.baseurl = getSharedPreferences(BASEURL, MODE_PRIVATE);
        Constant.dynamicurl = Constant.baseurl.getString(BASEURL,"");
        String baseurl = Constant.dynamicurl + Constant.highlight;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(baseurl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Bytes are decoded with the platform default charset.
                String response = new String(bytes);
                try {
                    JSONArray postArray = null;
                    if (response != null) {
                        // A body that is not a JSON object throws here, before the lists are
                        // cleared, so the rows from any earlier load stay and onFinish shows them
                        // again.
                        JSONObject valueobject = new JSONObject(response);
                        if (valueobject.has("posts")) {
                            postArray = valueobject.getJSONArray("posts");
                            // Both lists are cleared only when "posts" exists; without that key
                            // the old contents are kept and shown.
                            Constant.highlightnewslist.clear();
                            Constant.highlightpushdetaillist.clear();
                            status = "1";
                        } else {
                            status = "0";
                        }
                        if(status.equals("1")){
                            // An empty "posts" array leaves both lists empty after the clear, so
                            // the list shows no rows.
                            if(postArray.length()!=0){
                                jsonList(postArray);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Turns each post into a map of strings. Every post goes into highlightpushdetaillist
            // in order; highlightnewslist gets the same posts, plus an ad placeholder before each
            // post whose index is a positive multiple of 6. For 13 posts the placeholders go
            // before posts 6 and 12, giving 15 rows.
            private void jsonList(JSONArray valuejson) throws JSONException {
                for(int i=0; i<valuejson.length(); i++){
                    String large=null,medium=null, video = null;
                    JSONObject val = valuejson.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();

                    // Each field defaults to "" when its key is missing; getString also turns
                    // numeric JSON values into their text.
                    String newsid="", newstitle="", newsdesc="", newsdesctext="", newsdate="", newstime="", newstags="", newsvideo="";
                    if(val.has("video")){
                        newsvideo = val.getString("video");
                    }
                    map.put("newsvideo",newsvideo);
                    String eng_name="";
                    if(val.has("title")){
                        eng_name = val.getString("title");
                    }
                    map.put("engname", eng_name);
                    if(val.has("post_id")){
                        newsid = val.getString("post_id");
                    }
                    if(val.has("title")){
                        newstitle = val.getString("title");
                    }
                    if(val.has("content")){
                        newsdesc = val.getString("content");
                    }
                    if(val.has("excerpt")){
                        newsdesctext = val.getString("excerpt");
                    }
                    // Both newsdate and newstime come from the same "date" field.
                    if(val.has("date")){
                        newsdate = val.getString("date");
                    }
                    if(val.has("date")){
                        newstime = val.getString("date");
                    }
                    if(val.has("tags")){
                        newstags = val.getString("tags");
                    }
                    JSONObject category_object=null;
                    String dbcategoryname = "",dbcategory="";
                    if(val.has("categories")){
                        JSONArray category_array = val.getJSONArray("categories");
                        if(category_array.length()!=0){
                            category_object = category_array.getJSONObject(0);
                        }
                        // Ids and names are each joined with a leading comma. Categories with
                        // cat_id 5 and 9 named A and B give ",5,9" and ",A,B". A category missing
                        // cat_id is skipped in the id string, so ids 5, (none), 9 give ",5,9"; a
                        // category missing name is skipped.
                        for(int iv=0; iv<category_array.length(); iv++){
                            JSONObject dbcat_object = category_array.getJSONObject(iv);
                            if(dbcat_object.has("name")){
                                dbcategoryname = dbcategoryname+","+dbcat_object.getString("name");
                            }
                            if(dbcat_object.has("cat_id")){
                                dbcategory = dbcategory+","+dbcat_object.getString("cat_id");
                            }
                        }
                    }
                    if(category_object!=null){
                        if(category_object.has("name")){
                            category_object.getString("name");
                        }
                        if(category_object.has("cat_id")){
                            category_object.getString("cat_id");
                        }
                    }
                    String cmnt_count = "";
                    if(val.has("comment_count")){
                        cmnt_count = val.getString("comment_count");
                    }
                    map.put("cmnt_count",cmnt_count);
                    if(val.has("title_html")){
                        val.getString("title_html");
                    }
                    // The "video" entry holds the post's permalink, or null when there is none.
                    if(val.has("permalink")){
                        video = val.getString("permalink");
                    }

                    // "pos" is the post's index among posts only, so a tap on a row can find the
                    // post in highlightpushdetaillist even after placeholders have shifted the row
                    // numbers.
                    map.put("pos",String.valueOf(i));
                    map.put("ad", "0");
                    map.put("video",video);
                    map.put("catname", dbcategory);
                    map.put("catnames", dbcategoryname);
                    map.put("date", newsdate);
                    map.put("newsentryid",newsid);
                    map.put("newstitle", newstitle);
                    map.put("newsdesc",newsdesc);
                    map.put("newsdesctext", newsdesctext);
                    map.put("newstime", newstime);
                    map.put("newstags", newstags);
                    JSONObject image_object=null;
                    if(val.has("images")){
                        JSONArray image_array = val.getJSONArray("images");
                        if(image_array.length()!=0){
                            image_object = image_array.getJSONObject(0);
                        }
                    }
                    if(image_object!=null){
                        if(image_object.has("medium")){
                            image_object.getJSONArray("medium").optString(0);
                        }
                        // "small", "medium" and "large" all hold the first entry of medium_large,
                        // or null without images. An empty medium_large array throws, which ends
                        // the loop; posts added before that one stay in both lists.
                        if(image_object.has("medium_large")){
                            medium = image_object.getJSONArray("medium_large").getString(0);
                        }
                        if(image_object.has("medium_large")){
                            large = image_object.getJSONArray("medium_large").getString(0);
                        }
                    }
                    map.put("small",medium);
                    map.put("medium", medium);
                    map.put("large", large);
                    // Stored as JSON text, so a post without more_images gets "[]".
                    JSONArray moreimage_array = new JSONArray("[]");
                    if(val.has("more_images")){
                        moreimage_array = val.getJSONArray("more_images");
                    }
                    map.put("more_img",String.valueOf(moreimage_array));

                    Constant.highlightpushdetaillist.add(map);
                    // Index 0 is added directly because 0 % 6 is 0 and would otherwise get a
                    // placeholder before the first post.
                    if(i==0){
                        Constant.highlightnewslist.add(map);
                    }
                    else if(i%6==0){
                        // The placeholder has ad "1" and empty fields; its "pos" is "" and it is
                        // never given a click listener, since binding hides its news area.
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("pos", "");
                        map1.put("ad", "1");
                        map1.put("video",video);
                        map1.put("catname", "");
                        map1.put("catnames", "");
                        map1.put("date", "");
                        map1.put("newsentryid","");
                        map1.put("newstitle", "");
                        map1.put("newsdesc","");
                        map1.put("newsdesctext", "");
                        map1.put("newstime", "");
                        map1.put("newstags", "");
                        map1.put("engname", "");
                        map1.put("small","");
                        map1.put("medium", "");
                        map1.put("large", "");
                        Constant.highlightnewslist.add(map1);
                        Constant.highlightnewslist.add(map);
                    }
                    else{
                        Constant.highlightnewslist.add(map);
                    }
                }
            }

            // Runs after success and after failure, so the adapter is rebuilt over whatever
            // Constant.highlightnewslist holds, whether new posts, old ones or none, and the
            // spinner is hidden.
            @Override
            public void onFinish() {
                super.onFinish();
                layoutManager= new LinearLayoutManager(getApplicationContext());
                highlightlist.setLayoutManager(layoutManager);
                mAdapter=new Insidenewsadapter();
                highlightlist.setAdapter(mAdapter);
                if(prg_bar.getVisibility()== View.VISIBLE){
                    prg_bar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only hides the spinner; the user gets no message and onFinish
                // still sets up the list.
                if(prg_bar.getVisibility()== View.VISIBLE){
                    prg_bar.setVisibility(View.GONE);
                }
            }
        });
    }

    //Get menu names file
    private void getmenulist(){
        // The request runs on a new thread because doGetReq returns the body synchronously;
        // getjsoncategory parses it on that same thread and moves to the UI thread only to
        // navigate.
        Log.d("dynamicurl", Constant.dynamicurl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WebClient webClient = new WebClient();
                    try {
                        // Menu URL is the remote base address plus "v1/menu".
                        String baseurl = Constant.dynamicurl + "v1/menu";
                        String getRes = webClient.doGetReq(baseurl);
                        getjsoncategory(getRes);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (final Exception ex) {
                    ex.printStackTrace();
                    Log.d("feature ex",String.valueOf(ex));
                }
            }
        }).start();
    }

    /**
     * Runs on the worker thread from getmenulist. The shared category list is cleared first, even
     * for a null response. A missing "categories" key, malformed JSON or an empty array means no
     * navigation, so the user stays on this screen.
     */
    private void getjsoncategory(String response){
        Constant.categorylist.clear();
        if(response!=null){
            try {
                JSONObject object = new JSONObject(response);
                JSONArray jsonarray = object.getJSONArray("categories");
                if(jsonarray.length()>0){
                    for(int i=0; i<jsonarray.length(); i++){
                        JSONObject val = jsonarray.getJSONObject(i);
                        final HashMap<String,String> map_main = new HashMap<String, String>();
                        String catname="", catengname="", catid="";
                        if(val.has("name")){
                            catname = val.getString("name");
                        }
                        if(val.has("slug")){
                            catengname = val.getString("slug");
                        }
                        if(val.has("id")){
                            catid = val.getString("id");
                        }
                        map_main.put("catname",catname);
                        map_main.put("engname",catengname);
                        map_main.put("catid",catid);
                        Constant.categorylist.add(map_main);
                        // A nonzero getcatexist result skips the insert, but the category is still
                        // added to Constant.categorylist.
                        int exists = db.getcatexist(catid);
                        if(exists==0){
                            db.insertcategory(catid, catname, catengname);
                        }
                    }
                    // Navigation has to go through the UI thread because this code runs on the
                    // worker thread; it closes this screen and opens MainActivity after the delay.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Handler hand = new Handler();
                            hand.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    Intent intent = new Intent(Highlight.this, MainActivity.class);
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

    /**
     * Binds Constant.highlightnewslist directly, so the row count and contents follow that shared
     * list; rows flagged as ads keep the same layout with the news area hidden.
     */
    class Insidenewsadapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private RecyclerView.Adapter mAdapter;
        private RecyclerView.LayoutManager mLayoutManager;
        private int lastPosition;
        private int valtab = 0;

        public Insidenewsadapter(){

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Only one view type exists, so every row, ad or not, inflates newsitem_top.
            View v = (LayoutInflater.from(viewGroup.getContext())).inflate(R.layout.newsitem_top, viewGroup, false);
            return new ViewHolderr(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
            final ViewHolderr viewHolders = (ViewHolderr)viewHolder;

            // "0" marks a real post; "1" marks a placeholder added by jsonList.
            String ad_flag = Constant.highlightnewslist.get(i).get("ad");
            if(ad_flag.equals("0")){
                final String newsId = Constant.highlightnewslist.get(i).get("newsentryid");
                final String title = Constant.highlightnewslist.get(i).get("newstitle");
                String newsDesc = Constant.highlightnewslist.get(i).get("newsdesc");
                String date = Constant.highlightnewslist.get(i).get("date");
                String image = Constant.highlightnewslist.get(i).get("medium");
                final String catname = Constant.highlightnewslist.get(i).get("catname");
                String catnames = Constant.highlightnewslist.get(i).get("catnames");
                final String engName = Constant.highlightnewslist.get(i).get("engname");
                final String videoUrl = Constant.highlightnewslist.get(i).get("video");

                // The date is expected as "yyyy-MM-dd HH:mm:ss" and reformatted to day, dash and
                // the abbreviated month name in the default locale. A missing or different date
                // fails to parse and leaves reformattedStr null.
                SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
                String reformattedStr = null;
                try {
                    reformattedStr = myFormat.format(fromUser.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Relative text from Constant.parseDate is used when it exists; on null or any
                // exception the day-month text is used, which may be null.
                try {
                    CharSequence ago = Constant.parseDate(date);
                    if(ago!=null){
                        viewHolders.date_text.setText(ago);
                    }
                    else{
                        viewHolders.date_text.setText(reformattedStr);
                    }
                }catch (Exception e){
                    viewHolders.date_text.setText(reformattedStr);
                }

                // Made visible on every news bind because a recycled holder may have been hidden
                // by an earlier ad row.
                viewHolders.news_rel.setVisibility(View.VISIBLE);

                viewHolders.cat_rel.setVisibility(View.VISIBLE);
                // catname holds the joined ids and catnames the joined names, each with a leading
                // comma that substring(1) drops. Only the first name is shown: ",A,B" shows "A". A
                // post without any cat_id shows no category even if it has names.
                if(catname.length()!=0){
                    String temp_catid = catname.substring(1, catname.length());
                    if(temp_catid.contains(",")){
                        String catId = temp_catid.split(",")[0];
                    }
                    String temp_catname = catnames.length() != 0 ? catnames.substring(1, catnames.length()) : "";
                    if(temp_catname.contains(",")){
                        String[] separated = temp_catname.split(",");
                        viewHolders.cat_text.setText(separated[0]);
                    }
                    else{
                        viewHolders.cat_text.setText(temp_catname);
                    }
                }
                else{
                    viewHolders.cat_text.setText("");
                }
                viewHolders.news_text.setText(title);

                try {
                    // Posts without medium_large have a null image and keep whatever the recycled
                    // view showed; Picasso errors are ignored.
                    if(image!=null){
                        if(image.length()!=0){
                            Picasso.with(Highlight.this).load(image).into(viewHolders.news_image);
                        }
                    }
                }
                catch (Exception e){

                }

                // A tap copies the posts-only list into Constant.detailnewslist and selects the
                // post by its "pos". With 13 posts, row 7 holds post 6, because row 6 is a
                // placeholder.
                viewHolders.news_rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Constant.detailnewslist = (ArrayList<HashMap<String, String>>)Constant.highlightpushdetaillist.clone() ;
                        Constant.selected_page = Integer.parseInt(Constant.highlightnewslist.get(i).get("pos"));
                        Intent inten = new Intent(Highlight.this,Detailcontent.class);
                        startActivity(inten);
                    }
                });

            }

            else{
                // Hiding the news area also keeps any click listener left from an earlier news
                // bind of this holder out of reach.
                viewHolders.news_rel.setVisibility(View.GONE);
            }
            // The slide-up animation runs on every bind, including rows scrolled back into view.
            Animation animation = AnimationUtils.loadAnimation(Highlight.this.getApplicationContext(), R.anim.up_from_bottom);
            viewHolder.itemView.startAnimation(animation);
            lastPosition = i;
        }

        public boolean isTablet(Activity activity) {
            boolean xlarge = ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
            boolean large = ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
            return (xlarge || large);
        }

        @Override
        public int getItemCount() {
            return Constant.highlightnewslist.size();
        }

        /**
         * The cast holds because onCreateViewHolder only creates ViewHolderr; clearing stops a
         * running animation before the view is detached and reused.
         */
        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            ((ViewHolderr)holder).clearAnimation();
        }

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
         * Caches the views of newsitem_top so each bind avoids repeated findViewById lookups.
         */
        class ViewHolderr extends RecyclerView.ViewHolder{
            public RelativeLayout news_rel;
            public RelativeLayout cat_rel;
            public TextView news_text;
            public ImageView news_image;
            public TextView cat_text;
            public TextView date_text;
            public ImageView vid_btn;
            public ViewHolderr(View itemView) {
                super(itemView);
                news_rel = (RelativeLayout)itemView.findViewById(R.id.rel_news);
                news_text = (TextView)itemView.findViewById(R.id.othernews_text);
                news_image = (ImageView)itemView.findViewById(R.id.othernews_img);
                date_text = (TextView)itemView.findViewById(R.id.date);
                cat_text = (TextView)itemView.findViewById(R.id.cat_title);
                cat_rel = (RelativeLayout)itemView.findViewById(R.id.rel_cat);
                vid_btn = (ImageView)itemView.findViewById(R.id.vid_btn);
            }

            public void clearAnimation()
            {
                itemView.clearAnimation();
            }
        }
    }

}
