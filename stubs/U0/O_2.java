// Stand-in for the consent SDK, which cannot be had here (see README.md).
package U0;

import android.app.Activity;

import app.consent.ConsentPrompt;
import app.consent.ConsentSdk;

/**
 * Stand-in for the consent SDK's "form loaded" callback: shows the loaded form and passes its end
 * to the listener.
 */
public class O_2 implements ConsentSdk.ConsentCallback {
    private final Activity activity;
    private final ConsentPrompt.OnFinishedListener listener;

    public O_2(Activity activity, ConsentPrompt.OnFinishedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(ConsentPrompt result) {
        result.show(activity, listener);
    }
}
