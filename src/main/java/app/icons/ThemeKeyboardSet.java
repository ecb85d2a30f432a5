/*
 * Builds three LatinKeyboard objects from one of two layout-id sets, chosen in loadItems from the
 * device's gesture insets and orientation, and serves them by position. A separate enabled flag,
 * true by default, is only stored and returned here.
 */
package app.icons;

import android.content.Context;

import com.android.inputmethod.latin.LatinKeyboard;
import com.calnotra.soft.keyboard.R;

import java.util.LinkedList;

public class ThemeKeyboardSet {

    // keyboard layout resource ids
    private static final int[] defaultIds = {
            R.xml.keys_11,
            R.xml.keys_0f,
            R.xml.keys_2a
    };

    // layout resource ids used when both checks in loadItems hold
    private static final int[] altIds = {
            R.xml.keys_12,
            R.xml.keys_10,
            R.xml.keys_2b
    };

    private final LinkedList items;
    private boolean enabled;

    public ThemeKeyboardSet() {
        this.enabled = true;
        this.items = new LinkedList();
    }

    private void addItem(LatinKeyboard keyboard) {
        this.items.add(keyboard);
    }

    public LatinKeyboard getFirstItem() {
        return (LatinKeyboard) this.items.getFirst();
    }

    /**
     * Out-of-range indices fall back to the first keyboard; before loadItems the list is empty and
     * getFirst throws NoSuchElementException.
     */
    public LatinKeyboard getItem(int index) {
        try {
            return (LatinKeyboard) this.items.get(index);
        }catch (Exception ex){
            return (LatinKeyboard) this.items.getFirst();
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void loadItems(Context context) {
        // The set is chosen at load time, so it changes only when loadItems runs again, for
        // example after a rotation.
        int[] ids = defaultIds;
        if (KeyboardUtils.hasSystemGestureInsets(context) &&
                KeyboardUtils.isLandscape(context)) {
            ids = altIds;
        }
        this.items.clear();
        for (int layoutId : ids) {
            addItem(new LatinKeyboard(context, layoutId));
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
