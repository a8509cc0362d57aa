/*
 * Shows the sections for one tab type as a vertical list, with pull-to-refresh on both the list
 * and the empty view. The tab type is set by newInstance, saved into the instance state as its
 * integer value and read back in onCreate after recreation. The mediator reads it through
 * getPageTabType to choose which sections to fetch. It then reports progress through onLoading,
 * onIdle and onError and hands the built adapter to setAdapter. The loading dialog is shown only
 * when the host is a MainActivity.
 */
package com.sylelia.hairapp.view.fragment.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylelia.hairapp.R;
import com.sylelia.hairapp.utils.DialogsManager;
import com.sylelia.hairapp.view.activity.main.MainActivity;
import com.sylelia.hairapp.view.fragment.BaseFragment;
import com.sylelia.hairapp.view.mediator.SectionTabFragmentMediator;
import com.sylelia.hairapp.widgets.adapters.GenericArrayAdapter;

public class SectionTabFragment extends BaseFragment<SectionTabFragmentMediator> {

    /**
     * Bundle key under which the tab type's integer value is saved and restored.
     */
    public static final String BUNDLE_KEY_TYPE = "bundle_key_type";
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private SwipeRefreshLayout mEmptyView;
    private LinearLayoutManager mLayoutManager;
    private MainActivity.PageTabType mPageTabType;
    /**
     * A swipe reloads with false, so the activity loading dialog stays hidden while the refresh
     * spinner runs.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mMediator.loadSections(false);
        }
    };

    @Override
    protected SectionTabFragmentMediator createMediator() {
        return new SectionTabFragmentMediator();
    }

    /**
     * The tab type goes into a field, not into fragment arguments, so after recreation it comes
     * back only from the saved instance state.
     */
    public static SectionTabFragment newInstance(MainActivity.PageTabType pageTabType) {
        SectionTabFragment fragment = new SectionTabFragment();
        fragment.mPageTabType = pageTabType;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the tab type after recreation; from() maps the saved integer back to the enum.
        if (savedInstanceState != null) {
            mPageTabType = MainActivity.PageTabType.from(savedInstanceState.getInt(BUNDLE_KEY_TYPE));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved while the type is unset, so a later restore passes Bundle.getInt's
        // default of 0 to from().
        if (mPageTabType != null) {
            outState.putInt(BUNDLE_KEY_TYPE, mPageTabType.getValue());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_section_list, container, false);

        initView(rootView);

        return rootView;
    }

    private void initView(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.content_recycle_view);
        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.layout_swipe_refresh);
        mEmptyView = (SwipeRefreshLayout) rootView.findViewById(R.id.empty_view);

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(mRefreshListener);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mEmptyView.setColorSchemeResources(R.color.colorPrimary);
        mEmptyView.setOnRefreshListener(mRefreshListener);
    }

    /**
     * Unlike the favorites tab, an error here also clears the adapter and shows a snackbar with
     * the network error text.
     */
    public void onError() {
        showEmptyView();
        setAdapter(null);
        DialogsManager.showSnackbar(getActivity(), getString(R.string.network_error));
    }

    public void onIdle() {
        showContent();
    }

    public void onLoading() {
        showLoading();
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
        // Both layouts are set because the user may have swiped either one.
        mRefreshLayout.setRefreshing(true);
        mEmptyView.setRefreshing(true);
    }

    public void hideRefreshProgress() {
        mRefreshLayout.setRefreshing(false);
        mEmptyView.setRefreshing(false);
    }

    public void setAdapter(GenericArrayAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public MainActivity.PageTabType getPageTabType() {
        return mPageTabType;
    }

    public void showContent() {
        mEmptyView.setVisibility(View.GONE);
        hideRefreshProgress();
        hideLoading();
    }

    /**
     * Leaves the adapter in place; onError clears it separately.
     */
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        hideRefreshProgress();
        hideLoading();
    }
}
