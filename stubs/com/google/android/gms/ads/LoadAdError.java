// Stand-in for Google Mobile Ads, which cannot be had here (see README.md).
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' load error: the reason an ad was not loaded.
 */
public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
