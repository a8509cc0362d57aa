/*
 * Single process-wide holder of the event dispatchers. init builds the ActivityEvents dispatcher
 * and the list used to fan out unsubscribe, so init has to run before activityEvents or
 * unsubscribe is used; until then the field and list are null.
 */
package com.sylelia.hairapp.controller.event;

import android.content.Context;

import com.sylelia.hairapp.view.mediator.ViewMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * Class-wrapper for all {@link EventsDispatcher} `s
 */
public class EventsDispatchers {
    private static final String TAG = EventsDispatchers.class.getSimpleName();
    private static final EventsDispatchers sInstance = new EventsDispatchers();
    public ActivityEvents activityEvents;

    private List<EventsDispatcher> mDispatchers;

    public static EventsDispatchers getInstance() {
        return sInstance;
    }

    /**
     * Calling init again replaces the dispatcher and list, so subscriptions made on the earlier
     * ActivityEvents are no longer reached.
     */
    public void init(Context ctx) {
        activityEvents = new ActivityEvents();
        mDispatchers = new ArrayList<>();
        mDispatchers.add(activityEvents);
    }

    public void destroy(Context ctx) {

    }

    public void unsubscribe(ViewMediator mediator) {
        // Each dispatcher removes every callback the mediator registered with it.
        for (EventsDispatcher e : mDispatchers) {
            e.unsubscribe(mediator);
        }
    }
}
