/*
 * Receives either the parsed API result or, through the inherited onError, an ApiError.
 */
package com.sylelia.hairapp.network;

import com.sylelia.hairapp.network.api.error.ErrorEventListener;

public interface ApiResponseCallback<ResponseDataClass> extends ErrorEventListener {
    void onApiResponse(ResponseDataClass data);
}
