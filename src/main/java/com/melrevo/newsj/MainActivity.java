/*
 * Builds the app's main screen: a toolbar with search, live and refresh buttons, a navigation
 * drawer, and a row of sixteen tabs over a ViewPager of news fragments. On creation it schedules a
 * daily 21:00 broadcast alarm, subscribes to a Firebase topic, registers launcher shortcuts and
 * stores device details in Constant. The tabs appear only after the menu JSON is parsed. Online,
 * getmenulist fetches the JSON on a worker thread and getjsoncategory parses and caches it;
 * offline, or on an IO failure, offline_micro parses the cached copy the same way. Both parsers
 * fill shared lists in Constant, may open a popup activity once per popup id, delete stored micro
 * categories the server marks with status 0 (restarting the activity), and end by calling
 * setupViewPager on the UI thread.
 */
package com.melrevo.newsj;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.melrevo.YoutubeVideo.PlayList;
import com.melrevo.LocalNotification.HighlightPush;
import com.melrevo.activities.Constant;
import com.melrevo.activities.WebClient;
import com.melrevo.fragments.ArticlesFragment;
import com.melrevo.fragments.BusinessScreen;
import com.melrevo.fragments.CinemaScreen;
import com.melrevo.fragments.DistrictScreen;
import com.melrevo.fragments.Ilakkiyam;
import com.melrevo.fragments.IndiaScreen;
import com.melrevo.fragments.NewsFragment;
import com.melrevo.fragments.PoliticsScreen;
import com.melrevo.fragments.SportsScreen;
import com.melrevo.fragments.TamilnaduScreen;
import com.melrevo.fragments.TopTenFragmentTab;
import com.melrevo.fragments.Topfragment;
import com.melrevo.fragments.VideoFragment;
import com.melrevo.fragments.Weather;
import com.melrevo.fragments.WorldScreen;
import com.melrevo.internetconnection.ConnectionDetector;
import com.melrevo.localrepository.LoginDataBaseAdapter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the pager and drawer. It is passed to drawerFragment.setDrawerListener as the
 * FragmentDrawerListener, so drawer selections arrive in onDrawerItemSelected, whose body takes no
 * action.
 */
