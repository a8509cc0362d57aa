package com.sylelia.hairapp.network.api.data;

/**
 * Marker type, so ApiError can hold the body of a failed call.
 */
public interface IResponse {
    //is used for ApiError
}
