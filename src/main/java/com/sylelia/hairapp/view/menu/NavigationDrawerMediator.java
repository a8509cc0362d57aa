/*
 * Binds the navigation drawer fragment into the FragmentMediator lifecycle; all four lifecycle
 * hooks are empty, so this mediator adds no start, stop, create or destroy behavior of its own.
 */
package com.sylelia.hairapp.view.menu;

import android.view.View;

import com.sylelia.hairapp.view.mediator.FragmentMediator;

public class NavigationDrawerMediator extends FragmentMediator<NavigationDrawerFragment> {

    private static final String TAG = NavigationDrawerMediator.class.getSimpleName();
    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onMediatorCreate() {

    }

    @Override
    public void onMediatorDestroy() {

    }

    public void onAppMenuClick(View item) {
        item.getId();
    }

}
