package ads;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.consent.ConsentSdk;

import com.calnotra.soft.keyboard.AdLauncher;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Base of the screens with a banner (the AdView of their layout), loaded when ads are on and
 * consent allows ad requests.
 */
public abstract class AdBaseActivity extends AppCompatActivity {

    protected abstract AdView getAdView();

    protected abstract String getAdUnitId();

    protected void loadBanner() {
        if (AdLauncher.isAdsEnabled() && ConsentSdk.getConsentManager(this).canRequestAds()) {
            MobileAds.initialize(this);
            AdView adView = getAdView();
            adView.setAdUnitId(getAdUnitId());
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Pads the root view by the system bars, for windows drawn edge to edge.
     */
    protected void edgeToEdge(View root) {
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }
}
