/*
 * Builds and holds the single LatinKeyboard made from the keys_0c layout; loadItems must run
 * before getItem, because getItem reads the first element and LinkedList.getFirst throws
 * NoSuchElementException on an empty list.
 */
package app.icons;

import android.content.Context;

import com.android.inputmethod.latin.LatinKeyboard;
import com.calnotra.soft.keyboard.R;

import java.util.LinkedList;

public class  SingleThemeKeyboard {

    // keyboard layout resource id
    private static final int[] ids = {R.xml.keys_0c};

    private final LinkedList items;

    public SingleThemeKeyboard() {
        this.items = new LinkedList();
    }

    private void addItem(LatinKeyboard keyboard) {
        this.items.add(keyboard);
    }

    public LatinKeyboard getItem() {
        return (LatinKeyboard) this.items.getFirst();
    }

    public void loadItems(Context context) {
        this.items.clear();
        for (int layoutId : ids) {
            addItem(new LatinKeyboard(context, layoutId));
        }
    }
}
