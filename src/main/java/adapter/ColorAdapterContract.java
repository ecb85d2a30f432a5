package adapter;

/**
 * Told by the provider when its colour items are rebuilt.
 */
public interface ColorAdapterContract {
    void reloadItems();
}
