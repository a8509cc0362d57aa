/*
 * Loads favorites from the local database through a FavoritesController and drives the favorites
 * fragment. Each load runs synchronously on the calling thread. A null list reports an error, an
 * empty list shows the empty view, and otherwise a ContentAdapter is built and set. A load runs
 * both on start and on attach.
 */
package com.sylelia.hairapp.view.mediator;

import android.app.Activity;

import com.sylelia.hairapp.BaseApplication;
import com.sylelia.hairapp.controller.own.FavoritesController;
import com.sylelia.hairapp.network.api.data.interfaces.ISectionContent;
import com.sylelia.hairapp.view.fragment.main.FavoritesTabFragment;
import com.sylelia.hairapp.widgets.adapters.ContentAdapter;

import java.util.LinkedList;

public class FavoritesTabFragmentMediator extends FragmentMediator<FavoritesTabFragment> {

    private FavoritesController mController;

    @Override
    public void onMediatorCreate() {
        // Created directly here, not taken from the controllers provider.
        mController = new FavoritesController();
    }

    @Override
    public void onMediatorDestroy() {

    }

    @Override
    protected void onMediatorStart() {
        loadData(true);
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onAttach(Activity activity) {
        loadData(true);
    }

    /**
     * Passing false, as the refresh swipe does, skips the loading dialog; because the read is
     * synchronous, the result is applied before this returns.
     */
    public void loadData(boolean isNeedLoadView) {
        if (isNeedLoadView) {
            mView.onLoading();
        }

        LinkedList<ISectionContent> list = mController.getFavorites(BaseApplication.getDataBaseWrapper());
        if (list == null) {
            mView.onError();
        } else {
            if (list.isEmpty()) {
                mView.showEmptyView();
            } else {
                ContentAdapter contentAdapter = new ContentAdapter(mView.getActivity());
                contentAdapter.insert(list, false);
                mView.setAdapter(contentAdapter);
                mView.onIdle();
            }
        }
    }
}
