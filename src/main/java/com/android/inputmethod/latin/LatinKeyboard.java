package com.android.inputmethod.latin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;

import com.calnotra.soft.keyboard.R;
import com.calnotra.soft.keyboard.ime.ShiftableKeyboard;

import app.icons.DrawableCache;
import app.icons.KeyStyles;

/**
 * One layout of the service. The English layouts are built in mode modeEN and all others in
 * modePH, the mode that rows may select with keyboardMode.
 */
public class LatinKeyboard extends ShiftableKeyboard {
    public final int modeId;

    public LatinKeyboard(Context context, int layoutId) {
        super(context, layoutId, modeOf(layoutId));
        modeId = modeOf(layoutId);
    }

    private static int modeOf(int layoutId) {
        return layoutId == R.xml.keys_en_phone || layoutId == R.xml.keys_en_phone2 ? R.id.modeEN : R.id.modePH;
    }

    public boolean isLetterCapital() {
        return isShifted();
    }

    /**
     * A layout without any letter key holds symbols or digits.
     */
    public boolean isSymbols() {
        for (Keyboard.Key key : getKeys()) {
            if (Character.isLetter(key.codes[0])) return false;
        }
        return true;
    }

    /**
     * Runs for each key as its keyboard loads: a key with a special drawable gets it as its icon,
     * and theme keys are registered with KeyStyles.
     */
    public static void setupKey(Context context, Keyboard.Key key, int layoutId) {
        Drawable icon = DrawableCache.getInstance(context).getDrawable(key.codes[0]);
        if (icon != null) key.icon = icon;
        if (KeyStyles.themeIndices.indexOfKey(key.codes[0]) >= 0) KeyStyles.getInstance().addKey(key);
    }
}
