/*
 * Test activity that asks for the drawer menu and uses a mediator whose start and stop hooks do
 * nothing. It sets the photo layout before calling initToolbar, so the layout's views exist when
 * the toolbar is set up.
 */
package com.sylelia.hairapp;

import android.os.Bundle;

import com.sylelia.hairapp.view.activity.BaseActivity;
import com.sylelia.hairapp.view.mediator.ActivityMediator;
import com.sylelia.hairapp.view.support.annotation.DrawerMenu;

/**
 * An activity of the tests that asks for the drawer menu.
 */
@DrawerMenu(showDrawerMenu = true)
public class DrawerActivity extends BaseActivity<ActivityMediator<DrawerActivity>> {

    @Override
    protected ActivityMediator<DrawerActivity> createMediator() {
        // Empty start and stop hooks give a mediator with no behaviour of its own, enough to
        // satisfy the base activity.
        return new ActivityMediator<DrawerActivity>() {
            @Override
            protected void onMediatorStart() {
            }

            @Override
            protected void onMediatorStop() {
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        initToolbar();
    }
}
