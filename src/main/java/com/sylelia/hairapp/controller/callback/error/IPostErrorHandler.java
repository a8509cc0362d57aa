package com.sylelia.hairapp.controller.callback.error;

import com.sylelia.hairapp.network.api.error.resolve.ResolveErrorCallback;

/**
 * Callback class is to be notified of IPostErrorHandler completion.
 * This class can be used as a callback for ApiError
 */
public interface IPostErrorHandler extends ResolveErrorCallback {}
