/*
 * Maps theme key codes to colours and labels, and keeps one lazily created instance that holds
 * keys by code. A static block fills two SparseIntArrays keyed by code: themeIndices with theme
 * numbers and paletteIndices with positions into the parallel palette and paletteAlt arrays.
 * getKeyDrawable turns a code's palette position into a pressed/normal StateListDrawable,
 * isLabelMatch compares a key's label with a resource prefix plus an adjusted theme number, and
 * addKey fills the map that getKey and stripLabelPrefix later read.
 */
package app.icons;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.inputmethodservice.Keyboard;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.StateSet;
import com.calnotra.soft.keyboard.R;

import java.util.HashMap;
import java.util.Iterator;

public class KeyStyles {
    /**
     * Holds theme numbers from 1 to 49, with 10 given to both -5560 and -4441.
     */
    public static final SparseIntArray themeIndices;
    private static final SparseIntArray paletteIndices;
    /**
     * ARGB color ints, where -1 is opaque white and 0 is transparent. Both arrays hold 49 entries
     * and are read at the same index, so every value in paletteIndices must stay below 49.
     */
    private static final int[] palette = {
            -2894634, -12105913, -11905444, -6007352, -1118482, -10461347, -1, -9537141, -14575885, -15918825,
            -13089718, -8106771, -13285811, -13757141, -10122067, -9537141, -5264517, -12954256, -15425377,
            -8636049, -5067620, -9278372, -1118482, -7829368, -16629659, -10066330, -8096147, -12165514, -11184811,
            -4406851, -4406851, -6908266, -8213300, -2634552, -2350044, -12747094, -1745529, -2034959, -16165508,
            -1869568850, -14273992, -14985127, -1557433, -3035602, -7149086, -4441290, -1146463, -1053992, 0
    };
    private static final int[] paletteAlt = {
            -2565669, -12105913, -11905444, -12362354, -4473925, -10461347, -5721926, -15262168, -10589039,
            -15918825, -13089718, -16645628, -8877931, -7976323, -10122067, -9537141, -5264517, -12954256,
            -15425377, -15332331, -5067620, -5067620, -2236963, -13421773, -16314085, -14540254, -11715793,
            -10060138, -13421773, -2301475, -2301475, -6908266, -12303292, -5194043, -11905379, -2112374, -10501148,
            -2034959, -12607361, -1879048192, -8016691, -13521455, -894397, -10398427, -893088, -4200964, -409856,
            -8213300, 0
    };

    /**
     * Raw map from Integer key code to Keyboard.Key, one key per code.
     */
    private final HashMap keysByCode;
    private final int variant;

    private KeyStyles() {
        this.keysByCode = new HashMap();
        this.variant = 0;
    }

    private GradientDrawable createGradient(int top, int bottom) {
        int[] colors = {
                top, bottom

        };
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // A 30-pixel stroke in colour 0, which is fully transparent, so the normal state shows no
        // visible border.
        shape.setStroke(30, 0);
        shape.setCornerRadius(0.0F);
        return shape;
    }

    private GradientDrawable createStrokedGradient(int top, int bottom, int stroke) {
        GradientDrawable shape = this.createGradient(top, bottom);
        // Replaces the 30-pixel transparent stroke set by createGradient with a 5-pixel stroke of
        // the given colour.
        shape.setStroke(5, stroke);
        return shape;
    }

    private GradientDrawable createStrokeOnly(int stroke) {
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(1, stroke);
        return shape;
    }

