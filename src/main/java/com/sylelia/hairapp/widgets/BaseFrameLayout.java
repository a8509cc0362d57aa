/*
 * FrameLayout base for custom widgets that bundles small view helpers: typed child lookup, soft
 * keyboard show and hide, color tinting, text that hides its view when empty, and version-aware
 * text appearance. Each constructor sets both selectable-background ids to -1 and then calls
 * initResources. The color, text and text-appearance helpers return quietly on a null target, so
 * subclasses can pass the results of getView without checking them.
 */
package com.sylelia.hairapp.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseFrameLayout extends FrameLayout {
    /**
     * Background drawable resource ids, where -1 marks an unset id; only the borderless id is
     * compared against that marker before use.
     */
    protected int mSelectableBackgroundRes;
    protected int mBorderlessSelectableBackgroundRes;

    public BaseFrameLayout(Context context) {
        super(context);
        mSelectableBackgroundRes = -1;
        mBorderlessSelectableBackgroundRes = -1;
        initResources(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectableBackgroundRes = -1;
        mBorderlessSelectableBackgroundRes = -1;
        initResources(context);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSelectableBackgroundRes = -1;
        mBorderlessSelectableBackgroundRes = -1;
        initResources(context);
    }

    private void initResources(Context context) {
    }

    protected void setSelectableBackground(View targetView) {
        setSelectableBackground(targetView, false);
    }

    protected void setSelectableBackground(View targetView, boolean borderLess) {
        // The borderless background is used only when requested and its id is not negative;
        // otherwise the plain selectable id is applied as it stands.
        if (borderLess && mBorderlessSelectableBackgroundRes >= 0) {
            targetView.setBackgroundResource(mBorderlessSelectableBackgroundRes);
        } else {
            targetView.setBackgroundResource(mSelectableBackgroundRes);
        }
    }

    /**
     * Returns the child only when it is an instance of clazz, so a missing id or a view of another
     * type yields null instead of a ClassCastException; the unchecked cast holds because
     * isInstance was checked first.
     */
    protected <ViewClass> ViewClass getView(int id, Class<ViewClass> clazz) {
        return clazz.isInstance(findViewById(id)) ? (ViewClass) findViewById(id) : null;
    }

    public void openSoftKeyboard(View focusedView) {
        if (getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags of 0 ask for the keyboard with no extra show options for the given view.
            imm.showSoftInput(focusedView, 0);
        }
    }

    public void closeSoftKeyboard() {
        if (getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses this layout's window token, so the keyboard is hidden for whichever window this
            // view is attached to, not for one focused view.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    protected void applyColor(int color, ImageView target) {
        if (target != null) {
            // SRC_IN keeps the image's alpha shape but replaces its colors, so an icon is tinted
            // to one solid color.
            target.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    protected void applyColor(int color, TextView target) {
        if (target != null) {
            target.setTextColor(color);
        }
    }

    protected void undoColor(ImageView target) {
        if (target != null) {
            target.setColorFilter(null);
        }
    }

    protected void applyText(TextView view, String value) {
        if (view != null) {
            // A null or empty value hides the view with GONE and leaves its old text untouched;
            // any other value makes it visible and sets the text.
            view.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
            if (!TextUtils.isEmpty(value)) view.setText(value);
        }
    }

    protected void setTextAppearance(TextView textView, int resId) {
        if (textView != null) {
            // API 23 (M) added setTextAppearance(int); older releases only offer the overload that
            // also takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextAppearance(resId);
            } else {
                textView.setTextAppearance(getContext(), resId);
            }
        }
    }
}
