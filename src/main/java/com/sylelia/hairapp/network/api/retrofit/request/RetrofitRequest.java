package com.sylelia.hairapp.network.api.retrofit.request;

/**
 * Super interface for JSON request models. All JSON based request models must implement this interface.
 *
 */
public interface RetrofitRequest {

}
