/*
 * CoordinatorLayout behavior that slides a child view vertically in step with an AppBarLayout as
 * it collapses. layoutDependsOn makes the coordinator call onDependentViewChanged whenever the app
 * bar moves. The first such call measures the toolbar, app bar and child once and caches the
 * travel range; every later call maps the app bar's current collapse fraction onto the child's Y
 * position.
 */
package com.sylelia.hairapp.widgets;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.sylelia.hairapp.R;
import com.sylelia.hairapp.utils.UiUtils;

public class CollapsingTitleBehavior extends CoordinatorLayout.Behavior<View> {

    private float mMinChildY;
    private float mMaxChildY;
    private float mChildYDelta;
    private float mMaxPossibleOffset;
    private float mChildTopOffset;
    private float mChildBottomOffset;

    private int mStatusBarHeight;
    private AppBarLayout mAppBarLayout;

    public CollapsingTitleBehavior(Context context, AttributeSet attrs) {
        super();
        mStatusBarHeight = getStatusBarHeight(context);
        mChildTopOffset = context.getResources().getDimensionPixelSize(R.dimen.title_top_offset);
        mChildBottomOffset = context.getResources().getDimensionPixelSize(R.dimen.title_bottom_offset);
    }

    public int getStatusBarHeight(Context context) {
        return UiUtils.getStatusBarHeight(context.getResources());
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        AppBarLayout appBarLayout = (AppBarLayout) dependency;
        // mAppBarLayout is set only by calculateChildAnimationValues, so it marks that the travel
        // values were measured; they are measured once and then reused for every later change.
        if (mAppBarLayout == null) {
            calculateChildAnimationValues(appBarLayout, child);
        }

        // Fraction is 1 when expanded and 0 when collapsed to toolbar height. E.g. app bar 600,
        // toolbar 200, child 50, bottom offset 30: max Y is 520 and range 400; with bottom at 400,
        // 1 - 200/400 = 0.5, so Y = round(0 + 520 * 0.5) = 260.
        float currentOffsetPercentage = 1 - (appBarLayout.getHeight() - appBarLayout.getBottom()) / mMaxPossibleOffset;
        float childY = Math.round(mMinChildY + (mChildYDelta * currentOffsetPercentage));
        child.setY(childY);
        return true;
    }

    private void calculateChildAnimationValues(AppBarLayout appBarLayout, View child) {
        // Expects a view with id toolbar inside the app bar; its height is how far the bar can
        // shrink to.
        int toolbarHeight = appBarLayout.findViewById(R.id.toolbar).getHeight();
        int appBarHeight = appBarLayout.getHeight();
        int childHeight = child.getHeight();

        // At full expansion the child sits mChildBottomOffset pixels above the app bar's bottom
        // edge; at full collapse it sits at Y 0.
        mMaxChildY = appBarHeight - childHeight - mChildBottomOffset;
        mMaxPossibleOffset = appBarHeight - toolbarHeight;
        mMinChildY = 0;
        mChildYDelta = mMaxChildY - mMinChildY;
        mAppBarLayout = appBarLayout;
    }
}
