package com.sylelia.hairapp;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylelia.hairapp.view.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.BackendServer;

/**
 * Starts HairApp as it runs here, not a test: the backend stand-in on a free port with
 * stubs/backend/data.json, then BaseApplication and MainActivity in Robolectric, and prints
 * what the screen shows. Run it with: mvn -q test -Dtest=HairAppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class HairAppLauncher {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port. The data file is resolved against the working
        // directory.
        BackendServer backend = new BackendServer(0, new File("stubs/backend/data.json"));
        // Set before the activity is built, so the app's requests go to this backend.
        System.setProperty("hairapp.endpoint", backend.getUrl());
        try {
            final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
            // Waits until the tabs exist and every page shows its list or its empty view.
            TestServer.idleUntil(() -> tabs.getTabCount() > 0 && loaded(Pages.of(activity), tabs.getTabCount()));
            View[] pages = Pages.of(activity);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("Tab: " + tabs.getTabAt(i).getText());
                RecyclerView list = Pages.list(pages[i]);
                for (int j = 0; j < list.getChildCount(); j++) {
                    // Rows without a body text view are skipped.
                    if (list.getChildAt(j).findViewById(R.id.section_body_textview) != null) {
                        System.out.println("    " + Pages.text(list.getChildAt(j), R.id.section_body_textview));
                    }
                }
            }
        } finally {
            // The backend stops even when the wait or the printing throws.
            backend.stop();
        }
    }

    /** Each page shows its list or its empty view. */
    private static boolean loaded(View[] pages, int count) {
        for (View page : pages) {
            // A page is still loading while its list is empty and its empty view is not shown.
            if (Pages.list(page).getChildCount() == 0 && page.findViewById(R.id.empty_view).getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        // There must also be one page per tab, not fewer.
        return pages.length == count;
    }
}
