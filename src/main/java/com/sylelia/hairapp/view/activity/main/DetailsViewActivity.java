/*
 * Shows one item full screen, either as a zoomable photo loaded with Glide or as a YouTube video,
 * chosen by a boolean carried in the launching intent. getIntent packs the id, path, preview path
 * and type into extras, and createMediator reads them back into fields that onCreate, initView,
 * the toolbar menu and the loaders all branch on. onCreate picks the layout and builds the views,
 * the toolbar and an optional banner, and onPostCreate then starts the image load or the player
 * initialization. The mediator reports loading, error, favourite and playback events back through
 * the public callback methods.
 */
package com.sylelia.hairapp.view.activity.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.sylelia.hairapp.BaseApplication;
import com.sylelia.hairapp.R;
import com.sylelia.hairapp.utils.DialogsManager;
import com.sylelia.hairapp.utils.LogHelper;
import com.sylelia.hairapp.view.activity.BaseActivity;
import com.sylelia.hairapp.view.mediator.DetailsViewActivityMediator;
import com.sylelia.hairapp.view.support.annotation.DrawerMenu;

import uk.co.senab.photoview.PhotoViewAttacher;

@DrawerMenu(showDrawerMenu = false)
public class DetailsViewActivity extends BaseActivity<DetailsViewActivityMediator> {

    private static final String TAG = DetailsViewActivity.class.getSimpleName();

    public static final int REQUEST_CODE = 10001;

    /**
     * Keys are prefixed with the class's simple name, e.g. "DetailsViewActivity_photo_id", and
     * getIntent and createMediator must use the same constants.
     */
    private static final String EXTRA_PHOTO_ID = TAG + "_photo_id";
    private static final String EXTRA_PHOTO_PATH = TAG + "_photo_path";
    private static final String EXTRA_PHOTO_PATH_PREVIEW = TAG + "_photo_path_preview";
    private static final String EXTRA_PHOTO_TYPE = TAG + "_photo_type";

    protected View mProgressView;
    protected ImageView mPhotoView;
    private PhotoViewAttacher mAttacher;

    /**
     * Decides every photo/video branch: layout, looked-up views, loader, and what is passed to the
     * favourites call.
     */
    private boolean mIsPhoto;
    private MenuItem mFavoriteMenuItem;
    private int mPhotoId;
    /**
     * For photos this is the image URL handed to Glide; for videos it is the value passed to
     * cueVideo.
     */
    private String mPhotoPath;
    private String mPhotoPathPreview;
    private ProgressDialog mProgressLoading;

    private YouTubePlayerFragment mPlayerView;

    /**
     * The preview path is not displayed here; it is only forwarded to the mediator when the item
     * is added to favourites.
     */
    public static Intent getIntent(Context context, int photoId, String photoPath, String photoPathPreview,  boolean isPhoto) {
        Intent intent = new Intent(context, DetailsViewActivity.class);
        intent.putExtra(EXTRA_PHOTO_ID, photoId);
        intent.putExtra(EXTRA_PHOTO_PATH, photoPath);
        intent.putExtra(EXTRA_PHOTO_TYPE, isPhoto);
        intent.putExtra(EXTRA_PHOTO_PATH_PREVIEW, photoPathPreview);
        return intent;
    }

    @Override
    protected DetailsViewActivityMediator createMediator() {
        final Intent intent = getIntent();
        // A missing id falls back to 0 and a missing type to false, so an intent without extras
        // opens in video mode.
        mPhotoId = intent.getIntExtra(EXTRA_PHOTO_ID, 0);
        mPhotoPath = intent.getStringExtra(EXTRA_PHOTO_PATH);
        mIsPhoto = intent.getBooleanExtra(EXTRA_PHOTO_TYPE, false);
        mPhotoPathPreview = intent.getStringExtra(EXTRA_PHOTO_PATH_PREVIEW);
        return new DetailsViewActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the chosen layout is laid out
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MobileAds.initialize(getApplicationContext(), getString(R.string.banner_ad_unit_id));

        // initView looks up views by the same flag, so the photo ids are only searched in the
        // photo layout and the player fragment only in the video one.
        if (mIsPhoto){
            setContentView(R.layout.activity_photo);
        } else {
            setContentView(R.layout.activity_video);
        }
        initView();
        initToolbar();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Loading starts here, after onCreate has already built the views and toolbar that
        // showPhoto and showVideo use.
        if (mIsPhoto){
            showPhoto();
        } else {
            showVideo();
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // A translucent toolbar lets the photo or video show beneath it.
        mToolbar.setBackgroundColor(getResources().getColor(R.color.blackTransparent20));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("");
        showToolbarMenu();
    }

    private void initView() {
        if (mIsPhoto) {
            mProgressView = findViewById(R.id.page_progress);
            mPhotoView = (ImageView) findViewById(R.id.photo);
            // The attacher adds pinch zoom and panning to the plain ImageView.
            mAttacher = new PhotoViewAttacher(mPhotoView);
        } else {
            mPlayerView = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.player_view);
        }
        // The banner is set up for both layouts, which is why the adMob container must exist in
        // each.
        createAdMob();
    }

