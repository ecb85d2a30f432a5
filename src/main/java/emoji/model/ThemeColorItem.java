/*
 * Immutable value that holds a drawable index, a ThemeCategory, a content string and an int
 * selection marker, with equality over all four. The category has no getter, so outside code can
 * read only the other three.
 */
package emoji.model;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeColorItem {
    private final int drawableIndex;
    private final ThemeCategory type;
    private final String content;
    private final int selected;

    /**
     * type and content must not be null, while drawableIndex and selected accept any int,
     * negatives included, with no range check.
     */
    public ThemeColorItem(int drawableIndex, ThemeCategory type, String content, int selected) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(content, "content");
        this.drawableIndex = drawableIndex;
        this.type = type;
        this.content = content;
        this.selected = selected;
    }

    public final String getContent() {
        return content;
    }

    public final int getDrawableIndex() {
        return this.drawableIndex;
    }

    public final int getSelected() {
        return this.selected;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ThemeColorItem)) {
            return false;
        }
        ThemeColorItem other = (ThemeColorItem) object;
        if (this.drawableIndex != other.drawableIndex) {
            return false;
        }
        if (this.type != other.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, other.content)) {
            return false;
        }
        return this.selected == other.selected;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31: ((drawableIndex * 31 + type
        // hash) * 31 + content hash) * 31 + selected. Two items that differ only by selected 0
        // versus 1 therefore hash exactly one apart.
        return this.selected + (this.content.hashCode() + (this.type.hashCode() + this.drawableIndex * 0x1F) * 0x1F) * 0x1F;
    }

    @Override
    public String toString() {
        return "ThemeColorItem(drawableIndex=" + this.drawableIndex + ", type=" + this.type + ", content=" + this.content + ", selected=" + this.selected + ")";
    }
}
