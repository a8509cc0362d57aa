/* Stand-in for Google Mobile Ads: no ads are fetched here. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
