/*
 * Helpers that read MainActivity's screen for the Robolectric tests: the page views, the list
 * inside a page, a view's text and the snackbar message.
 */
package com.sylelia.hairapp;

import android.app.Activity;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylelia.hairapp.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the main screen's pages (in the order the pager adds them) and their lists.
 */
public class Pages {

    public static View[] of(Activity activity) {
        List<View> pages = new ArrayList<>();
        // Keeps only BaseFragment instances, in getFragments order, and returns their root views;
        // a page whose view is not created yet gives a null entry.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                pages.add(fragment.getView());
            }
        }
        return pages.toArray(new View[0]);
    }

    public static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.content_recycle_view);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String snackbar(Activity activity) {
        View text = activity.findViewById(R.id.snackbar_text);
        // Null while no snackbar is shown, which tests poll for in idleUntil.
        return text == null ? null : ((TextView) text).getText().toString();
    }
}
