/*
 * Shows an AdMob interstitial. showAd shows an ad this instance already holds; otherwise loadAd
 * initialises the SDK, requests an ad for the unit id from resources, and shows it as soon as it
 * loads. The load callback writes interstitialAd, so a later showAd on the same instance reuses
 * the stored ad.
 */
package com.calnotra.soft.keyboard;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {

    private InterstitialAd interstitialAd;
    private final String tag = "InterstitialAdmob";

    public InterstitialAdManager() {
    }

    private void loadAd(final Context context) {
        MobileAds.initialize(context);
        AdRequest adRequest = new AdRequest.Builder().build();
        String id = context.getResources().getString(R.string.interstitial_ad_unit_id);
        InterstitialAd.load(context, id, adRequest, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitial) {
                interstitialAd = interstitial;
                Log.i(tag, "onAdLoaded");
                if (interstitialAd != null)
                    interstitialAd.show((Activity) context);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(tag, "Failed to load Interstitial");
                Log.i(tag, loadAdError.getMessage());
                // Clearing the field makes the next showAd attempt a new load.
                interstitialAd = null;
            }
        });
    }

    /**
     * The context is cast to Activity on both paths, so callers must pass an Activity or a
     * ClassCastException follows.
     */
    void showAd(final Context context) {
        if (interstitialAd != null) {
            interstitialAd.show((Activity) context);
        } else {
            loadAd(context);
        }
    }
}
