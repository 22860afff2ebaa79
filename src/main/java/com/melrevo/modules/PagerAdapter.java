/*
 * Supplies the tab fragments of a ViewPager. getItem maps each position to a new screen fragment.
 * The tab count and the tab titles both come from the shared Constant.tabs list, so the title at a
 * position is the list entry with that index.
 */
package com.melrevo.modules;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melrevo.activities.Constant;
import com.melrevo.fragments.BusinessScreen;
import com.melrevo.fragments.CinemaScreen;
import com.melrevo.fragments.DistrictScreen;
import com.melrevo.fragments.IndiaScreen;
import com.melrevo.fragments.PoliticsScreen;
import com.melrevo.fragments.SportsScreen;
import com.melrevo.fragments.TamilnaduScreen;
import com.melrevo.fragments.Topfragment;
import com.melrevo.fragments.WorldScreen;

public class PagerAdapter extends FragmentStatePagerAdapter {
int mNumOfTabs;

private Context mContext;
private FragmentManager mFragment;
public PagerAdapter(FragmentManager fm, int NumOfTabs,Context context) {
super(fm);
this.mNumOfTabs = NumOfTabs;
mContext = context;
mFragment = fm;
}

@Override
public Fragment getItem(int position) {
// Positions 0 to 8 each get a newly created fragment on every call, and any other position yields
// null.
switch (position) {
case 0:
return new Topfragment();
case 1:
return new PoliticsScreen();
case 2:
return new TamilnaduScreen();
case 3:
return new DistrictScreen();
case 4:
return new IndiaScreen();
case 5:
return new CinemaScreen();
case 6:
return new SportsScreen();
case 7:
return new WorldScreen();
case 8:
return new BusinessScreen();
default:
return null;
}

}

@Override
public int getCount() {
return Constant.tabs.size();
}

@Override
public CharSequence getPageTitle(int position)
{
// The position indexes Constant.tabs directly, so it must be below the size that getCount
// reported.
return Constant.tabs.get(position);
}
}
