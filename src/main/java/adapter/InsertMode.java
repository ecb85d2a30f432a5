package adapter;

/**
 * The two modes reported through ItemCallback.onItemSelected.
 */
public enum InsertMode {
    OPEN,
    INSERT
}
