package com.sylelia.hairapp;

import android.support.design.widget.TabLayout;

import com.sylelia.hairapp.view.activity.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void showsTheTabsOnceTheSettingsArrive() throws Exception {
        TestServer.answer(TestServer.SETTINGS, 200, "{\"showVideo\":0}");
        TestServer.answer(TestServer.SECTIONS, 200, "[]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);

        TestServer.idleUntil(() -> tabs.getTabCount() > 0);

        assertEquals(3, tabs.getTabCount());
        assertEquals("Photo", tabs.getTabAt(0).getText());
        assertEquals("Lessons", tabs.getTabAt(1).getText());
        assertEquals("Favorites", tabs.getTabAt(2).getText());
    }
}
