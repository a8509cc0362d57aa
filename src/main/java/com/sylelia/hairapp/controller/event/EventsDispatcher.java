package com.sylelia.hairapp.controller.event;

import com.sylelia.hairapp.view.mediator.ViewMediator;

/**
 * Represents the conversion of context-specific callbacks into event-filtering callbacks
 */
public abstract class EventsDispatcher {
    /**
     * Removes every callback the mediator registered with this dispatcher.
     */
    public abstract void unsubscribe(ViewMediator mediator);
}
