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
import android.util.AttributeSet;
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

/**
 * Serves both as a ContentProvider and as the KeyboardPanel; query, insert, update, delete and
 * getType are no-ops returning 0 or null. Panel state lives in the collections below and is
 * rebuilt by the setters.
 */
public final class EmoProvider extends ContentProvider implements KeyboardPanel {
    public static final Companion Companion = new Companion(null);

    private Job job;
    private PanelListener settings;
    private GifInserter sharedFileProvider;
    private ItemCallback stateListener;
    private SelectionListener uiListener;
    private ThemeAware emojiListener;
    private ColorAdapterContract themeListener;
    private RingAdapterContract soundListener;
    private PadAdapterContract fontListener;
    private final CoroutineScope scope;

    private final Map categoryItems = new LinkedHashMap();
    private final Map tabItems = new LinkedHashMap();
    private final ArrayList clipboardItems = new ArrayList();
    private final List themeItems = new ArrayList();

    private List soundItems = new ArrayList();
    private List settingItems = new ArrayList();
    private List menuItems = new ArrayList();

    private int spanCount = 30;
    private int mode;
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

    private static KeyboardPanel instance;
    private static boolean mathExtended;

    // Kotlin cannot name the Companion field beside the Companion class, so its
    // EmoProvider.getInstance() calls come here.
    public static KeyboardPanel getInstance() {
        return Companion.getInstance();
    }

