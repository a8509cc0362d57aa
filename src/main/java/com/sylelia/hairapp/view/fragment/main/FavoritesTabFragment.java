/*
 * Shows saved favorites as a grid in a RecyclerView, with one pull-to-refresh layout around the
 * list and a second one used as the empty view. Its mediator loads the data and drives this
 * fragment through onLoading, onIdle, onError, showEmptyView and setAdapter. A swipe on either
 * layout asks the mediator to reload without the activity loading dialog. The loading dialog is
 * shown and hidden only when the host activity is a MainActivity.
 */
package com.sylelia.hairapp.view.fragment.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylelia.hairapp.BaseApplication;
import com.sylelia.hairapp.R;
import com.sylelia.hairapp.view.activity.main.MainActivity;
import com.sylelia.hairapp.view.fragment.BaseFragment;
import com.sylelia.hairapp.view.mediator.FavoritesTabFragmentMediator;
import com.sylelia.hairapp.widgets.adapters.GenericArrayAdapter;

public class FavoritesTabFragment extends BaseFragment<FavoritesTabFragmentMediator> {
    /**
     * Grid column count: 2 by default, raised to 4 in initView on a tablet before the layout
     * manager is built from it.
     */
    public int mSpanCount = 2;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private SwipeRefreshLayout mEmptyView;
    private GridLayoutManager mLayoutManager;
    /**
     * Shared by both refresh layouts, so a swipe on the list or on the empty view reloads the same
     * way; passing false keeps the loading dialog off while the refresh spinner already shows.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mMediator.loadData(false);
        }
    };

    @Override
    protected FavoritesTabFragmentMediator createMediator() {
        return new FavoritesTabFragmentMediator();
    }

    public static FavoritesTabFragment newInstance() {
        return new FavoritesTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_favorites_list, container, false);

        initView(rootView);

        return rootView;
    }

    private void initView(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.content_recycle_view);
        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.layout_swipe_refresh);
        mEmptyView = (SwipeRefreshLayout) rootView.findViewById(R.id.empty_view);

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(mRefreshListener);

        if (BaseApplication.isTablet()) {
            mSpanCount = 4;
        }
        // Must come after the tablet check: the span count is read only here, so changing
        // mSpanCount later does not change the grid.
        mLayoutManager = new GridLayoutManager(getActivity(), mSpanCount);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mEmptyView.setColorSchemeResources(R.color.colorPrimary);
        mEmptyView.setOnRefreshListener(mRefreshListener);
    }

    private void showLoading() {
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.showLoadingDialog();
        }
    }

    private void hideLoading() {
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.hideLoadingDialog();
        }
    }

    public void showRefreshProgress() {
        mRefreshLayout.setRefreshing(true);
        // Both layouts are set because the user may have swiped either one, depending on whether
        // the empty view is showing.
        mEmptyView.setRefreshing(true);
    }

    public void hideRefreshProgress() {
        mRefreshLayout.setRefreshing(false);
        mEmptyView.setRefreshing(false);
    }

    private void showContent() {
        mEmptyView.setVisibility(View.GONE);
        hideRefreshProgress();
        hideLoading();
    }

    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        // Clearing the adapter drops earlier favorites so they do not stay behind the empty view.
        setAdapter(null);
        hideRefreshProgress();
        hideLoading();
    }

    public void setAdapter(GenericArrayAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void onIdle() {
        showContent();
    }

    /**
     * An error shows the same empty view as an empty list does.
     */
    public void onError() {
        showEmptyView();
    }

    public void onLoading() {
        showLoading();
    }
}
