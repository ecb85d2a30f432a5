/*
 * Immutable value that names a sticker's kind and carries an optional EmojiText and an optional
 * WebpData, compared and hashed over all three fields.
 */
package emoji.model;

import kotlin.jvm.internal.Intrinsics;

public final class StickerItem {
    private final StickerType type;
    private final EmojiText emojiData;
    private final WebpData webpData;

    /**
     * Only type is null-checked, and nothing here ties the payload to the type. A WEBP item may
     * therefore carry emojiData and a null webpData, and getters for either payload can return
     * null.
     */
    public StickerItem(StickerType type, EmojiText emojiText, WebpData webpData) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.emojiData = emojiText;
        this.webpData = webpData;
    }

    public final EmojiText getEmojiData() {
        return emojiData;
    }

    public final StickerType getType() {
        return type;
    }

    public final WebpData getWebpData() {
        return webpData;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StickerItem)) {
            return false;
        }
        StickerItem other = (StickerItem) object;
        if (this.type != other.type) {
            return false;
        }
        // areEqual treats two nulls as equal, so items whose payloads are both null match whenever
        // their types match.
        if (!Intrinsics.areEqual(this.emojiData, other.emojiData)) {
            return false;
        }
        return Intrinsics.areEqual(this.webpData, other.webpData);
    }

    @Override
    public int hashCode() {
        int webpHash = 0;
        int typeHash = this.type.hashCode() * 0x1F;
        EmojiText emojiText = this.emojiData;
        int emojiHash = emojiText == null ? 0 : emojiText.hashCode();
        WebpData webpData = this.webpData;
        if (webpData != null) {
            webpHash = webpData.hashCode();
        }
        // Works out to type hash * 961 + emoji hash * 31 + webp hash, with 0 for a null payload.
        // When both payloads are null, the result is just type hash * 961.
        return (typeHash + emojiHash) * 0x1F + webpHash;
    }

    @Override
    public String toString() {
        return "StickerItem(type=" + this.type + ", emojiData=" + this.emojiData + ", webpData=" + this.webpData + ")";
    }
}
