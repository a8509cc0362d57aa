package com.sylelia.hairapp;

import android.app.Fragment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylelia.hairapp.view.activity.main.MainActivity;
import com.sylelia.hairapp.view.fragment.main.SectionTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts HairApp as it runs here, not a test: the backend stand-in on a free port with
 * stubs/backend/data.json, then BaseApplication and MainActivity in Robolectric, and prints
 * what the screen shows. Run it with: mvn -q test -Dtest=HairAppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class HairAppLauncher {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(0, new File("stubs/backend/data.json"));
        System.setProperty("hairapp.endpoint", backend.getUrl());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
            List<RecyclerView> lists = new ArrayList<>();
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end && (tabs.getTabCount() == 0 || !loaded(activity, lists))) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("Tab: " + tabs.getTabAt(i).getText());
                RecyclerView list = i < lists.size() ? lists.get(i) : null;
                for (int j = 0; list != null && j < list.getChildCount(); j++) {
                    TextView name = (TextView) list.getChildAt(j).findViewById(R.id.section_body_textview);
                    System.out.println("    " + name.getText());
                }
            }
        } finally {
            backend.stop();
        }
    }

    private static boolean loaded(MainActivity activity, List<RecyclerView> lists) {
        lists.clear();
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().findViewById(R.id.content_recycle_view) != null) {
                RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.content_recycle_view);
                boolean empty = fragment.getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE;
                if (fragment instanceof SectionTabFragment && list.getChildCount() == 0 && !empty) {
                    return false;
                }
                lists.add(fragment instanceof SectionTabFragment ? list : null);
            }
        }
        return !lists.isEmpty();
    }
}
