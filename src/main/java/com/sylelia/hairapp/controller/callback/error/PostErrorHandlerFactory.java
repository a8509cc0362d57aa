/*
 * Builds post-error handlers: the no-op one that ControllerApiResponse falls back to, or one that
 * finishes the given mediator's screen.
 */
package com.sylelia.hairapp.controller.callback.error;

import com.sylelia.hairapp.view.mediator.ViewMediator;

public class PostErrorHandlerFactory {

    public static IPostErrorHandler createSimpleHandler() {
        return new SimplePostErrorHandler();
    }

    public static IPostErrorHandler createFinishHandller(ViewMediator viewMediator) {
        return new FinishPostErrorHandler(viewMediator);
    }
}
