/*
 * Declares what a keyboard panel must provide: builders for the emoji picker, toolbar and
 * clipboard picker views, and setters that feed them lists and maps. It also requires a commitText
 * call that writes a chosen StickerItem through an InputConnection, and a PanelListener that
 * receives the user's picks. Its List and Map members are raw types, so only each implementation
 * decides what elements they hold.
 */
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

public interface KeyboardPanel {
    void reset();

    EmojiPickerView createPanelView(Context context, boolean nightMode);


    ToolbarView createToolbar(Context context);

    ClipboardPickerView createClipboardView(Context context);

    void setClipboardItems(ArrayList data);

    void setItems(ArrayList data, boolean isLegacy);


    void commitText(StickerItem stickerData, InputConnection inputConnection, EditorInfo editorInfo, String text);

    void setListener(PanelListener listener);

    void setBottomInset(int inset);

    int getBottomInset();

    void setSelectedTheme(int themeIndex);

    List getPadItems();
    List getSoundItems();
    List getColorItems();
    List getMenuItems();

    boolean isEnabledFor(EditorInfo editorInfo);

    void applyColors(int[] colors, int[] accents, int selectedItem);

    void fillSounds(int[] soundIds, int soundIndex, int selectedRingtone);

    void addClipboardItem(String text);

    int[] getSelectedColors();

    Map getCategoryItems();
    Map getTabItems();
}
