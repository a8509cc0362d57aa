/*
 * Base for post-error handlers, giving each a log tag from its runtime class name.
 */
package com.sylelia.hairapp.controller.callback.error;

public abstract class BasePostErrorHandler implements IPostErrorHandler {
    protected final String TAG = getClass().getSimpleName();
}
