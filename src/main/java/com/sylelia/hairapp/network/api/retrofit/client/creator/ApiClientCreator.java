/*
 * Builds and caches one Retrofit client per creator. create calls buildClient only the first time.
 * buildClient assembles a Retrofit builder from the subclass's endpoint, Gson and request
 * interceptor, plus an OkHttp client with logging, cookies, connection retry and a connect
 * timeout. Subclasses must supply those three abstract pieces; the remaining hooks can be
 * overridden.
 */
package com.sylelia.hairapp.network.api.retrofit.client.creator;

import android.content.Context;

import com.google.gson.Gson;
import com.sylelia.hairapp.BaseApplication;
import com.sylelia.hairapp.network.BaseCookieManager;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiClientCreator<ApiClientClass> {

    /**
     * In milliseconds, so 5000 is five seconds; it is applied only as the connect timeout.
     */
    private static final int DEFAULT_TIMEOUT = 5000;

    protected Class<ApiClientClass> mClass;

    /**
     * Once set, create returns it unchanged, so later changes to endpoint, timeout or log level
     * never reach an already built client.
     */
    private ApiClientClass mClient;

    protected ApiClientCreator(Class<ApiClientClass> clazz) {
        mClass = clazz;
    }

    public final ApiClientClass create() {
        if (mClient == null) {
            mClient = buildClient();
        }
        return mClient;
    }

    protected ApiClientClass buildClient() {
        // Builds the Retrofit instance and creates the proxy for mClass, the interface passed by
        // the subclass constructor.
        return createBuilder().build().create(mClass);
    }

    protected Context getContext() {
        return BaseApplication.getContext();
    }

    protected int getTimeout() {
        return DEFAULT_TIMEOUT;
    }

    protected Retrofit.Builder createBuilder() {
        return new Retrofit.Builder()
                .baseUrl(getEndpoint())
                .client(createHttpClient(getContext()))
                .addConverterFactory(GsonConverterFactory.create(getGson()));
    }

    protected HttpLoggingInterceptor.Level getLogLevel() {
        // BASIC logs only request lines and response codes and sizes; outside debug nothing is
        // logged.
        return BaseApplication.IS_DEBUG
                ? HttpLoggingInterceptor.Level.BASIC
                : HttpLoggingInterceptor.Level.NONE;
    }

    /**
     * The request interceptor is added as a network interceptor, so it sees each request actually
     * sent, including redirects and retries. The logging interceptor sees each call once. Cookies
     * are kept in the store returned by BaseCookieManager.getInstance.
     */
    protected OkHttpClient createHttpClient(Context context) {
        return new OkHttpClient.Builder()
                .addNetworkInterceptor(getRequestInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(getLogLevel()))
                .cookieJar(new JavaNetCookieJar(BaseCookieManager.getInstance()))
                .connectTimeout(getTimeout(), TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    protected abstract String getEndpoint();

    protected abstract Interceptor getRequestInterceptor();

    protected abstract Gson getGson();

}
