/*
 * Turns a push notification into a detail screen by requesting one post and then choosing the next
 * screen. onCreate reads the installed version name, sets up remote config and starts a background
 * fetch when online, then either sends the HTTP request or goes straight to displayVersionMessage.
 * The response handler parses each post into a map and adds it to both static lists on Constant.
 * onFinish copies the detail list and calls displayVersion, which opens Detailcontent. Both
 * routing methods first store the remote-config base URL in shared preferences and
 * Constant.dynamicurl, and getpushnewsnews reads that stored value to build its request.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrevo.activities.Constant;
import com.melrevo.internetconnection.ConnectionDetector;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This screen is opened for a push notification. Online, it loads one post by id into the shared
 * lists and then opens Detailcontent. Offline, or when the request fails, it opens
 * Splashscreen or MainActivity based on remote config versions.
 */
public class Pushdetailnews extends Activity {
    private Activity activity;
    /**
     * Post id taken from the "noticount" extra and appended to the request URL; static, so it is
     * shared by every instance of this screen.
     */
    private static String newsid;

    /**
     * Installed versionName, compared with the remote "appversion"; it stays null if the package
     * lookup throws.
     */
    private String currentVersion;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Remote config keys; BASEURL also names both the shared preferences file and the key inside
     * it.
     */
    private static final String FORCEUPDATE = "forceupdate";
    private static final String BASEURL = "baseurl";
    private static final String APPVERSION = "appversion";

