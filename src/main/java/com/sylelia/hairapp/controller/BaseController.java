/*
 * Base for controllers that issue API requests: it stores the last API error code a subclass
 * reports and supplies ControllerApiResponse, a callback base that turns an ApiError into a
 * resolution flow bound to a view mediator. On error the subclass hook onBeforeErrorResolved runs
 * first. Then resolveError either reports completion at once or lets the error resolve itself
 * against the mediator's Activity or Fragment. The post-resolution callback defaults to the no-op
 * handler from PostErrorHandlerFactory.
 */
package com.sylelia.hairapp.controller;

import android.app.Activity;
import android.app.Fragment;

import com.sylelia.hairapp.controller.callback.error.PostErrorHandlerFactory;
import com.sylelia.hairapp.network.ApiResponseCallback;
import com.sylelia.hairapp.network.api.error.ApiError;
import com.sylelia.hairapp.network.api.error.resolve.ResolveErrorCallback;
import com.sylelia.hairapp.view.activity.LifecycleProxy;
import com.sylelia.hairapp.view.mediator.ViewMediator;

public abstract class BaseController {
    private static final String TAG = BaseController.class.getSimpleName();

    /**
     * Stays -1 until onApiErrorCode is called; nothing here resets it.
     */
    private int mApiErrorCode = -1;

    /**
     * should be called in onError callback method of any ResponseCallback
     */
    protected void onApiErrorCode(int errorCode) {
        mApiErrorCode = errorCode;
    }

    public int getApiErrorCode() {
        return mApiErrorCode;
    }

    public abstract void unsubscribe(ViewMediator mediator);

    public abstract class ControllerApiResponse<ResponseDataClass> implements ApiResponseCallback
            <ResponseDataClass> {
        private ViewMediator mViewMediator;
        private ResolveErrorCallback mResolveErrorCallback;

        public ControllerApiResponse(ViewMediator viewMediator) {
            this(viewMediator, null);
        }

        public ControllerApiResponse(ViewMediator viewMediator, ResolveErrorCallback
                resolveErrorCallback) {
            mViewMediator = viewMediator;
            // A null callback is replaced here, so resolveError can call it without a null check.
            mResolveErrorCallback = (resolveErrorCallback == null) ? PostErrorHandlerFactory
                    .createSimpleHandler() : resolveErrorCallback;
        }

        @Override
        public void onError(ApiError error) {
            onBeforeErrorResolved();
            resolveError(error, mViewMediator, mResolveErrorCallback);
        }

        protected void resolveError(ApiError error, final ViewMediator mediator, final
        ResolveErrorCallback callback) {
            // Errors that cannot be resolved skip the mediator and report success to the callback
            // straight away.
            if (!error.isResolvable()) {
                callback.onResolved();
                return;
            }

            final LifecycleProxy lifecycleProxy = error.getLifecycleProxy();
            // The proxy is attached before resolution starts and detached in both outcomes of the
            // wrapping callback, so it lives only while the error is being resolved.
            mediator.addLifecycleProxy(lifecycleProxy);
            ResolveErrorCallback errorCallback = new ResolveErrorCallback() {

                @Override
                public void onResolved() {
                    mediator.removeLifecycleProxy(lifecycleProxy);
                    callback.onResolved();
                }

                @Override
                public void onResolveFailed() {
                    mediator.removeLifecycleProxy(lifecycleProxy);
                    callback.onResolveFailed();
                }
            };
            // Which resolve overload runs depends on the view's runtime type; a view that is
            // neither an Activity nor a Fragment, or is null, gets no resolve call and neither
            // callback fires.
            if (Activity.class.isInstance(mediator.getView())) {
                error.resolve((Activity) mediator.getView(), errorCallback);
            } else if (Fragment.class.isInstance(mediator.getView())) {
                error.resolve((Fragment) mediator.getView(), errorCallback);
            }
        }

        /**
         * This method is to be called before an error occurred during the api response callback
         * is subjected to be handled
         */
        public abstract void onBeforeErrorResolved();
    }
}
