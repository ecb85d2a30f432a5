/*
 * Eight options: popup on and off, four font sizes, and standard versus full; ThemePadItem pairs
 * one of them with an active flag.
 */
package emoji.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DisplayOption {

    popup_on,

    popup_off,

    font_small,

    font_medium,

    font_large,

    font_extralarge,

    standard,

    full;

    private static final EnumEntries<DisplayOption> $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
