package com.calnotra.soft.keyboard;

import android.os.SystemClock;
import android.util.Log;

/**
 * Logs when a session of the set-up screen starts.
 */
final class SessionTracker {

    private SessionTracker() {
    }

    static void start() {
        Log.d("SessionTracker", "session started at " + SystemClock.elapsedRealtime());
    }
}
