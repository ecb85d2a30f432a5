package com.calnotra.soft.keyboard;

import android.content.Context;

import app.consent.ConsentManager;
import app.consent.ConsentSdk;

public abstract class AdLauncher {

  // Layout resource id of the banner
  static int getBannerLayoutId() {
    return 2131558458;
  }

  public static boolean isAdsEnabled() {
    return true;
  }

  /**
   * Ads show only when enabled and consent allows requests. Each call creates a new manager with
   * no cached ad, so it always loads before showing.
   */
  public static void showInterstitial(Context context) {
    ConsentManager consentManager = ConsentSdk.getConsentManager(context);
    if ((isAdsEnabled()) && (consentManager.canRequestAds())) {
      InterstitialAdManager manager = new InterstitialAdManager();
      manager.showAd(context);
    }
  }
}
