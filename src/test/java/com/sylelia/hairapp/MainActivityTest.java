package com.sylelia.hairapp;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.sylelia.hairapp.view.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServer() throws Exception {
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

    @Test
    public void showVideoAddsTheVideoTabAndEachTabListsTheSectionsOfItsType() throws Exception {
        TestServer.answer(TestServer.SETTINGS, 200, "{\"showVideo\":1}");
        TestServer.answer("section_type=0", 200, "[{\"id\":1,\"name_en\":\"Braids\",\"count\":7,\"section_type\":0}]");
        TestServer.answer("section_type=1", 200, "[]");
        TestServer.answer("section_type=2", 200, "[{\"id\":4,\"name_en\":\"Video lessons\",\"section_type\":2}]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);

        TestServer.idleUntil(() -> tabs.getTabCount() > 0 && TestServer.sRequests.size() == 4);
        final View[] pages = Pages.of(activity);
        TestServer.idleUntil(() -> Pages.list(pages[0]).getChildCount() == 1 && Pages.list(pages[3]).getChildCount() == 1);

        assertEquals(4, tabs.getTabCount());
        assertEquals("Video", tabs.getTabAt(3).getText());
        assertEquals("Braids", Pages.text(Pages.list(pages[0]).getChildAt(0), R.id.section_body_textview));
        assertEquals("7", Pages.text(Pages.list(pages[0]).getChildAt(0), R.id.widget_social_activity_counter_textview));
        assertEquals(View.VISIBLE, pages[1].findViewById(R.id.empty_view).getVisibility());
        assertEquals("Video lessons", Pages.text(Pages.list(pages[3]).getChildAt(0), R.id.section_body_textview));
        assertTrue(TestServer.sRequests.toString().contains("section_type=2"));
    }
}
