/*
 * Handles YouTube player setup for a DetailsViewActivity and adds items to favorites. As the
 * player's initialization listener, it starts playback on a fresh initialization and shows the
 * library's recovery dialog for errors the user can fix. When that dialog returns its result, it
 * retries initialization with the stored provider. Favorites go straight to the database wrapper,
 * and the returned status decides whether the view is told the item was added or deleted.
 */
package com.sylelia.hairapp.view.mediator;

import android.content.Intent;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.sylelia.hairapp.BaseApplication;
import com.sylelia.hairapp.R;
import com.sylelia.hairapp.utils.DialogsManager;
import com.sylelia.hairapp.view.activity.main.DetailsViewActivity;

public class DetailsViewActivityMediator extends ActivityMediator<DetailsViewActivity> implements YouTubePlayer.OnInitializedListener {

    private static final String TAG = DetailsViewActivityMediator.class.getSimpleName();
    /**
     * Request code that ties the recovery dialog's result back to onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1050;
    private YouTubePlayer.Provider mProvider;

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A restored player keeps its own state, so playback is not restarted and the provider is
        // not stored.
        if (!wasRestored) {
            mProvider = provider;
            mView.playVideo(youTubePlayer);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorResult) {
        mProvider = provider;
        if (errorResult.isUserRecoverableError()) {
            errorResult.getErrorDialog(mView, RECOVERY_DIALOG_REQUEST).show();
        } else {
            DialogsManager.showSnackbar(mView, mView.getString(R.string.video_error_string));
        }
    }

    /**
     * Replaces the base behaviour, so lifecycle proxies do not receive activity results from this
     * mediator.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            if (mProvider != null) {
                mProvider.initialize(mView.getString(R.string.youtube_api_key), this);
            }
        }
    }

    public void addToFavorites(int id, String path, String pathPreview, boolean isPhoto) {
        int isPhotoInt = isPhoto ? 1 : 0;

        // The database takes the photo flag as an int, 1 for a photo and 0 otherwise; a false
        // status is passed to the view as a deletion.
        boolean status = BaseApplication.getDataBaseWrapper().putFavorite(id, path, pathPreview, isPhotoInt);
        if (status) {
            mView.onAdded();
        } else {
            mView.onDeleted();
        }

    }
}
