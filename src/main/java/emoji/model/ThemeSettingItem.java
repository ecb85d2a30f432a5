/*
 * Holds a setting target, a drawable resource id and a content string as an immutable value with
 * field-wise equality. The target has no getter, so outside code sees it only through equals,
 * hashCode and toString.
 */
package emoji.model;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeSettingItem {
    private final SettingTarget type;
    private final int drawable;
    private final String content;

    public ThemeSettingItem(SettingTarget type, int drawable, String content) {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ThemeSettingItem)) {
            return false;
        }
        ThemeSettingItem other = (ThemeSettingItem) o;
        // The target is compared by reference, not with equals.
        if (type != other.type) {
            return false;
        }
        if (drawable != other.drawable) {
            return false;
        }
        return Intrinsics.areEqual(content, other.content);
    }

    @Override
    public int hashCode() {
        // Combines type, drawable and content with multiplier 31. A null type or content throws
        // here, while equals accepts a null content.
        return (type.hashCode() * 31 + drawable) * 31 + content.hashCode();
    }

    @Override
    public String toString() {
        return "ThemeSettingItem(type=" + type + ", drawable=" + drawable + ", content=" + content + ")";
    }
}
