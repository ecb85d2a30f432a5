package app.icons;

import android.content.Context;

import com.android.inputmethod.latin.LatinKeyboard;
import com.calnotra.soft.keyboard.ime.KeyboardHost;

import java.util.LinkedList;

/**
 * Keeps one LatinKeyboard per key index reported by the host, in the host's order.
 */
public class ThemeKeyboardList {

    private final KeyboardHost keyboard;
    private final LinkedList items;

    public ThemeKeyboardList(KeyboardHost keyboard) {
        this.items = new LinkedList();
        this.keyboard = keyboard;
    }

    private void addItem(LatinKeyboard keyboard) {
        this.items.add(keyboard);
    }

    private int[] getKeyboardIds() {
        return keyboard.getKeyIndices();
    }

    /**
     * An out-of-range index falls back to the first keyboard; if nothing is loaded, getFirst
     * throws NoSuchElementException.
     */
    public LatinKeyboard getItem(int index) {
        try {
            return (LatinKeyboard) this.items.get(index);
        }catch (Exception ex){
            return (LatinKeyboard) this.items.getFirst();
        }
    }

    public void loadItems(Context context) {
        this.items.clear();
        for (int index : getKeyboardIds()) {
            addItem(new LatinKeyboard(context, index));
        }
    }
}
