package adapter;

/**
 * The two modes reported through ItemCallback.onClipboardChanged.
 */
public enum InsertMode {
    OPEN,
    INSERT
}
