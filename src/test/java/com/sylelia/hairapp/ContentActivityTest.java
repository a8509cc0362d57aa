/*
 * Robolectric tests of the content screen and the details screen it opens. Before each test the
 * stub server answers the content request of section 3 with a photo item, id 101, whose images it
 * serves itself, and a video item, id 401. Helpers build ContentActivity, wait until its grid
 * shows rows or a snackbar, and open a grid item's DetailsViewActivity from the intent the tap
 * started. The tests cover opening from a MainActivity section, a failed request, image loading
 * with the ad banner, the YouTube player and favourites.
 */
package com.sylelia.hairapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.sylelia.hairapp.view.activity.main.ContentActivity;
import com.sylelia.hairapp.view.activity.main.DetailsViewActivity;
import com.sylelia.hairapp.view.activity.main.MainActivity;
import com.sylelia.hairapp.view.mediator.DetailsViewActivityMediator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        // The image URLs point at the stub server so their fetches show up in its request log; the
        // grid's first item is the photo and its second the video, whose img_1_path holds the
        // video id.
        TestServer.answer(TestServer.CONTENT, 200, "[{\"id\":101,\"img_1_path\":\"" + TestServer.url("/photo.png")
                + "\",\"img_preview_path\":\"" + TestServer.url("/preview.png") + "\",\"section_key\":3,\"section_type\":0},"
                + "{\"id\":401,\"img_1_path\":\"video401\",\"section_key\":3,\"section_type\":2}]");
    }

    private static ContentActivity content() throws Exception {
        // Section 3 matches the section_key of both stubbed items.
        return content(ContentActivity.getIntent(RuntimeEnvironment.getApplication(), 3, null, "Braids", 0));
    }

    private static ContentActivity content(Intent intent) throws Exception {
        final ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.content_recycle_view);
        // Waits for either a laid-out row or a snackbar, so success and failure tests can share
        // this helper.
        TestServer.idleUntil(() -> grid.getChildCount() > 0 || Pages.snackbar(activity) != null);
        return activity;
    }

    private static DetailsViewActivity details(ContentActivity activity, int position) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.content_recycle_view);
        grid.getChildAt(position).performClick();
        // Robolectric records the started intent instead of launching the activity, so the test
        // builds DetailsViewActivity from that intent itself.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DetailsViewActivity.class, intent).setup().get();
    }

    @Test
    public void tappingASectionOpensItsContent() throws Exception {
        // The main screen needs both sections and settings answered before it lists the one
        // stubbed section.
        TestServer.answer(TestServer.SECTIONS, 200, "[{\"id\":3,\"name_en\":\"Braids\",\"section_type\":0}]");
        TestServer.answer(TestServer.SETTINGS, 200, "{}");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idleUntil(() -> Pages.of(main).length > 0 && Pages.list(Pages.of(main)[0]).getChildCount() == 1);
        Pages.list(Pages.of(main)[0]).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;

        ContentActivity activity = content(intent);

        assertEquals("Braids", Pages.text(activity.getWindow().getDecorView(), R.id.header_textview));
        // The request log shows the tapped section's id 3 in the content query.
        assertTrue(TestServer.sRequests.toString().contains("getcontent?section_id=3"));
        // Both stubbed items, photo and video, reach the adapter.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.content_recycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedContentRequestShowsTheNetworkError() throws Exception {
        TestServer.answer(TestServer.CONTENT, 500, "");
        ContentActivity activity = content();

        assertEquals(activity.getString(R.string.network_error), Pages.snackbar(activity));
    }

    @Test
    public void aPhotoItemOpensItsPictureAndHidesTheProgressWithTheBannerIfSet() throws Exception {
        // The ad count in the settings is set to 1 before the screens are built.
        BaseApplication.getSettings().setAdInDetailsCount(1);
        ContentActivity activity = content();
        final DetailsViewActivity details = details(activity, 0);
        // The progress view turns GONE once the image request has finished.
        TestServer.idleUntil(() -> details.findViewById(R.id.page_progress).getVisibility() == View.GONE);

        assertTrue(TestServer.sRequests.contains("/photo.png"));
        assertTrue(((ViewGroup) details.findViewById(R.id.adMob)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void aPhotoThatFailsToLoadHidesTheProgressAndShowsTheError() throws Exception {
        // Builds the details screen straight from an intent whose image path the test never stubs,
        // so the image fetch fails.
        Intent intent = DetailsViewActivity.getIntent(RuntimeEnvironment.getApplication(), 102, TestServer.url("/missing.jpg"), null, true);
        final DetailsViewActivity details = Robolectric.buildActivity(DetailsViewActivity.class, intent).setup().get();
        TestServer.idleUntil(() -> Pages.snackbar(details) != null);

        assertEquals(details.getString(R.string.network_error), Pages.snackbar(details));
        assertEquals(View.GONE, details.findViewById(R.id.page_progress).getVisibility());
    }

    @Test
    public void aVideoItemGivesItsIdToThePlayer() throws Exception {
        ContentActivity activity = content();
        DetailsViewActivity details = details(activity, 1);
        final YouTubePlayerFragment player = (YouTubePlayerFragment) details.getFragmentManager().findFragmentById(R.id.player_view);
        // The id is cued only once the player has initialised, so the test waits for it before
        // asserting.
        TestServer.idleUntil(() -> player.getPlayer().getCuedVideoId() != null);

        assertEquals("video401", player.getPlayer().getCuedVideoId());

        // a start that fails, once the user recovers from it, initialises the player again
        DetailsViewActivityMediator mediator = new DetailsViewActivityMediator();
        mediator.onViewStarted(details);
        // A separate provider shows the retry goes to the one that failed, not to the activity's
        // own player.
        final YouTubePlayerFragment provider = new YouTubePlayerFragment();
        mediator.onInitializationFailure(provider, YouTubeInitializationResult.SERVICE_MISSING);
        mediator.onActivityResult(1050, Activity.RESULT_OK, null);
        TestServer.idleUntil(() -> provider.getPlayer().getCuedVideoId() != null);
        assertEquals("video401", provider.getPlayer().getCuedVideoId());
    }

    @Test
    public void theStarSavesAndRemovesTheFavourite() throws Exception {
        ContentActivity activity = content();
        final DetailsViewActivity details = details(activity, 0);
        Toolbar toolbar = (Toolbar) details.findViewById(R.id.toolbar);
        MenuItem star = toolbar.getMenu().findItem(R.id.action_add_favorites);
        // The off-star icon shows the item is not yet a favourite.
        assertEquals(R.drawable.abc_btn_rating_star_off_mtrl_alpha, shadowOf(star.getIcon()).getCreatedFromResId());

        // Triggers the toolbar action as a tap would; the first toggle writes id 101 to the
        // database and swaps the icon to the on-star.
        toolbar.getMenu().performIdentifierAction(R.id.action_add_favorites, 0);
        TestServer.idleUntil(() -> Pages.snackbar(details) != null);
        assertTrue(BaseApplication.getDataBaseWrapper().checkIsDataAlreadyInDBorNot(101));
        assertEquals(details.getString(R.string.add_to_favorites), Pages.snackbar(details));
        assertEquals(R.drawable.abc_btn_rating_star_on_mtrl_alpha, shadowOf(star.getIcon()).getCreatedFromResId());

        toolbar.getMenu().performIdentifierAction(R.id.action_add_favorites, 0);
        // Waits on the exact text, since the snackbar from the first toggle may still be showing.
        TestServer.idleUntil(() -> details.getString(R.string.delete_from_favorites).equals(Pages.snackbar(details)));
        assertFalse(BaseApplication.getDataBaseWrapper().checkIsDataAlreadyInDBorNot(101));
    }
}
