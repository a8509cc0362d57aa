package com.sylelia.hairapp.network.api.retrofit.client.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor for adjusting request and response to particular API
 */
public class ApiClientInterceptor implements Interceptor{

	public ApiClientInterceptor() {

	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request original = chain.request();
		Request request = original;

		return chain.proceed(request);
	}
}
