/*
 * Keeps two indexes of the same subscriptions: per mediator, the holders recording which callback
 * it registered under which action, and per action, the set of callbacks to invoke. subscribe
 * writes both, creating empty sets on first use of a mediator or action. unsubscribe uses a
 * mediator's holders to find and strip its callbacks from the action sets, then forgets the
 * mediator; getCallbacks reads only the action index.
 */
package com.sylelia.hairapp.controller.event;

import com.sylelia.hairapp.view.mediator.ViewMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Menu EventsAdapter implementation
 */
public class EventsAdapter<Mediator extends ViewMediator, Callback> {
    private final String TAG = EventsAdapter.class.getSimpleName();

    /**
     * Lets unsubscribe reach just the action sets a mediator touched instead of scanning every
     * action.
     */
    private Map<Mediator, HashSet<CallbackHolder>> mMediators;
    private Map<String, HashSet<Callback>> mCallbacks;

    public EventsAdapter() {
        mMediators = new HashMap<>();
        mCallbacks = new HashMap<>();
    }

    public void subscribe(Mediator mediator, String action, Callback callback) {
        connectMediator(mediator);
        createAction(action);
        mMediators.get(mediator).add(new CallbackHolder<>(callback, action));
        // The action set stores a callback object once, whoever subscribed it: if mediators A and
        // B both subscribe callback c under one action, the set holds {c}, and unsubscribe(A)
        // removes c for B as well.
        mCallbacks.get(action).add(callback);
    }

    public void unsubscribe(Mediator mediator) {
        // remove both fetches the holders and disconnects the mediator; an unknown mediator gives
        // null and nothing changes.
        HashSet<CallbackHolder> holders = mMediators.remove(mediator);
        if (holders != null) {
            for (CallbackHolder holder : holders) {
                // The action key stays in the map even when its set becomes empty, so getCallbacks
                // then returns an empty list.
                if (mCallbacks.containsKey(holder.action)) {
                    mCallbacks.get(holder.action).remove(holder.callback);
                }
            }
        }
    }

    public List<Callback> getCallbacks(String action) {
        Set<Callback> callbackSet = mCallbacks.get(action);
        // The copy follows HashSet iteration order, not subscription order; an action never
        // subscribed yields an empty list, never null.
        return callbackSet == null ? new ArrayList<Callback>() : new ArrayList<>(callbackSet);
    }

    private void connectMediator(Mediator mediator) {
        if (!mMediators.containsKey(mediator)) {
            mMediators.put(mediator, new HashSet<CallbackHolder>());
        }
    }

    private void createAction(String action) {
        if (!mCallbacks.containsKey(action)) {
            mCallbacks.put(action, new HashSet<Callback>());
        }
    }

    @SuppressWarnings("unchecked")
    private static class CallbackHolder<Callback> {
        private Callback callback;
        private String action;

        public CallbackHolder(Callback callback, String action) {
            this.callback = callback;
            this.action = action;
        }

        @Override
        public boolean equals(Object o) {
            // Compares against this holder's runtime class, so a null or foreign object gives
            // false.
            if (getClass().isInstance(o)) {
                CallbackHolder holder = (CallbackHolder) o;
                return action.equals(holder.action) && callback.equals(holder.callback);
            }
            return false;
        }
    }
}
