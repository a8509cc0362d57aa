/*
 * Process-wide broadcaster of ApiError events to registered listeners, held through weak
 * references so that registration never keeps a listener alive. Each entry records whether its
 * listener wants only blocking errors. Dispatch filters on that flag and prunes entries whose
 * listener has been collected.
 */
package com.sylelia.hairapp.network.api.error;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ErrorEventDispatcher {

    private static ErrorEventDispatcher sInstance;

    public static synchronized ErrorEventDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new ErrorEventDispatcher();
        }

        return sInstance;
    }

    private List<ErrorEventListenerInfo> mInfo = new ArrayList<>();

    private ErrorEventDispatcher() {

    }

    public void addErrorEventListener(ErrorEventListener listener) {
        addErrorEventListener(listener, false);
    }

    /**
     * Null is ignored; the same listener added twice gets two entries and hears each error twice.
     */
    public void addErrorEventListener(ErrorEventListener listener, boolean dispatchBlockingOnly) {
        if (listener != null) {
            mInfo.add(new ErrorEventListenerInfo(listener, dispatchBlockingOnly));
        }
    }

    /**
     * Removes every entry for this listener, compared by identity; entries already cleared are
     * skipped, not pruned.
     */
    public void removeErrorEventListener(ErrorEventListener listener) {
        Iterator<ErrorEventListenerInfo> iterator = mInfo.iterator();
        while (iterator.hasNext()) {
            ErrorEventListenerInfo info = iterator.next();
            ErrorEventListener savedListener = info.listener.get();
            if (savedListener != null && savedListener == listener) {
                iterator.remove();
            }
        }
    }

    public void dispatchErrorEvent(ApiError error) {
        if (error != null) {
            Iterator<ErrorEventListenerInfo> iterator = mInfo.iterator();
            while (iterator.hasNext()) {
                ErrorEventListenerInfo info = iterator.next();
                ErrorEventListener savedListener = info.listener.get();
                // A null error is ignored. Blocking errors go to all listeners; non-blocking ones
                // go only to listeners that did not ask for blocking-only. Cleared entries are
                // removed only when they pass this filter.
                if (error.isBlocking() || !info.dispatchBlockingOnly) {
                    if (savedListener != null) {
                        savedListener.onError(error);
                    } else {
                        // the listener was garbage collected
                        iterator.remove();
                    }
                }
            }
        }
    }

    private class ErrorEventListenerInfo {
        public WeakReference<ErrorEventListener> listener;
        public boolean dispatchBlockingOnly;

        public ErrorEventListenerInfo(ErrorEventListener errorEventListener, boolean dispatchBlockingOnly) {
            listener = new WeakReference<>(errorEventListener);
            this.dispatchBlockingOnly = dispatchBlockingOnly;
        }
    }
}
