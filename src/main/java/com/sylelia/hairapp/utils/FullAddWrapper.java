/*
 * Shows a full-screen interstitial ad on some of its calls. In non-debug builds, and only while
 * the settings' ad-in-details count is 1, each call bumps the shared AppConstants.counter. An ad
 * is requested when the counter, before the bump, is a non-zero multiple of the event counter
 * count, and the ad is shown as soon as it loads.
 */
package com.sylelia.hairapp.utils;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sylelia.hairapp.BaseApplication;
import com.sylelia.hairapp.R;

public class FullAddWrapper {

    public static void showFullAdd(final Activity activity){
        if(!BaseApplication.IS_DEBUG) {
            if(BaseApplication.getSettings().getAdInDetailsCount() == 1) {
                // Example with an event counter count of 3: counters 3, 6 and 9 load an ad, while
                // 0, 1, 2, 4 and 5 do not. A counter of 0 never loads one.
                if (AppConstants.counter != 0 && AppConstants.counter % BaseApplication.getSettings().getEventCounterCount() == 0) {
                    final InterstitialAd interstitial = new InterstitialAd(activity);
                    interstitial.setAdUnitId(activity.getString(R.string.full_ad_unit_id));

                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // The ad is shown from its load callback, so it appears only after
                            // loading succeeds; a failed load shows nothing.
                            interstitial.show();
                        }
                    });

                    Bundle extras = new Bundle();
                    // The AdMob network extra max_ad_content_rating set to G limits the ads served
                    // to that content rating.
                    extras.putString("max_ad_content_rating", "G");
                    interstitial.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
                }
                // The counter moves only when the ad setting is 1, so calls made while ads are off
                // don't count toward the next ad.
                AppConstants.counter++;
            }
        }
    }
}
