/*
 * A side-menu fragment with two entries. Tapping an entry reports its position to the listener (0
 * for the bookmarks, 1 for the profile), closes the drawer and starts that screen. The host must
 * call setUp and setDrawerListener before any entry is tapped, because select uses the drawer, its
 * pane and the listener with no null check.
 */
package com.melrevo.newsj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The side menu of MainActivity, opened from the toolbar's navigation icon. Its entries open the
 * bookmarks (Favorite) and the user's profile (Profile).
 */
public class FragmentDrawer extends Fragment {

    /**
     * The pane inside the drawer that holds this fragment; openDrawer and closeDrawer need it to
     * know which side to move.
     */
    private View containerView;
    private DrawerLayout mDrawerLayout;
    private FragmentDrawerListener drawerListener;

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        layout.findViewById(R.id.nav_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(v, 0, Favorite.class);
            }
        });
        layout.findViewById(R.id.nav_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(v, 1, Profile.class);
            }
        });
        return layout;
    }

    // The toolbar's navigation icon opens the drawer that holds this fragment
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // Looked up in the activity rather than in this fragment's own views, so the fragment must
        // already be attached.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(containerView);
            }
        });
    }

    private void select(View view, int position, Class<?> screen) {
        // The listener runs first, then the drawer closes and the new screen starts over this one.
        drawerListener.onDrawerItemSelected(view, position);
        mDrawerLayout.closeDrawer(containerView);
        startActivity(new Intent(getActivity(), screen));
    }
}
