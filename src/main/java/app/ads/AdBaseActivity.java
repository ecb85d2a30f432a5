package app.ads;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.consent.ConsentSdk;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Base of the screens with a banner (the AdView of their layout). The banner is requested only
 * while consent allows ad requests.
 */
public abstract class AdBaseActivity extends AppCompatActivity {

    protected abstract AdView getAdView();

    protected abstract String getAdUnitId();

    /**
     * Starts the ad service and the banner; called once consent allows ads.
     */
    protected void initAds() {
        MobileAds.initialize(this);
        getAdView().setAdUnitId(getAdUnitId());
        refreshAds();
    }

    protected void refreshAds() {
        if (ConsentSdk.getConsentManager(this).canRequestAds()) {
            getAdView().loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Pads the view by the system bars, for windows drawn edge to edge.
     */
    protected void applyWindowInsets(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }
}
