/*
 * Reports every error as resolved immediately, so the caller's onResolved runs synchronously
 * inside resolve itself.
 */
package com.sylelia.hairapp.network.api.error.resolve.custom;

import android.app.Activity;

import com.sylelia.hairapp.network.api.error.ApiError;
import com.sylelia.hairapp.network.api.error.resolve.BaseResolveErrorStrategy;

public class SimpleResolveErrorStrategy extends BaseResolveErrorStrategy {

    @Override
    protected void doResolve(Activity activity, ApiError error) {
        notifyErrorResolved();
    }
}
