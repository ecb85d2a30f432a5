/*
 * Immutable value that pairs a ClipboardType with its text, with equality and hashing over both
 * fields.
 */
package emoji.model;

import kotlin.jvm.internal.Intrinsics;

public final class ClipboardItem {
    private final ClipboardType type;
    private final String content;

    public ClipboardItem(ClipboardType type, String content) {
        // Both checks throw on null, so getContent never returns null and hashCode can call
        // content.hashCode without a guard.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(content, "content");
        this.type = type;
        this.content = content;
    }

    public final String getContent() {
        return content;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ClipboardItem)) {
            return false;
        }
        ClipboardItem other = (ClipboardItem) object;
        // Types are enum constants, so != compares identity, and the content strings are compared
        // only once the types match.
        return this.type != other.type ? false : Intrinsics.areEqual(this.content, other.content);
    }

    @Override
    public int hashCode() {
        // Computes 31 * type hash + content hash; an enum's hash is its identity hash, so this
        // value can differ between runs and should not be stored.
        return this.content.hashCode() + this.type.hashCode() * 0x1F;
    }

    @Override
    public String toString() {
        return "ClipboardItem(type=" + this.type + ", content=" + this.content + ")";
    }
}
