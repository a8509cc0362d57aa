/*
 * Base mediator for activities. It gives empty lifecycle hooks for subclasses to override and
 * passes activity results on to the registered lifecycle proxies. Confirm, cancel and refresh
 * requests are forwarded to the shared activity event dispatcher, which calls the matching
 * callbacks that mediators registered there.
 */
package com.sylelia.hairapp.view.mediator;

import android.content.Intent;

import com.sylelia.hairapp.controller.event.EventsDispatchers;

public abstract class ActivityMediator<ViewClass> extends ViewMediator<ViewClass> {

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityRestart() {
    }

    public void onActivityDestroy() {
    }

    /**
     * A subclass that overrides this without calling super keeps the result from the proxies.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        notifyProxiesOnActivityResult(requestCode, resultCode, data);
    }

    public void onConfirmRequest() {
        EventsDispatchers.getInstance().activityEvents.onConfirmRequest();
    }

    public void onCancelRequest() {
        EventsDispatchers.getInstance().activityEvents.onCancelRequest();
    }

    public void onRefreshRequest() {
        EventsDispatchers.getInstance().activityEvents.onRefreshRequest();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
