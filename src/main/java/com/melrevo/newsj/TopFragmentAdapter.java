package com.melrevo.newsj;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melrevo.fragments.DetailFragment;

import org.json.JSONArray;

/**
 * Creates a DetailFragment for each page. The page count is fixed when the adapter is built.
 */
public class TopFragmentAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;
    private static JSONArray newsj = null;
    Activity mActivity;
    public TopFragmentAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;

    }

    @Override
    public Fragment getItem(int position) {

        // Initialize a bundle
        Bundle b = new Bundle();

        // Store the page position in our bundle.
        b.putInt("position", position);

        // Create the fragment with the given bundle
        Fragment frag = DetailFragment.newInstance();
        // The fragment gets only its page index, under the key "position".
        frag.setArguments(b);

        // Return the fragment
        return frag;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