@SuppressWarnings("Convert2Lambda")
public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {

    private static JSONArray newsj = null;
    /**
     * Static and reassigned in every onCreate, so it refers to the progress view of the most
     * recently created MainActivity. onCreate tints it and hides it, and nothing in this class
     * shows it again.
     */
    public static ProgressBar progressBar;
    /**
     * Static like progressBar and set to the ticker container of the latest instance; this class
     * only assigns it.
     */
    public static RelativeLayout ticker_rel;
    ShortcutManager shortcutManager;
    private DrawerLayout mDrawerLayout;
    private ViewPager viewPager;
    private FragmentDrawer drawerFragment;
    private Toolbar toolbar;
    private ActionBarDrawerToggle mDrawerToggle;
    private LoginDataBaseAdapter db;
    /**
     * Delay in milliseconds, 1500 or one and a half seconds, between detecting a new popup online
     * and starting PoppubActivity.
     */
    private int duration = 1500;
    private TextView rolling_ticker;
    private String rollingtext = "";
    private ProgressDialog dialog;
    TabLayout mTabLayout;
    private ImageView refresh_btn;
    /**
     * True during the two seconds after a first back press. onBackPressed reads it and a delayed
     * Runnable clears it.
     */
    boolean doubleBackToExitPressedOnce = false;


    /**
     * Callback that the refresh button forwards to. Only one listener is held at a time.
     */
    public interface FragmentRefreshListener {
        void onRefresh();
    }

    private FragmentRefreshListener fragmentRefreshListener;

    /**
     * Read on every refresh click, so a null result simply makes the click do nothing.
     */
    public FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    /**
     * Replaces any earlier listener. Passing null detaches the refresh button from every listener.
     */
    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup runs inside this one try. An exception in any step skips every later step,
        // including initViews, and the catch below swallows it, so the order of these steps
        // matters.
        try {
            setContentView(R.layout.activity_tab);
            db = new LoginDataBaseAdapter(getApplicationContext());
            // The adapter is opened here, before LocalPush. It is opened again before each later
            // getallids or delete call in this class.
            db.open();
            LocalPush();
            // permitAll lifts StrictMode thread checks for the main thread, so disk and network
            // calls made on it are not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
            System.gc();
            Constant.stop_push_main_onbackpress = 1;
            // The tabs of an earlier home screen set stop_viewpager; this one's home tab loads
            // the feed and takes the refresh listeners again
            Constant.stop_viewpager = 0;
            // Subscribes this install to the Firebase Cloud Messaging topic "androidnewsj", so
            // messages sent to that topic reach the device.
            subscribeTopic("androidnewsj");

            System.gc();

            ticker_rel = (RelativeLayout) findViewById(R.id.ticcker);
            rolling_ticker = (TextView) findViewById(R.id.rolling_text);
            // Selecting the view lets a marquee-ellipsized TextView scroll its text; an unselected
            // one stays still.
            rolling_ticker.setSelected(true);

            refresh_btn = (ImageView) findViewById(R.id.refresh);
            // Initializing Toolbar and setting it as the actionbar
            toolbar = (Toolbar) findViewById(R.id.commToolbar);

            //Implementing shortcut
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // App shortcuts exist from API 25 (N_MR1), so the manager is fetched only there.
                // On older devices the block is skipped and no shortcuts are set.
                shortcutManager = getSystemService(ShortcutManager.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    // Launcher shortcut that opens Live, the same screen as the toolbar's live
                    // button. FLAG_ACTIVITY_CLEAR_TASK is set on its intent.
                    ShortcutInfo dynamic1 = new ShortcutInfo.Builder(this, "shortcut_dynamic")
                            .setShortLabel("Top Ten News")
                            .setLongLabel("Top Ten News")
                            .setIcon(Icon.createWithResource(this, R.drawable.live))
                            .setIntents(new Intent[]{
                                    new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this,
                                            Live.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)})
                            .setRank(0) // Shortcuts will be ordered in increasing rank, max is shortcutManager.getMaxShortcutCountPerActivity()
                            .build();

                    // Second shortcut, ranked after the first, that opens FindNews_3d, the same
                    // target as the search button.
                    ShortcutInfo dynamic2 = new ShortcutInfo.Builder(this, "shortcut_dynamic2")
                            .setShortLabel("Search")
                            .setLongLabel("Search")
                            .setIcon(Icon.createWithResource(this, R.drawable.search_icon))
                            .setIntents(new Intent[]{
                                    new Intent(Intent.ACTION_MAIN, Uri.EMPTY, this, FindNews_3d.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)})
                            .setRank(1) // Shortcuts will be ordered in increasing rank, max is shortcutManager.getMaxShortcutCountPerActivity()
                            .build();

                    // setDynamicShortcuts replaces the whole dynamic set, so repeated launches
                    // keep exactly these two ids instead of adding copies.
                    shortcutManager.setDynamicShortcuts(Arrays.asList(dynamic1, dynamic2));
                }
            }
            toolbar.setLogo(R.drawable.newsj_logo);
            toolbar.setNavigationIcon(R.drawable.menu_icon);
            progressBar = (ProgressBar) findViewById(R.id.progress);

            // SRC_IN keeps the spinner's shape and paints it in the given green, whatever color
            // the theme gave it.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#087D08"), PorterDuff.Mode.SRC_IN);
            progressBar.setVisibility(View.GONE);

            //Search Click
            findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, FindNews_3d.class);
                    startActivity(intent);
                }
            });

            //Manin News Click
            findViewById(R.id.live).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, Live.class);
                    startActivity(intent);
                }
            });

            // Creating The Navigation Drawer Fragment
            drawerFragment = (FragmentDrawer)
                    getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
            // Wires the drawer fragment to the DrawerLayout and to the toolbar, whose navigation
            // icon was set above, so the toolbar icon toggles the drawer.
            drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
            //Navigation bar clicks call
            drawerFragment.setDrawerListener(this);

            // Collect device info, then load the saved category ids
            forfeedback();
            // db was created at the start of the try, so this check always passes here. The same
            // open-then-getallids pair appears in the parsers and in setupViewPager.
            if (db != null) {
                db.open();
                db.getallids();
            }

            //Refresh click
            refresh_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is looked up on each click, so a listener set after onCreate
                    // still receives the refresh.
                    if (getFragmentRefreshListener() != null) {
                        getFragmentRefreshListener().onRefresh();
                    }
                }

            });

            //Init function for viewpager and tablayout
            initViews();
        } catch (Exception ignored) {
        }
    }

    //Back button needs a second press within two seconds to exit
    @Override
    public void onBackPressed() {
        // A second press inside the window falls through to the default handling, which finishes
        // the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();

        } else {
            // The first press only arms the flag and shows the toast. Presses at 0 s and 1.5 s
            // exit; presses at 0 s and 2.5 s show the toast twice.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // This Handler is created on the main thread, so the reset Runnable runs there after
            // 2000 ms.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;

                }
            }, 2000);
        }
    }

    //Firebase subscribe using topic
    private void subscribeTopic(String topicname) {
        FirebaseMessaging.getInstance().subscribeToTopic("androidnewsj");
    }

    private void loop() {
        db.getallids();
    }

    private void initViews() {
        //View Pager and tab assign to get action on click
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        mTabLayout = (TabLayout) findViewById(R.id.tabs);

        // Kept in Constant, so the same detector instance is available outside this method.
        Constant.cd = new ConnectionDetector(this);
        //get Connectivity Manager to check internet connection
        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, hence the null check
        // before isConnected.
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();

        //conditional function and api call to fetch the catogories (menu)
        if (networkInfo != null && networkInfo.isConnected() == true) {
            // Connection Detector to confirm internet access
            Constant.isInternetPresent = Constant.cd.isConnectingToInternet();;
            // If the network is connected but the detector reports no access, neither getmenulist
            // nor offline_micro runs, and this call builds no tabs.
            if (Constant.isInternetPresent) {
                getmenulist();
            }
        } else {
            // offline_micro runs on the main thread here, so tabs from the cache are set up before
            // onCreate returns.
            offline_micro();
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        //Default tab layout properties
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
        // Converts 5 dp to pixels. On a density-3.0 screen the indicator is 15 px tall.
        mTabLayout.setSelectedTabIndicatorHeight((int) (5 * getResources().getDisplayMetrics().density));
        // Normal and selected text are both white, so only the indicator marks the selected tab.
        mTabLayout.setTabTextColors(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
        mTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Tab", Toast.LENGTH_SHORT).show();
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab strip in step when the user swipes. getTabAt returns null for a
                // position that has no tab, for example before setupViewPager has filled the
                // strip.
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                if (tab != null)
                    tab.select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap moves the pager to the same index, the reverse of the page listener
                // above.
                viewPager.setCurrentItem(tab.getPosition());
                System.gc();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //call for assign viewpager to tab layout
        mTabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Results reach the UI only through runOnUiThread, either inside getjsoncategory or in the
     * catch below.
     */
    private void getmenulist() {
            // The request runs off the main thread. The response, which may be null, goes straight
            // to getjsoncategory on this same thread. A failed request (a timeout, a server error)
            // builds the tabs from the cached menu, as offline.
            new Thread(new Runnable() {
                /**
                 * Starts executing the active part of the class' code. This method is
                 * called when a thread is started that has been created with a class which
                 * implements {@code Runnable}.                 */

                public void run() {
                    try {
                        String response;
                        WebClient webClient = new WebClient();
                        String baseurl;

                        try{
                            // The URL is Constant.dynamicurl followed directly by
                            // Constant.menuapi, so any separator must already be part of one of
                            // them.
                            baseurl = Constant.dynamicurl + Constant.menuapi;
                            response = webClient.doGetReq(baseurl);
                            // getjsoncategory runs on this worker thread. Its parsing, database
                            // calls and preference reads happen off the main thread, and only the
                            // popup launch and the pager step are posted back.
                            getjsoncategory(response);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // offline_micro touches views and starts activities, so it is posted
                            // to the main thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    offline_micro();
                                }
                            });
                        }
                    }catch (Exception ex){
                        // Other exceptions, such as a runtime error inside getjsoncategory, are
                        // only logged. No fallback builds the tabs for them.
                        ex.printStackTrace();
                        Log.d("feature ex", String.valueOf(ex));
                    }
                }
            }).start();
    }

    /**
     * The three shared lists are reset first, so they end up empty even for a null response. A
     * null response then does nothing more and builds no pager.
     */
    private void getjsoncategory(String response) {
        Constant.categorylist.clear();
        Constant.Micropage.clear();
        Constant.Delete_micropage.clear();
        if (response != null) {
            try {
                JSONObject jsonobject = new JSONObject(response);
                // getJSONArray throws JSONException when "categories" is missing or is not an
                // array. The catch at the end then skips the popup, micro categories, cache write
                // and pager.
                JSONArray jsonarray = jsonobject.getJSONArray("categories");
                // An empty "categories" array also skips everything after it, so such a response
                // builds no tabs and is not cached.
                if (jsonarray.length() > 0) {
                    for (int i = 0; i <jsonarray.length(); i++) {
                        JSONObject val = jsonarray.getJSONObject(i);
                        HashMap<String, String> map_main = new HashMap<>();
                        String catname = "";
                        String catengname = "";
                        String catid = "";


                        if (val.has("name")) {
                            catname = val.getString("name");
                        }
                        if (val.has("slug")) {
                            catengname = val.getString("slug");
                        }
                        if (val.has("id")) {
                            catid = val.getString("id");
                        }

                        map_main.put("catname", catname);
                        map_main.put("engname", catengname);
                        map_main.put("catid", catid);


                        // For each category id already in the local store, shown by a nonzero
                        // getcatexist result, the saved ids are reloaded.
                        if (db.getcatexist(catid) != 0) {
                            if (db != null) {
                                db.open();
                                db.getallids();
                            }
                        }
                    }

                    // "popup" and its numeric "status" are required. Without them this throws and
                    // the rest is skipped as for a missing "categories".
                    JSONObject popup = jsonobject.getJSONObject("popup");
                    int status_popup =  popup.getInt("status");
                    // Only a popup with "details" is recorded, and image, title, link and id must
                    // all be present inside it.
                    if (popup.has("details")) {
                        JSONObject details = popup.getJSONObject("details");
                        String pop_image = details.getString("image");
                        String title = details.getString("title");
                        String link = details.getString("link");
                        String news_id = details.getString("id");
                        HashMap<String, String> map_main = new HashMap<>();

                        map_main.put("image", pop_image);
                        map_main.put("title", title);
                        map_main.put("link", link);
                        map_main.put("id", news_id);

                        // Constant.Popup is appended to and never cleared in this class, so every
                        // parse adds one more entry.
                        Constant.Popup.add(map_main);
                        // Shows each popup id once. With "42" stored and "43" received, 43 is
                        // stored and PoppubActivity starts; a later response with 43 starts
                        // nothing. A status other than 1 starts nothing, though the entry is still
                        // added.
                        if (status_popup == 1){
                            Constant.preferences = getSharedPreferences("popup", Context.MODE_PRIVATE);
                            if (Constant.preferences != null) {
                                if(!news_id.equals(Constant.preferences.getString("popup", ""))){
                                    Constant.preferences = getSharedPreferences("popup", Context.MODE_PRIVATE);
                                    Constant.preferences_editor = Constant.preferences.edit();
                                    Constant.preferences_editor.putString("popup", news_id);
                                    // The id is committed before the launch is scheduled, so the
                                    // popup counts as shown even if the activity goes away during
                                    // the delay.
                                    Constant.preferences_editor.commit();

                                    try {
                                        runOnUiThread(new Runnable() {
                                            @SuppressWarnings("Convert2Lambda")
                                            public void run() {
                                                // A Handler needs a Looper, so it is created inside
                                                // the UI-thread block rather than on the worker
                                                // thread. The launch then waits duration, 1500 ms.
                                                Handler hand = new Handler();
                                                hand.postDelayed(new Runnable() {
                                                    public void run() {
                                                        Intent intent = new Intent(MainActivity.this, PoppubActivity.class);
                                                        startActivity(intent);

                                                    }
                                                }, duration);
                                            }
                                        });
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                    }

                    // "micro_category" is required as well; without it the catch skips the cache
                    // write and the pager.
                    JSONArray micropage1 = jsonobject.getJSONArray("micro_category");
                    for (int j = 0; j < micropage1.length(); j++) {
                        JSONObject jsonObject = micropage1.getJSONObject(j);
                        String name = "";
                        String slug = "";
                        String id = "";
                        String follow = "";
                        String image = "";
                        int status = 0;

                        if (jsonObject.has("name")) {
                            name = jsonObject.getString("name");
                        }
                        if (jsonObject.has("slug")) {
                            slug = jsonObject.getString("slug");
                        }
                        if (jsonObject.has("id")) {
                            id = jsonObject.getString("id");

                        }
                        if (jsonObject.has("follow")) {
                            follow = jsonObject.getString("follow");

                        }
                        if (jsonObject.has("image")) {
                            image = jsonObject.getString("image");

                        }
                        if (jsonObject.has("status")) {
                            status = jsonObject.getInt("status");

                        }

                        // A missing "status" counts as 0, and status-0 entries never reach
                        // Micropage. If such an id is stored locally, it is deleted and the
                        // activity finishes and starts itself again, once however many there are;
                        // the finishing activity builds no pager. The loop still runs over the
                        // remaining entries.
                        if(status == 0) {
                            if (db.getcatexist(id) == 0) {
                                Log.e("empty", "empty created " + id);
                            } else {
                                Log.e("Availbale","Available created"+id);
                                db.open();
                                db.delete_id(id);
                                Constant.categorylist.clear();
                                if (!isFinishing()) {
                                    finish();
                                    Intent intent = new Intent(this, MainActivity.class);
                                    startActivity(intent);
                                }
                            }

                        } else {

                            // Entries with a nonzero status go to Micropage in response order,
                            // with status stored as text; for example 1 becomes "1".
                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", name);
                            map.put("slug", slug);
                            map.put("catid", id);
                            map.put("follow", follow);
                            map.put("image", image);
                            map.put("status", String.valueOf(status));

                            Constant.Micropage.add(map);
                        }
                    }
                        // Reached only after the whole response parsed, so a response is cached
                        // only when it parsed without error. offline_micro later reads this same
                        // key.
                        runOnUiThread(new Runnable() {
                            @SuppressWarnings("Convert2Lambda")
                            public void run() {
                                Constant.preferences = getSharedPreferences("tablayout", Context.MODE_PRIVATE);
                                Constant.preferences_editor = Constant.preferences.edit();
                                Constant.preferences_editor.putString("micro",response);
                                Constant.preferences_editor.commit();

                                //Calling for viewpager setup
                                if (viewPager != null && !isFinishing()) {
                                    setupViewPager(viewPager);
                                }
                            }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Offline micro function if internet not available.Fetching data from shared preference
    private void offline_micro(){
        // Reads the copy that getjsoncategory saved and parses it the same way. The differences
        // are that the popup starts at once and the text is not written back.
        String response = null;
        Constant.categorylist.clear();

            // The key "micro" in the "tablayout" file is written only by getjsoncategory after a
            // full parse.
            Constant.preferences = getSharedPreferences("tablayout", Context.MODE_PRIVATE);
            if (Constant.preferences != null) {
                response = Constant.preferences.getString("micro","");

            }
        Constant.Micropage.clear();
        Constant.Delete_micropage.clear();
        if (response != null) {
            try {
                JSONObject jsonobject = new JSONObject(response);
                JSONArray jsonarray = jsonobject.getJSONArray("categories");
                if (jsonarray.length() > 0) {
                    for (int i = 0; i <jsonarray.length(); i++) {
                        JSONObject val = jsonarray.getJSONObject(i);
                        HashMap<String, String> map_main = new HashMap<>();
                        String catname = "";
                        String catengname = "";
                        String catid = "";


                        if (val.has("name")) {
                            catname = val.getString("name");
                        }
                        if (val.has("slug")) {
                            catengname = val.getString("slug");
                        }
                        if (val.has("id")) {
                            catid = val.getString("id");
                        }

                        map_main.put("catname", catname);
                        map_main.put("engname", catengname);
                        map_main.put("catid", catid);


                        if (db.getcatexist(catid) != 0) {
                            if (db != null) {
                                db.open();
                                db.getallids();
                            }
                        }
                    }

                    JSONObject popup = jsonobject.getJSONObject("popup");
                    int status_popup =  popup.getInt("status");
                    if (popup.has("details")) {
                        JSONObject details = popup.getJSONObject("details");
                        String pop_image = details.getString("image");
                        String title = details.getString("title");
                        String link = details.getString("link");
                        String news_id = details.getString("id");
                        HashMap<String, String> map_main = new HashMap<>();

                        map_main.put("image", pop_image);
                        map_main.put("title", title);
                        map_main.put("link", link);
                        map_main.put("id", news_id);

                        Constant.Popup.add(map_main);
                        if (status_popup == 1){
                            Constant.preferences = getSharedPreferences("popup", Context.MODE_PRIVATE);
                            if (Constant.preferences != null) {
                                // Offline, PoppubActivity starts at once without the duration
                                // delay, and the id is stored just after. The once-per-id rule is
                                // the same as online.
                                if(!news_id.equals(Constant.preferences.getString("popup", ""))) {
                                    Intent intent = new Intent(this, PoppubActivity.class);
                                    startActivity(intent);

                                    Constant.preferences = getSharedPreferences("popup", Context.MODE_PRIVATE);
                                    Constant.preferences_editor = Constant.preferences.edit();
                                    Constant.preferences_editor.putString("popup", news_id);
                                    Constant.preferences_editor.commit();
                                }
                            }
                        }
                    }

                    JSONArray micropage1 = jsonobject.getJSONArray("micro_category");
                    for (int j = 0; j < micropage1.length(); j++) {
                        JSONObject jsonObject = micropage1.getJSONObject(j);
                        String name = "";
                        String slug = "";
                        String id = "";
                        String follow = "";
                        String image = "";
                        int status = 0;

                        if (jsonObject.has("name")) {
                            name = jsonObject.getString("name");
                        }
                        if (jsonObject.has("slug")) {
                            slug = jsonObject.getString("slug");
                        }
                        if (jsonObject.has("id")) {
                            id = jsonObject.getString("id");

                        }
                        if (jsonObject.has("follow")) {
                            follow = jsonObject.getString("follow");

                        }
                        if (jsonObject.has("image")) {
                            image = jsonObject.getString("image");

                        }
                        if (jsonObject.has("status")) {
                            status = jsonObject.getInt("status");

                        }

                        // Same status-0 handling as online: a stored id is deleted and the
                        // activity finishes and restarts itself once, while the loop goes on.
                        if(status == 0) {
                            if (db.getcatexist(id) == 0) {
                                Log.e("empty", "empty created " + id);
                            } else {
                                Log.e("Availbale","Available created"+id);
                                db.open();
                                db.delete_id(id);
                                Constant.categorylist.clear();
                                if (!isFinishing()) {
                                    finish();
                                    Intent intent = new Intent(this, MainActivity.class);
                                    startActivity(intent);
                                }
                            }

                        } else {

                            HashMap<String, String> map = new HashMap<>();
                            map.put("name", name);
                            map.put("slug", slug);
                            map.put("catid", id);
                            map.put("follow", follow);
                            map.put("image", image);
                            map.put("status", String.valueOf(status));

                            Constant.Micropage.add(map);
                        }
                    }
                    // Both callers run this method on the main thread, where runOnUiThread runs
                    // the block at once instead of posting it.
                    runOnUiThread(new Runnable() {
                        @SuppressWarnings("Convert2Lambda")
                        public void run() {
                            //Calling for viewpager setup
                            if (viewPager != null && !isFinishing()) {
                                setupViewPager(viewPager);
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                // Cached text that is not a valid JSON object, or that lacks a required key, ends
                // here and builds no tabs.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {

    }

    //Function to get the user device information for feedback
    private void forfeedback() {

        // Constant.devicename receives Build.MODEL and Constant.modelno receives
        // Build.MANUFACTURER, each as given by the platform.
        int sdk = Build.VERSION.SDK_INT;
        String osversion = String.valueOf(sdk);
        String devicename = Build.MODEL;
        String modelno = Build.MANUFACTURER;
        int version = 11;
        String vname = "1.8";
        String app_version = version + "," + vname;

        Constant.devicename = devicename;
        Constant.modelno = modelno;

        StringBuilder builder = new StringBuilder();
        builder.append("android : ").append(Build.VERSION.RELEASE);

        // Scans the public static int fields of VERSION_CODES for the codename whose value equals
        // this device's API level. getInt ignores its Object argument for static fields.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            // The value stays -1 when reading a field fails, and no API level is -1, so such a
            // field is never appended.
            int fieldValue = -1;

            try {
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // For example, a device on release "9" at API level 28 produces "android : 9 , P ,
            // 28".
            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append(" , ").append(fieldName).append(" , ");
                builder.append(fieldValue);
            }
        }
        // Stored in Constant as the readable OS description for feedback.
        Constant.osversion = builder.toString();

    }

    private void LocalPush(){
        //push notification code start
        try {
            // Set the alarm here.
            Calendar calendar = Calendar.getInstance();
            Calendar currentTime = Calendar.getInstance();
            // Targets 21:00:00 today. The milliseconds are not reset, so they keep the value of
            // the current time.
            calendar.set(Calendar.HOUR_OF_DAY, 21);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            Intent myIntent = new Intent(this, HighlightPush.class);
            // The fixed request code 100 with FLAG_UPDATE_CURRENT gives the same PendingIntent on
            // every launch, so setRepeating replaces the earlier alarm instead of adding another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 100, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

            // Once 21:00 has passed, the first alarm moves to tomorrow. Opened at 22:15, it first
            // fires at 21:00 the next day; opened at 08:00, at 21:00 the same day.
            if (currentTime.after(calendar)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // RTC_WAKEUP fires by wall-clock time and wakes the device. Since API 19, repeating
            // alarms like this one are delivered inexactly.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }catch (Exception ignored){
        }
    }

    /**
     * Each call builds a new adapter with fresh fragments. Tab position follows insertion order, 0
     * to 15. setupWithViewPager takes each tab's text from getPageTitle.
     */
    private void setupViewPager(ViewPager viewPager) {
        // A new adapter on every call means fresh fragment instances each time the pager is
        // rebuilt, for example after each online or offline parse.
        Adapter adapter = new Adapter(getSupportFragmentManager());
        if (db != null) {
            db.open();
            db.getallids();
        }

        adapter.addFragment(new Topfragment(), "முகப்பு");
        adapter.addFragment(new TamilnaduScreen(), "தமிழ்நாடு");
        adapter.addFragment(new IndiaScreen(), "இந்தியா");
        adapter.addFragment(new WorldScreen(), "உலகம்");
        adapter.addFragment(new SportsScreen(), "விளையாட்டு");
        adapter.addFragment(new PoliticsScreen(), "அரசியல்");
        adapter.addFragment(new CinemaScreen(), "சினிமா");
        adapter.addFragment(new BusinessScreen(),"வர்த்தகம்");
        adapter.addFragment(new VideoFragment(),"வீடியோ");
        adapter.addFragment(new PlayList(),"பிளேலிஸ்ட்");
        adapter.addFragment(new DistrictScreen(), "மாவட்டம்");
        adapter.addFragment(new Weather(), "வானிலை");
        adapter.addFragment(new NewsFragment(), "செய்திகள்");
        adapter.addFragment(new Ilakkiyam(),"இலக்கியம்");
        adapter.addFragment(new ArticlesFragment(), "கட்டுரைகள்");
        adapter.addFragment(new TopTenFragmentTab(), "Top10");
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive; 1 is also the smallest limit
        // ViewPager accepts.
        viewPager.setOffscreenPageLimit(1);
        // Rebuilds the tab strip from the adapter, one tab per fragment, with text from
        // getPageTitle.
        mTabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Two parallel lists indexed by position. addFragment appends to both, so fragment i always
     * carries title i.
     */
    class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            String name = String.valueOf(mFragments.get(0));
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for a position whose fragment is not already in
            // the manager. A position outside 0 to getCount()-1 throws IndexOutOfBoundsException.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Equals the number of addFragment calls, 16 when filled by setupViewPager.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Read by setupWithViewPager to label each tab. It is indexed like getItem, so tabs
            // show the titles in insertion order.
            return mFragmentTitles.get(position);
        }
    }
}
