/*
 * Adds a collapsing app bar that switches between two titles: the toolbar title while the bar is
 * fully collapsed, and a separate collapsing title otherwise. initToolbar finds the collapsing
 * title and the AppBarLayout, then registers an offset listener. Each offset change maps to one of
 * two states, and changeCollapsingState swaps the two views' visibility only when the state
 * actually changes. setTitle writes the text to both title views, so whichever view is visible
 * shows it.
 */
package com.sylelia.hairapp.view.activity;

import android.support.annotation.IntDef;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import com.sylelia.hairapp.R;
import com.sylelia.hairapp.view.mediator.ActivityMediator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseCollapsingActivity<MediatorClass extends ActivityMediator> extends BaseActivity<MediatorClass> {
    public static final String TAG = BaseCollapsingActivity.class.getSimpleName();

    /**
     * Source-retained int enum that limits state values to the two constants below for lint
     * checks.
     */
    @IntDef({COLLAPSING_STATE_COLLAPSED, COLLAPSING_STATE_EXPANDED})
    @Retention(RetentionPolicy.SOURCE)
    protected @interface CollapsingState {
    }

    protected static final int COLLAPSING_STATE_COLLAPSED = 1;
    protected static final int COLLAPSING_STATE_EXPANDED = 2;

    protected TextView mCollapsingTextView;

    @CollapsingState
    protected int mCollapsingState = COLLAPSING_STATE_COLLAPSED;

    @Override
    public void setTitle(CharSequence title) {
        if (mCollapsingTextView != null) {
            mCollapsingTextView.setText(title);
        }
        // super.setTitle still updates the toolbar title, keeping both titles in sync.
        super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        // Goes through the CharSequence overload so titles given as resource ids also reach the
        // collapsing view.
        setTitle(getResources().getString(titleId));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Requires toolbar_title_collapsing and app_bar_layout in the content; super.initToolbar
        // has already set mTitleView, which changeCollapsingState also uses.
        mCollapsingTextView = (TextView) findViewById(R.id.toolbar_title_collapsing);

        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(mOffsetListener);
    }

    protected void changeCollapsingState(@CollapsingState int toState) {
        // Repeated states return early, so scrolling within one state does not set visibility
        // again on every offset change.
        if (mCollapsingState != toState) {
            mCollapsingState = toState;
            switch (mCollapsingState) {
                case COLLAPSING_STATE_COLLAPSED:
                    mTitleView.setVisibility(View.VISIBLE);
                    mCollapsingTextView.setVisibility(View.INVISIBLE);
                    break;
                case COLLAPSING_STATE_EXPANDED:
                    mTitleView.setVisibility(View.INVISIBLE);
                    mCollapsingTextView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    protected final AppBarLayout.OnOffsetChangedListener mOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The offset is zero or negative, so a magnitude equal to the total scroll range means
            // fully collapsed; for example, with a range of 300, an offset of -300 gives collapsed
            // and -299 gives expanded.
            if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                changeCollapsingState(COLLAPSING_STATE_COLLAPSED);
            } else {
                changeCollapsingState(COLLAPSING_STATE_EXPANDED);
            }
        }
    };
}
