/*
 * Turns a press and hold into repeated callback runs. ACTION_DOWN schedules the first run 500 ms
 * later on the current thread's looper, and each run then reschedules itself 100 ms later.
 * ACTION_UP or ACTION_CANCEL removes the pending run. The handler field acts as the active flag
 * and is shared with the nested runnable, which reads it to reschedule. For a hold of 820 ms, runs
 * happen at 500, 600, 700 and 800 ms, giving four calls.
 */
package clicks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public final class RepeatTouchListener implements View.OnTouchListener {
    /**
     * Non-null only between a DOWN and the next UP or CANCEL.
     */
    private Handler handler;
    private final Runnable runnable;

    RepeatTouchListener(final Function0<?> callback) {
        this.runnable = new RepeatRunnable(callback, this);
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            // Start repeating after the hold delay
            case MotionEvent.ACTION_DOWN: {
                // A second DOWN during a hold is consumed without restarting the 500 ms wait.
                if (this.handler != null) {
                    return true;
                }
                // myLooper is the looper of the thread that delivers touch events, so callbacks
                // run on that thread.
                this.handler = new Handler(Looper.myLooper());
                this.handler.postDelayed(this.runnable, 500L);
                break;
            }
            // Stop repeating
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (this.handler == null) {
                    return true;
                }
                // Removing callbacks before clearing the field keeps a queued run from finding a
                // null handler.
                this.handler.removeCallbacks(this.runnable);
                this.handler = null;
                break;
            }
        }
        // Returning false lets the view's own touch handling still see DOWN, UP and CANCEL.
        return false;
    }

    private static final class RepeatRunnable implements Runnable {
        final Function0<?> callback;
        final RepeatTouchListener listener;

        RepeatRunnable(final Function0<?> callback, final RepeatTouchListener listener) {
            this.callback = callback;
            this.listener = listener;
        }

        @Override
        public void run() {
            Log.d("repeat click", "Performing action...");
            this.callback.invoke();
            // The handler is re-read on each run so that each reschedule goes through the
            // listener's current handler.
            final Handler handler = this.listener.handler;
            Intrinsics.checkNotNull(handler);
            handler.postDelayed(this, 100L);
        }
    }
}
