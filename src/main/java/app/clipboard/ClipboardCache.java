package app.clipboard;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of clipboard items; ClipboardSync.fetch empties it before reading the database.
 */
public abstract class ClipboardCache {
    private static final List items = new ArrayList();

    public static List getItems() {
        return items;
    }
}
