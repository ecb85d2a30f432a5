package com.calnotra.soft.keyboard.ime;

import android.inputmethodservice.Keyboard;

/**
 * Receives a key gesture as start, code, text, swipe and move events.
 */
public interface KeyActionListener {
    void onStart();

    void onKeyEvent(int primaryCode, int[] codes, int x, int y);

    void onCodeDown(int code);

    void onText(CharSequence text);

    void swipeUp();

    void swipeRight();

    void swipeLeft();

    void swipeDown();

    void onMove(int x, int y, boolean outOfBottom, Keyboard.Key currentKey);
}
