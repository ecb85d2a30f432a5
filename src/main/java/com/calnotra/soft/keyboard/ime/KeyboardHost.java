package com.calnotra.soft.keyboard.ime;

import com.android.inputmethod.latin.LatinKeyboard;

/**
 * Receives a LatinKeyboard and supplies key indices for lookup.
 */
public interface KeyboardHost {
    void setKeyboard(LatinKeyboard keyboard);

    int[] getKeyIndices();
}
