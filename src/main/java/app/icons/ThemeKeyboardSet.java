package app.icons;

import android.content.Context;

import com.android.inputmethod.latin.LatinKeyboard;

import java.util.LinkedList;

public class ThemeKeyboardSet {

    // keyboard layout resource ids
    private static final int[] defaultIds = {
            2132082705,
            2132082703,
            2132082730
    };

    // layout resource ids used when both checks in loadItems hold
    private static final int[] altIds = {
            2132082706,
            2132082704,
            2132082731
    };

    private final LinkedList items;
    /**
     * Starts true; only isEnabled and setEnabled touch it, so loading and lookup ignore it.
     */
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
     * Any failure, such as a negative or too-large index, returns the first keyboard; on an empty
     * list getFirst throws NoSuchElementException.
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
        // Both id arrays have three entries, so indices 0 to 2 stay valid whichever set is chosen.
        int[] ids = defaultIds;
        if (KeyboardUtils.hasSystemGestureInsets(context) &&
                KeyboardUtils.isLandscape(context)) {
            ids = altIds;
        }
        // Clearing before adding makes each reload replace the three keyboards rather than append
        // to them.
        this.items.clear();
        for (int index : ids) {
            addItem(new LatinKeyboard(context, index));
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
