package com.sylelia.hairapp.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Locale;

/**
 * A class for holding various useful methods
 * 
 */

public class AppUtils {

	/**
	 * @return true if the application has been built in debug mode, false
	 *         otherwise.
	 */
	public static boolean isDebuggable(final Context context) {
        // Tests the FLAG_DEBUGGABLE bit in the flags set by the manifest's debuggable attribute.
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
	}

	public static String getLocale() {
		// Returns the default locale's country code, for example "US", not its language. It may be
		// empty.
		return Locale.getDefault().getCountry();
	}
}
