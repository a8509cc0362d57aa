/*
 * Post-error handler that ignores both outcomes of error resolution.
 */
package com.sylelia.hairapp.controller.callback.error;

public class SimplePostErrorHandler extends BasePostErrorHandler {

    @Override
    public void onResolved() {
    }

    @Override
    public void onResolveFailed() {
    }
}
