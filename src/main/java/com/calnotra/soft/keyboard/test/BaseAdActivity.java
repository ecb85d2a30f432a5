package com.calnotra.soft.keyboard.test;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.consent.ConsentSdk;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Base of the set-up screen: title, warnings and its ads. Each subclass says whether it shows ads
 * and a banner; ads also need consent.
 */
public abstract class BaseAdActivity extends AppCompatActivity {

    protected abstract boolean shouldShowAds();

    protected abstract boolean shouldShowBanner();

    protected abstract AdView getAdView();

    protected abstract String getHeaderText();

    protected void setupToolbar() {
        setTitle(getHeaderText());
    }

    private boolean canShowAds(Activity activity) {
        return shouldShowAds() && ConsentSdk.getConsentManager(activity).canRequestAds();
    }

    protected void initInterstitial(Activity activity) {
        if (canShowAds(activity)) {
            MobileAds.initialize(activity);
        }
    }

    protected void initBanner(Activity activity) {
        if (shouldShowBanner() && canShowAds(activity)) {
            getAdView().loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Hides the banner once it is no longer wanted.
     */
    protected void disableAds() {
        getAdView().setVisibility(View.GONE);
    }

    protected void showWarning(String warning) {
        Toast.makeText(this, warning, Toast.LENGTH_LONG).show();
    }
}
