/*
 * Stores the context given to init in a static field, replacing any earlier one.
 */
package com.sylelia.hairapp.utils;

import android.content.Context;

public class PermissionsManager {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }
}
