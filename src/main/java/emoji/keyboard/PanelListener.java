/*
 * Callbacks a panel sends back to its host: one for each kind of picked item, and one each for
 * back, backspace, space and enter. It also has getFileProviderAuthority, the only method here
 * that returns a value: a String the panel asks the host for.
 */
package emoji.keyboard;

import emoji.model.ClipboardItem;
import emoji.model.StickerItem;
import emoji.model.ThemeColorItem;
import emoji.model.ThemePadItem2;
import emoji.model.ThemeRingItem;
import emoji.model.ThemeSettingItem;

public interface PanelListener {

    void onPadItemSelected(ThemePadItem2 item);

    void onThemeSelected(ThemeColorItem item);

    void onSettingSelected(ThemeSettingItem item);

    void onSoundSelected(ThemeRingItem item);

    void onStickerSelected(StickerItem item);

    void onClipboardItemSelected(ClipboardItem item);

    void onBack();

    void onBackspace();

    void onSpace();

    void onEnter();

    String getFileProviderAuthority();
}
