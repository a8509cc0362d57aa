/*
 * Hosts the tabbed main screen: a ViewPager of screens linked to a TabLayout. onCreate only sets
 * the layout; the pager, adapter and rate prompt are built later in onIdle, which the mediator
 * triggers once loading is done, so pager work depends on that callback having run. Each page
 * selection shows a full-screen ad, tells the mediator the new position and records it in
 * mTargetPage. The mediator also drives the loading dialog, network-error snackbar and promo
 * dialog through the public methods.
 */
package com.sylelia.hairapp.view.activity.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylelia.hairapp.R;
import com.sylelia.hairapp.utils.DataBaseWrapper;
import com.sylelia.hairapp.utils.DialogsManager;
import com.sylelia.hairapp.utils.FullAddWrapper;
import com.sylelia.hairapp.utils.LogHelper;
import com.sylelia.hairapp.utils.PromoUtils;
import com.sylelia.hairapp.view.activity.BaseActivity;
import com.sylelia.hairapp.view.mediator.MainActivityMediator;
import com.sylelia.hairapp.view.support.annotation.DrawerMenu;
import com.sylelia.hairapp.widgets.adapters.ScreensPagerAdapter;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

@DrawerMenu(showDrawerMenu = false)
public class MainActivity extends BaseActivity<MainActivityMediator> {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Keeps up to 4 pages on each side of the current one alive instead of recreating them on
     * swipe.
     */
    private static final int PAGE_OFFSCREEN_LIMIT = 4;

    private ViewPager mViewPager;
    private TabLayout mTabStrip;

    private ProgressDialog mProgressLoading;
    protected ScreensPagerAdapter mPagerAdapter;
    private View mContainer;
    private int mTargetPage;

    /**
     * Tab positions differ from declaration order: LESSON is declared third but has value 1, so
     * use getValue and from rather than ordinal.
     */
    public enum PageTabType {
        PHOTO(0), VIDEO(2), LESSON(1), BRANDS(3);

        int mValue;
         PageTabType(int val) {
             mValue = val;
         }

        public int getValue() { return mValue; }
        /**
         * Maps a tab position back to its type, e.g. from(2) gives VIDEO and from(1) gives LESSON;
         * any value outside 0 to 3 gives null.
         */
        public static PageTabType from(int value) {
            PageTabType type;
            switch (value) {
                case 0: {
                    type = PHOTO;
                    break;
                } case 1: {
                    type = LESSON;
                    break;
                } case 2: {
                    type = VIDEO;
                    break;
                } case 3: {
                    type = BRANDS;
                    break;
                } default: {
                    type = null;
                    break;
                }
            }
            return type;
        }
    }

    @Override
    protected MainActivityMediator createMediator() {
        return new MainActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    private void setRate(){
        // The prompt is skipped entirely when DataBaseWrapper.rate is set; otherwise AppRate
        // counts launches and shows its dialog after 3 launches, with no minimum install days and
        // a 4-day reminder after "later".
        if (!DataBaseWrapper.rate){
            AppRate.with(MainActivity.this)
                    .setInstallDays(0) // Install x days later
                    .setLaunchTimes(3) // Launch x times app more
                    .setRemindInterval(4) //Remind later in x days
                    .setShowLaterButton(true)
                    .setDebug(false)
                    .setOnClickButtonListener(new OnClickButtonListener() {
                        @Override
                        public void onClickButton(int which) {
                        }
                    })
                    .monitor();
            AppRate.showRateDialogIfMeetsConditions(MainActivity.this);
        }
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mTabStrip = (TabLayout) findViewById(R.id.tabs);
        mContainer = findViewById(R.id.container);

        mPagerAdapter = new ScreensPagerAdapter(MainActivity.this, getFragmentManager());
        mViewPager.setOffscreenPageLimit(PAGE_OFFSCREEN_LIMIT);
        mViewPager.setAdapter(mPagerAdapter);
        // onIdle can run more than once, so old listeners are cleared before one is added to avoid
        // stacking them.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // A full-screen ad is requested on every page selection, before the mediator is
                // told about the change.
                FullAddWrapper.showFullAdd(MainActivity.this);
                LogHelper.d(TAG, "Pager scrolled to position: " + position);
               mMediator.onPageChanged(position);
               mTargetPage = position;
            }
        });

        // Tabs take their titles and count from the pager's adapter, so this must follow
        // setAdapter.
        mTabStrip.setupWithViewPager(mViewPager);
    }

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

    /**
     * Each call builds a fresh adapter and pager setup, then runs the rate check and closes the
     * loading dialog.
     */
    public void onIdle() {
        initView();
        setRate();
        hideLoadingDialog();
    }

    public void onLoading() {
        showLoadingDialog();
    }

    public void showPromo(String promoUrl, String promoText) {
        PromoUtils.
                showPromoDialogOnce(this, promoUrl, promoText);
    }
}
