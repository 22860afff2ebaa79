/*
 * Picks the screen that follows a notification tap, using the post request and the Firebase Remote
 * Config values. onCreate sets up Remote Config, starts an asynchronous config fetch when online,
 * and then either requests the post with an AsyncHttpClient or goes straight to
 * displayVersionMessage. A successful response becomes string maps appended to
 * Constant.generalnewslist and Constant.generaldetailnewslist, and onFinish hands off to
 * displayVersion; a failed request goes to displayVersionMessage. Both hand-off methods read
 * appversion, forceupdate and baseurl and save baseurl to the preferences that the next request
 * reads, so the Constant statics and those preferences carry state from one run to the next.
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
 * Screen opened from a push notification. The extra "noticount" carries the post id. With a
 * connection it loads that post into the shared Constant lists and then opens Detailcontent.
 * Without a connection, or when the request fails, it picks the next screen from the remote-config
 * version.
 */
public class PopdetailsNews extends Activity {

    /**
     * Post id taken from the "noticount" extra and appended to the request URL in getpushnewsnews;
     * being static, it is shared by every instance of this screen.
     */
    private static String newsid;
    /**
     * Set in onSuccess to "1" when the response has a "posts" key and "0" otherwise, and checked
     * there before any post is parsed.
     */
    private static String status;
    /**
     * Remote Config key names. BASEURL is also used as both the SharedPreferences file name and
     * the key inside it that holds the base URL.
     */
    private static final String APPVERSION = "appversion";
    private static final String FORCEUPDATE = "forceupdate";
    private static final String BASEURL = "baseurl";
    private Activity activity;
    private String currentVersion;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Shown while the post request runs and hidden again in onFinish or onFailure.
     */
    private ProgressBar rel_prg_bar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pushdetailwaterfall);

        // get current app version name
        try {
            // If the lookup fails, currentVersion stays null. The version comparison in
            // displayVersionMessage then throws, the exception is caught, and MainActivity is
            // started.
            currentVersion = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        activity = PopdetailsNews.this;

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);


        // These XML defaults answer getString and getBoolean until a fetch is activated. This
        // matters because the hand-off methods can run before the fetch started below has
        // completed.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);


        Constant.cd = new ConnectionDetector(this);
        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
        // The fetch runs only when online. Offline, the hand-off methods see the defaults or the
        // values activated on an earlier run.
        if (Constant.isInternetPresent) {
            getcurrentstoreversion();
        }
        rel_prg_bar = (ProgressBar) findViewById(R.id.prg_bar);

        Intent intent = getIntent();
        newsid = intent.getStringExtra("noticount");

        Log.d("newsid2", newsid);
        Constant.cd = new ConnectionDetector(this);
        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
        // This second check decides between requesting the post and choosing the next screen at
        // once.
        if (Constant.isInternetPresent) {
            if (rel_prg_bar.getVisibility() == View.GONE) {
                rel_prg_bar.setVisibility(View.VISIBLE);
            }
            getpushnewsnews();

        } else {
            displayVersionMessage();
        }


    }


    private void getcurrentstoreversion() {

        // Values fetched within the last cacheExpiration seconds come from the cache rather than a
        // new request. onCreate turns developer mode off, so the one-hour window normally applies.
        long cacheExpiration = 3600; // 1 hour in seconds
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        try {
            if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0;
            }

            // A failed fetch task is ignored, and any exception thrown while starting it is
            // swallowed by the empty catch, so the current values stay in place.
            mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                // After config data is successfully fetched, it must be activated before newly fetched
                                // values are returned.
                                mFirebaseRemoteConfig.activateFetched();

                            }
                        }
                    });
        } catch (Exception e) {

        }

    }

    private void getpushnewsnews() {
        // The base URL comes from preferences saved by displayVersion or displayVersionMessage on
        // an earlier run, not from the Remote Config values of this run.
        Constant.baseurl = getSharedPreferences(BASEURL, Context.MODE_PRIVATE);
        Constant.dynamicurl = Constant.baseurl.getString(BASEURL, "");
        // For an id of 42 the URL is the saved base, then Constant.pushdetail, then 42, with no
        // separator added.
        String url = Constant.dynamicurl + Constant.pushdetail + newsid;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes the body with the platform default charset.
                String response = new String(bytes);
                try {
                    JSONObject valueobject;
                    JSONArray valuejson = null;
                    if (response != null) {
                        valueobject = new JSONObject(response);
                        // The lists are cleared only when "posts" is present. Otherwise they keep
                        // their earlier contents, which onFinish still copies.
                        if (valueobject.has("posts")) {
                            valuejson = valueobject.getJSONArray("posts");
                            Constant.generalnewslist.clear();
                            Constant.generaldetailnewslist.clear();
                            status = "1";
                        } else {
                            status = "0";
                        }
                        // An empty "posts" array leaves both lists empty after the clear above.
                        if (status.equals("1") && valuejson.length() != 0) {
                            jsonList(valuejson);
                        }
                    }

                } catch (JSONException e) {
                    // A malformed body, or a "posts" value that isn't an array, ends up here.
                    // onFinish still runs afterwards and opens Detailcontent with whatever the
                    // lists hold.
                    e.printStackTrace();
                }

            }

            // Turns each post object into one HashMap of strings. Fields missing from the JSON
            // leave empty strings, except the image and permalink entries, which stay null. The
            // same map object goes into both shared lists, so a change to an entry shows in both.
            private void jsonList(JSONArray valuejson) throws JSONException {
                for (int i = 0; i < valuejson.length(); i++) {
                    JSONObject val = valuejson.getJSONObject(i);
                    // image and permalink values are reset for each post
                    String img_medium = null;
                    String img_large = null;
                    String permalink = null;
                    HashMap<String, String> map = new HashMap<>();
                    String newsdesc = "";
                    String newsdesctext = "";
                    String newsid = "";
                    String newstitle = "";
                    String newsdate = "";
                    String newsvideo = "";
                    String eng_name = "";
                    String dbcategoryname = "";
                    String dbcategory = "";
                    String newstags = "";
                    String newstime = "";
                    String cmnt = "";
                    // Adding each child node to HashMap key => value

                    if (val.has("video")) {
                        newsvideo = val.getString("video");
                    }
                    map.put("newsvideo", newsvideo);

                    if (val.has("title")) {
                        eng_name = val.getString("title");

                    }
                    map.put("engname", eng_name);

                    if (val.has("post_id")) {
                        newsid = val.getString("post_id");

                    }
                    // engname and newstitle both hold "title"; in the same way, "date" fills both
                    // the date and newstime entries below.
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
                    // Only the first category object is used for name and category_id; the loop
                    // below reads all of them.
                    if (val.has("categories")) {
                        JSONArray category_array = val.getJSONArray("categories");
                        if (category_array.length() != 0) {
                            category_object = category_array.getJSONObject(0);
                        }

                        // Names and ids are joined with a leading comma, for example ",A,B" for
                        // two categories. A category without "name" is skipped, so
                        // [{name:A},{},{name:C}] gives ",A,C". The same applies to "cat_id".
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
                    String name = "";
                    String category_id = "";

                    if (category_object != null) {

                        if (category_object.has("name")) {
                            name = category_object.getString("name");
                        }

                        if (category_object.has("cat_id")) {
                            category_id = category_object.getString("cat_id");
                        }
                    }

                    if (val.has("comment_count")) {
                        cmnt = val.getString("comment_count");
                    }
                    map.put("cmnt_count", cmnt);


                    String htmltitle = "";
                    if (val.has("title_html")) {
                        htmltitle = val.getString("title_html");
                    }

                    // The HTML title and the content are joined with the marker "splitit". For
                    // example, title_html "<b>T</b>" and content "Body" give
                    // "<b>T</b>splititBody", and with both missing the value is just "splitit".
                    newsdesc = htmltitle + "splitit" + newsdesc;

                    if (val.has("permalink")) {
                        permalink = val.getString("permalink");
                    }

                    // pos is the post's index within this response, for example "0" for the first
                    // post, and ad is "0" for every entry built here.
                    map.put("pos", String.valueOf(i));
                    map.put("ad", "0");
                    // The "video" entry holds the permalink, while the post's "video" field is
                    // stored under "newsvideo".
                    map.put("video", permalink);
                    // catname holds the joined category ids and catnames the joined names.
                    map.put("catname", dbcategory);
                    map.put("catnames", dbcategoryname);
                    map.put("date", newsdate);
                    map.put("newsentryid", newsid);
                    map.put("newstitle", newstitle);
                    map.put("newsdesc", newsdesc);
                    map.put("newsdesctext", newsdesctext);
                    map.put("newstime", newstime);
                    map.put("newstags", newstags);

                    String img_logo = "";
                    JSONObject image_object = null;
                    if (val.has("images")) {
                        JSONArray image_array = val.getJSONArray("images");
                        if (image_array.length() != 0) {
                            image_object = image_array.getJSONObject(0);
                        }

                    }


                    if (image_object != null) {
                        if (image_object.has("medium")) {
                            JSONArray medium_array = image_object.getJSONArray("medium");
                            img_logo = medium_array.getString(0);
                        }

                        // Both lookups read medium_large[0], so small, medium and large all get
                        // the same URL. An empty array here makes getString throw JSONException,
                        // which ends the loop; posts added before that stay in the lists.
                        if (image_object.has("medium_large")) {
                            JSONArray medium_array = image_object.getJSONArray("medium_large");
                            img_medium = medium_array.getString(0);
                        }
                        if (image_object.has("medium_large")) {
                            JSONArray large = image_object.getJSONArray("medium_large");
                            img_large = large.getString(0);
                        }
                    }


                    // "small" and "medium" both receive img_medium. These may be null.
                    map.put("small", img_medium);
                    map.put("medium", img_medium);
                    map.put("large", img_large);

                    JSONArray moreimage_array = null;

                    if (val.has("more_images")) {
                        moreimage_array = val.getJSONArray("more_images");
                    }

                    // String.valueOf gives the array's JSON text, or the text "null" when
                    // "more_images" is absent.
                    map.put("more_img", String.valueOf(moreimage_array));

                    // Entries are appended in response order after the clear in onSuccess.
                    Constant.generaldetailnewslist.add(map);
                    Constant.generalnewslist.add(map);

                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (rel_prg_bar.getVisibility() == View.VISIBLE) {
                    rel_prg_bar.setVisibility(View.GONE);
                }
                // Runs after onSuccess, so the copy sees the freshly parsed posts; the selected
                // page is then reset to 0.
                Constant.detailnewslist = (ArrayList<HashMap<String, String>>) Constant.generaldetailnewslist.clone();
                Constant.selected_page = 0;
                // onFinish also follows onFailure, which has already moved on to another screen
                if (!isFinishing()) {
                    displayVersion();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (rel_prg_bar.getVisibility() == View.VISIBLE) {
                    rel_prg_bar.setVisibility(View.GONE);
                }
                // A network or HTTP error uses the version-based choice. The finish() that follows
                // makes isFinishing() true, so onFinish skips displayVersion.
                displayVersionMessage();

            }
        });
    }

    /**
     * Saves the remote base URL, then opens Splashscreen when the installed version is lower than
     * "appversion", otherwise MainActivity. Versions are compared part by part, for example 2.3 < 2.4
     * opens Splashscreen. When "appversion" is empty, no activity starts and this screen stays
     * open. When the versions can't be compared, MainActivity opens.
     */
    private void displayVersionMessage() {
        try {
            String onlineversion = mFirebaseRemoteConfig.getString(APPVERSION);
            // Whatever forceupdate holds, both branches below run the same comparison and open the
            // same screens.
            boolean forceupdate = mFirebaseRemoteConfig.getBoolean(FORCEUPDATE);
            String baseurl = mFirebaseRemoteConfig.getString(BASEURL);
            Log.d("onlineversion", onlineversion);
            Log.d("currentversion", currentVersion);
            Log.d("baseurl", baseurl);
            Constant.baseurl = getSharedPreferences(BASEURL, Context.MODE_PRIVATE);
            Constant.baseurlcom = Constant.baseurl.edit();
            Constant.baseurlcom.putString(BASEURL, baseurl);
            // commit writes synchronously, so the next getpushnewsnews call, even from a new
            // instance of this screen, reads this base URL.
            Constant.baseurlcom.commit();
            Constant.dynamicurl = baseurl;
            Intent inten;
            if (!forceupdate) {
                // An empty or missing version starts nothing and doesn't finish this screen.
                if (onlineversion != null && !onlineversion.isEmpty()) {
                    // A negative result means the installed version is lower; zero or more opens
                    // MainActivity.
                    if (Constant.compareVersions(currentVersion, onlineversion) < 0) {
                        inten = new Intent(getApplicationContext(), Splashscreen.class);
                        startActivity(inten);
                        finish();
                    } else {

                        inten = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(inten);
                        finish();
                    }
                }
            } else {
                // Same checks and outcomes as the branch where forceupdate is false.
                if (onlineversion != null && !onlineversion.isEmpty()) {
                    if (Constant.compareVersions(currentVersion, onlineversion) < 0) {
                        inten = new Intent(getApplicationContext(), Splashscreen.class);
                        startActivity(inten);
                        finish();
                    } else {
                        inten = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(inten);
                        finish();
                    }
                }

            }


        } catch (Exception e) {
            // Any exception, including a failed version comparison, falls back to MainActivity.
            e.printStackTrace();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }


    }


    /**
     * Saves the remote base URL and passes the version and force flag on to Detailcontent
     * without comparing versions here.
     */
    private void displayVersion() {
        // Any exception here is swallowed, so no activity starts and this screen stays open with
        // the progress bar already hidden.
        try {
            String onlineversion = mFirebaseRemoteConfig.getString(APPVERSION);
            boolean forceupdate = mFirebaseRemoteConfig.getBoolean(FORCEUPDATE);
            String baseurl = mFirebaseRemoteConfig.getString(BASEURL);

            Log.d("onlineversion", onlineversion);
            Log.d("currentversion", currentVersion);
            Log.d("baseurl", baseurl);
            // Saved the same way as in displayVersionMessage, for the next post request.
            Constant.baseurl = getSharedPreferences(BASEURL, Context.MODE_PRIVATE);
            Constant.baseurlcom = Constant.baseurl.edit();
            Constant.baseurlcom.putString(BASEURL, baseurl);
            Constant.baseurlcom.commit();
            Constant.dynamicurl = baseurl;


            Intent inten = new Intent(getApplicationContext(), Detailcontent.class);
            inten.putExtra("version", onlineversion);
            // The flag is passed as the text "true" or "false", not as a boolean extra.
            inten.putExtra("force", String.valueOf(forceupdate));
            startActivity(inten);
            finish();
        } catch (Exception e) {


        }
    }


}
