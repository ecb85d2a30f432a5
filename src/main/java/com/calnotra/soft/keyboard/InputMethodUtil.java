package com.calnotra.soft.keyboard;

import android.content.Context;
import android.provider.Settings;

final class InputMethodUtil {

    private InputMethodUtil() {
    }

    /**
     * True when the input method with this id is the system default.
     */
    static boolean isDefault(Context context, String imeId) {
        return imeId.equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
    }
}
