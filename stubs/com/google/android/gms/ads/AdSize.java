/* Stand-in for Google Mobile Ads: the smart banner is 50dp high, as on a phone. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /**
     * Fixed at 50dp; the real smart banner is 32dp or 90dp on short or tall screens.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int mHeightDp;

    private AdSize(int heightDp) {
        mHeightDp = heightDp;
    }

    public int getHeightInPixels(Context context) {
        return (int) (mHeightDp * context.getResources().getDisplayMetrics().density);
    }
}
