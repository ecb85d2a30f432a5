package app.consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the consent status on the device. Without a consent service to ask, an update finds
 * consent not required; ads may be requested once that is stored.
 */
public class StoredConsentManager implements ConsentManager {
    private final SharedPreferences preferences;

    public StoredConsentManager(Context context) {
        preferences = context.getSharedPreferences("consent_status", Context.MODE_PRIVATE);
    }

    @Override
    public void requestConsent(Activity activity, ConsentRequestParams consentRequestParams, OnConsentInfoUpdated onConsentInfoUpdated, OnConsentInfoUpdateFailed onConsentInfoUpdateFailed) {
        preferences.edit().putString("status", ConsentStatus.NOT_REQUIRED.name()).apply();
        onConsentInfoUpdated.onUpdated();
    }

    @Override
    public boolean canRequestAds() {
        return ConsentStatus.NOT_REQUIRED.name().equals(preferences.getString("status", ConsentStatus.UNKNOWN.name()));
    }
}
