/*
 * Fragment over a drawer layout that opens, closes and reports the start-side drawer and passes
 * app menu clicks to its mediator. The layout is not its own view: setUpDrawerFragment must hand
 * it in, and until then open and close do nothing and the drawer reports closed. newInstance
 * stores the content frame id in the fragment's arguments.
 */
package com.sylelia.hairapp.view.menu;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.sylelia.hairapp.view.fragment.BaseFragment;

public class NavigationDrawerFragment extends BaseFragment<NavigationDrawerMediator> {

    public static final String TAG = NavigationDrawerFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the content frame id.
     */
    private static final String BUNDLE_KEY_CONTENT_FRAME_ID = "bundle_key_content_frame_id";

    private DrawerLayout mDrawerLayout;

    public static NavigationDrawerFragment newInstance(int contentFrameId) {
        NavigationDrawerFragment fragment = new NavigationDrawerFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_CONTENT_FRAME_ID, contentFrameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected NavigationDrawerMediator createMediator() {
        return new NavigationDrawerMediator();
    }

    /**
     * The toggle is added as a drawer listener so its icon follows the drawer as it slides.
     */
    public void setUpDrawerFragment(DrawerLayout drawerLayout, ActionBarDrawerToggle drawerToggle) {
        mDrawerLayout = drawerLayout;
        mDrawerLayout.addDrawerListener(drawerToggle);
    }

    public boolean isNavigationDrawerOpen() {
        // GravityCompat.START picks the left drawer in left-to-right layouts and the right one in
        // right-to-left layouts.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void openNavigationDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void closeNavigationDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    public void onAppMenuClick(View v) {
        // Needs onCreate to have run, since the mediator is created there.
        mMediator.onAppMenuClick(v);
    }
}
