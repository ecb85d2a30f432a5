/*
 * Extends the platform Keyboard so that keys built from XML become ModifierKey instances,
 * remembering the mode key, the shift key and the key whose first code is -103 as they are parsed.
 * Shift is tracked as a three-step state that setShifted advances and that drives recasing of
 * single-letter labels. Nearest-key lookup is delegated to a KeyboardLoader built in the
 * constructor, and layout flags come from the layout resource id.
 */
package com.calnotra.soft.keyboard.ime;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.util.Log;

import com.calnotra.soft.keyboard.R;

import app.icons.Fonts.KeyboardLoader;

import java.util.List;
import java.util.Locale;

public abstract class ShiftableKeyboard extends Keyboard {

    private Keyboard.Key cycleKey;
    private boolean compactLayout;
    private CharSequence modeLabel;
    private Key modeKey;
    private Key shiftKey;
    public int layoutId;
    /**
     * Compared against the three state fields; isShifted reports true whenever it differs from
     * unshiftedState.
     */
    private int shiftState;
    private final int shiftedState;
    private final int shiftLockedState;
    private int unshiftedState;
    public KeyboardLoader keyIndexer;
    private int gap;
    private boolean specialLayout;

    public ShiftableKeyboard(Context context, int layoutTemplateResId) {
        this(context, layoutTemplateResId, 0);
    }

    public final int getGap() {
        return gap;
    }

    public final boolean isCompactLayout() {
        return compactLayout;
    }

    public final boolean isFloating() {
        return false;
    }

    @Override
    protected Keyboard.Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key;
        try {
            key = new ModifierKey(res, parent, x, y, parser);
        } catch (Exception ix) {
            Log.e("Tag", "Kakar");
            throw ix;
        }
        // Only the first code of each key decides whether it is stored as the cycle, mode or shift
        // key; a later key with the same code replaces an earlier one.
        int k = key.codes[0];
        if (k != -103) {
            if (k == KEYCODE_MODE_CHANGE) {
                modeKey = key;
                modeLabel = key.label;
            } else if (k == KEYCODE_SHIFT) {
                shiftKey = key;
            }
        } else {
            cycleKey = key;
        }
        return key;
    }

    public final boolean isSpecialLayout() {
        return specialLayout;
    }

    /**
     * Ignores x and y and returns the keyIndexer's index list, the same list NearestKeyDetector
     * scans.
     */
    @Override
    public int[] getNearestKeys(int x, int y) {
        return keyIndexer.getKeyIndices();
    }

    /**
     * Without a shift key in the layout, the platform's own shift flag is used.
     */
    @Override
    public boolean isShifted() {
        if (shiftKey != null)
            return shiftState != unshiftedState;

        return super.isShifted();
    }

    /**
     * Each true call moves one step: unshifted to shifted, shifted to locked, and locked stays
     * locked; false always returns to unshifted, and only the locked state lights the shift key.
     * The result says whether labels were recased, which is false when the state did not change or
     * no shift key exists.
     */
    @Override
    public boolean setShifted(boolean shifted) {
        boolean needUpdate;
        Key shiftKey = this.shiftKey;
        if (shiftKey != null) {
            if (!shifted) {
                needUpdate = shiftState != unshiftedState;
                shiftState = unshiftedState;
                if (shiftKey != null)
                    shiftKey.on = false;
            } else if (shiftState == unshiftedState) {
                shiftState = shiftedState;
                if (shiftKey != null)
                    shiftKey.on = false;
                needUpdate = true;
            } else {
                needUpdate = shiftState == shiftedState;
                shiftState = shiftLockedState;
                if (shiftKey != null)
                    shiftKey.on = true;
            }
        } else {
            needUpdate = false;
        }
        if (needUpdate) {
            List<Key> keys = getKeys();
            int len = keys.size();

            // Shifted and locked both mean uppercase: a label q becomes Q in the default locale,
            // and labels longer than one character or not a letter are left untouched.
            int uppercase = (shiftState == shiftedState || shiftState == shiftLockedState) ? 1 : 0;
            for (int k = 0; k < len; k++) {
                Key key = keys.get(k);
                CharSequence label = key.label;
                if (label != null && label.length() == 1 && Character.isLetter(label.charAt(0))) {
                    if (uppercase != 0) {
                        key.label = label.toString().toUpperCase(Locale.getDefault());
                    }
                    else {
                        key.label = label.toString().toLowerCase(Locale.getDefault());
                    }
                }
            }
            return true;
        }
        return false;
    }

    public ShiftableKeyboard(Context context, int layoutTemplateResId, int modeId) {
        super(context, layoutTemplateResId, modeId);
        shiftedState = 1;
        shiftLockedState = 2;
        shiftState = unshiftedState;
        layoutId = layoutTemplateResId;
        // Layout resource ids of the compact and special keypads
        compactLayout = (this.layoutId == R.xml.keys_00);
        specialLayout = this.layoutId == R.xml.keys_0f ||
                this.layoutId == R.xml.keys_11;

        // Caches the vertical gap for ModifierKey distance calculations.
        this.gap = super.getVerticalGap();
        this.keyIndexer = new KeyboardLoader(context, this);
    }

    /**
     * Key subclass that draws non-sticky modifiers with the single-state drawables and measures
     * touch distance to its centre shifted by half the row gap.
     */
    protected final class ModifierKey extends Key {
        private final int[] singleState = {android.R.attr.state_single};
        private final int[] singlePressedState = {android.R.attr.state_single, android.R.attr.state_pressed};
        private boolean toggleMode;

        public ModifierKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);

            // An empty popup-characters string clears popupResId, so the key gets no popup
            // keyboard.
            if (popupCharacters != null && popupCharacters.length() == 0) {
                popupResId = 0;
            }
        }

        private final boolean isTransientModifier() {
            return !sticky && modifier;
        }

        @Override
        public int[] getCurrentDrawableState() {
            if (isTransientModifier()) {
                return pressed ? this.singlePressedState : this.singleState;
            }
            return super.getCurrentDrawableState();
        }

        @Override
        public void onReleased(boolean inside) {
            if (!this.toggleMode) {
                super.onReleased(inside);
                return;
            }

            pressed = !pressed;
        }

        /**
         * The centre is offset down by half the vertical gap: for x 0, width 100, y 0, height 80
         * and gap 10 the centre is (50, 45), so a touch there gives 0.
         */
        @Override
        public int squaredDistanceFrom(int touchX, int touchY) {
            int verticalGap = ShiftableKeyboard.this.getGap();
            touchX -= x + width / 2;
            touchY -= y + (height + verticalGap) / 2;
            return touchX * touchX + touchY * touchY;
        }
    }
}