    /**
     * Returns -1 for any code without an entry in paletteIndices.
     */
    private int indexOfCode(int code) {
        try {
            // Checking indexOfKey first matters because SparseIntArray.get returns 0 for a missing
            // key, and 0 is a valid palette position.
            if (paletteIndices.indexOfKey(code) >= 0)
                return paletteIndices.get(code);
            else return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    public static KeyStyles getInstance() {
        // Created on the first call and returned unchanged on later calls.
        if (instance != null) {
            return instance;
        } else {
            instance = new KeyStyles();
            return instance;
        }
    }

    private static String getSpecialKeyPrefix(Context context) {
        return context.getResources().getString(R.string.special_key_prefix);
    }

    static String getSpecialKeyText(Context context) {
        return context.getResources().getString(R.string.special_key_text);
    }

    private StateListDrawable createStateDrawable(int top, int bottom, int stroke) {
        GradientDrawable normal = this.createGradient(top, bottom);
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose state set matches, so pressed is listed
        // before the empty set, which matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, this.createStrokedGradient(top, bottom, stroke));
        drawable.addState(new int[0], normal);
        drawable.addState(StateSet.WILD_CARD, this.createStrokeOnly(0));
        return drawable;
    }


    public static boolean isLabelMatch(Context context, Keyboard.Key key, int themeIndex) {
        // Turns a theme number into the label suffix: 10 to 41 drop by one and 42 and up drop by
        // two, e.g. 10 becomes 9 and 42 becomes 40, while 9 and below stay as they are.
        if (themeIndex > 9 && themeIndex < 42) {
            themeIndex--;
        } else if (themeIndex > 41) {
            themeIndex = themeIndex - 2;
        }
        // A null key never matches; otherwise the label must equal the prefix followed by the
        // adjusted number, e.g. the prefix plus "40" for theme 42.
        return key != null && TextUtils.equals(key.label, getSpecialKeyPrefix(context) + String.valueOf(themeIndex));
    }

    public void stripLabelPrefix(Context context) {
        String specialKeyText = getSpecialKeyText(context);
        Iterator<Keyboard.Key> it = this.keysByCode.values().iterator();
        while (it.hasNext()) {
            Keyboard.Key next = it.next();
            // Null and empty labels are skipped; every occurrence of the special text is removed,
            // not just the first.
            if (!TextUtils.isEmpty(next.label)) {
                String str = next.label.toString();
                if (str.contains(specialKeyText)) {
                    next.label = str.replace(specialKeyText, "");
                }
            }
        }
    }

    /**
     * Keeps a theme key by its code so getKey and stripLabelPrefix can reach it; keyboards load
     * their keys on background threads, hence the lock.
     */
    public synchronized void addKey(Keyboard.Key key) {
        // A later key with the same first code replaces the earlier one.
        this.keysByCode.put(key.codes[0], key);
    }

    public Keyboard.Key getKey(int code) {

        // Returns null when no key with this code has been added.
        return (Keyboard.Key) this.keysByCode.get(code);
    }

    public StateListDrawable getKeyDrawable(int code) {
        // For -4441 the index is 8, so the normal gradient runs from palette[8] to paletteAlt[8].
        int index = this.indexOfCode(code);
        // Returns null for codes with no palette index; otherwise the pressed state gets an opaque
        // white stroke.
        return index >= 0 ? this.createStateDrawable(palette[index], paletteAlt[index], -1) : null;
    }

    public int tintForCode(int fallback, int code) {
        // The seven listed codes get the fixed opaque colour 0xFF333333; all other codes get the
        // caller's fallback.
        return code == -5551 || code == -5557 || code == -5559 ||
                code == -4455 || code == -4462 || code == -4463 ||
                code == -4470 ? 0xFF333333 : fallback;
    }

    static {
        // Both maps are keyed by key code. Theme indices start at 1, while palette indices start at
        // 0.
        SparseIntArray indices = new SparseIntArray();
        // The two maps do not share one key set: -5555 and -5560 get only theme numbers, so
        // getKeyDrawable returns null for them, and -128547 gets only a palette position.
        SparseIntArray labels = new SparseIntArray();
        // Where a code has both entries, the theme number is one above the palette position,
        // except -5559 with theme 9 and palette position 4.
        indices.put(-5551, 1);
        indices.put(-5552, 2);
        indices.put(-5553, 3);
        indices.put(-5554, 4);
        indices.put(-5555, 5);
        indices.put(-5556, 6);
        labels.put(-5551, 0);
        labels.put(-5552, 1);
        labels.put(-5553, 2);
        labels.put(-5554, 3);
        labels.put(-5559, 4);
        labels.put(-5556, 5);
        labels.put(-5557, 6);
        labels.put(-5558, 7);
        // Palette position 40 is also given to -4473 by the loop below, so both codes draw with
        // the same colours.
        labels.put(-128547, 40);
        indices.put(-5557, 7);
        indices.put(-5558, 8);
        indices.put(-5559, 9);
        indices.put(-5560, 10);
        int i = 10;
        // Covers the 40 codes from -4441 down to -4480, with the palette index always two below the
        // theme index: -4441 maps to theme 10 and palette 8, and -4480 to theme 49 and palette 47.
        for (int code = -4441; code > -4481; --code) {
            indices.put(code, i);
            labels.put(code, i - 2);
            ++i;
        }
        themeIndices = indices;
        paletteIndices = labels;
    }

    /**
     * Set once by getInstance and shared by every caller.
     */
    private static KeyStyles instance;
}
