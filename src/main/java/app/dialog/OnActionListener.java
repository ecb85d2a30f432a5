/*
 * Receives the confirm dialog's positive or negative choice with its type and id.
 */
package app.dialog;

public interface OnActionListener {
    void onPositive(int type, String id);
    void onNegative(int type, String id);
}
