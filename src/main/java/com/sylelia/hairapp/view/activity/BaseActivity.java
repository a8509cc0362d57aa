/*
 * Base for screens that forward lifecycle callbacks, activity results and permission results to a
 * mediator, which the subclass builds in onCreate. onCreate also reads the DrawerMenu annotation
 * on the concrete class. That flag decides whether setContentView wraps the subclass layout in a
 * drawer layout, and whether initToolbar builds the drawer toggle and navigation menu. Subclasses
 * must call setContentView before initToolbar, because the toolbar lookup and the drawer setup use
 * the views and the drawer layout that setContentView installs. The toolbar navigation button
 * either toggles the drawer or navigates up.
 */
package com.sylelia.hairapp.view.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylelia.hairapp.R;
import com.sylelia.hairapp.utils.NavigationUtils;
import com.sylelia.hairapp.view.mediator.ActivityMediator;
import com.sylelia.hairapp.view.menu.NavigationDrawerFragment;
import com.sylelia.hairapp.view.support.annotation.DrawerMenu;

public abstract class BaseActivity<MediatorClass extends ActivityMediator> extends AppCompatActivity {
    /**
     * Set once in onCreate by createMediator; every lifecycle override below dereferences it, so
     * createMediator must return a non-null mediator.
     */
    protected MediatorClass mMediator;

    /**
     * Optional custom title view inside the toolbar; when found, setTitle writes here instead of
     * to the toolbar's own title.
     */
    protected TextView mTitleView;

    protected DrawerLayout mNavigationDrawer;
    protected NavigationDrawerFragment mMenuNavigationFragment;
    protected ActionBarDrawerToggle mDrawerToggle;
    /**
     * Set by resolveAnnotations during onCreate; it must be settled before setContentView runs,
     * because it selects the wrapping layout.
     */
    protected boolean mShowDrawerMenu = false;
    protected Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The mediator is created right after super.onCreate and before any subclass code, so
        // implementations can read intent data but not views.
        mMediator = createMediator();

        resolveAnnotations();
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toggle exists only if initToolbar ran with the drawer enabled; syncing here makes
        // the indicator match the restored open or closed drawer state.
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    private void initNavigationMenu() {
        // The toggle is built at most once, but the navigation fragment below is set up again on
        // every call.
        if (mDrawerToggle == null) {
            mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
                    mNavigationDrawer,                     /* DrawerLayout object */
                    mToolbar,                               /* toolbar*/
                    R.string.app_name,  /* "open drawer" description for accessibility */
                    R.string.app_name /* "close drawer" description for accessibility */
            ) {
                @Override
                public void onDrawerOpened(final View drawerView) {
                    super.onDrawerOpened(drawerView);
                    // Rebuilds the options menu so it can reflect the drawer's new open or closed
                    // state.
                    invalidateOptionsMenu();
                }

                @Override
                public void onDrawerClosed(final View drawerView) {
                    super.onDrawerClosed(drawerView);
                    invalidateOptionsMenu();
                }
            };

            mDrawerToggle.setDrawerIndicatorEnabled(true);
        }

        // Expects mNavigationDrawer to be set already, which happens only when setContentView ran
        // with the drawer flag on.
        mMenuNavigationFragment = NavigationUtils.initNavigationMenu(this, mNavigationDrawer, mDrawerToggle);
    }
    @Override
    protected void onStart() {
        super.onStart();
        mMediator.onViewStarted(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        mMediator.onActivityResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mMediator.onActivityPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
        mMediator.onActivityStop();
        // The mediator's view is released on every stop and attached again by onViewStarted in
        // onStart, so the mediator holds the view only between start and stop.
        mMediator.onViewDestroyed();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        mMediator.onActivityRestart();
    }
    @Override
    protected void onDestroy() {
        // The mediator is notified before super.onDestroy, and the drawer references are then
        // dropped so this instance no longer holds them.
        mMediator.onActivityDestroy();
        mNavigationDrawer = null;
        mMenuNavigationFragment = null;

        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMediator.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean action = false;
        switch (item.getItemId()) {
            // The home (up) item finishes this activity directly; every other item falls through
            // to the framework.
            case android.R.id.home:
                action = true;
                finish();
                break;
        }
        return action || super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Order of preference: the custom title view, then the toolbar's own title, then the
        // window title when initToolbar has not run yet.
        if (mToolbar != null) {
            if (mTitleView != null) {
                mTitleView.setText(title);
            } else {
                mToolbar.setTitle(title);
            }
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public void setContentView(View view) {
        // With the drawer on, the given view goes into content_frame of app_layout, and that
        // wrapper's drawer layout is kept for initNavigationMenu.
        if (mShowDrawerMenu) {
            View appContentView = LayoutInflater.from(this).inflate(R.layout.app_layout, null);
            FrameLayout contentFrame = (FrameLayout) appContentView.findViewById(R.id.content_frame);
            contentFrame.addView(view);

            mNavigationDrawer = (DrawerLayout) appContentView.findViewById(R.id.drawer_layout);
            super.setContentView(appContentView);

        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent and routed through setContentView(View), so layout ids also
        // get the drawer wrapping.
        final View contentView = inflater.inflate(layoutResID, null);
        setContentView(contentView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        mMediator.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void initToolbar() {
        // Requires a view with id toolbar in the current content; toolbar_title may be absent,
        // which leaves mTitleView null.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitleView = (TextView) mToolbar.findViewById(R.id.toolbar_title);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drawer screens use the navigation button to open or close the drawer; other
                // screens navigate up to their declared parent.
                if (mShowDrawerMenu) {
                    if (mMenuNavigationFragment.isNavigationDrawerOpen()) {
                        mMenuNavigationFragment.closeNavigationDrawer();
                    } else {
                        mMenuNavigationFragment.openNavigationDrawer();
                    }
                } else {
                    NavUtils.navigateUpFromSameTask(BaseActivity.this);
                }
            }
        });

        // Re-applies the current title so that it now reaches the toolbar or its title view.
        setTitle(getTitle());

        if (mShowDrawerMenu) {
            initNavigationMenu();
        }
    }

    /**
     * Works only on drawer screens, where initNavigationMenu has created the navigation fragment.
     */
    public void onAppMenuClick(View v) {
        mMenuNavigationFragment.onAppMenuClick(v);
    }

    protected void setArrowColorOnToolbar(@ColorRes int color) {
        for (int i = 0; i < mToolbar.getChildCount(); i++) {
            final View child = mToolbar.getChildAt(i);
            if (child != null && child instanceof ImageButton) {
                final ImageButton toolbarButton = (ImageButton) child;
                // The color resource id is resolved to a color on each call and applied to every
                // ImageButton child of the toolbar.
                toolbarButton.getDrawable().setColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    protected void resolveAnnotations() {
        Class<? extends BaseActivity> concreteClass = getClass();
        // Without the annotation the drawer is off.
        if (concreteClass.isAnnotationPresent(DrawerMenu.class)) {
            DrawerMenu drawerMenuAnnotation = concreteClass.getAnnotation(DrawerMenu.class);
            mShowDrawerMenu = drawerMenuAnnotation.showDrawerMenu();
        } else {
            mShowDrawerMenu = false;
        }
    }

    /**
     * Called from onCreate before any layout is set.
     */
    abstract protected MediatorClass createMediator();
}
