package app.consent;

import android.app.Activity;

/**
 * Requests consent through two callbacks, one when the form loads and one when it is dismissed;
 * canRequestAds gates ad requests.
 */
public interface ConsentManager {
    void requestConsent(Activity activity, ConsentRequestParams consentRequestParams, OnConsentFormDismissed onConsentFormDismissed, OnConsentFormLoaded onConsentFormLoaded);

    boolean canRequestAds();

    enum ConsentStatus {
        UNKNOWN,
        NOT_REQUIRED,
        REQUIRED
    }

    interface OnConsentFormDismissed {
        void onDismissed();
    }

    interface OnConsentFormLoaded {
        void onLoaded(ConsentFormEvent dialog);
    }
}