    private final void loadWebpStickers(int i10) {
        try {
            ArrayList arrayList = new ArrayList();
            Context context2 = getContext();
            AssetManager assets = context2 != null ? context2.getAssets() : null;
            // With no context or no asset listing, the category is still stored, as an empty list.
            if (assets != null) {
                String[] list = assets.list("gifs");
                if (list != null) {
                    for (String str : list) {
                        GifInserter gifInserter = this.sharedFileProvider;
                        PanelListener panelListener = this.settings;
                        // settings and sharedFileProvider are dereferenced here, so both must be
                        // non-null. Each asset under gifs becomes one WEBP sticker whose path
                        // keeps the gifs/ prefix.
                        arrayList.add(new StickerItem(StickerType.WEBP, null, new WebpData("gifs/" + str, gifInserter.getUri(str, panelListener.getTitle()))));
                    }
                }
            }
            categoryItems.put(Integer.valueOf(i10), arrayList);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void setSpanCount(int i10) {
        this.spanCount = i10;
    }

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Published for Companion.getInstance, which returns null until the platform has created
        // this provider.
        instance = this;
        Context context2 = getContext();
        // Without a context sharedFileProvider stays null, and isEnabledFor and WEBP commits then
        // dereference null.
        if (context2 != null) {
            this.sharedFileProvider = new GifInserter(context2);
        }
        return true;
    }

    @Override
    public boolean isEnabledFor(EditorInfo editorInfo) {
        GifInserter gifInserter = this.sharedFileProvider;
        return gifInserter.isSupported(editorInfo);
    }

    @Override
    public void applyColors(int[] iArr, int[] iArr2, int selectedItem) {
        // Rebuilds one item per color, named Thm0, Thm1 and so on, each carrying the same
        // selectedItem; iArr2 is kept as given.
        themeItems.clear();
        // The arrays are held by reference, and getSelectedColors returns this same array.
        themeColors = iArr;
        themeAccents = iArr2;
        int length = iArr.length;
        for (int i10 = 0; i10 < length; i10++) {
            themeItems.add(new ThemeColorItem(i10, ThemeCategory.COLOR, "Thm" + i10, selectedItem));
        }
        ColorAdapterContract colorAdapterContract = this.themeListener;
        if (colorAdapterContract != null) {
            colorAdapterContract.reloadItems();
        }
    }

    @Override
    public void fillColors(int[] iArr, int soundIndex, int selectedRingtone) {
        soundItems.clear();
        // Three fixed modes come first with index -1, each selected when selectedRingtone equals
        // its code; melody i then sits at position i + 3.
        soundItems.add(new ThemeRingItem(-1, SoundMode.Vibrate, "Vibrate", R.drawable.baseline_vibration_24, selectedRingtone == 1284, true));
        soundItems.add(new ThemeRingItem(-1, SoundMode.Sound, "On", R.drawable.baseline_volume_up_24, selectedRingtone == 1283, true));
        soundItems.add(new ThemeRingItem(-1, SoundMode.Silent, "Off", R.drawable.baseline_volume_off_24, selectedRingtone == 1285, true));
        int length = iArr.length;
        for (int i11 = 0; i11 < length; i11++) {
            // Melodies are selected by soundIndex alone, so a fixed mode and a melody can both be
            // marked.
            soundItems.add(new ThemeRingItem(i11, SoundMode.Melody, "Sound " + i11, R.drawable.baseline_music_note_24, i11 == soundIndex, true));
        }
        RingAdapterContract ringAdapterContract = this.soundListener;
        if (ringAdapterContract != null) {
            ringAdapterContract.reloadItems();
        }
    }

    @Override
    public void reset() {
        // The menu always ends up holding only the More entry.
        menuItems.clear();
        List list = menuItems;
        list.add(new ThemeSettingItem(SettingTarget.Setting_Activity, R.drawable.baseline_app_settings_alt_24, "More"));
    }

    @Override
    public void commitText(StickerItem stickerItem, InputConnection inputConnection, EditorInfo editorInfo, String str) {
        StickerType stickerType = stickerItem.getType();
        switch (stickerType) {
            case EMOJI:
            case MATH:
                EmojiText emojiText = stickerItem.getEmojiData();
                // The cursor is placed after the committed text.
                inputConnection.commitText(emojiText.getText(), 1);
                break;
            case WEBP:
                WebpData webpData = stickerItem.getWebpData();
                // A WEBP item without data or content URI commits nothing.
                if (webpData != null) {
                    Uri uri = webpData.getContentUri();
                    if (uri != null) {
                        GifInserter gifInserter = this.sharedFileProvider;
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
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }

    @Override
    public EmojiPickerView createPanelView(Context context2, boolean z10) {
        return new EmojiPickerView(context2, null, 0, this.settings);
    }

    @Override
    public int[] getSelectedColors() {
        return themeColors;
    }

    @Override
    public List getEmojiItems() {
        return settingItems;
    }

    @Override
    public Map getThemeColors() {
        return categoryItems;
    }

    @Override
    public List getStickerItems() {
        return menuItems;
    }

    @Override
    public int getPanelType() {
        return this.mode;
    }

    @Override
    public ToolbarView createToolbar(Context context2) {
        return new ToolbarView(context2, (AttributeSet) null, 0, this.settings);
    }

    @Override
    public ClipboardPickerView createSearchView(Context context2) {
        return new ClipboardPickerView(context2, (AttributeSet) null, 0, this.settings);
    }

    @Override
    public void setPanelType(int i10) {
        // Only forwards to uiListener; mode, which getPanelType reports, is changed by
        // setSelectedIndex.
        SelectionListener selectionListener = this.uiListener;
        if(selectionListener != null){
            selectionListener.onSelected(i10);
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
    public void setItems(ArrayList arrayList, boolean z10) {
        // Labels for standard and full depend on z10; the other types use fixed labels.
        String string = z10 ? "Standard" : "123";
        String string2 = z10 ? "Full" : "١٢٣";
        settingItems.clear();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ThemePadItem themePadItem = (ThemePadItem) it.next();
            DisplayOption type = themePadItem.getType();
            Pair pair = switch (type) {
                case standard -> new Pair(R.drawable.baseline_keyboard_24, string);
                case full -> new Pair(R.drawable.baseline_keyboard_24, string2);
                case popup_on -> new Pair(R.drawable.popup_on_24, "On");
                case popup_off -> new Pair(R.drawable.popup_off_24, "Off");
                case font_small -> new Pair(R.drawable.baseline_format_size_24, "Tiny");
                case font_medium -> new Pair(R.drawable.baseline_format_size_24, "Small");
                case font_large -> new Pair(R.drawable.baseline_format_size_24, "Medium");
                case font_extralarge -> new Pair(R.drawable.baseline_format_size_24, "Large");
                // Any other DisplayOption throws, leaving settingItems partly rebuilt and
                // fontListener not notified.
                default -> throw new NoWhenBranchMatchedException();
            };
            settingItems.add(new ThemePadItem2(themePadItem, ((Number) pair.getFirst()).intValue(), (String) pair.getSecond()));
        }
        PadAdapterContract padAdapterContract = this.fontListener;
        if (padAdapterContract != null) {
            padAdapterContract.reloadItems();
        }
    }

    @Override
    public List getMathItems() {
        return themeItems;
    }

    @Override
    public Map getWebpItems() {
        return tabItems;
    }

    @Override
    public void setListener(PanelListener panelListener) {
        // settings is assigned before loading because WEBP stickers read its title. Every call
        // reloads all categories, replacing each tab's list.
        settings = panelListener;
        loadStickerCategories();
    }
    @Override
    public void setSelectedIndex(int index) {
        mode = index;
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
    public void setTitle(String barTitle) {
        ArrayList arrayList = this.clipboardItems;
        // Prepends one entry to the existing list, so the newest comes first, and republishes it
        // as tab 0 with INSERT.
        arrayList.add(0, new ClipboardItem(ClipboardType.CLIPBOARD, barTitle));
        this.tabItems.put(0, arrayList);
        ItemCallback itemCallback = this.stateListener;
        if (itemCallback != null) {
            itemCallback.onItemSelected(InsertMode.INSERT);
        }
    }

    @Override
    public void setEmojiData(ArrayList arrayList) {
        // Replaces all entries in their given order and signals OPEN, unlike the single INSERT of
        // setTitle.
        clipboardItems.clear();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            clipboardItems.add(new ClipboardItem(ClipboardType.CLIPBOARD, (String) it.next()));
        }
        tabItems.put(0, clipboardItems);
        ItemCallback itemCallback = this.stateListener;
        if (itemCallback != null) {
            itemCallback.onItemSelected(InsertMode.OPEN);
        }
    }

    private final void loadEmojis(int i10) {
        ArrayList arrayList = new ArrayList();
        Iterator it = EmojiCatalog.getGroups(i10).iterator();
        while (it.hasNext()) {
            Iterator it2 = ((ArrayList) it.next()).iterator();
            while (it2.hasNext()) {
                int[] iArr = (int[]) it2.next();
                // Only sequences passing hasGlyph are kept, so a tab may hold fewer items than
                // its groups.
                if (PlatformCompat.helper.hasGlyph(iArr)) {
                    arrayList.add(new StickerItem(StickerType.EMOJI, new EmojiText(iArr), null));
                }
            }
        }
        // Replaces any earlier list for this category id.
        categoryItems.put(Integer.valueOf(i10), arrayList);
    }

    private final void loadMathSymbols(int i10) {
        // The shared catalog list is extended once, before the groups for i10 are first read;
        // each loop adds 160 single code points, e.g. 8704 up to 8863.
        if (!mathExtended) {
            mathExtended = true;
            EmojiCatalog.getArrowsAndMath().add(new int[]{120, 178});
            EmojiCatalog.getArrowsAndMath().add(new int[]{120, 179});
            EmojiCatalog.getArrowsAndMath().add(new int[]{120, 8319});
            for (int i11 = 8704; i11 < 8864; i11++) {
                EmojiCatalog.getArrowsAndMath().add(new int[]{i11});
            }
            for (int i12 = 120560; i12 < 120720; i12++) {
                EmojiCatalog.getArrowsAndMath().add(new int[]{i12});
            }
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = EmojiCatalog.getGroups(i10).iterator();
        while (it.hasNext()) {
            Iterator it2 = ((ArrayList) it.next()).iterator();
            while (it2.hasNext()) {
                int[] iArr = (int[]) it2.next();
                // Items are typed MATH, which commitText sends as plain text like EMOJI.
                if (PlatformCompat.helper.hasGlyph(iArr)) {
                    arrayList.add(new StickerItem(StickerType.MATH, new EmojiText(iArr), null));
                }
            }
        }
        categoryItems.put(Integer.valueOf(i10), arrayList);
    }

    private final void loadStickerCategories() {
        for (Pair pair : EmojiPickerView.Companion.getEmojiList()) {
            // Each tab is a pair of category id and sticker type, and the id becomes the
            // categoryItems key. The default sits before WEBP, but cases match by value, so WEBP
            // tabs still load.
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
        // T is inferred at the call site, so the throw needs no throws clause; the method never
        // returns normally.
        throw (T) throwable;
    }

    public static final class Companion {
        private Companion() {
        }

        public final KeyboardPanel getInstance() {
            return instance;
        }
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
