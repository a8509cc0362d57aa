/*
 * Closes the screen behind a mediator once error resolution ends, whether it succeeded or failed.
 * For an ActivityMediator it finishes that activity, and for a FragmentMediator it finishes the
 * fragment's host activity. For any other mediator it only logs, and a null view is skipped
 * without logging.
 */
package com.sylelia.hairapp.controller.callback.error;

import android.app.Activity;
import android.app.Fragment;

import com.sylelia.hairapp.utils.LogHelper;
import com.sylelia.hairapp.view.mediator.ActivityMediator;
import com.sylelia.hairapp.view.mediator.FragmentMediator;
import com.sylelia.hairapp.view.mediator.ViewMediator;

/**
 * @see PostErrorHandlerFactory
 */
public class FinishPostErrorHandler extends BasePostErrorHandler {

    private ViewMediator mViewMediator;

    public FinishPostErrorHandler(ViewMediator viewMediator) {
        mViewMediator = viewMediator;
    }

    private void finish() {
        if (mViewMediator instanceof ActivityMediator) {
            ActivityMediator activityMediator = (ActivityMediator) mViewMediator;
            if(activityMediator.getView() != null) {
                ((Activity) activityMediator.getView()).finish();
            }
        } else if (mViewMediator instanceof FragmentMediator) {
            FragmentMediator fragmentMediator = (FragmentMediator) mViewMediator;
            if(fragmentMediator.getView() != null) {
                ((Fragment) fragmentMediator.getView()).getActivity().finish();
            }
        } else {
            LogHelper.e(TAG, "Cannot close host View in Error Resolver: host is not an " +
                    "Activity or Fragment");
        }
    }

    /**
     * Method is called after Error is resolved.
     */
    @Override
    public void onResolved() {
        finish();
    }

    /**
     * Method is called if an error was not resolved due to a fail during the resolving.
     */
    @Override
    public void onResolveFailed() {
        // Failure ends the same way as success: the screen is closed in both cases.
        finish();
    }
}
