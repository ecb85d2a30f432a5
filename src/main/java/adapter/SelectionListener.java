package adapter;

/**
 * Receives the adapter position of the item that was selected.
 */
public interface SelectionListener {
    void onSelected(int position);
}
