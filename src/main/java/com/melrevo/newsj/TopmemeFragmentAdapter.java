/*
 * Builds a fixed number of pager pages, each a new DetailmemeFragment given its page index under
 * "position". Because it extends FragmentStatePagerAdapter, fragments of pages that leave the
 * window can be destroyed and their state saved.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melrevo.fragments.DetailmemeFragment;

import org.json.JSONArray;

public class TopmemeFragmentAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;
    Activity mActivity;
    private static JSONArray newsj = null;

    public TopmemeFragmentAdapter(FragmentManager fm, int NumOfTabs)
    {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position)
    {
        // The page index is the only argument passed, and every page gets the same fragment type.
        Bundle b = new Bundle();
        b.putInt("position", position);
        Fragment frag = DetailmemeFragment.newInstance();
        frag.setArguments(b);
        return frag;

    }

    @Override
    public int getCount()
    {
        return mNumOfTabs;
    }
}
