/*
 * Two key states, ENABLED and SELECTED, plus a Kotlin entries list.
 */
package app.icons;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KeyState {
    ENABLED, SELECTED;

    private static final EnumEntries<KeyState> lookup = EnumEntriesKt.enumEntries(values());
}
