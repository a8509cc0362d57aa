/*
 * Screen that shows one section's content in a grid, built from a section id, an image path and
 * header text passed as intent extras. The mediator is created from the section id, and
 * swipe-to-refresh asks it to load that section again. Public onLoading, onIdle, onError and
 * setAdapter update the loading dialog, the error message and the grid adapter. The activity is
 * also an offset listener on the app bar while resumed, so pull-to-refresh works only while the
 * bar is fully expanded.
 */
package com.sylelia.hairapp.view.activity.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylelia.hairapp.BaseApplication;
import com.sylelia.hairapp.R;
import com.sylelia.hairapp.utils.DialogsManager;
import com.sylelia.hairapp.utils.FullAddWrapper;
import com.sylelia.hairapp.view.activity.BaseCollapsingActivity;
import com.sylelia.hairapp.view.mediator.ContentActivityMediator;
import com.sylelia.hairapp.view.support.annotation.DrawerMenu;
import com.sylelia.hairapp.widgets.adapters.GenericArrayAdapter;

/**
 * No drawer, so the base setContentView uses the layout unwrapped.
 */
@DrawerMenu(showDrawerMenu = false)
public class ContentActivity extends BaseCollapsingActivity<ContentActivityMediator>
        implements AppBarLayout.OnOffsetChangedListener {
    public static final int REQUEST_CODE = 10000;

    private static final String TAG = ContentActivity.class.getSimpleName();

    /**
     * Extra keys are prefixed with the class simple name so they do not clash with other screens'
     * extras.
     */
    private static final String EXTRA_SECTION_ID = TAG + "_section_id";
    private static final String EXTRA_SECTION_PATH = TAG + "_section_path";
    private static final String EXTRA_SECTION_HEADER = TAG + "_section_header";
    private static final String EXTRA_SECTION_TYPE = TAG + "_section_type";

    private int mSectionId;
    private String mSectionPath;
    private String mHeaderText;

    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private SwipeRefreshLayout mRefreshLayout;
    private AppBarLayout mAppBarLayout;

    private ProgressDialog mProgressLoading;

    public int mSpanCount = 2;

    /**
     * Builds the launch intent; createMediator reads the extras back out.
     */
    public static Intent getIntent(final Context applicationContext, final int sectionId,
                                   final String sectionPath, final String headerText, final int sectionType) {
        final Intent intent = new Intent(applicationContext, ContentActivity.class);
        intent.putExtra(EXTRA_SECTION_ID, sectionId);
        intent.putExtra(EXTRA_SECTION_PATH, sectionPath);
        intent.putExtra(EXTRA_SECTION_HEADER, headerText);
        intent.putExtra(EXTRA_SECTION_TYPE, sectionType);
        return intent;
    }

    @Override
    protected ContentActivityMediator createMediator() {
        final Intent intent = getIntent();
        // A missing section id reads as 0; the path and header are null when absent.
        mSectionId = intent.getIntExtra(EXTRA_SECTION_ID, 0);
        mSectionPath = intent.getStringExtra(EXTRA_SECTION_PATH);
        mHeaderText = intent.getStringExtra(EXTRA_SECTION_HEADER);


        return new ContentActivityMediator(mSectionId);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before the content; initView and initToolbar then run after
        // setContentView because both look up views in it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_content);
        initView();
        initToolbar();

        FullAddWrapper.showFullAdd(this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        final ImageView imageView = (ImageView) findViewById(R.id.image);
        final TextView headerTextView = (TextView) findViewById(R.id.header_textview);

        // mSectionPath is already set, because createMediator runs inside super.onCreate.
        Glide.with(this).load(mSectionPath).into(imageView);

        headerTextView.setText(mHeaderText);
        mToolbar.setBackgroundColor(Color.TRANSPARENT);

        // Replaces the base listener, so the navigation button only finishes this screen instead
        // of navigating up.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        setTitle(getString(R.string.content_activity_title));

        mRecyclerView = (RecyclerView) findViewById(R.id.content_recycle_view);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        // Tablets get 4 grid columns instead of 2.
        if (BaseApplication.isTablet()) {
            mSpanCount = 4;
        }

        mLayoutManager = new GridLayoutManager(this, mSpanCount);
        mRecyclerView.setLayoutManager(mLayoutManager);


        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_swipe_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
    }

    public void showLoadingDialog() {
        // An existing dialog is dismissed first, so repeated onLoading calls leave at most one
        // dialog showing.
        if (mProgressLoading != null) {
            mProgressLoading.dismiss();
        }

        mProgressLoading = new ProgressDialog(this);
        mProgressLoading.setMessage(getString(R.string.loading));
        // Not cancelable by the user; only hideLoadingDialog or another showLoadingDialog closes
        // it.
        mProgressLoading.setCancelable(false);
        mProgressLoading.show();
    }

    public void hideLoadingDialog() {
        if (mProgressLoading != null && mProgressLoading.isShowing()) {
            mProgressLoading.dismiss();
        }

        // Also stops the swipe spinner, so one call ends both the dialog and a pull-to-refresh.
        hideRefreshProgress();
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

    public void setAdapter(GenericArrayAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void hideRefreshProgress() {
        mRefreshLayout.setRefreshing(false);
    }

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Asks the mediator to load the current section again.
            mMediator.loadContent(mSectionId, false);
        }
    };

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Refresh is enabled only at offset 0, when the app bar is fully expanded; an offset of
        // -50, for example, disables it, so a swipe down scrolls the bar instead.
        mRefreshLayout.setEnabled(i == 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added on resume and removed on pause, so this listener is registered once per resumed
        // period; it is separate from the base mOffsetListener, which stays registered.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

}
