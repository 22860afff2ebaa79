package com.melrevo.newsj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.melrevo.activities.Constant;
import com.melrevo.fragments.DetailFragment;
import com.melrevo.fragments.Toptenfragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages through Constant.detailnewslist from Constant.selected_page, both set by the caller. The
 * pages are Toptenfragment's DetailFragment pager, which reads Constant.toptennewslist,
 * Constant.toptenselected and Toptenfragment.slider_pager, so this screen's list, page and pager
 * stand in for those until it closes.
 * A push or pop-up item comes with the extras "version" and "force".
 */
public class Detailcontent extends AppCompatActivity {

    /**
     * Read by DetailFragment and DetailmemeFragment; reassigned on every onCreate.
     */
    public static RelativeLayout video_layout;
    private ArrayList<HashMap<String, String>> toptenlist;
    private int toptenselected;
    private ViewPager slider_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailcontent);
        video_layout = (RelativeLayout) findViewById(R.id.video_layout);
        toptenlist = Constant.toptennewslist;
        toptenselected = Constant.toptenselected;
        slider_pager = Toptenfragment.slider_pager;
        Constant.toptennewslist = Constant.detailnewslist;
        Constant.toptenselected = Constant.selected_page;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.video_layout, Toptenfragment.newInstance()).commit();
        }
    }

    /**
     * Playback pauses and resumes with the screen, as in ToptenActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            DetailFragment.exoresume.callOnClick();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            DetailFragment.exopause.callOnClick();
        } catch (Exception e) {
        }
    }

    /**
     * The screen below (this one again, ToptenActivity or the home feed's top ten) gets back its
     * list, page and pager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constant.toptennewslist = toptenlist;
        Constant.toptenselected = toptenselected;
        Toptenfragment.slider_pager = slider_pager;
    }

    /**
     * Releases the player as ToptenActivity does. Opened for a push or pop-up item, leaving goes
     * on as the screens that load those items do: Splashscreen when the installed version is older
     * than "version", otherwise MainActivity. "force" leads the same way there.
     */
    @Override
    public void onBackPressed() {
        try {
            if (DetailFragment.newsj_player.getPlayWhenReady()) {
                DetailFragment.newsj_player.release();
            }
        } catch (Exception e) {
        }
        String version = getIntent().getStringExtra("version");
        if (version == null) {
            super.onBackPressed();
            return;
        }
        Class<?> next = MainActivity.class;
        try {
            String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (Constant.compareVersions(currentVersion, version) < 0) {
                next = Splashscreen.class;
            }
        } catch (Exception e) {
        }
        startActivity(new Intent(getApplicationContext(), next));
        finish();
    }
}
