// Stand-in for Google Mobile Ads, which cannot be had here (see README.md).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' entry point. There is no ad service to start, so initializing
 * does nothing.
 */
public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
