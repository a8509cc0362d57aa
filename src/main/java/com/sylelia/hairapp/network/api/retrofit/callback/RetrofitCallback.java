/*
 * Bridges Retrofit callbacks to the app's error handling. The factory turns each HTTP response or
 * transport failure into an ApiError. If that error is non-null with a type other than NONE, it is
 * dispatched globally and passed to the listener; otherwise the parsed body goes to the subclass's
 * onApiResponse. A transport failure never reaches onApiResponse.
 */
package com.sylelia.hairapp.network.api.retrofit.callback;

import com.sylelia.hairapp.network.api.error.ApiError;
import com.sylelia.hairapp.network.api.error.ApiErrorFactory;
import com.sylelia.hairapp.network.api.error.ErrorEventDispatcher;
import com.sylelia.hairapp.network.api.error.ErrorEventListener;
import com.sylelia.hairapp.network.api.retrofit.response.RetrofitResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallback<RetrofitResponseClass extends RetrofitResponse>
        implements Callback<RetrofitResponseClass> {

    private ErrorEventListener mErrorEventListener;

    public RetrofitCallback(ErrorEventListener errorEventListener) {
        mErrorEventListener = errorEventListener;
    }

    @Override
    public void onResponse(Call<RetrofitResponseClass> call, Response<RetrofitResponseClass> response) {
        ApiError error = ApiErrorFactory.getInstance().createError(response);
        // The body is delivered only when the factory reports no error for this response.
        if (!notifyRequestFailed(error)) {
            onApiResponse(response.body());
        }
    }

    @Override
    public void onFailure(Call<RetrofitResponseClass> call, Throwable t) {
        notifyRequestFailed(ApiErrorFactory.getInstance().createError(t));
    }

    protected abstract void onApiResponse(RetrofitResponseClass response);

    /**
     * Returns true when the error was reported. For example, a null error or one of type NONE
     * returns false and lets the caller continue.
     */
    protected boolean notifyRequestFailed(ApiError apiError) {
        boolean failed = false;
        if (apiError != null && apiError.getType() != ApiError.NONE) {
            // The global dispatcher is notified before this call's own listener.
            ErrorEventDispatcher.getInstance().dispatchErrorEvent(apiError);
            onApiError(apiError);
            failed = true;
        }
        return failed;
    }

    protected void onApiError(ApiError apiError) {
        // A null listener simply skips the per-call notification.
        if (mErrorEventListener != null) {
            mErrorEventListener.onError(apiError);
        }
    }


}
