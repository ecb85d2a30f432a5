package app.consent;

import android.app.Activity;

/**
 * Requests consent through two callbacks, one when the consent info is updated and one when the
 * update fails; canRequestAds gates ad requests.
 */
public interface ConsentManager {
    void requestConsent(Activity activity, ConsentRequestParams consentRequestParams, OnConsentInfoUpdated onConsentInfoUpdated, OnConsentInfoUpdateFailed onConsentInfoUpdateFailed);

    boolean canRequestAds();

    enum ConsentStatus {
        UNKNOWN,
        NOT_REQUIRED,
        REQUIRED
    }

    interface OnConsentInfoUpdated {
        void onUpdated();
    }

    interface OnConsentInfoUpdateFailed {
        void onUpdateFailed(ConsentFormEvent error);
    }
}
