/*
 * Receives the outcome of one error-resolving attempt: success or failure.
 */
package com.sylelia.hairapp.network.api.error.resolve;

public interface ResolveErrorCallback {

    void onResolved();

    void onResolveFailed();
}
