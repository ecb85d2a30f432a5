/*
 * Builds LatinKeyboard objects from the layout ids a KeyboardHost supplies and serves them by
 * position, reading the ids again on every load.
 */
package app.icons;

import android.content.Context;

import com.android.inputmethod.latin.LatinKeyboard;
import com.calnotra.soft.keyboard.ime.KeyboardHost;

import java.util.LinkedList;

/**
 * Keeps one LatinKeyboard per layout id reported by the host, in the host's order.
 */
public class ThemeKeyboardList {

    private final KeyboardHost host;
    private final LinkedList items;

    public ThemeKeyboardList(KeyboardHost host) {
        this.items = new LinkedList();
        this.host = host;
    }

    private void addItem(LatinKeyboard keyboard) {
        this.items.add(keyboard);
    }

    private int[] getKeyboardIds() {
        return host.getLayoutIds();
    }

    /**
     * Any failure, such as an index below 0 or past the end, falls back to the first keyboard; if
     * loadItems has not filled the list, getFirst throws NoSuchElementException instead.
     */
    public LatinKeyboard getItem(int index) {
        try {
            return (LatinKeyboard) this.items.get(index);
        }catch (Exception ex){
            return (LatinKeyboard) this.items.getFirst();
        }
    }

    public void loadItems(Context context) {
        // Cleared first so a reload replaces the keyboards rather than appending to them.
        this.items.clear();
        for (int layoutId : getKeyboardIds()) {
            addItem(new LatinKeyboard(context, layoutId));
        }
    }
}
