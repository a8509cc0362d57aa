/*
 * Base of all mediators: it holds the view, subscribes to the shared activity events when the view
 * starts and unsubscribes when the view is destroyed. Starting a view sets mView, registers
 * confirm, cancel and refresh callbacks keyed by this mediator, then calls onMediatorStart, so
 * subclasses can already use mView there. Each event callback forwards to an empty protected hook
 * that subclasses override.
 */
package com.sylelia.hairapp.view.mediator;

import com.sylelia.hairapp.controller.event.ActivityEvents;
import com.sylelia.hairapp.controller.event.EventsDispatchers;
import com.sylelia.hairapp.view.activity.LifecycleProxyManager;

public abstract class ViewMediator<ViewClass> extends LifecycleProxyManager {
    protected ViewClass mView;

    public ViewClass getView() {
        return mView;
    }

    protected abstract void onMediatorStart();

    protected abstract void onMediatorStop();

    public void onViewStarted(ViewClass view) {
        // Assigned before onMediatorStart because subclasses use the view there at once.
        mView = view;
        subscribeToEvents();
        onMediatorStart();
    }

    public void onViewDestroyed() {
        // Unsubscribes before onMediatorStop, so the dispatcher stops calling this mediator's
        // event callbacks before the subclass stop hook runs.
        EventsDispatchers.getInstance().unsubscribe(this);
        onMediatorStop();
    }

    protected void subscribeToEvents() {
        EventsDispatchers.getInstance().activityEvents.setOnConfirmCallback(this, new ActivityEvents.ConfirmCallback() {
                    @Override
                    public void onConfirmRequest() {
                        onActivityConfirmRequest();
                    }
                }
        );
        EventsDispatchers.getInstance().activityEvents.setOnCancelCallback(this, new ActivityEvents.CancelCallback() {
                    @Override
                    public void onCancelRequest() {
                        onActivityCancelRequest();
                    }
                }
        );

        EventsDispatchers.getInstance().activityEvents.setOnRefreshCallback(this, new ActivityEvents.RefreshCallback() {
                    @Override
                    public void onRefreshRequest() {
                        onActivityRefreshRequest();
                    }
                }
        );
    }

    protected void onActivityConfirmRequest() {
    }

    protected void onActivityCancelRequest() {
    }

    protected void onActivityRefreshRequest() {
    }
}
