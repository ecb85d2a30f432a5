/*
 * Keyboard panel backend that is registered as a content provider but serves no rows. It builds
 * and holds the item lists the keyboard views show. onCreate records the instance in a static
 * field and creates the GIF inserter. setListener then stores the panel listener and fills
 * categoryItems with emoji, math and WEBP sticker lists. The apply, fill and set methods rebuild
 * their lists in place and tell the matching optional adapter to reload. The getters hand out
 * those same live collections, and the view factories pass the current panel listener into each
 * new view.
 */
package com.calnotra.emosdk;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.Job;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.calnotra.emosdk.views.ClipboardPickerView;
import com.calnotra.emosdk.views.EmojiPickerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import adapter.ColorAdapterContract;
import adapter.InsertMode;
import adapter.ItemCallback;
import adapter.PadAdapterContract;
import adapter.RingAdapterContract;
import adapter.SelectionListener;
import adapter.ThemeAware;

import clicks.PlatformCompat;

import kotlin.Pair;
import kotlin.NoWhenBranchMatchedException;

import emoji.model.ClipboardItem;
import emoji.model.ClipboardType;
import emoji.model.DisplayOption;
import emoji.model.EmojiCatalog;
import emoji.model.EmojiText;
import emoji.model.SettingTarget;
import emoji.model.SoundMode;
import emoji.model.StickerItem;
import emoji.model.StickerType;
import emoji.model.ThemeCategory;
import emoji.model.ThemeColorItem;
import emoji.model.ThemePadItem;
import emoji.model.ThemePadItem2;
import emoji.model.ThemeRingItem;
import emoji.model.ThemeSettingItem;
import emoji.model.WebpData;

import emoji.keyboard.KeyboardPanel;
import emoji.keyboard.PanelListener;

import app.keyboard.gifs.GifInserter;

import emoji.toolbar.ToolbarView;

public final class EmoProvider extends ContentProvider implements KeyboardPanel {
    /**
     * Static accessor object; its getInstance returns the provider stored by onCreate.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * A supervisor job, so one failing child coroutine does not cancel its siblings in scope.
     */
    private Job job;
    private PanelListener listener;
    private GifInserter gifInserter;
    private ItemCallback stateListener;
    private SelectionListener uiListener;
    private ThemeAware emojiListener;
    private ColorAdapterContract themeListener;
    private RingAdapterContract soundListener;
    private PadAdapterContract fontListener;
    /**
     * Runs on the default dispatcher under job; it is exposed through getScope.
     */
    private final CoroutineScope scope;

    /**
     * Maps a category id to its list of StickerItem. Because it is a LinkedHashMap, ids keep the
     * order of their first load, and a reload replaces the list without moving the id.
     */
    private final Map categoryItems = new LinkedHashMap();
    /**
     * Only key 0 is written, always with clipboardItems itself.
     */
    private final Map tabItems = new LinkedHashMap();
    /**
     * The newest clip sits at index 0; setClipboardItems keeps the order of the list it is given.
     */
    private final ArrayList clipboardItems = new ArrayList();
    private final List themeItems = new ArrayList();

    private List soundItems = new ArrayList();
    private List padItems = new ArrayList();
    private List menuItems = new ArrayList();

    private int spanCount = 30;
    private int bottomInset;
    /**
     * Empty until applyColors runs; after that it holds the caller's array itself.
     */
    private int[] themeColors = new int[0];
    private int[] themeAccents = new int[0];

