package adapter;

/**
 * Receives the newly selected theme index.
 */
public interface SelectionListener {
    void onSelected(int themeIndex);
}
