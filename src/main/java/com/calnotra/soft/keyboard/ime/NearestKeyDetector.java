/*
 * Picks the hit key by testing only the candidate indices supplied by the keyboard's keyIndexer:
 * the touch is offset-translated, and the first candidate whose bounds contain it wins.
 */
package com.calnotra.soft.keyboard.ime;

import android.inputmethodservice.Keyboard;

import com.android.inputmethod.latin.LatinKeyboard;

public class NearestKeyDetector extends KeyDetector {

    @Override
    public int getKeyIndex(int x, int y, final int[] allKeys) {

        final Keyboard.Key[] keys = getKeys();
        x = translateX(x);
        y = translateY(y);

        // The cast requires the attached keyboard to be a LatinKeyboard; a null candidate list
        // counts as empty and yields -1.
        int[] nearby_keys = ((LatinKeyboard)keyboard).keyIndexer.getKeyIndices();
        int nearby_keys_size = null == nearby_keys ? 0 : nearby_keys.length;

        int primaryIndex = -1;
        for (int near_index = 0; near_index < nearby_keys_size; near_index++) {
            Keyboard.Key key = keys[nearby_keys[near_index]];
            if (key.isInside(x, y)) {
                primaryIndex = nearby_keys[near_index];
                if (primaryIndex >= 0) {
                    return primaryIndex;
                }
            }
        }

        // There is no key being hit.
        return -1 != primaryIndex ? primaryIndex : -1;
    }
}
