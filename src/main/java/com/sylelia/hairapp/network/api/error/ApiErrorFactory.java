/*
 * Turns Retrofit outcomes into ApiError objects: either an HTTP response with a non-200 status or
 * a thrown Throwable. Both paths funnel into one builder method. That method derives a blocking
 * flag from a fixed list and picks a resolve strategy from the error type. HTTP statuses are
 * mapped to types through a table, and any status missing from it becomes UNKNOWN.
 */
package com.sylelia.hairapp.network.api.error;

import com.sylelia.hairapp.network.api.data.IResponse;
import com.sylelia.hairapp.network.api.error.resolve.BaseResolveErrorStrategy;
import com.sylelia.hairapp.network.api.error.resolve.ResolveErrorStrategy;
import com.sylelia.hairapp.network.api.error.resolve.custom.NotAuthorizedResolveErrorStrategy;
import com.sylelia.hairapp.network.api.error.resolve.custom.SimpleResolveErrorStrategy;
import com.sylelia.hairapp.network.api.retrofit.response.RetrofitResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ApiErrorFactory {

    private static final int HTTP_OK = 200;

    private static ApiErrorFactory sInstance;

    /**
     * Types treated as blocking, which the dispatcher sends even to blocking-only listeners.
     */
    private static final List<Integer> sBlockingErrors = new ArrayList<>();

    /**
     * Maps HTTP status to ApiError type; only 401 is mapped, to NOT_AUTHORIZED.
     */
    private static final Map<Integer, Integer> sHttpErrorCodes = new HashMap<>();

    static {
        sBlockingErrors.add(ApiError.NETWORK_ERROR);
        sBlockingErrors.add(ApiError.UNEXPECTED_RESPONSE);
        sHttpErrorCodes.put(HttpURLConnection.HTTP_UNAUTHORIZED, ApiError.NOT_AUTHORIZED);
    }

    public static synchronized ApiErrorFactory getInstance() {
        if (sInstance == null) {
            sInstance = new ApiErrorFactory();
        }
        return sInstance;
    }

    private ApiErrorFactory() {

    }

    public ApiError createError(Response<? extends RetrofitResponse> response) {

        AdditionalErrorInfo errorInfo = new AdditionalErrorInfo();
        errorInfo.response = response.body();

        // Any status other than exactly 200, including other 2xx codes, is an error; a 200
        // response yields null.
        if (response.code() != HTTP_OK) {
            return createError(response.code(), sHttpErrorCodes, errorInfo);
        }
            return null;

    }

    public ApiError createError(Throwable t) {
        t.printStackTrace();

        AdditionalErrorInfo errorInfo = new AdditionalErrorInfo();
        // An IOException gives NETWORK_ERROR, which is blocking; any other Throwable gives
        // UNKNOWN, which is not. The type doubles as the code, for example -3.
        int type = t instanceof IOException ? ApiError.NETWORK_ERROR : ApiError.UNKNOWN;

        return createError(type, type, errorInfo);
    }

    protected <CodeClass> ApiError createError(CodeClass errorCode, Map<CodeClass, Integer> errorCodesMap, AdditionalErrorInfo errorInfo) {
        int type = getErrorType(errorCode, errorCodesMap);
        // Integer codes are kept as they are: status 401 gives type NOT_AUTHORIZED (400) but code
        // 401, and status 500 gives type UNKNOWN with code 500.
        int code = Integer.class.isInstance(errorCode) ? (Integer) errorCode : type;

        return createError(type, code, errorInfo);
    }

    protected ApiError createError(int errorType, int errorCode, AdditionalErrorInfo errorInfo) {
        return ApiError.getBuilder()
                .setCode(errorCode)
                .setIsBlocking(isBlockingError(errorType))
                .setType(errorType)
                .setResolveStrategy(getResolveErrorStrategy(errorType))
                .setMessage(errorInfo.message)
                .setResponse(errorInfo.response)
                .build();
    }

    protected ResolveErrorStrategy getResolveErrorStrategy(int errorType) {
        BaseResolveErrorStrategy strategy;
        // Every type gets a non-null strategy, so each error built by this factory is resolvable.
        switch (errorType) {
            case ApiError.NOT_AUTHORIZED:
                strategy = new NotAuthorizedResolveErrorStrategy();
                break;
            default:
                strategy = new SimpleResolveErrorStrategy();
                break;
        }

        return strategy;
    }

    protected <CodeClass> int getErrorType(CodeClass errorCode, Map<CodeClass, Integer> errorCodesMap) {
        // The containsKey check keeps get from returning null, which would throw when unboxed to
        // int.
        return errorCodesMap.containsKey(errorCode) ? errorCodesMap.get(errorCode) : ApiError.UNKNOWN;
    }

    protected boolean isBlockingError(int errorType) {
        return sBlockingErrors.contains(errorType);
    }

    private class AdditionalErrorInfo {
        public String message;
        public IResponse response;
    }
}
