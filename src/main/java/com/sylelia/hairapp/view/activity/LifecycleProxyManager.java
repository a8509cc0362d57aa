/*
 * Keeps weakly referenced proxies and passes activity results on to them; entries whose target was
 * collected are skipped when notifying but stay in the list until cleared.
 */
package com.sylelia.hairapp.view.activity;

import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LifecycleProxyManager {
    /**
     * Weak references let registered proxies be garbage collected without being removed first.
     */
    private List<WeakReference<LifecycleProxy>> mProxies = new ArrayList<>();

    public void addLifecycleProxy(LifecycleProxy proxy) {
        // Null is ignored; the same proxy added twice gets each result twice.
        if (proxy != null) {
            mProxies.add(new WeakReference<>(proxy));
        }
    }

    public boolean removeLifecycleProxy(LifecycleProxy proxy) {
        boolean result = false;
        for (WeakReference<LifecycleProxy> proxyWeakReference : mProxies) {
            LifecycleProxy savedProxy = proxyWeakReference.get();
            // Matches by identity and removes only the first match; the break ends the loop right
            // after the list is modified.
            if (savedProxy != null && proxy == savedProxy) {
                mProxies.remove(proxyWeakReference);
                result = true;
                break;
            }
        }
        return result;
    }

    public void clearLifecycleProxies() {
        mProxies.clear();
    }

    public void notifyProxiesOnActivityResult(int requestCode, int resultCode, Intent data) {
        for (WeakReference<LifecycleProxy> proxyWeakReference : mProxies) {
            LifecycleProxy savedProxy = proxyWeakReference.get();
            if (savedProxy != null) {
                savedProxy.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
