/*
 * Maps touch coordinates to key indices: attach copies the keyboard's keys into an array and
 * stores integer offsets, and the getKeyIndex implementations here translate each touch by those
 * offsets before matching it against getKeys.
 */
package com.calnotra.soft.keyboard.ime;

import android.inputmethodservice.Keyboard;

import java.util.List;

public abstract class KeyDetector {

    private Keyboard.Key[] keys;
    private int offsetX;
    private int offsetY;
    Keyboard keyboard;

    public abstract int getKeyIndex(int x, int y, int[] allKeys);

    /**
     * Throws until attach has run, so getKeyIndex must not be called before a keyboard is
     * attached.
     */
    protected Keyboard.Key[] getKeys() {
        if (keys == null) {
            throw new IllegalStateException("keyboard isn't set");
        }
        return keys;
    }

    /**
     * Applies the horizontal offset to an X coordinate
     */
    int translateX(final int x) {
        return x + offsetX;
    }

    /**
     * Applies the vertical offset to a Y coordinate
     */
    int translateY(final int y) {
        return y + offsetY;
    }


    /**
     * Fractional offsets are truncated, so 2.7 becomes 2.
     */
    Keyboard.Key[] attach(final Keyboard keyboard, float offsetX, float offsetY) {
        if (keyboard == null) throw new NullPointerException();
        this.offsetX = (int)offsetX;
        this.offsetY = (int)offsetY;
        this.keyboard = keyboard;
        List<Keyboard.Key> keys = keyboard.getKeys();
        this.keys = keys.toArray(new Keyboard.Key[keys.size()]);
        return this.keys;
    }
}
