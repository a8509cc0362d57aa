/* Stand-in for Google Mobile Ads: no ads are fetched here, so no ad is ever loaded. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
