/*
 * Bridges Android broadcasts to subclass handling. register attaches an internal receiver for the
 * actions named by the subclass's filter, and each received intent that carries an action goes to
 * processEvent with its extras. unregister detaches that same receiver, so it belongs after a
 * matching register.
 */
package com.sylelia.hairapp.controller.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public abstract class BroadcastedEventsDispatcher extends EventsDispatcher {
    private static final String TAG = BroadcastedEventsDispatcher.class.getSimpleName();

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are dropped rather than passed on with a null action.
            if (intent.getAction() != null) {
                processEvent(intent.getAction(), intent.getExtras());
            }
        }
    };

    public void register(Context ctx) {
        // The filter is fetched at each registration, so it is whatever the subclass returns at
        // that moment.
        ctx.registerReceiver(mReceiver, getIntentFilter());
    }

    public void unregister(Context ctx) {
        ctx.unregisterReceiver(mReceiver);
    }

    protected abstract IntentFilter getIntentFilter();

    protected abstract void processEvent(String action, Bundle extras);
}
