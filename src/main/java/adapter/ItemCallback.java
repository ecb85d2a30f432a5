/*
 * One callback that receives the InsertMode of a clipboard change.
 */
package adapter;

public interface ItemCallback {
    void onClipboardChanged(InsertMode mode);
}
