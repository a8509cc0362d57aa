package com.sylelia.hairapp.network;

import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * The cookie store shared by all API clients of the app.
 */
public class BaseCookieManager extends CookieManager {

    private static BaseCookieManager sInstance;

    public static synchronized BaseCookieManager getInstance() {
        if (sInstance == null) {
            sInstance = new BaseCookieManager();
        }
        return sInstance;
    }

    private BaseCookieManager() {
        // A null store makes CookieManager use its default in-memory store, and every cookie is
        // accepted.
        super(null, CookiePolicy.ACCEPT_ALL);
    }
}
