package com.melrevo.newsj;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

/**
 * A micro-page, opened from the home feed's micro-page strip after Constant.Micro_page_select
 * (slug) and Constant.Micro_page_id (category id) are set: its image from the extra "image" above
 * the News, Gallery and video tabs. Each tab loads when it is first shown.
 */
public class Micropage extends AppCompatActivity {

    /**
     * Shown and hidden by the tabs while they load; reassigned on every onCreate.
     */
    public static ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.micropage);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        Glide.with(this).load(getIntent().getStringExtra("image")).into((ImageView) findViewById(R.id.micro_image));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The tabs' newInstance() gives a DynamicFragment, so they are made here directly.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new News();
                } else if (position == 1) {
                    return new Gallery();
                }
                return new video();
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return new String[]{"News", "Gallery", "Videos"}[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
