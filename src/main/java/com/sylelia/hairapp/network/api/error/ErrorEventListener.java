/*
 * Single-method receiver for ApiError events broadcast by the dispatcher.
 */
package com.sylelia.hairapp.network.api.error;

public interface ErrorEventListener {
    void onError(ApiError error);
}
