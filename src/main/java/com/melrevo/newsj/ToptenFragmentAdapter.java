/*
 * Supplies one pager page per tab: page 0 is a Toptenfragment and every other page is a
 * DynamicFragment, each given its page index under "position". The page count is fixed when the
 * adapter is constructed.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melrevo.fragments.Toptenfragment;

import org.json.JSONArray;

public class ToptenFragmentAdapter extends FragmentStatePagerAdapter {
    private int mNumOfTabs;
    Activity mActivity;
    private static JSONArray newsj = null;

    /**
     * NumOfTabs should equal the tab count so that every tab has a page.
     */
    ToptenFragmentAdapter(FragmentManager fm, int NumOfTabs)
    {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }


    @Override
    public Fragment getItem(int position)
    {
        Bundle b = new Bundle();
        b.putInt("position", position);
        Fragment frag;
        if(position == 0){
             frag = Toptenfragment.newInstance();
            frag.setArguments(b);
        }else{
             frag = DynamicFragment.newInstance();
            frag.setArguments(b);
        }

        return frag;

    }

    @Override
    public int getCount()
    {
        return mNumOfTabs;
    }
}
