/*
 * Static entry points that each call U0.a_2.a with the given context or activity and take either
 * the ConsentManager or a form object from the result. loadConsentForm checks canRequestAds first;
 * when it is true the listener gets null and nothing loads, otherwise loading starts with
 * listener.onFinished as the second callback.
 */
package app.consent;

import U0.O_2;
import U0.Q_2;
import U0.w0_2;

import android.app.Activity;
import android.content.Context;

public abstract class ConsentSdk {

    public static ConsentManager getConsentManager(Context context) {
        return U0.a_2.a(context).b();
    }

    public static void loadConsentForm(Activity activity, ConsentPrompt.OnFinishedListener listener) {
        if (U0.a_2.a(activity).b().canRequestAds()) {
            listener.onFinished(null); // Nothing to load once ads can be requested
            return;
        }

        Q_2 consentForm = U0.a_2.a(activity).c();

        w0_2.a();
        consentForm.b(new O_2(activity, listener), listener::onFinished);
    }

    public static void showConsentForm(Activity activity, ConsentPrompt.OnFinishedListener listener) {
        U0.a_2.a(activity).c().e(activity, listener);
    }


    public interface ConsentCallback {
        void onResult(ConsentPrompt result);
    }

    public interface OnFormLoadFailedListener {
        void onFormLoadFailed(ConsentFormEvent error);
    }
}
