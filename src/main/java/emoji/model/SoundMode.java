/*
 * Four sound modes declared in the order Melody, Sound, Silent, Vibrate, so their ordinals run
 * from 0 to 3.
 */
package emoji.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SoundMode {

    Melody,

    Sound,

    Silent,

    Vibrate;

    private static final EnumEntries<SoundMode> $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
