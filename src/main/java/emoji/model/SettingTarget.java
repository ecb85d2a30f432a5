/*
 * Enum with one constant, Setting_Activity; $ENTRIES caches its entries list, built from values()
 * at class load.
 */
package emoji.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingTarget {

    Setting_Activity;

    private static final EnumEntries<SettingTarget> $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
