/*
 * Holds one ring entry: its index, a sound mode, a content string, an icon resource id, and active
 * and enabled flags. All six fields take part in equals, hashCode and toString, but enabled has no
 * getter, so callers can only see it through equality or text output.
 */
package emoji.model;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeRingItem {
    private final int ringIndex;
    private final SoundMode type;
    private final String content;
    private final int icon;
    private final boolean active;
    private final boolean enabled;

    public ThemeRingItem(
            int ringIndex, SoundMode type, String content, int icon, boolean active, boolean enabled) {
        this.ringIndex = ringIndex;
        this.type = type;
        this.content = content;
        this.icon = icon;
        this.active = active;
        this.enabled = enabled;
    }

    public final boolean isActive() {
        return active;
    }

    public final String getContent() {
        return content;
    }

    public final int getIcon() {
        return icon;
    }

    public final int getRingIndex() {
        return ringIndex;
    }

    public final SoundMode getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ThemeRingItem)) {
            return false;
        }
        ThemeRingItem other = (ThemeRingItem) o;
        if (ringIndex != other.ringIndex) {
            return false;
        }
        // The mode is compared by reference, not with equals.
        if (type != other.type) {
            return false;
        }
        if (!Intrinsics.areEqual(content, other.content)) {
            return false;
        }
        if (icon != other.icon) {
            return false;
        }
        if (active != other.active) {
            return false;
        }
        return enabled == other.enabled;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, letting int overflow wrap.
        // Boolean.hashCode gives 1231 for true and 1237 for false, so items differing only in
        // active or enabled hash differently. A null type or content throws.
        return ((((ringIndex * 31 + type.hashCode()) * 31 + content.hashCode()) * 31 + icon) * 31
                + Boolean.hashCode(active)) * 31 + Boolean.hashCode(enabled);
    }

    @Override
    public String toString() {
        return "ThemeRingItem(ringIndex=" + ringIndex + ", type=" + type + ", content=" + content
                + ", icon=" + icon + ", active=" + active + ", enabled=" + enabled + ")";
    }
}
