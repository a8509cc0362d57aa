/*
 * Forwards every request unchanged, using the inherited pass-through intercept method.
 */
package com.sylelia.hairapp.network.api.retrofit.client.interceptor;

/**
 * Client interceptor for HairApp
 */
public class HairAppClientInterceptor extends ApiClientInterceptor {

	public HairAppClientInterceptor() {

	}
}
