/*
 * Fetches the sections for the fragment's tab type and shows them through a SectionsAdapter. The
 * shared SectionTabController is looked up on create. On start the sections are requested unless
 * an earlier request already succeeded, and a pull-to-refresh requests them again without the
 * loading dialog. The callback shows the empty view for an empty list and otherwise fills the view
 * and marks it idle. Errors are reported only while a view is attached.
 */
package com.sylelia.hairapp.view.mediator;

import com.sylelia.hairapp.controller.ControllersProvider;
import com.sylelia.hairapp.controller.callback.Callbacks;
import com.sylelia.hairapp.controller.own.SectionTabController;
import com.sylelia.hairapp.network.api.data.interfaces.ISection;
import com.sylelia.hairapp.utils.LogHelper;
import com.sylelia.hairapp.view.fragment.main.SectionTabFragment;
import com.sylelia.hairapp.widgets.adapters.SectionsAdapter;

import java.util.List;

public class SectionTabFragmentMediator extends FragmentMediator<SectionTabFragment> {

    private final String TAG = this.getClass().getSimpleName();

    private SectionTabController mSectionTabController;
    /**
     * Cleared on the first success, even an empty one, so later starts do not fetch again; errors
     * leave it set.
     */
    private boolean mIsNeedToLoading = true;

    @Override
    public void onMediatorCreate() {
        mSectionTabController = ControllersProvider.getInstance().getController(SectionTabController.class);
    }

    @Override
    public void onMediatorDestroy() {

    }

    @Override
    protected void onMediatorStart() {
        if (mIsNeedToLoading) {
            loadSections(true);
        }
    }

    @Override
    protected void onMediatorStop() {
    }

    public void loadSections(boolean isNeedLoadView) {
        if (isNeedLoadView) {
            mView.onLoading();
        }
        // The tab type must already be set, from newInstance or the saved state; otherwise
        // getValue is called on null.
        int type = mView.getPageTabType().getValue();
        mSectionTabController.getSections(type, this, createSectionsCallback());
    }

    private Callbacks.HairAppSectionsCallback createSectionsCallback() {
        return new Callbacks.HairAppSectionsCallback() {

            @Override
            public void onSuccess(List<ISection> sectionList) {
                mIsNeedToLoading = false;

                // An empty list still counts as loaded, because the flag is already cleared above.
                if (sectionList.isEmpty()) {
                    mView.showEmptyView();
                    return;
                }

                SectionsAdapter sectionsAdapter = new SectionsAdapter(mView.getActivity());
                sectionsAdapter.insert(sectionList, false);
                mView.setAdapter(sectionsAdapter);
                mView.onIdle();
            }

            @Override
            public void onError() {
                LogHelper.e(TAG, "Getting sections error!");
                if (mView != null) {
                    mView.onError();
                }
            }
        };
    }
}
