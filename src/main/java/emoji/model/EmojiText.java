package emoji.model;

/**
 * One emoji as its code points; getText joins them into the string that is committed.
 */
public final class EmojiText {
    private final int[] codes;

    public EmojiText(int[] codes) {
        this.codes = codes;
    }

    public final String getText() {
        return new String(codes, 0, codes.length);
    }
}
