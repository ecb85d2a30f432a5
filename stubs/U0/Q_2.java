// Stand-in for the consent SDK, which cannot be had here (see README.md).
package U0;

import android.app.Activity;

import app.consent.ConsentFormEvent;
import app.consent.ConsentPrompt;
import app.consent.ConsentSdk;

/**
 * Stand-in for the consent SDK's form loader. Consent is never required here, so there is no form
 * to load or show: both report an invalid-operation error (code 3) to their callback.
 */
public class Q_2 {

    public void b(ConsentSdk.ConsentCallback onLoaded, ConsentSdk.OnFormLoadFailedListener onFailed) {
        onFailed.onFormLoadFailed(new ConsentFormEvent(3, "No consent form is required"));
    }

    public void e(Activity activity, ConsentPrompt.OnFinishedListener listener) {
        listener.onFinished(new ConsentFormEvent(3, "Privacy options form is not required"));
    }
}
