/*
 * AppBarLayout behavior that tracks whether the bar is expanded, collapsed, or between them while
 * scrolling up or down, and uses that state to decide which nested scroll and fling events reach
 * the stock behavior. onNestedPreScroll sets the state from the bar's bottom edge and the scroll
 * direction; onNestedPreFling and onNestedScroll then read it. The collapsed threshold is the
 * toolbar height from XML plus the status bar height, so the two-argument constructor is the one
 * layout inflation relies on.
 */
package com.sylelia.hairapp.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.sylelia.hairapp.R;
import com.sylelia.hairapp.utils.LogHelper;
import com.sylelia.hairapp.utils.UiUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmoothAppBarLayoutBehavior extends AppBarLayout.Behavior {

    private static final String TAG = SmoothAppBarLayoutBehavior.class.getSimpleName();

    private static final int STATE_COLLAPSED = 1;
    private static final int STATE_EXPANDED = 0;
    private static final int STATE_INTERMEDIATE_UP = 2;
    private static final int STATE_INTERMEDIATE_DOWN = 3;

    private int mState = STATE_EXPANDED;
    /**
     * Bottom edge at or below which the bar counts as collapsed; without XML attributes it stays
     * at 240 pixels and does not include the status bar.
     */
    private int mActionBarSize = DEFAULT_ACTION_BAR_SIZE;

    private static final int DEFAULT_ACTION_BAR_SIZE = 240;

    @IntDef({STATE_COLLAPSED, STATE_EXPANDED, STATE_INTERMEDIATE_UP, STATE_INTERMEDIATE_DOWN})
    @Retention(RetentionPolicy.SOURCE)
    private @interface State {

    }

    public SmoothAppBarLayoutBehavior() {
        LogHelper.w(TAG, "This Behavior may not work properly without Context, do not use it out of XML");
    }

    public SmoothAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            int statusBarSize = UiUtils.getStatusBarHeight(context.getResources());
            float defActionBarSize = DEFAULT_ACTION_BAR_SIZE;
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmoothAppBarLayoutBehavior);
            // getDimension returns pixels, truncated to int and then raised by the status bar;
            // e.g. a 168 px toolbar plus a 72 px status bar gives a threshold of 240.
            mActionBarSize = (int) a.getDimension(R.styleable.SmoothAppBarLayoutBehavior_toolbarHeight, defActionBarSize);
            mActionBarSize += statusBarSize;
            a.recycle();
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                    float velocityX, float velocityY) {
        // A fling while the bar is partly collapsed from an upward scroll finishes collapsing it.
        if (mState == STATE_INTERMEDIATE_UP) {
            child.setExpanded(false);
        }
        // Returning true consumes the fling, so the scrolling content does not fling when the bar
        // is expanded or mid-collapse; in the collapsed and intermediate-down states the fling
        // passes on.
        return mState == STATE_EXPANDED || mState == STATE_INTERMEDIATE_UP;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {

        // escape starts from the previous state, so the first event after an intermediate-up state
        // skips stock handling even if the new state is expanded or collapsed.
        boolean escape = mState == STATE_INTERMEDIATE_UP;
        // The bar has no upward offset exactly when its bottom equals its height.
        boolean fullyExpanded = child.getHeight() - child.getBottom() == 0;
        boolean fullyCollapsed = child.getBottom() <= mActionBarSize;

        if (fullyExpanded) {
            mState = STATE_EXPANDED;
        } else if (fullyCollapsed) {
            mState = STATE_COLLAPSED;
        } else if (dy >= 0) { // scrolling up
            escape = true;
            mState = STATE_INTERMEDIATE_UP;
            consumed[1] = child.getHeight();
        } else if (dy < 0) {
            mState = STATE_INTERMEDIATE_DOWN;
        }

        if (escape) return;
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        boolean escape = false;
        // Negative unconsumed dy means the content reached its top while still being dragged down.
        if (dyUnconsumed < 0) {
            // The stock onNestedScroll runs only in the collapsed and intermediate-down states;
            // all other states return early.
            escape = mState != STATE_COLLAPSED && mState != STATE_INTERMEDIATE_DOWN;
            int[] consumed = new int[2];
            // The bar height is added to the leftover, e.g. -30 + 600 = 570, and only in the
            // collapsed and intermediate-up states is this value passed to the stock pre-scroll.
            int notConsumedDy = dyUnconsumed + child.getHeight();
            if (mState != STATE_EXPANDED && mState != STATE_INTERMEDIATE_DOWN) {
                super.onNestedPreScroll(coordinatorLayout, child, target, dxConsumed, notConsumedDy, consumed);
                consumed[1] = child.getHeight();
            }
        }

        if (escape) return;
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        // Returns true whatever the stock behavior answers, so this bar receives the nested scroll
        // and fling callbacks for every scroll axis from any scrolling descendant.
        super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        return true;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }
}
