/*
 * Loads the content of one section for a ContentActivity and shows it through a ContentAdapter.
 * The section id is fixed at construction. On start the mediator looks up the shared
 * ContentController and requests the content, unless an earlier request already succeeded. The
 * callback either fills the view and marks it idle or reports an error. When the activity is
 * destroyed it unsubscribes from the controller and drops the reference.
 */
package com.sylelia.hairapp.view.mediator;

import com.sylelia.hairapp.controller.ControllersProvider;
import com.sylelia.hairapp.controller.callback.Callbacks;
import com.sylelia.hairapp.controller.own.ContentController;
import com.sylelia.hairapp.network.api.data.interfaces.ISectionContent;
import com.sylelia.hairapp.utils.LogHelper;
import com.sylelia.hairapp.view.activity.main.ContentActivity;
import com.sylelia.hairapp.widgets.adapters.ContentAdapter;

import java.util.List;

public class ContentActivityMediator extends ActivityMediator<ContentActivity> {

    private static final String TAG = MainActivityMediator.class.getSimpleName();

    /**
     * Cleared after the first successful load so later starts keep the shown content instead of
     * fetching again; an error leaves it set, so the next start retries.
     */
    private boolean mIsNeedToLoading = true;
    private ContentController mContentController;
    private int mSectionId;

    public ContentActivityMediator(int sectionId) {
        mSectionId = sectionId;
    }

    @Override
    protected void onMediatorStart() {
        mContentController = ControllersProvider.getInstance().getController(ContentController.class);
        if (mIsNeedToLoading) {
            loadContent(mSectionId, true);
        }
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mContentController != null) {
            mContentController.unsubscribe(this);
        }
        mContentController = null;
    }

    /**
     * Needs onMediatorStart to have set the controller first; the mediator is passed as the
     * subscriber that onActivityDestroy later unsubscribes.
     */
    public void loadContent(int section_id, boolean isNeedLoadView) {
        if (isNeedLoadView) {
            mView.onLoading();
        }

        mContentController.getContent(section_id, this, createContentCallback());
    }

    private Callbacks.HairAppSectionContentCallback createContentCallback() {
        return new Callbacks.HairAppSectionContentCallback() {

            @Override
            public void onSuccess(List<ISectionContent> contentList) {
                mIsNeedToLoading = false;

                // The adapter is built from the activity view itself, and the list is inserted
                // before it is attached.
                ContentAdapter contentAdapter = new ContentAdapter(mView);
                contentAdapter.insert(contentList, false);
                mView.setAdapter(contentAdapter);
                mView.onIdle();
            }

            @Override
            public void onError() {
                LogHelper.e(TAG, "Getting sections error!");
                // The error path checks the view for null before reporting; the success path does
                // not.
                if (mView != null) {
                    mView.onError();
                }
            }
        };
    }
}
