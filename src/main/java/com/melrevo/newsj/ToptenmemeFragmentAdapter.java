/*
 * Supplies the activity's pager with one fragment per tab: Toptenmemefragment at position 0 and
 * DynamicFragment at every other position, each given its position in its arguments.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melrevo.fragments.Toptenmemefragment;

import org.json.JSONArray;

public class ToptenmemeFragmentAdapter extends FragmentStatePagerAdapter {
    // Count number of tabs
    private int mNumOfTabs;

    /**
     * NumOfTabs is the tab count passed in by the activity, and getCount returns it unchanged, so
     * pages and tabs match one to one.
     */
    ToptenmemeFragmentAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    Activity mActivity;
    private static JSONArray newsj = null;

    @Override
    public Fragment getItem(int position) {
        Fragment frag;
        Bundle b = new Bundle();
        b.putInt("position", position);

        if (position == 0) {
            frag = Toptenmemefragment.newInstance();
            frag.setArguments(b);
        } else {
            frag = DynamicFragment.newInstance();
            frag.setArguments(b);
        }
        return frag;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
