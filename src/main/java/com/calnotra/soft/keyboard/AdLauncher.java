/*
 * Gates interstitial ads. showInterstitial asks the consent SDK whether ads may be requested and,
 * with ads enabled, uses a new InterstitialAdManager each time, so every call goes through a fresh
 * load.
 */
package com.calnotra.soft.keyboard;

import android.content.Context;

import app.consent.ConsentManager;
import app.consent.ConsentSdk;

public abstract class AdLauncher {

  static int getBannerLayoutId() {
    return R.layout.activity_main;
  }

  public static boolean isAdsEnabled() {
    return true;
  }

  public static void showInterstitial(Context context) {
    ConsentManager consentManager = ConsentSdk.getConsentManager(context);
    if (isAdsEnabled() && consentManager.canRequestAds()) {
      new InterstitialAdManager().showAd(context);
    }
  }
}
