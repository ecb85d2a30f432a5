package emoji.keyboard;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.calnotra.emosdk.views.ClipboardPickerView;
import com.calnotra.emosdk.views.EmojiPickerView;

import emoji.model.StickerItem;
import emoji.toolbar.ToolbarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collections here are raw types, so the compiler checks no element types; implementations and
 * callers must agree on what each list and map holds.
 */
public interface KeyboardPanel {
    // Lifecycle

    void reset();

    EmojiPickerView createPanelView(Context context, boolean nightMode);


    ToolbarView createToolbar(Context context);

    ClipboardPickerView createSearchView(Context context);

    // Data

    void setEmojiData(ArrayList data);

    void setItems(ArrayList data, boolean fromSearch);


    /**
     * A StickerItem may carry null emoji or webp data, so implementations must not assume both are
     * present.
     */
    void commitText(StickerItem stickerData, InputConnection inputConnection, EditorInfo editorInfo, String text);

    // Listener
    void setListener(PanelListener listener);

    // View state
    void setSelectedIndex(int id);

    int getPanelType();

    void setPanelType(int panelType);

    List getEmojiItems();
    List getSoundItems();
    List getMathItems();
    List getStickerItems();

    boolean isEnabledFor(EditorInfo keyboard);

    void applyColors(int[] colors, int[] indices, int total);

    void fillColors(int[] colors, int index, int total);

    void setTitle(String title);

    int[] getSelectedColors();

    Map getThemeColors();
    Map getWebpItems();
}
