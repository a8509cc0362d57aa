package com.sylelia.hairapp.network.api.retrofit.client.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor for adjusting request and response to particular API
 */
public class ApiClientInterceptor implements Interceptor{

	public ApiClientInterceptor() {

	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		// Forwards the request unchanged, so every subclass keeps this pass-through behaviour.
		return chain.proceed(chain.request());
	}
}
