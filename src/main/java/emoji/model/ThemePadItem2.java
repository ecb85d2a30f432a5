/*
 * Holds a pad type, a drawable resource id and a content string as an immutable value. Equality
 * and hashing cover all three fields, so two items built from equal parts are interchangeable as
 * map keys or list entries.
 */
package emoji.model;

import kotlin.jvm.internal.Intrinsics;

public final class ThemePadItem2 {
    private final ThemePadItem type;
    private final int drawable;
    private final String content;

    public ThemePadItem2(ThemePadItem type, int drawable, String content) {
        this.type = type;
        this.drawable = drawable;
        this.content = content;
    }

    public final String getContent() {
        return content;
    }

    public final int getDrawable() {
        return drawable;
    }

    public final ThemePadItem getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ThemePadItem2)) {
            return false;
        }
        ThemePadItem2 other = (ThemePadItem2) o;
        // areEqual is a null-tolerant equals, so two null types compare equal here.
        if (!Intrinsics.areEqual(type, other.type)) {
            return false;
        }
        if (drawable != other.drawable) {
            return false;
        }
        return Intrinsics.areEqual(content, other.content);
    }

    @Override
    public int hashCode() {
        // Folds the three fields with multiplier 31. A null type or content throws here even
        // though equals accepts nulls.
        return (type.hashCode() * 31 + drawable) * 31 + content.hashCode();
    }

    @Override
    public String toString() {
        return "ThemePadItem(type=" + type + ", drawable=" + drawable + ", content=" + content + ")";
    }
}
