/*
 * Supplies the main screen tabs to a pager through FragmentStatePagerAdapter: photo, lessons and
 * favorites, plus video when the settings enable it. The field initializer runs before the
 * constructor body, so the tab count is fixed before the titles and the fragment array are sized
 * from it. getItem builds a new fragment for a position and stores it in mPageReferenceMap, which
 * accessPage reads. getCount is the array length, so titles and pages always agree.
 */
package com.sylelia.hairapp.widgets.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.sylelia.hairapp.BaseApplication;
import com.sylelia.hairapp.R;
import com.sylelia.hairapp.view.activity.main.MainActivity;
import com.sylelia.hairapp.view.fragment.main.FavoritesTabFragment;
import com.sylelia.hairapp.view.fragment.main.SectionTabFragment;

public class ScreensPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = ScreensPagerAdapter.class.getSimpleName();

    private String[] mPageTitles;
    /**
     * Read once per adapter; changing the video setting later does not change an existing
     * adapter's tab count.
     */
    private int mArraySize = BaseApplication.getSettings().isShowVideo() ? 4 : 3;

    private Fragment[] mPageReferenceMap;

    public ScreensPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        initResources(context);
        mPageReferenceMap = new Fragment[mArraySize];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result = null;
        // Tab order is photo, lessons, favorites, video, matching the order of the titles in
        // initResources.
        switch (position) {
            case 0:
                result = SectionTabFragment.newInstance(MainActivity.PageTabType.PHOTO);
                break;
            case 1:
                result = SectionTabFragment.newInstance(MainActivity.PageTabType.LESSON);
                break;
            case 2:
                result = FavoritesTabFragment.newInstance();
                break;
            case 3:
                result = SectionTabFragment.newInstance(MainActivity.PageTabType.VIDEO);
                break;
            case 4:
                result = SectionTabFragment.newInstance(MainActivity.PageTabType.VIDEO);
                break;
        }
        // Any position without a case leaves result null, and nothing is stored.
        if (result != null) {
            mPageReferenceMap[position] = result;
        }
        return result;
    }

    @Override
    public int getCount() {
        return mPageReferenceMap.length;
    }

    /**
     * Null until getItem has run for that position; it keeps the latest fragment created there,
     * since nothing clears the slot when the pager discards that fragment.
     */
    @Nullable
    Fragment accessPage(int position) {
        return mPageReferenceMap[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPageTitles[position];
    }

    private void initResources(Context context) {
        Resources resources = context.getResources();
        mPageTitles = new String[mArraySize];
        mPageTitles[0] = resources.getString(R.string.tab_photo);
        mPageTitles[1] = resources.getString(R.string.tab_lessons);
        mPageTitles[2] = resources.getString(R.string.tab_favorites);
        // The fourth slot exists only when video is enabled, so its title is set only then.
        if (mPageTitles.length == 4) {
            mPageTitles[3] = resources.getString(R.string.tab_video);
        }

    }
}
