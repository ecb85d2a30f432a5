package app.consent;

import android.app.Activity;

/**
 * A loaded consent form; show() reports through the listener once the user closes it.
 */
public interface ConsentPrompt {
    void show(Activity activity, OnFinishedListener listener);

    interface OnFinishedListener {
        /**
         * error is null when the form finished without a fault.
         */
        void onFinished(ConsentFormEvent error);
    }
}