    private void showPhoto() {
        showProgress();
        LogHelper.v(TAG, "Photo URL: " + mPhotoPath);
        // Both outcomes hide the progress view; a failure also calls onError, which dismisses any
        // loading dialog and shows the network-error snackbar.
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(mPhotoView) {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                showContent();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                showContent();
                onError();
            }
        };
        // DiskCacheStrategy.RESULT keeps the resized, transformed image on disk rather than the
        // original download.
        Glide.with(this).load(mPhotoPath).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageViewTarget);
        mAttacher.update();
    }

    private void showVideo() {
        // The mediator is passed as the initialization listener, so the player's success or
        // failure is handled there rather than in this class.
        mPlayerView.initialize(getString(R.string.youtube_api_key), mMediator);
    }

    private void showToolbarMenu() {
        // Clearing first keeps a second call from inflating duplicate menu items.
        mToolbar.getMenu().clear();
        mToolbar.setOnMenuItemClickListener(mToolbarMenuClickListener);
        mToolbar.inflateMenu(R.menu.menu_photoview);
        mFavoriteMenuItem = mToolbar.getMenu().findItem(R.id.action_add_favorites);
        // The star reflects whether this id is already stored in the database when the menu is
        // built.
        if (BaseApplication.getDataBaseWrapper().checkIsDataAlreadyInDBorNot(mPhotoId)) {
            mFavoriteMenuItem.setIcon(R.drawable.abc_btn_rating_star_on_mtrl_alpha);
        } else {
            mFavoriteMenuItem.setIcon(R.drawable.abc_btn_rating_star_off_mtrl_alpha);
        }
    }

    private Toolbar.OnMenuItemClickListener mToolbarMenuClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(final MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_add_favorites: {
                    // The icon is set to the inverse of the stored state read just before the
                    // mediator call: an id found in the database gets the empty star, otherwise
                    // the filled one.
                    if (BaseApplication.getDataBaseWrapper().checkIsDataAlreadyInDBorNot(mPhotoId)) {
                        item.setIcon(R.drawable.abc_btn_rating_star_off_mtrl_alpha);
                    } else {
                        item.setIcon(R.drawable.abc_btn_rating_star_on_mtrl_alpha);
                    }
                    mMediator.addToFavorites(mPhotoId, mPhotoPath, mPhotoPathPreview, mIsPhoto);
                    break;
                }
            }
            // Returning true consumes every menu click, including ids not handled by the switch.
            return true;
        }
    };

    /**
     * Any previous dialog is dismissed first so only one is on screen; it cannot be cancelled by
     * the user, so hideLoadingDialog must be called to close it.
     */
    public void showLoadingDialog() {
        if (mProgressLoading != null) {
            mProgressLoading.dismiss();
        }
        mProgressLoading = new ProgressDialog(this);
        mProgressLoading.setMessage(getString(R.string.loading));
        mProgressLoading.setCancelable(false);
        mProgressLoading.show();
    }

    public void hideLoadingDialog() {
        if (mProgressLoading != null && mProgressLoading.isShowing()) {
            mProgressLoading.dismiss();
        }
    }

    public void onError() {
        hideLoadingDialog();
        DialogsManager.showSnackbar(this, getString(R.string.network_error));
    }

    public void onIdle() {
        hideLoadingDialog();
    }

    public void onLoading() {
        showLoadingDialog();
    }

    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        mProgressView.setVisibility(View.GONE);
    }

    /**
     * cueVideo loads the video without starting playback; the user presses play.
     */
    public void playVideo(YouTubePlayer player) {
        player.cueVideo(mPhotoPath);
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
    }

    public void onAdded() {
        DialogsManager.showSnackbar(this, getString(R.string.add_to_favorites));
    }

    public void onDeleted() {
        DialogsManager.showSnackbar(this, getString(R.string.delete_from_favorites));
    }

    private void createAdMob(){
        // Debug builds never show the banner, and release builds only when the settings' count
        // equals exactly 1.
        if (!BaseApplication.IS_DEBUG){
            final int adInDetailsCount = BaseApplication.getSettings().getAdInDetailsCount();
            if (adInDetailsCount == 1) { //Show AdMob
                AdSize adSize = AdSize.SMART_BANNER;
                if (mIsPhoto) {
                    // Padding the photo's scroll view by the smart banner's height keeps the
                    // banner from covering the bottom of the image.
                    final ScrollView sv = (ScrollView) findViewById(R.id.img_block);
                    if (sv != null)
                        sv.setPadding(0, 0, 0, adSize.getHeightInPixels(this));
                }
                AdView adView  = new AdView(this);
                adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
                adView.setAdSize(adSize);
                LinearLayout adMob = (LinearLayout) findViewById(R.id.adMob);
                adMob.addView(adView);

                Bundle extras = new Bundle();
                // This network extra asks AdMob to serve only G-rated ads.
                extras.putString("max_ad_content_rating", "G");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                adView.loadAd(adRequest);
            }
        }
    }
}
