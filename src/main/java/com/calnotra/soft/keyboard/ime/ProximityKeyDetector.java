/*
 * Selects the key whose squared distance from the translated touch is smallest and below a radius
 * threshold, returning -1 when no key qualifies.
 */
package com.calnotra.soft.keyboard.ime;

import android.inputmethodservice.Keyboard;

public class ProximityKeyDetector extends KeyDetector {

    /**
     * Squared radius, in pixels, of the key selection area.
     */
    private final int radiusSquared;

    /**
     * Twice the base threshold; a radius of 10 gives 100 here and 200 for this field.
     */
    private final int farRadiusSquared;

    ProximityKeyDetector(float keySelectionRadius) {
        radiusSquared = (int)(keySelectionRadius * keySelectionRadius);
        farRadiusSquared = 2 * radiusSquared;
    }

    @Override
    public int getKeyIndex(int x, int y, final int allKeys[]) {

        final Keyboard.Key[] keys = getKeys();
        final int keyX = translateX(x);
        final int keyY = translateY(y);

        int closestKeyIndex = -1;
        int closestKeyDist = radiusSquared;
        // Allow a larger radius for touches above the keyboard
        if (y < 0) closestKeyDist = farRadiusSquared;

        final int keysSize = keys.length;
        for (int index = 0; index < keysSize; index++) {
            final int dist = keys[index].squaredDistanceFrom(keyX, keyY);
            // Strict comparison keeps the lower index on ties and rejects a key exactly at the
            // threshold.
            if (dist < closestKeyDist) {
                closestKeyDist = dist;
                closestKeyIndex = index;
            }
        }

        // Reports the primary code of the chosen key in the first slot of allKeys.
        if (allKeys != null && closestKeyIndex != -1)
            allKeys[0] = keys[closestKeyIndex].codes[0];

        return closestKeyIndex;
    }
}
