/*
 * Immutable value holder for one dialog button: a string-resource title, an optional click
 * listener and a colour, chosen through three constructors that each add one more setting.
 */
package com.sylelia.hairapp.widgets.dialog;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.view.View;

public class DialogButtonParameters {

    @StringRes
    private int    mTitleRes;
    /**
     * Stays null when the title-only constructor is used, so readers must allow for no listener.
     */
    private View.OnClickListener mClickListener;
    @ColorInt
    private int mColor = Color.WHITE;

    public DialogButtonParameters(@StringRes int titleRes) {
        mTitleRes = titleRes;
    }

    public DialogButtonParameters(@StringRes int titleRes, View.OnClickListener clickListener) {
        mTitleRes = titleRes;
        mClickListener = clickListener;
    }

    public DialogButtonParameters(@StringRes int titleRes, View.OnClickListener clickListener, @ColorInt int color) {
        mTitleRes = titleRes;
        mClickListener = clickListener;
        mColor = color;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

    /**
     * Returns null for buttons built with only a title.
     */
    public View.OnClickListener getOnClickListener() {
        return mClickListener;
    }

    public int getColor() {
        return mColor;
    }
}
