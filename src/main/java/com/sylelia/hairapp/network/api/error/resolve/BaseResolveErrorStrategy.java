/*
 * Shared base for error-resolving strategies. Either resolve overload stores the caller's callback
 * and hands the error to the subclass's Activity-based doResolve, and it always returns true. The
 * outcome is reported later through notifyErrorResolved or notifyErrorNotResolved. That report
 * comes either straight from doResolve or from onActivityResult when a launched screen returns.
 */
package com.sylelia.hairapp.network.api.error.resolve;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.sylelia.hairapp.network.api.error.ApiError;

public abstract class BaseResolveErrorStrategy implements ResolveErrorStrategy {

    /**
     * Overwritten on each resolve call, so a second resolve before the first finishes sends both
     * outcomes to the newer callback.
     */
    protected ResolveErrorCallback mCallback;

    @Override
    public boolean resolve(Activity activity, ApiError error, ResolveErrorCallback callback) {
        mCallback = callback;
        doResolve(activity, error);
        return true;
    }

    @Override
    public boolean resolve(Fragment fragment, ApiError error, ResolveErrorCallback callback) {
        mCallback = callback;
        doResolve(fragment, error);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK counts as success; any other code, such as RESULT_CANCELED, reports
        // failure.
        if (resultCode == Activity.RESULT_OK) {
            notifyErrorResolved();
        } else {
            notifyErrorNotResolved();
        }
    }

    /**
     * The fragment path reuses the Activity logic with the fragment's host activity.
     */
    protected void doResolve(Fragment fragment, ApiError error) {
        Activity activity = fragment.getActivity();
        doResolve(activity, error);
    }

    protected abstract void doResolve(Activity activity, ApiError error);

    protected void notifyErrorResolved() {
        if (mCallback != null) {
            mCallback.onResolved();
        }
    }

    protected void notifyErrorNotResolved() {
        if (mCallback != null) {
            mCallback.onResolveFailed();
        }
    }
}
