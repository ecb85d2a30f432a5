package com.calnotra.soft.keyboard.ime;

import com.android.inputmethod.latin.LatinKeyboard;

/**
 * Receives a LatinKeyboard and supplies the layout ids of its keyboards.
 */
public interface KeyboardHost {
    void setKeyboard(LatinKeyboard keyboard);

    int[] getLayoutIds();
}