    /**
     * Set to "1" when the response has a "posts" array and "0" otherwise; only "1" leads to
     * parsing.
     */
    private static String status;
    private ProgressBar rel_prg_bar;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pushdetailwaterfall);

        // Read before any routing, because both routing methods log and compare this value.
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        activity = this;

        // Settings and XML defaults are applied here, so reads return the defaults until a fetched
        // config is activated.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);


        // Connectivity is checked here and again after the layout lookups; only the second result
        // decides between the request and offline routing.
        Constant.cd=new ConnectionDetector(Pushdetailnews.this);
        Constant.isInternetPresent=Constant.cd.isConnectingToInternet();

        if(Constant.isInternetPresent){
            getcurrentstoreversion();

        }
        rel_prg_bar=(ProgressBar)findViewById(R.id.prg_bar);
        // The extra is read as a String, and a missing extra leaves newsid null.
        newsid=getIntent().getStringExtra("noticount");

        Constant.cd=new ConnectionDetector(Pushdetailnews.this);
        Constant.isInternetPresent=Constant.cd.isConnectingToInternet();

        if(Constant.isInternetPresent){
            // The bar is shown for the request and hidden again in onFailure or onFinish.
            if(rel_prg_bar.getVisibility()== View.GONE){
                rel_prg_bar.setVisibility(View.VISIBLE);
            }

            getpushnewsnews();
        }else{
            // Offline, no post is requested, and routing uses whatever remote config values are
            // already active.
            displayVersionMessage();
        }
    }

    /**
     * Starts an asynchronous fetch and returns at once, so the request below may finish before
     * activateFetched runs and read the earlier values.
     */
    private void getcurrentstoreversion(){

        // Seconds a cached fetch stays valid: 3600 is one hour, so a fetch within that hour reuses
        // the cached config.
        long cacheExpiration = 3600;

        try {
            // onCreate builds the settings with developer mode off, so the expiration stays 3600
            // here.
            if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0;
            }

            // The listener is bound to this activity, so Play Services removes it when the
            // activity stops.
            mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(Pushdetailnews.this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                // Fetch successful. Activate the fetched data.
                                mFirebaseRemoteConfig.activateFetched();
                            }
                        }
                    });
        }catch (Exception e){

        }
    }


    /**
     * Builds the URL as stored base URL, then Constant.pushdetail, then the post id; before any
     * base URL has been saved, the prefix is the "" default.
     */
    private void getpushnewsnews() {

        Constant.baseurl = getSharedPreferences(BASEURL, Context.MODE_PRIVATE);
        Constant.dynamicurl = Constant.baseurl.getString(BASEURL,"");
        String baseurl = Constant.dynamicurl+Constant.pushdetail+newsid;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(baseurl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Bytes are decoded with the platform default charset.
                String response = new String(responseBody);
                try {
                    JSONObject valueobject = null;
                    JSONArray newsj=null;
                    if (response != null) {
                        valueobject = new JSONObject(response);
                        // Both lists are cleared only when "posts" is present; without it they
                        // keep their earlier contents, and onFinish passes those on.
                        if(valueobject.has("posts")){
                            newsj = valueobject.getJSONArray("posts");
                            Constant.generalnewslist.clear();
                            Constant.generaldetailnewslist.clear();
                            status="1";
                        }else{
                            status="0";
                        }

                        if(status.equals("1")){
                            // An empty "posts" array leaves both lists empty after the clear.
                            if(newsj.length() != 0){
                                jsonList(newsj);
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    displayVersionMessage();
                }
            }

            // Each post becomes one HashMap of strings; a field absent from the JSON yields "" for
            // most keys, but null for "video", "small", "medium" and "large".
            private void jsonList(JSONArray valuejson) throws JSONException {
                for (int i = 0; i < valuejson.length(); i++) {
                    JSONObject val=valuejson.getJSONObject(i);
                    // Image and link values stay null when a post lacks them
                    String img_medium = null;
                    String img_large = null;
                    String video = null;
                    HashMap<String, String> map1 = new HashMap<String, String>();
                    String newsid="";
                    String newstitle="";
                    String newsdesc = "";
                    String newsdesctext = "";
                    String newsdate = "";
                    String newstime = "";
                    String newstags = "";
                    String cmnt = "";
                    String engname = "";
                    String htmltitle = "";
                    String newsvideo = "";

                    // Both "newsvideo" and "engname" are put into the map before the remaining
                    // fields are read.
                    if(val.has("video")){
                        newsvideo = val.getString("video");
                    }
                    map1.put("newsvideo",newsvideo);
                    if(val.has("title")){
                        engname  = val.getString("title");
                    }
                    map1.put("engname",engname);



                    if(val.has("post_id")){
                        newsid = val.getString("post_id");
                    }
                    // "title" feeds both engname and newstitle, so the two keys always hold the
                    // same text.
                    if(val.has("title")){
                        newstitle=val.getString("title");
                    }

                    if(val.has("content")){
                        newsdesc=val.getString("content");
                    }

                    if(val.has("excerpt")){
                        newsdesctext=val.getString("excerpt");
                    }

                    // "newsdate" and "newstime" both receive the full "date" string without any
                    // splitting.
                    if(val.has("date")){
                        newsdate = val.getString("date");
                    }
                    if(val.has("date")){
                        newstime = val.getString("date");
                    }
                    if(val.has("tags")){
                        newstags = val.getString("tags");
                    }

                    JSONObject category_object = null;
                    JSONArray category_array;
                    String dbcategoryname = "";
                    String dbcategory = "";

                    JSONObject dbcat_object;
                    // Only the "categories" loop below affects the map; a missing or empty array
                    // leaves both lists as "".
                    if(val.has("categories")){
                        category_array  = val.getJSONArray("categories");
                        if(category_array.length() != 0){
                            category_object = category_array.getJSONObject(0);
                        }
                        for(int iv = 0; iv < category_array.length(); iv++)
                        {
                            dbcat_object = category_array.getJSONObject(iv);

                            if(dbcat_object.has("name")){
                                // Names build up with a leading comma: "A" then "B" gives ",A,B".
                                // A category without "name" is skipped.
                                dbcategoryname = dbcategoryname + "," + dbcat_object.getString("name");
                            }

                            if(dbcat_object.has("cat_id")){
                                // Ids follow the same leading-comma pattern, e.g. ids 4 and 9 give
                                // ",4,9", stored under "catname", while names go under "catnames".
                                dbcategory = dbcategory + "," + dbcat_object.getString("cat_id");
                            }
                        }

                    }

                    if(category_object != null) {
                        if(category_object.has("name")){
                            category_object.getString("name");
                        }

                        if(category_object.has("cat_id")){
                            category_object.getString("cat_id");
                        }
                    }

                    if(val.has("comment_count")){
                        cmnt = val.getString("comment_count");
                    }
                    map1.put("cmnt_count",cmnt);

                    JSONObject image_object = null;
                    JSONArray image_array;


                    if(val.has("title_html")){
                        htmltitle=val.getString("title_html");
                    }
                    // The HTML title is glued to the content with the marker "splitit": title_html
                    // "<b>T</b>" and content "Body" give "<b>T</b>splititBody"; without title_html
                    // the value starts with "splitit".
                    newsdesc=htmltitle+"splitit"+newsdesc;


                    // The permalink is stored under the "video" key, while the "video" field
                    // itself goes to "newsvideo".
                    if(val.has("permalink")){
                        video = val.getString("permalink");
                    }
                    // "pos" is the post's index in the array, e.g. "0" for the first post, and
                    // "ad" is always "0" here.
                    map1.put("pos", String.valueOf(i));
                    map1.put("ad","0");
                    map1.put("video",video);
                    map1.put("catname",dbcategory);
                    map1.put("catnames",dbcategoryname);
                    map1.put("date",newsdate);

                    map1.put("newsentryid",newsid);
                    map1.put("newstitle",newstitle);
                    map1.put("newsdesc",newsdesc);
                    map1.put("newsdesctext",newsdesctext);
                    map1.put("newstime",newstime);

                    map1.put("newstags",newstags);

                    // Only the first entry of "images" is read; later entries are ignored.
                    if(val.has("images")){
                        image_array  = val.getJSONArray("images");
                        if(image_array.length() != 0){
                            image_object = image_array.getJSONObject(0);
                        }
                    }

                    if(image_object != null) {
                        if(image_object.has("medium")){
                            JSONArray thumb_array = image_object.getJSONArray("medium");
                            thumb_array.optString(0);
                        }

                        if(image_object.has("medium_large")){
                            JSONArray original_array = image_object.getJSONArray("medium_large");
                            // medium_large fills both "small" and "medium" below. When a post has
                            // no images, they stay null.
                            img_medium = original_array.getString(0);
                        }
                        if(image_object.has("medium_large")){
                            JSONArray original_array = image_object.getJSONArray("medium_large");
                            img_large = original_array.getString(0);
                        }
                    }
                    map1.put("small",img_medium);
                    map1.put("medium",img_medium);
                    map1.put("large",img_large);

                    JSONArray moreimage_array = null;
                    if(val.has("more_images")){
                        moreimage_array  = val.getJSONArray("more_images");
                    }
                    // When "more_images" is absent, String.valueOf(null) stores the text "null";
                    // otherwise it stores the array's JSON text.
                    map1.put("more_img", String.valueOf(moreimage_array));
                    // The same map object goes into both lists, so a change made through one list
                    // shows in the other.
                    Constant.generaldetailnewslist.add(map1);
                    Constant.generalnewslist.add(map1);
                }
            }


            @Override
            public void onFinish() {
                super.onFinish();
                if(rel_prg_bar.getVisibility()==View.VISIBLE){
                    rel_prg_bar.setVisibility(View.GONE);
                }
                // The clone gives Detailcontent its own list object, so a later clear of
                // generaldetailnewslist does not empty detailnewslist, though the maps inside are
                // shared.
                Constant.detailnewslist=(ArrayList<HashMap<String, String>>) Constant.generaldetailnewslist.clone();
                // The detail screen starts at the first entry, which is the pushed post when the
                // response held one.
                Constant.selected_page = 0;

                // onFinish also follows onFailure, which has already moved on to another screen
                if (!isFinishing()) {
                    displayVersion();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if(rel_prg_bar.getVisibility()==View.VISIBLE){
                    rel_prg_bar.setVisibility(View.GONE);
                }
                displayVersionMessage();
            }
        });
    }

    /**
     * Routes to Splashscreen or MainActivity after saving the remote base URL, so later requests
     * use the newest base URL.
     */
    private void displayVersionMessage(){
        try {
            String onlineVersion = mFirebaseRemoteConfig.getString(APPVERSION);
            boolean force = mFirebaseRemoteConfig.getBoolean(FORCEUPDATE);
            String baseurl = mFirebaseRemoteConfig.getString(BASEURL);

            Log.d("onlineversion", onlineVersion);
            Log.d("currentversion", currentVersion);
            Log.d("baseurl", baseurl);

            // commit writes synchronously, so the value is on disk before this screen is left.
            Constant.baseurl = getSharedPreferences(BASEURL, Context.MODE_PRIVATE);
            Constant.baseurlcom = Constant.baseurl.edit();
            Constant.baseurlcom.putString(BASEURL, baseurl);
            Constant.baseurlcom.commit();
            Constant.dynamicurl = baseurl;

            // Both branches run the same comparison, so the force flag does not change which
            // screen opens here.
            if(!force){
                // With a null or empty online version no screen is started and this activity stays
                // open.
                if(onlineVersion != null && !onlineVersion.isEmpty()){
                    // Versions compare part by part: "2.5" against "2.6" gives 2.5 < 2.6, which opens
                    // Splashscreen. A null or non-numeric version throws here, and the catch opens
                    // MainActivity.
                    if (Constant.compareVersions(currentVersion, onlineVersion) < 0) {
                        Intent intent = new Intent(getApplicationContext(), Splashscreen.class);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }else{
                if(onlineVersion != null && !onlineVersion.isEmpty()){
                    if (Constant.compareVersions(currentVersion, onlineVersion) < 0) {
                        Intent intent = new Intent(getApplicationContext(), Splashscreen.class);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }catch (Exception e){
            // Any exception, including a failed comparison, falls back to MainActivity.
            e.printStackTrace();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }

    }

    /**
     * Opens Detailcontent with the lists already filled in Constant, after saving the base URL the
     * same way as displayVersionMessage.
     */
    private void displayVersion(){
        try {
            String onlineVersion = mFirebaseRemoteConfig.getString(APPVERSION);
            boolean force = mFirebaseRemoteConfig.getBoolean(FORCEUPDATE);
            String baseurl = mFirebaseRemoteConfig.getString(BASEURL);

            Log.d("onlineversion", onlineVersion);
            Log.d("currentversion", currentVersion);
            Log.d("baseurl", baseurl);

            Constant.baseurl = getSharedPreferences(BASEURL, Context.MODE_PRIVATE);
            Constant.baseurlcom = Constant.baseurl.edit();
            Constant.baseurlcom.putString(BASEURL, baseurl);
            Constant.baseurlcom.commit();
            Constant.dynamicurl = baseurl;

            // "version" carries the raw remote string and "force" carries "true" or "false" as
            // text, so Detailcontent has to parse the flag back.
            Intent inten = new Intent(getApplicationContext(), Detailcontent.class);
            inten.putExtra("version",onlineVersion);
            inten.putExtra("force",String.valueOf(force));
            // If anything above throws, the empty catch starts no screen and this activity stays
            // open.
            startActivity(inten);
            finish();

        }catch (Exception e){

        }

    }
}
