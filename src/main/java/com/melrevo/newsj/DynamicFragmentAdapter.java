/*
 * Supplies a view pager with a fixed number of pages set at construction: page 0 is a Topfragment
 * and every later page a DynamicFragment. Each fragment gets its page index under the "position"
 * argument.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melrevo.fragments.Topfragment;

import org.json.JSONArray;

public class DynamicFragmentAdapter extends FragmentStatePagerAdapter {

	private int mNumOfTabs;
     Activity mActivity;

    private static JSONArray newsj = null;
	DynamicFragmentAdapter(FragmentManager fm, int NumOfTabs) {
		super(fm);
		this.mNumOfTabs = NumOfTabs;
	}

	@Override
	public Fragment getItem(int position) {
		// A new Bundle is built for each call, so fragments never share one arguments object.
		Bundle b = new Bundle();
		b.putInt("position", position);

		Fragment frag;
		if(position==0) {
			frag = Topfragment.newInstance();
			frag.setArguments(b);
		}
		else {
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
