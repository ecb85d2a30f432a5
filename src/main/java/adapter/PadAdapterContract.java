package adapter;

/**
 * Told by the provider when its display-option items are rebuilt.
 */
public interface PadAdapterContract {
    void reloadItems();
}