    public EmoProvider() {
        job = SupervisorKt.SupervisorJob(null);
        scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getDefault()));
    }
    public final void setEmojiListener(ThemeAware themeAware) {
        this.emojiListener = themeAware;
    }

    public final void setUiListener(SelectionListener selectionListener) {
        this.uiListener = selectionListener;
    }

    public final CoroutineScope getScope() {return scope;}

    /**
     * Null until onCreate runs. Because the field is static, the last provider created replaces
     * any earlier one.
     */
    private static KeyboardPanel instance;
    /**
     * Static, so the math catalog is extended once per process, whichever provider triggers it.
     */
    private static boolean mathExtended;

    // Kotlin cannot name the Companion field beside the Companion class, so its
    // EmoProvider.getInstance() calls come here.
    public static KeyboardPanel getInstance() {
        return Companion.getInstance();
    }

    /**
     * With no context or a null asset list, an empty list is still stored for categoryId. A
     * failure listing assets is rethrown unchanged through sneakyThrow.
     */
    private final void loadWebpStickers(int categoryId) {
        try {
            ArrayList arrayList = new ArrayList();
            Context context = getContext();
            AssetManager assets = context != null ? context.getAssets() : null;
            if (assets != null) {
                String[] list = assets.list("gifs");
                if (list != null) {
                    for (String str : list) {
                        // listener and gifInserter are dereferenced here, so both must be
                        // non-null. Each asset under gifs becomes one WEBP sticker whose path
                        // keeps the gifs/ prefix.
                        arrayList.add(new StickerItem(StickerType.WEBP, null, new WebpData("gifs/" + str, gifInserter.getUri(str, listener.getFileProviderAuthority()))));
                    }
                }
            }
            categoryItems.put(categoryId, arrayList);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * None of the provider data operations store anything: delete and update report 0 rows, and
     * query, insert and getType return null.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Set before the context check, so getInstance returns this provider even when gifInserter
        // could not be built.
        instance = this;
        Context context = getContext();
        // Without a context gifInserter stays null, and isEnabledFor and WEBP commits then
        // dereference null.
        if (context != null) {
            this.gifInserter = new GifInserter(context);
        }
        return true;
    }

    @Override
    public boolean isEnabledFor(EditorInfo editorInfo) {
        return gifInserter.isSupported(editorInfo);
    }

    @Override
    public void applyColors(int[] colors, int[] accents, int selectedItem) {
        // Rebuilds one item per color, named Thm0, Thm1 and so on, each carrying the same
        // selectedItem; accents is kept as given.
        themeItems.clear();
        themeColors = colors;
        themeAccents = accents;
        int length = colors.length;
        for (int i = 0; i < length; i++) {
            themeItems.add(new ThemeColorItem(i, ThemeCategory.COLOR, "Thm" + i, selectedItem));
        }
        // Read once into a local so the null check and the call use the same adapter.
        ColorAdapterContract colorAdapterContract = this.themeListener;
        if (colorAdapterContract != null) {
            colorAdapterContract.reloadItems();
        }
    }

    @Override
    public void fillSounds(int[] soundIds, int soundIndex, int selectedRingtone) {
        soundItems.clear();
        soundItems.add(new ThemeRingItem(-1, SoundMode.Vibrate, "Vibrate", R.drawable.baseline_vibration_24, selectedRingtone == 1284, true));
        soundItems.add(new ThemeRingItem(-1, SoundMode.Sound, "On", R.drawable.baseline_volume_up_24, selectedRingtone == 1283, true));
        soundItems.add(new ThemeRingItem(-1, SoundMode.Silent, "Off", R.drawable.baseline_volume_off_24, selectedRingtone == 1285, true));
        int length = soundIds.length;
        for (int i = 0; i < length; i++) {
            soundItems.add(new ThemeRingItem(i, SoundMode.Melody, "Sound " + i, R.drawable.baseline_music_note_24, i == soundIndex, true));
        }
        RingAdapterContract ringAdapterContract = this.soundListener;
        if (ringAdapterContract != null) {
            ringAdapterContract.reloadItems();
        }
    }

    @Override
    public void reset() {
        // The menu always ends up with exactly one entry, which opens the settings activity.
        menuItems.clear();
        menuItems.add(new ThemeSettingItem(SettingTarget.Setting_Activity, R.drawable.baseline_app_settings_alt_24, "More"));
    }

    @Override
    public void commitText(StickerItem stickerItem, InputConnection inputConnection, EditorInfo editorInfo, String str) {
        // EMOJI and MATH commit their text with a cursor position of 1, which places the cursor
        // after the inserted text. A WEBP item with no data or no content URI commits nothing. Any
        // other type throws.
        StickerType stickerType = stickerItem.getType();
        switch (stickerType) {
            case EMOJI:
            case MATH:
                EmojiText emojiText = stickerItem.getEmojiData();
                inputConnection.commitText(emojiText.getText(), 1);
                break;
            case WEBP:
                WebpData webpData = stickerItem.getWebpData();
                if (webpData != null) {
                    Uri uri = webpData.getContentUri();
                    if (uri != null) {
                        gifInserter.commitImage(inputConnection, uri, editorInfo, str);
                        break;
                    }
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public EmojiPickerView createPanelView(Context context, boolean nightMode) {
        // Each view receives the panel listener current at creation; before setListener it
        // receives null.
        return new EmojiPickerView(context, null, 0, this.listener);
    }

    @Override
    public int[] getSelectedColors() {
        // The stored array itself is returned, not a copy.
        return themeColors;
    }

    @Override
    public List getPadItems() {
        return padItems;
    }

    @Override
    public Map getCategoryItems() {
        return categoryItems;
    }

    @Override
    public List getMenuItems() {
        return menuItems;
    }

    @Override
    public int getBottomInset() {
        return this.bottomInset;
    }

    @Override
    public ToolbarView createToolbar(Context context) {
        return new ToolbarView(context, null, 0, this.listener);
    }

    @Override
    public ClipboardPickerView createClipboardView(Context context) {
        return new ClipboardPickerView(context, null, 0, this.listener);
    }

    @Override
    public void setSelectedTheme(int themeIndex) {
        // Only forwarded to uiListener; no list here is changed.
        SelectionListener selectionListener = this.uiListener;
        if(selectionListener != null){
            selectionListener.onSelected(themeIndex);
        }
    }

    public final void setStateListener(ItemCallback itemCallback) {
        this.stateListener = itemCallback;
    }

    @Override
    public List getSoundItems() {
        return soundItems;
    }

    @Override
    public void setItems(ArrayList items, boolean isLegacy) {
        // Labels for standard and full depend on isLegacy; the other types use fixed labels.
        String standardLabel = isLegacy ? "Standard" : "123";
        String fullLabel = isLegacy ? "Full" : "١٢٣";
        padItems.clear();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            ThemePadItem themePadItem = (ThemePadItem) it.next();
            DisplayOption type = themePadItem.getType();
            // Each display type maps to an icon and a label, for example font_small gives the
            // format-size icon with Tiny.
            Pair pair = switch (type) {
                case standard -> new Pair(R.drawable.baseline_keyboard_24, standardLabel);
                case full -> new Pair(R.drawable.baseline_keyboard_24, fullLabel);
                case popup_on -> new Pair(R.drawable.popup_on_24, "On");
                case popup_off -> new Pair(R.drawable.popup_off_24, "Off");
                case font_small -> new Pair(R.drawable.baseline_format_size_24, "Tiny");
                case font_medium -> new Pair(R.drawable.baseline_format_size_24, "Small");
                case font_large -> new Pair(R.drawable.baseline_format_size_24, "Medium");
                case font_extralarge -> new Pair(R.drawable.baseline_format_size_24, "Large");
                // Any other DisplayOption throws, leaving padItems partly rebuilt and
                // fontListener not notified.
                default -> throw new NoWhenBranchMatchedException();
            };
            // Wraps the original item with the icon id from first and the label from second.
            padItems.add(new ThemePadItem2(themePadItem, ((Number) pair.getFirst()).intValue(), (String) pair.getSecond()));
        }
        PadAdapterContract padAdapterContract = this.fontListener;
        if (padAdapterContract != null) {
            padAdapterContract.reloadItems();
        }
    }

    @Override
    public List getColorItems() {
        return themeItems;
    }

    @Override
    public Map getTabItems() {
        return tabItems;
    }

    @Override
    public void setListener(PanelListener panelListener) {
        // listener is assigned before loading because WEBP stickers read its file provider
        // authority. Every call reloads all categories, replacing each tab's list.
        listener = panelListener;
        loadStickerCategories();
    }
    @Override
    public void setBottomInset(int inset) {
        bottomInset = inset;
    }

    public final void setFontListener(PadAdapterContract fontAdapter) {
        this.fontListener = fontAdapter;
    }

    public final void setSoundListener(RingAdapterContract soundAdapter) {
        this.soundListener = soundAdapter;
    }

    public final void setThemeListener(ColorAdapterContract adapter) {
        this.themeListener = adapter;
    }

    @Override
    public void addClipboardItem(String text) {
        // Inserted at index 0, so the newest clip comes first, and then INSERT is signalled.
        clipboardItems.add(0, new ClipboardItem(ClipboardType.CLIPBOARD, text));
        // Puts the same list object again, which makes sure tab 0 exists after the first clip.
        this.tabItems.put(0, clipboardItems);
        ItemCallback itemCallback = this.stateListener;
        if (itemCallback != null) {
            itemCallback.onClipboardChanged(InsertMode.INSERT);
        }
    }

    @Override
    public void setClipboardItems(ArrayList arrayList) {
        // Replaces all entries in their given order and signals OPEN, unlike the single INSERT of
        // addClipboardItem.
        clipboardItems.clear();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            clipboardItems.add(new ClipboardItem(ClipboardType.CLIPBOARD, (String) it.next()));
        }
        tabItems.put(0, clipboardItems);
        ItemCallback itemCallback = this.stateListener;
        if (itemCallback != null) {
            itemCallback.onClipboardChanged(InsertMode.OPEN);
        }
    }

    /**
     * Each group is a list of code point sequences. These are flattened in group order into one
     * list, which replaces any earlier list for categoryId.
     */
    private final void loadEmojis(int categoryId) {
        ArrayList arrayList = new ArrayList();
        Iterator it = EmojiCatalog.getGroups(categoryId).iterator();
        while (it.hasNext()) {
            Iterator it2 = ((ArrayList) it.next()).iterator();
            while (it2.hasNext()) {
                int[] codePoints = (int[]) it2.next();
                // Only sequences passing hasGlyph are kept, so a tab may hold fewer items than
                // its groups.
                if (PlatformCompat.helper.hasGlyph(codePoints)) {
                    arrayList.add(new StickerItem(StickerType.EMOJI, new EmojiText(codePoints), null));
                }
            }
        }
        categoryItems.put(categoryId, arrayList);
    }

    private final void loadMathSymbols(int categoryId) {
        // The shared catalog list is extended once, before the groups for categoryId are first
        // read; each loop adds 160 single code points, e.g. 8704 up to 8863.
        if (!mathExtended) {
            mathExtended = true;
            // These three entries are two-code-point sequences, unlike the single code points
            // added by the loops.
            EmojiCatalog.getArrowsAndMath().add(new int[]{120, 178});
            EmojiCatalog.getArrowsAndMath().add(new int[]{120, 179});
            EmojiCatalog.getArrowsAndMath().add(new int[]{120, 8319});
            for (int i = 8704; i < 8864; i++) {
                EmojiCatalog.getArrowsAndMath().add(new int[]{i});
            }
            for (int i = 120560; i < 120720; i++) {
                EmojiCatalog.getArrowsAndMath().add(new int[]{i});
            }
        }
        // The same flattening and hasGlyph filter as loadEmojis, but each item is typed MATH.
        ArrayList arrayList = new ArrayList();
        Iterator it = EmojiCatalog.getGroups(categoryId).iterator();
        while (it.hasNext()) {
            Iterator it2 = ((ArrayList) it.next()).iterator();
            while (it2.hasNext()) {
                int[] codePoints = (int[]) it2.next();
                if (PlatformCompat.helper.hasGlyph(codePoints)) {
                    arrayList.add(new StickerItem(StickerType.MATH, new EmojiText(codePoints), null));
                }
            }
        }
        categoryItems.put(categoryId, arrayList);
    }

    /**
     * Each pair holds a category id first and its sticker type second. The order of the pairs sets
     * the order of categoryItems on the first load. The default branch throws for any type other
     * than the three handled, whatever its place in the switch.
     */
    private final void loadStickerCategories() {
        for (Pair pair : EmojiPickerView.Companion.getEmojiList()) {
            switch ((StickerType) pair.getSecond()) {
                case EMOJI:
                    loadEmojis(((Number) pair.getFirst()).intValue());
                    break;
                case MATH:
                    loadMathSymbols(((Number) pair.getFirst()).intValue());
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
                case WEBP:
                    loadWebpStickers(((Number) pair.getFirst()).intValue());
                    break;
            }
        }
    }

    // Rethrows checked exceptions (such as IOException from the asset list) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static final class Companion {
        private Companion() {
        }

        public final KeyboardPanel getInstance() {
            return instance;
        }
        /**
         * Only delegates to the private constructor; its marker argument is not read.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
