/*
 * Keeps view subscriptions for three menu actions (confirm, cancel, refresh), each in its own
 * EventsAdapter keyed by one action string. Views register callbacks through the setters, tied to
 * their mediator, so that unsubscribe drops everything that mediator registered across all three
 * adapters in one call. onConfirmRequest fans a confirm request out to the callbacks held under
 * the confirm action.
 */
package com.sylelia.hairapp.controller.event;

import android.content.IntentFilter;

import com.sylelia.hairapp.view.mediator.ViewMediator;

import java.util.List;

public class ActivityEvents extends EventsDispatcher {
    private IntentFilter mFilter = new IntentFilter();

    public static final String MENU_CONFIRM = "events.application.menu.confirm";
    public static final String MENU_CANCEL = "events.application.menu.cancel";
    public static final String MENU_REFRESH = "events.application.menu.refresh";

    private EventsAdapter<ViewMediator, ConfirmCallback> mConfirmCallback;
    private EventsAdapter<ViewMediator, CancelCallback> mCancelCallback;
    private EventsAdapter<ViewMediator, RefreshCallback> mRefreshCallback;

    public ActivityEvents() {
        super();
        mFilter.addAction(MENU_CONFIRM);
        mFilter.addAction(MENU_CANCEL);
        mFilter.addAction(MENU_REFRESH);
        mConfirmCallback = new EventsAdapter<>();
        mCancelCallback = new EventsAdapter<>();
        mRefreshCallback = new EventsAdapter<>();
    }

    @Override
    public void unsubscribe(ViewMediator mediator) {
        // Each adapter is cleared for the mediator; an adapter the mediator never subscribed to is
        // left as it was.
        mConfirmCallback.unsubscribe(mediator);
        mCancelCallback.unsubscribe(mediator);
        mRefreshCallback.unsubscribe(mediator);
    }

    public void setOnConfirmCallback(ViewMediator mediator, ConfirmCallback callback) {
        // The adapter keeps callbacks per action in a set, so subscribing the same callback object
        // twice under MENU_CONFIRM still gets it called once per request.
        mConfirmCallback.subscribe(mediator, MENU_CONFIRM, callback);
    }

    public void setOnCancelCallback(ViewMediator mediator, CancelCallback callback) {
        mCancelCallback.subscribe(mediator, MENU_CANCEL, callback);
    }

    public void setOnRefreshCallback(ViewMediator mediator, RefreshCallback callback) {
        mRefreshCallback.subscribe(mediator, MENU_REFRESH, callback);
    }

    public void onConfirmRequest() {
        // getCallbacks hands back a fresh list, so a callback that unsubscribes while the loop
        // runs does not disturb it; with no subscribers the list is empty and nothing is called.
        List<ConfirmCallback> confirms = mConfirmCallback.getCallbacks(MENU_CONFIRM);
        for (ConfirmCallback c : confirms) {
            c.onConfirmRequest();
        }
    }

    public void onCancelRequest() {
    }

    public void onRefreshRequest() {
    }

    public interface ConfirmCallback {
        void onConfirmRequest();
    }

    public interface CancelCallback {
        void onCancelRequest();
    }

    public interface RefreshCallback {
        void onRefreshRequest();
    }
}
