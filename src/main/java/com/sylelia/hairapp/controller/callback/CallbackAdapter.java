/*
 * Keeps pending callbacks in a two-level map, mediator to (key to callback), and hands each one
 * out once. subscribe creates the mediator's inner map on first use and rejects a key already
 * present under any mediator. extractCallback searches every mediator for the key, removes that
 * entry and returns the callback. unsubscribe drops a mediator's whole map, discarding whatever it
 * still had pending. Keys are matched with equals, mediators by HashMap lookup.
 */
package com.sylelia.hairapp.controller.callback;

import com.sylelia.hairapp.utils.LogHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CallbackAdapter<Mediator, Key, Callback> {

    protected final String TAG = getClass().getSimpleName();

    protected Map<Mediator, Map<Key, Callback>> mClientsMap;

    public CallbackAdapter() {
        mClientsMap = new HashMap<Mediator, Map<Key, Callback>>();
    }

    public void subscribe(Mediator mediator, Callback callback, Key key) {
        connectIfNeed(mediator);
        // The check runs over all mediators, including this one, so subscribing the same key twice
        // throws even for a single mediator; e.g. subscribe(m1, a, k) then subscribe(m2, b, k)
        // throws until k is extracted or m1 unsubscribes.
        checkKeysCollision(key);
        mClientsMap.get(mediator).put(key, callback);
    }

    public void unsubscribe(Mediator mediator) {
        disconnect(mediator);
    }

    public Callback extractCallback(Key key) {
        Mediator mediator = null;
        Callback callback = null;
        Set<Map.Entry<Mediator, Map<Key, Callback>>> mediators = mClientsMap.entrySet();
        // Stops at the first match; subscribe never stores a key twice, so there is nothing
        // further to find.
        search:
        for (Map.Entry<Mediator, Map<Key, Callback>> mediatorEntries : mediators) {
            Set<Map.Entry<Key, Callback>> callbacks = mediatorEntries.getValue().entrySet();
            for (Map.Entry<Key, Callback> callbackEntry : callbacks) {
                if (callbackEntry.getKey().equals(key)) {
                    callback = callbackEntry.getValue();
                    mediator = mediatorEntries.getKey();
                    break search;
                }
            }
        }

        if (mediator != null && callback != null) {
            // Only the key is removed; the mediator keeps its possibly empty map and stays
            // connected until unsubscribe. A key that was never subscribed, or was already
            // extracted, yields null.
            mClientsMap.get(mediator).remove(key);
        }
        return callback;
    }

    protected void connectIfNeed(Mediator mediator) {
        if (!isClientConnected(mediator)) {
            connect(mediator);
        }
    }

    protected boolean isClientConnected(Mediator mediator) {
        return mClientsMap.containsKey(mediator);
    }

    protected void connect(Mediator mediator) {
        mClientsMap.put(mediator, new HashMap<Key, Callback>());
    }

    protected void disconnect(Mediator mediator) {
        if(isClientConnected(mediator)) {
            mClientsMap.remove(mediator);
        }
    }

    /**
     * Throws if the key is already subscribed under any mediator.
     */
    private final void checkKeysCollision(Key key) {
        Set<Map.Entry<Mediator, Map<Key, Callback>>> mediators = mClientsMap.entrySet();
        for (Map.Entry<Mediator, Map<Key, Callback>> mediatorEntries : mediators) {
            Set<Map.Entry<Key, Callback>> callbacks = mediatorEntries.getValue().entrySet();
            for (Map.Entry<Key, Callback> callbackEntry : callbacks) {
                if (callbackEntry.getKey().equals(key)) {
                    String message = "Equal API listeners (Keys) for different " +
                            "Mediator classes are forbidden! Use separate API listener " +
                            "instances for separate mediators. Do not define API listener " +
                            "instance as class member of any Controller class, define it " +
                            "as a local variable within an API requesting method of Controller class.";
                    LogHelper.e(TAG, message);
                    throw new MediatorKeysCollisionException(message);
                }
            }
        }
    }

    public static final class MediatorKeysCollisionException extends RuntimeException {

        protected MediatorKeysCollisionException(String detailMessage) {
            super(detailMessage);
        }
    }
}
