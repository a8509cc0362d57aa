/*
 * Contract for strategies that try to resolve an ApiError from an Activity or a Fragment and
 * report the result through a callback. onActivityResult events arrive through the extended
 * LifecycleProxy.
 */
package com.sylelia.hairapp.network.api.error.resolve;

import android.app.Activity;
import android.app.Fragment;

import com.sylelia.hairapp.network.api.error.ApiError;
import com.sylelia.hairapp.view.activity.LifecycleProxy;

public interface ResolveErrorStrategy extends LifecycleProxy {

    boolean resolve(Activity activity, ApiError error, ResolveErrorCallback callback);

    boolean resolve(Fragment fragment, ApiError error, ResolveErrorCallback callback);

}
