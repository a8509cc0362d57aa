/*
 * Describes one failed API call: its type, numeric code, whether it is blocking, an optional
 * message and response body, and an optional strategy that can try to resolve it from an Activity
 * or Fragment. Instances are filled in through the inner Builder, which writes straight into the
 * ApiError that getBuilder created and returns that same object from build.
 */
package com.sylelia.hairapp.network.api.error;

import android.app.Activity;
import android.app.Fragment;
import android.support.annotation.IntDef;

import com.sylelia.hairapp.network.api.data.IResponse;
import com.sylelia.hairapp.network.api.error.resolve.ResolveErrorCallback;
import com.sylelia.hairapp.network.api.error.resolve.ResolveErrorStrategy;
import com.sylelia.hairapp.view.activity.LifecycleProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ApiError {
    //common error codes
    public static final int NONE = -1;
    public static final int UNKNOWN = -2; //unhandled network error
    public static final int NETWORK_ERROR = -3; //unhandled network error
    public static final int UNEXPECTED_RESPONSE = -4;
    public static final int NOT_AUTHORIZED = 400;

    /**
     * Retention is SOURCE, so this only guides lint and the compiler; the setters take a plain
     * int, and nothing checks the value at runtime.
     */
    @IntDef({NONE,
            NETWORK_ERROR,
            UNKNOWN,
            UNEXPECTED_RESPONSE,
            NOT_AUTHORIZED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorType {
    }

    private int mErrorType;
    private boolean mIsBlocking;
    private int mErrorCode;
    private String mMessage;
    private ResolveErrorStrategy mResolveStrategy;
    private IResponse mResponse;

    public int getType() {
        return mErrorType;
    }

    public boolean isBlocking() {
        return mIsBlocking;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public IResponse getResponse() {
        return mResponse;
    }

    public boolean isResolvable() {
        return mResolveStrategy != null;
    }

    public boolean resolve(Activity activity, ResolveErrorCallback callback) {
        // Short-circuit evaluation returns false when there is no strategy, so the strategy is
        // never called on null; otherwise the strategy's own result is returned.
        return isResolvable() && mResolveStrategy.resolve(activity, this, callback);
    }

    public boolean resolve(Fragment fragment, ResolveErrorCallback callback) {
        return isResolvable() && mResolveStrategy.resolve(fragment, this, callback);
    }

    /**
     * Returns the resolve strategy itself, seen as a LifecycleProxy; this is null when the error
     * is not resolvable.
     */
    public LifecycleProxy getLifecycleProxy() {
        return mResolveStrategy;
    }

    public static Builder getBuilder() {
        // Builder is an inner class, so it needs an enclosing ApiError; each call makes a fresh
        // one.
        return new ApiError().new Builder();
    }

    public class Builder {

        private Builder() {
        }

        public Builder setType(int type) {
            ApiError.this.mErrorType = type;
            return this;
        }

        public Builder setIsBlocking(boolean isBlocking) {
            ApiError.this.mIsBlocking = isBlocking;
            return this;
        }

        public Builder setCode(int code) {
            ApiError.this.mErrorCode = code;
            return this;
        }

        public Builder setResolveStrategy(ResolveErrorStrategy strategy) {
            ApiError.this.mResolveStrategy = strategy;
            return this;
        }

        public Builder setMessage(String message) {
            ApiError.this.mMessage = message;
            return this;
        }

        public Builder setResponse(IResponse response) {
            ApiError.this.mResponse = response;
            return this;
        }

        /**
         * No copy is made, so calling setters after build changes the error that was already
         * handed out.
         */
        public ApiError build() {
            return ApiError.this;
        }
    }
}
