/*
 * Three sticker kinds, one of which every StickerItem must carry as its type; $ENTRIES caches them
 * at class load.
 */
package emoji.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StickerType {
    EMOJI,
    WEBP,
    MATH;

    private static final EnumEntries<StickerType> $ENTRIES;
    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
