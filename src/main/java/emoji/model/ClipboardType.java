/*
 * Single-constant enum that tags a ClipboardItem; $ENTRIES caches an EnumEntries list built once
 * from values() at class load.
 */
package emoji.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ClipboardType {
    CLIPBOARD;

    private static final EnumEntries<ClipboardType> $ENTRIES;
    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
