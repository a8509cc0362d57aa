package com.sylelia.hairapp.network.api.retrofit.response;

import com.sylelia.hairapp.network.api.data.IResponse;

/**
 * Super interface for JSON response models. All JSON based response models must implement this interface.
 *
 */
public interface RetrofitResponse extends IResponse {

}
