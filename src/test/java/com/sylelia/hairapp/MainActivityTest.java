/*
 * Robolectric tests of MainActivity driven by TestServer. Each test sets the answers for the
 * settings and section requests before building the activity, because building it sends those
 * requests. It then runs the main looper through TestServer.idleUntil until the screen reaches the
 * state the test asserts on. Tests that change the default locale rely on restoreLocale to put it
 * back.
 */
package com.sylelia.hairapp;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.sylelia.hairapp.network.BaseNetworkManager;
import com.sylelia.hairapp.network.api.error.ApiError;
import com.sylelia.hairapp.network.api.error.ErrorEventListener;
import com.sylelia.hairapp.view.activity.main.DetailsViewActivity;
import com.sylelia.hairapp.view.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Locale mLocale = Locale.getDefault();

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(mLocale);
    }

    /**
     * Answers the settings request with the given body and builds the activity through setup. It
     * then waits until the tabs exist and the pager holds a BaseFragment page for every tab,
     * because asserting earlier could see no tabs or fewer pages than tabs.
     */
    private static MainActivity start(String settings) throws Exception {
        TestServer.answer(TestServer.SETTINGS, 200, settings);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        TestServer.idleUntil(() -> tabs.getTabCount() > 0 && Pages.of(activity).length == tabs.getTabCount());
        return activity;
    }

    @Test
    public void showsTheTabsOnceTheSettingsArrive() throws Exception {
        TestServer.answer(TestServer.SECTIONS, 200, "[]");
        MainActivity activity = start("{\"showVideo\":0}");
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);

        assertEquals(3, tabs.getTabCount());
        assertEquals("Photo", tabs.getTabAt(0).getText());
        assertEquals("Lessons", tabs.getTabAt(1).getText());
        assertEquals("Favorites", tabs.getTabAt(2).getText());
        // no favourites saved
        assertEquals(View.VISIBLE, Pages.of(activity)[2].findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void showVideoAddsTheVideoTabAndEachTabListsTheSectionsOfItsType() throws Exception {
        // Each section_type gets its own answer, matched as a substring of the request path.
        // SECTIONS is not set here because it would also match these paths, and the server's map
        // gives no order between keys.
        TestServer.answer("section_type=0", 200, "[{\"id\":1,\"name_en\":\"Braids\",\"count\":7,\"section_type\":0}]");
        TestServer.answer("section_type=1", 200, "[]");
        TestServer.answer("section_type=2", 200, "[{\"id\":4,\"name_en\":\"Video lessons\",\"section_type\":2}]");
        MainActivity activity = start("{\"showVideo\":1}");
        final View[] pages = Pages.of(activity);
        // The tabs can be ready before the section lists fill, so this waits for the lists too.
        // The Video page at index 3 shows the section_type=2 answer.
        TestServer.idleUntil(() -> Pages.list(pages[0]).getChildCount() == 1 && Pages.list(pages[3]).getChildCount() == 1);

        assertEquals("Video", ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(3).getText());
        assertEquals("Braids", Pages.text(Pages.list(pages[0]).getChildAt(0), R.id.section_body_textview));
        assertEquals("7", Pages.text(Pages.list(pages[0]).getChildAt(0), R.id.widget_social_activity_counter_textview));
        assertEquals(View.VISIBLE, pages[1].findViewById(R.id.empty_view).getVisibility());
        assertEquals("Video lessons", Pages.text(Pages.list(pages[3]).getChildAt(0), R.id.section_body_textview));
        // sRequests holds request paths, so its toString joins them and contains works as a
        // substring check here.
        String requests = TestServer.sRequests.toString();
        assertTrue(requests.contains("section_type=0") && requests.contains("section_type=1") && requests.contains("section_type=2"));
    }

    @Test
    public void aFailedSettingsRequestShowsNoTabsAndTheNetworkError() throws Exception {
        final List<ApiError> blockingOnly = new CopyOnWriteArrayList<>();
        ErrorEventListener listener = new ErrorEventListener() {
            @Override
            public void onError(ApiError error) {
                blockingOnly.add(error);
            }
        };
        // Registered before the activity is built so it hears the error from the first settings
        // request. It is removed at the end because the manager is the shared instance from
        // getInstance.
        BaseNetworkManager.getInstance().addErrorEventListener(listener, true);
        // The server drops the connection after reading the request, so the app sees a network
        // failure rather than an HTTP status.
        TestServer.disconnect(TestServer.SETTINGS);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Not built with start, which would wait for tabs that never appear; the snackbar is the
        // signal here.
        TestServer.idleUntil(() -> Pages.snackbar(activity) != null);

        assertEquals(activity.getString(R.string.network_error), Pages.snackbar(activity));
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        // no connection is a blocking network error
        assertEquals(ApiError.NETWORK_ERROR, blockingOnly.get(0).getType());
        BaseNetworkManager.getInstance().removeErrorEventListener(listener);
    }

    @Test
    public void aSectionTabNamesInRussianAndRefreshesIntoAnError() throws Exception {
        Locale.setDefault(new Locale("ru", "RU"));
        TestServer.answer(TestServer.SECTIONS, 200, "[{\"id\":1,\"name\":\"Косы\",\"name_en\":\"Braids\"}]");
        final MainActivity activity = start("{}");
        final View photo = Pages.of(activity)[0];
        TestServer.idleUntil(() -> Pages.list(photo).getChildCount() == 1);
        assertEquals("Косы", Pages.text(Pages.list(photo).getChildAt(0), R.id.section_body_textview));

        // Switches the same key to a 500 answer and forgets the first load's requests, so the
        // assertion below sees only what the refresh sends.
        TestServer.answer(TestServer.SECTIONS, 500, "");
        TestServer.sRequests.clear();
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection and calling onRefresh runs the refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(photo.findViewById(R.id.layout_swipe_refresh))).onRefresh();
        TestServer.idleUntil(() -> Pages.snackbar(activity) != null);

        assertEquals("[/HairStyleAdminNew/basic/web/api/section/getsections?section_type=0]", TestServer.sRequests.toString());
        assertEquals(View.VISIBLE, photo.findViewById(R.id.empty_view).getVisibility());
        assertEquals(activity.getString(R.string.network_error), Pages.snackbar(activity));
    }

    @Test
    public void theFavoritesTabListsTheSavedItemsAndOpensThem() throws Exception {
        TestServer.answer(TestServer.SECTIONS, 200, "[]");
        // Favourites are written to the database before the activity is built, so they are there
        // when the Favorites page loads. Their image URLs point at TestServer, which answers any
        // .png path.
        BaseApplication.getDataBaseWrapper().putFavorite(11, TestServer.url("/photo.png"), TestServer.url("/preview.png"), 1);
        BaseApplication.getDataBaseWrapper().putFavorite(12, "video12", TestServer.url("/preview.png"), 0);
        MainActivity activity = start("{}");
        final View favorites = Pages.of(activity)[2];
        TestServer.idleUntil(() -> Pages.list(favorites).getChildCount() == 2);

        // Each item opens DetailsViewActivity through startActivityForResult, so each intent is
        // read with getNextStartedActivityForResult right after its click. The test expects child
        // 0 to open as a photo and child 1 as the video "video12".
        Pages.list(favorites).getChildAt(0).performClick();
        Intent photo = shadowOf(activity).getNextStartedActivityForResult().intent;
        Pages.list(favorites).getChildAt(1).performClick();
        Intent video = shadowOf(activity).getNextStartedActivityForResult().intent;

        assertEquals(DetailsViewActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(photo.getBooleanExtra("DetailsViewActivity_photo_type", false));
        assertFalse(video.getBooleanExtra("DetailsViewActivity_photo_type", true));
        assertEquals("video12", video.getStringExtra("DetailsViewActivity_photo_path"));
    }
}
