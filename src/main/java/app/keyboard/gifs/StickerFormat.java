/*
 * Enumerates two sticker formats, each paired with the MIME type string that getMimeType returns
 * for it.
 */
package app.keyboard.gifs;

public enum StickerFormat {
    WEBP("image/webp"),
    WASTICKER("image/webp.wasticker");

    private final String mimeType;

    StickerFormat(String mimeType) {
        this.mimeType = mimeType;
    }

    public final String getMimeType() {
        return mimeType;
    }
}
