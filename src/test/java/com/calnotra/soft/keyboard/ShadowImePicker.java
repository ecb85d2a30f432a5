package com.calnotra.soft.keyboard;

import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/** The host's input method picker: Robolectric's manager drops the request, this one notes it. */
@Implements(InputMethodManager.class)
public class ShadowImePicker extends ShadowInputMethodManager {
    public int pickerShown;

    @Implementation
    protected void showInputMethodPicker() {
        pickerShown++;
    }
}
