/*
 * Schedules delayed keyboard work on the main thread as four message kinds: what 1 shows a key
 * preview, 2 dismisses it, 3 repeats a key and 4 hides. Every delivered message is passed
 * unchanged to the BaseView's handleMessage, which the handler holds only weakly; the key index
 * travels in arg1 and the PointerTracker in obj.
 */
package com.calnotra.soft.keyboard.ime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

public class KeyboardHandler extends Handler {
    private boolean repeating;
    private final WeakReference<BaseView> view;

    KeyboardHandler(BaseView keyboardView) {
        super(Looper.getMainLooper());
        view = new WeakReference<>(keyboardView);
    }

    private BaseView getView() {
        return view.get();
    }

    void cancelAll() {
        cancelRepeatAndHide();
        cancelShowPreview();
        cancelDismissPreview();
    }

    void cancelDismissPreview() {
        removeMessages(2);
    }

    /**
     * The repeating flag is raised only by postRepeat and cleared only here, so isRepeating stays
     * true until cancelRepeat runs.
     */
    void cancelRepeat() {
        repeating = false;
        removeMessages(3);
    }

    void cancelRepeatAndHide() {
        cancelRepeat();
        cancelHide();
    }

    void cancelHide() {
        removeMessages(4);
    }

    void cancelShowPreview() {
        removeMessages(1);
    }

    void postDismissPreview(long delay) {
        if (getView().mPreviewPopup.isShowing()) {
            sendMessageDelayed(obtainMessage(2), delay);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        getView().handleMessage(msg);
    }

    boolean isRepeating() {
        return repeating;
    }

    /**
     * Drops any pending show message first, so only the latest key index is previewed.
     */
    void postShowPreview(long delay, int keyIndex, PointerTracker pointerTracker) {
        removeMessages(1);
        if (getView().mPreviewPopup.isShowing() && getView().mPreviewText.getVisibility() == View.VISIBLE) {
            // Show right away if the preview is already visible
            getView().showKey(keyIndex, pointerTracker);
        } else {
            sendMessageDelayed(obtainMessage(1, keyIndex, 0, pointerTracker), delay);
        }
    }

    /**
     * Pending repeat messages are not removed here, unlike in postShowPreview and postHide.
     */
    void postRepeat(long delay, int keyIndex, PointerTracker pointerTracker) {
        repeating = true;

        sendMessageDelayed(obtainMessage(3, keyIndex, 0, pointerTracker), delay);
    }

    void postHide(long delay, int keyIndex, PointerTracker pointerTracker) {
        removeMessages(4);

        sendMessageDelayed(obtainMessage(4, keyIndex, 0, pointerTracker), delay);
    }
}
