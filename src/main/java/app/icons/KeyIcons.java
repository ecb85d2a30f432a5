/*
 * Holds two parallel tables of drawable resource ids, one for single key backgrounds and one for
 * whole-keyboard backgrounds, so one index picks a matching pair. The class is abstract and has
 * only static fields, so callers read the arrays directly without creating an instance.
 */
package app.icons;

import com.calnotra.soft.keyboard.R;

// drawable resource ids of keyboard and key backgrounds
public abstract class KeyIcons {

    /**
     * Fifty entries with valid indices 0 to 49; index i holds key_bg_i except index 1, which
     * repeats key_bg_0, so indices 0 and 1 give the same background. For example index 7 yields
     * key_bg_7 and index 1 yields key_bg_0. An index outside 0 to 49 throws
     * ArrayIndexOutOfBoundsException, and because the array is public and its elements are not
     * final, any caller can overwrite an entry for every later reader.
     */
    public static final int[] keyBackgroundIds = new int[] {
            R.drawable.key_bg_0, R.drawable.key_bg_0, R.drawable.key_bg_2, R.drawable.key_bg_3,
            R.drawable.key_bg_4, R.drawable.key_bg_5, R.drawable.key_bg_6, R.drawable.key_bg_7,
            R.drawable.key_bg_8, R.drawable.key_bg_9, R.drawable.key_bg_10, R.drawable.key_bg_11,
            R.drawable.key_bg_12, R.drawable.key_bg_13, R.drawable.key_bg_14, R.drawable.key_bg_15,
            R.drawable.key_bg_16, R.drawable.key_bg_17, R.drawable.key_bg_18, R.drawable.key_bg_19,
            R.drawable.key_bg_20, R.drawable.key_bg_21, R.drawable.key_bg_22, R.drawable.key_bg_23,
            R.drawable.key_bg_24, R.drawable.key_bg_25, R.drawable.key_bg_26, R.drawable.key_bg_27,
            R.drawable.key_bg_28, R.drawable.key_bg_29, R.drawable.key_bg_30, R.drawable.key_bg_31,
            R.drawable.key_bg_32, R.drawable.key_bg_33, R.drawable.key_bg_34, R.drawable.key_bg_35,
            R.drawable.key_bg_36, R.drawable.key_bg_37, R.drawable.key_bg_38, R.drawable.key_bg_39,
            R.drawable.key_bg_40, R.drawable.key_bg_41, R.drawable.key_bg_42, R.drawable.key_bg_43,
            R.drawable.key_bg_44, R.drawable.key_bg_45, R.drawable.key_bg_46, R.drawable.key_bg_47,
            R.drawable.key_bg_48, R.drawable.key_bg_49
    };

    /**
     * Same layout as keyBackgroundIds: 50 entries, with indices 0 and 1 repeating one id.
     */
    public static final int[] keyboardBackgroundIds = new int[]{
            R.drawable.kbd_bg_0, R.drawable.kbd_bg_0, R.drawable.kbd_bg_2, R.drawable.kbd_bg_3,
            R.drawable.kbd_bg_4, R.drawable.kbd_bg_5, R.drawable.kbd_bg_6, R.drawable.kbd_bg_7,
            R.drawable.kbd_bg_8, R.drawable.kbd_bg_9, R.drawable.kbd_bg_10, R.drawable.kbd_bg_11,
            R.drawable.kbd_bg_12, R.drawable.kbd_bg_13, R.drawable.kbd_bg_14, R.drawable.kbd_bg_15,
            R.drawable.kbd_bg_16, R.drawable.kbd_bg_17, R.drawable.kbd_bg_18, R.drawable.kbd_bg_19,
            R.drawable.kbd_bg_20, R.drawable.kbd_bg_21, R.drawable.kbd_bg_22, R.drawable.kbd_bg_23,
            R.drawable.kbd_bg_24, R.drawable.kbd_bg_25, R.drawable.kbd_bg_26, R.drawable.kbd_bg_27,
            R.drawable.kbd_bg_28, R.drawable.kbd_bg_29, R.drawable.kbd_bg_30, R.drawable.kbd_bg_31,
            R.drawable.kbd_bg_32, R.drawable.kbd_bg_33, R.drawable.kbd_bg_34, R.drawable.kbd_bg_35,
            R.drawable.kbd_bg_36, R.drawable.kbd_bg_37, R.drawable.kbd_bg_38, R.drawable.kbd_bg_39,
            R.drawable.kbd_bg_40, R.drawable.kbd_bg_41, R.drawable.kbd_bg_42, R.drawable.kbd_bg_43,
            R.drawable.kbd_bg_44, R.drawable.kbd_bg_45, R.drawable.kbd_bg_46, R.drawable.kbd_bg_47,
            R.drawable.kbd_bg_48, R.drawable.kbd_bg_49
    };
}
