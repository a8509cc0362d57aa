/*
 * Adds nothing of its own, so requests pass through the inherited intercept unchanged.
 */
package com.sylelia.hairapp.network.api.retrofit.client.interceptor;

/**
 * Client interceptor for NailApp
 */
public class NailAppClientInterceptor extends ApiClientInterceptor {

	public NailAppClientInterceptor() {

	}
}
