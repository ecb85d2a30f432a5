/*
 * Immutable pairing of a DisplayOption with an active flag; two items are equal when both values
 * match.
 */
package emoji.model;

import kotlin.jvm.internal.Intrinsics;

public final class ThemePadItem {
    private final DisplayOption type;
    private final boolean active;

    public ThemePadItem(DisplayOption type, boolean active) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.active = active;
    }

    public final boolean getActive() {
        return this.active;
    }

    public final DisplayOption getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ThemePadItem)) {
            return false;
        }
        ThemePadItem other = (ThemePadItem) object;
        if (this.type != other.type) {
            return false;
        }
        return this.active == other.active;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode adds 1231 for true and 1237 for false to 31 times the option's hash, so
        // the two states of one option hash 6 apart.
        return Boolean.hashCode(this.active) + this.type.hashCode() * 0x1F;
    }

    @Override
    public String toString() {
        // The printed label is ThemePadDataItem rather than the class name, so searches through
        // logged output must look for that text.
        return "ThemePadDataItem(type=" + this.type + ", active=" + this.active + ")";
    }
}
