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

/**
 * Builds one fragment per top-level news tab; titles come from Constant.tabs.
 */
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
// Positions 0 to 8 each map to a fixed screen class; any other position returns null.
switch (position) {
case 0:
Topfragment tab1 = new Topfragment();
return tab1;
case 1:
PoliticsScreen tab2 = new PoliticsScreen();
return tab2;
case 2:
TamilnaduScreen tab3 = new TamilnaduScreen();
return tab3;
case 3:
DistrictScreen tab4 = new DistrictScreen();
return tab4;
case 4:
IndiaScreen tab5 = new IndiaScreen();
return tab5;
case 5:
CinemaScreen tab6 = new CinemaScreen();
return tab6;
case 6:
SportsScreen tab7 = new SportsScreen();
return tab7;
case 7:
WorldScreen tab8 = new WorldScreen();
return tab8;
case 8:
BusinessScreen tab9 = new BusinessScreen();
return tab9;
default:
return null;
}

}

@Override
public int getCount() {
// The page count follows Constant.tabs, not mNumOfTabs, so the tab list and the cases above must
// stay the same length.
return Constant.tabs.size();
}

@Override
public CharSequence getPageTitle(int position)
{
return Constant.tabs.get(position);
}
}
