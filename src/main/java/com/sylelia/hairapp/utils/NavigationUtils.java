/*
 * Sets up and closes the navigation drawer fragment. initNavigationMenu puts a new
 * NavigationDrawerFragment into R.id.menu_fragment under NavigationDrawerFragment.TAG and wires it
 * to the drawer. closeAppMenu finds the fragment by that same tag.
 */
package com.sylelia.hairapp.utils;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;

import com.sylelia.hairapp.R;
import com.sylelia.hairapp.view.menu.NavigationDrawerFragment;

public class NavigationUtils {

    private static final String TAG = NavigationUtils.class.getSimpleName();

    /**
     * Does nothing if no fragment is registered under the tag, for example before
     * initNavigationMenu has run.
     */
    private static void closeAppMenu(Activity activity){
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)activity.getFragmentManager().findFragmentByTag(NavigationDrawerFragment.TAG);
        if(drawerFragment != null){
            drawerFragment.closeNavigationDrawer();
        }
    }

    public static NavigationDrawerFragment initNavigationMenu(Activity activity, DrawerLayout drawerLayout, ActionBarDrawerToggle drawerToggle) {
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        NavigationDrawerFragment menuNavigationFragment =  NavigationDrawerFragment.newInstance(R.id.content_frame);
        transaction.replace(R.id.menu_fragment, menuNavigationFragment, NavigationDrawerFragment.TAG);
        transaction.commit();
        // Runs the commit at once, so the fragment is attached before setUpDrawerFragment is
        // called on it; a plain commit would apply it later.
        activity.getFragmentManager().executePendingTransactions();
        menuNavigationFragment.setUpDrawerFragment(drawerLayout, drawerToggle);
        return menuNavigationFragment;
    }
}
