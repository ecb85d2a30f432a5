/*
 * Runs a countdown of STEP_MILLIS in one-second ticks for one set-up step and passes its events to
 * the screen through three callback interfaces. Each startTimer cancels the previous timer first,
 * so at most one timer runs per ActionLogger. Any step other than 0 is treated as the select step.
 * That step reads the default input method once at the start and compares it on each tick, with
 * TextUtils.equals so a change to or from null also counts.
 */
package com.calnotra.soft.keyboard.z;

import android.content.Context;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;

import com.calnotra.soft.keyboard.y.InputChangeListener;
import com.calnotra.soft.keyboard.y.SetupCallbacks;

/**
 * Follows one set-up step (0 = enable, 1 = select) for up to 30 seconds, once a second. The enable
 * step passes each tick on; the select step watches the default input method and reports a
 * change. A step that runs out shows its warning.
 */
public class ActionLogger {
    private static final long STEP_MILLIS = 30000;

    private final Context context;
    private final CountdownListener countdown;
    private final SetupCallbacks setup;
    private final InputChangeListener changes;
    private CountDownTimer timer;

    /**
     * The bounded type lets only a single object serve as the Context and as all three listeners,
     * and that same reference fills every field.
     */
    public <T extends Context & CountdownListener & SetupCallbacks & InputChangeListener> ActionLogger(T screen) {
        context = screen;
        countdown = screen;
        setup = screen;
        changes = screen;
    }

    public void startTimer(final int step) {
        cancel();
        // Taken before the timer starts, so every tick compares against the value at the start of
        // the step; a restart takes a new baseline.
        final String startIme = defaultIme();
        timer = new CountDownTimer(STEP_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (step == 0) {
                    countdown.onTimerTick(millisUntilFinished);
                } else if (!TextUtils.equals(startIme, defaultIme())) {
                    // Cancelling before the callback stops later ticks and onFinish, so no select
                    // warning follows a detected change.
                    ActionLogger.this.cancel();
                    changes.onSettingsChanged();
                } else {
                    countdown.onTimerUpdate(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (step == 0) {
                    setup.showEnableWarning();
                } else {
                    setup.showSelectWarning();
                }
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes a second cancel, or a cancel before any start, do nothing.
            timer = null;
        }
    }

    private String defaultIme() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }
}
