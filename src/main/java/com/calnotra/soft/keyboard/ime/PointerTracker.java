package com.calnotra.soft.keyboard.ime;

import android.inputmethodservice.Keyboard;

/**
 * Follows one finger: the key under it is pressed and previewed, a repeatable key repeats while
 * held, and the key is sent to the listener when the finger lifts.
 */
public class PointerTracker {
    private static final int REPEAT_START_DELAY = 400;

    private final BaseView view;
    private final KeyboardHandler handler;
    private final KeyDetector keyDetector;
    private int keyIndex = -1;
    /**
     * The pressed key, kept as well as its index because the keyboard may change while the finger
     * is down.
     */
    private Keyboard.Key key;
    private int lastX;
    private int lastY;
    private boolean alreadyProcessed;

    PointerTracker(BaseView view, KeyboardHandler handler, KeyDetector keyDetector) {
        this.view = view;
        this.handler = handler;
        this.keyDetector = keyDetector;
    }

    Keyboard.Key getKey(int index) {
        return index >= 0 && index < view.mKeys.length ? view.mKeys[index] : null;
    }

    int getLastX() {
        return lastX;
    }

    int getLastY() {
        return lastY;
    }

    /**
     * The up event of this finger has been dealt with, so the key is not sent again.
     */
    void setAlreadyProcessed() {
        alreadyProcessed = true;
    }

    void onDownEvent(int x, int y, long eventTime) {
        alreadyProcessed = false;
        lastX = x;
        lastY = y;
        pressKey(keyDetector.getKeyIndex(x, y, null), x, y);
        // A repeatable key, such as delete, is sent at once and then repeated until the finger
        // lifts.
        if (key != null && key.repeatable) {
            repeatKey();
            handler.postRepeat(REPEAT_START_DELAY, keyIndex, this);
        }
    }

    void onMoveEvent(int x, int y, long eventTime) {
        if (alreadyProcessed) return;
        lastX = x;
        lastY = y;
        int index = keyDetector.getKeyIndex(x, y, null);
        if (index == keyIndex) return;
        // Sliding onto another key lets the old one go unsent.
        handler.cancelRepeat();
        releaseKey();
        pressKey(index, x, y);
        if (key == null) {
            handler.cancelShowPreview();
            handler.postDismissPreview(view.mDelayAfterPreview);
        }
    }

    void onUpEvent(int x, int y, long eventTime) {
        boolean repeated = handler.isRepeating();
        handler.cancelRepeat();
        handler.cancelShowPreview();
        handler.postDismissPreview(view.mDelayAfterPreview);
        Keyboard.Key released = key;
        releaseKey();
        if (released != null && !alreadyProcessed && !repeated) sendKey(released, x, y);
    }

    void repeatKey() {
        if (key != null) sendKey(key, lastX, lastY);
    }

    private void pressKey(int index, int x, int y) {
        keyIndex = index;
        key = getKey(index);
        if (key == null) return;
        key.onPressed();
        view.invalidateKey(keyIndex);
        view.mKeyboardActionListener.onCodeDown(key.codes[0]);
        view.mKeyboardActionListener.onMove(x, y, y >= view.getHeight(), key);
        if (view.mShowPreview) handler.postShowPreview(view.mDelayBeforePreview, keyIndex, this);
    }

    private void releaseKey() {
        if (key != null) {
            key.onReleased(true);
            view.invalidateKey(keyIndex);
        }
        key = null;
        keyIndex = -1;
    }

    private void sendKey(Keyboard.Key key, int x, int y) {
        if (key.text != null) {
            view.mKeyboardActionListener.onText(key.text);
        } else {
            view.mKeyboardActionListener.onKeyEvent(key.codes[0], key.codes, x, y);
        }
    }
}
