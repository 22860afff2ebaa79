/*
 * Builds the home screen's tabs from a category list. onCreate finds the pager views, opens the
 * login database adapter and fetches the menu endpoint on a background thread. The response is
 * parsed into catname, engname and catid maps, which showCategories copies into the shared
 * Constant.categorylist on the UI thread. set_adapter then builds one HomeScreen page per category
 * and attaches the tab strip. findviewbyid must run before the fetch, because set_adapter uses
 * viewPager and viewPagerTab.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melrevo.activities.Constant;
import com.melrevo.fragments.HomeScreen;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    private LoginDataBaseAdapter loginDataBaseAdapter;
    SmartTabLayout viewPagerTab;
    private ViewPager viewPager;
    private Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        findviewbyid();
        activity = this;
        loginDataBaseAdapter = new LoginDataBaseAdapter(getApplicationContext());
        this.loginDataBaseAdapter = this.loginDataBaseAdapter.open();
        getmenulist();
    }

    private void findviewbyid()
    {
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        ViewGroup tab = (ViewGroup) findViewById(R.id.tab);
        tab.addView(LayoutInflater.from(this).inflate(R.layout.tab_indicator_trick, tab, false));
    }

    //Get Category Menu List
    private void getmenulist()
    {
        // The request and JSON parsing run off the main thread; setTabs goes back to the UI thread.
        Thread background = new Thread(new Runnable() {
            public void run() {
                try {
                    com.melrevo.activities.WebClient webClient;
                    webClient = new com.melrevo.activities.WebClient();
                    try {
                        final String baseurl = Constant.dynamicurl+ Constant.menuapi;
                        String getRes = webClient.doGetReq(baseurl);
                        // getjsoncategory runs on this background thread; only showCategories
                        // touches the UI, through runOnUiThread.
                        getjsoncategory(getRes);
                    } catch (final IOException e) {
                        e.printStackTrace();
                        // A network failure still goes through showCategories, so the shared list
                        // is emptied and the empty-list toast appears.
                        showCategories(new ArrayList<HashMap<String, String>>());
                    }

                } catch (final Exception ex) {
                    // Any other exception is only logged; no tabs are built and no toast is shown.
                    ex.printStackTrace();
                    Log.d("feature ex", String.valueOf(ex));
                }
            }
        });
        background.start();
    }

    private void getjsoncategory(String response)
    {
        // Collected in a local list and swapped in on the UI thread; a malformed response leaves the category list empty.
        final ArrayList<HashMap<String, String>> categories = new ArrayList<HashMap<String, String>>();
        // A null response does nothing, and neither does an empty categories array, because
        // showCategories is only reached inside the length check; in both cases
        // Constant.categorylist keeps its old contents and no tabs are set.
        if (response != null) {
            try {
                JSONObject jsonobject = new JSONObject(response);

                JSONArray jsonarray = jsonobject.getJSONArray("categories");

                if (jsonarray.length() > 0) {

                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject val = jsonarray.getJSONObject(i);
                        HashMap<String, String> map_main = new HashMap<String, String>();

                        // Missing fields default to an empty string, so a category without a name
                        // still gets a tab with an empty title; an id sent as the number 12 is
                        // stored as "12" by getString.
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

                        categories.add(map_main);

                    }
                    showCategories(categories);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing categories key or malformed JSON shows an empty tab set along with the
                // toast.
                showCategories(new ArrayList<HashMap<String, String>>());
            }
        }
    }

    private void showCategories(final ArrayList<HashMap<String, String>> categories)
    {
        runOnUiThread(new Runnable() {
            public void run() {
                // Clearing and refilling in the same UI-thread runnable means set_adapter never
                // reads a half-filled shared list.
                Constant.categorylist.clear();
                Constant.categorylist.addAll(categories);
                setTabs();
            }
        });
    }

    public void setTabs()
    {
        set_adapter();
    }

    private void set_adapter()
    {

        getSharedPreferences("viralpics", MODE_PRIVATE).getBoolean("alphabetical", false);
        FragmentPagerItems pages = new FragmentPagerItems(this);
        for (int i = 0; i < Constant.categorylist.size(); i++)
        {

            // Pages are added in list order, so tab i matches Constant.categorylist.get(i); each
            // page is a HomeScreen with a title and no arguments.
            pages.add(FragmentPagerItem.of(""+Constant.categorylist.get(i).get("catname"), HomeScreen.class));

        }

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });






        // The tab strip is attached after the pager has its adapter, since it builds its tabs from
        // that adapter's pages.
        viewPagerTab.setViewPager(viewPager);

        // The toast follows the attach, so an empty list still leaves an empty pager and strip on
        // screen.
        if (Constant.categorylist.size() <= 0)
        {
            Toast.makeText(getApplicationContext(),"Tab list is empty!",Toast.LENGTH_SHORT).show();
        }

    }
}
