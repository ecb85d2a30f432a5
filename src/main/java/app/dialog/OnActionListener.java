package app.dialog;

/**
 * Receives the chosen button along with the type and id the dialog was created with.
 */
public interface OnActionListener {
    void onPositive(int index, String identifier);
    void onNegative(int index, String identifier);
}
