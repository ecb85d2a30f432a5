package adapter;

/**
 * Told by the provider when its sound items are rebuilt.
 */
public interface RingAdapterContract {
    void reloadItems();
}
