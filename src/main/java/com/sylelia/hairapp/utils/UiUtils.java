/*
 * Static helpers for views and activities: reading a themed colour, telling whether an activity is
 * going away, showing and hiding the soft keyboard, and reading the status bar height.
 */
package com.sylelia.hairapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UiUtils {

    private UiUtils() {
    }

    public static int getAttributeColor(Context context, int attrRes) {
        // Resolves the attribute against the context's theme; an attribute with no colour value
        // yields 0, which is transparent black.
        TypedArray a = context.obtainStyledAttributes(new int[]{attrRes});
        int color = a.getColor(0, 0);
        // The TypedArray must be recycled after use, so the colour is read out before this call.
        a.recycle();
        return color;
    }

    public static boolean isActivityFinished(Activity activity) {
        // isDestroyed exists only from API 17, so older devices depend on isFinishing alone.
        boolean destroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
        return activity.isFinishing() || destroyed;
    }

    public static void showSoftKeyboardDialog(final View focusedView) {
        // Posting runs the request after the work already queued on the view's thread, so the view
        // is in its window when the keyboard is asked for.
        focusedView.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) focusedView.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public static void hideSoftKeyboard(Activity activity, IBinder windowToken) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static int getStatusBarHeight(Resources resources) {
        int result = 0;
        // Looks up the platform's own dimension by name; if it is absent the id is 0 and the
        // height stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
