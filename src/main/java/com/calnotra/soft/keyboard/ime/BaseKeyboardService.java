/*
 * Runs an Android soft keyboard service that later subclasses extend by supplying the default
 * keyboard, the keyboard type and full-mode handling. onCreate prepares settings, tap sounds and a
 * ringer-mode receiver. onInitializeInterface builds the keyboard lists and the emoji, clipboard
 * and toolbar panels from EmoProvider. onCreateInputView inflates the key view, and
 * onStartInputView picks a keyboard for each field's input type. The panels report choices back
 * through the PanelListener callbacks, which write SettingsStore values and KeyboardUtils
 * overrides. Overrides keyed 16, 32 and 48 hold the feedback mode, popup mode and font mode, and
 * the panels swap in and out through setInputView.
 */
package com.calnotra.soft.keyboard.ime;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinKeyboard;
import com.android.inputmethod.latin.LatinKeyboardBaseView;
import com.calnotra.emosdk.EmoProvider;
import com.calnotra.emosdk.views.ClipboardPickerView;
import com.calnotra.emosdk.views.EmojiPickerView;
import com.calnotra.soft.keyboard.KeyPreviewPopup;
import com.calnotra.soft.keyboard.R;
import com.calnotra.soft.keyboard.dao.AppDataBase;
import com.midaren.advkurdish.SoftKeyboard;

import app.listener.BackgroundExecutor;
import app.candidate.CandidateView;
import app.clipboard.ClipboardSync;
import clipboard.ClipboardWatcher;
import app.userdict.UserDictionaryStore;
import app.clipboard.model.ClipboardEntry;
import emoji.model.ClipboardItem;
import emoji.model.DisplayOption;
import emoji.model.SoundMode;
import emoji.model.StickerItem;
import emoji.model.ThemeColorItem;
import emoji.model.ThemePadItem;
import emoji.model.ThemePadItem2;
import emoji.model.ThemeRingItem;
import emoji.model.ThemeSettingItem;
import emoji.keyboard.PanelListener;
import app.settings.SettingsStore;
import emoji.toolbar.ToolbarView;
import app.icons.KeyIcons;
import app.icons.KeyboardUtils;
import app.icons.SingleThemeKeyboard;
import app.icons.ThemeKeyboardList;
import app.icons.ThemeKeyboardSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

/**
 * Abstract service: a subclass must also be a SoftKeyboard, because initEmojiProvider and
 * updateKeyboard cast this to that type and would throw otherwise.
 */
public abstract class BaseKeyboardService extends InputMethodService
        implements KeyActionListener, PanelListener {

    /**
     * Static, so one value is shared by every instance; while it is true, setKeyboardMode leaves
     * the current keyboard unchanged.
     */
    protected static boolean lockKeyboard = false;
    /**
     * Animations are cached in static fields, so the first instance to load one supplies it to all
     * later instances.
     */
    private static Animation showAnimFirst;
    private static Animation hideAnimFirst;
    private static Animation showAnimSecond;
    private static Animation hideAnimSecond;
    private static Animation showAnimThird;
    /**
     * SoundPool ids for the tap sounds, indexed by melody mode 1 to 5 (slot 0 stays empty);
     * playFeedback reads soundIds[melodyMode].
     */
    private final int[] soundIds = new int[6];
    protected LatinKeyboardBaseView keyboardView;
    protected LatinKeyboard currentKeyboard;
    protected ThemeKeyboardSet inputHelper;
    protected ThemeKeyboardList keyboardFactory;
    protected SettingsStore settings;
    protected SoundPool soundPool;
    protected int currentSoundId = 1;
    protected boolean imageContentSupported = false;
    protected boolean predictionOn;
    protected boolean capsLocked;
    protected EmojiPickerView emojiView;
    protected ClipboardPickerView clipboardView;
    protected ToolbarView settingsView;
    /**
     * Indexed by the animation type passed to showAnimation, so only types 0 and 1 read this
     * array.
     */
    final int[] showAnimIds = new int[]{R.anim.slide_in_right, R.anim.slide_in_left};
    private final int[] hideAnimIds = new int[]{R.anim.slide_out_left, R.anim.slide_out_right};
    protected Vibrator vibrator;
    private SingleThemeKeyboard passwordKeyboards;
    private int lastMaxWidth;
    /**
     * Time of the last shift tap in milliseconds; 0 means the next tap cannot complete a double
     * tap.
     */
    private long lastTapTime;
    private KeyPreviewPopup keyPreviewHelper;
    private BroadcastReceiver ringerModeReceiver;
    private CandidateView candidatesView;

    public BaseKeyboardService() {
        // inputHelper stays null unless initEmojiProvider runs on API 26 or higher, so any code
        // that reads it must allow for null.
        inputHelper = null;
    }

    /**
     * The three colours go to normal key text, the digit colour and function-key text, in that
     * order.
     */
    private void setKeyColors(int keyText, int digitText, int funcKeyText) {
        keyboardView.SetKeyTextColor(keyText);
        keyboardView.setDigitColor(digitText);
        keyboardView.setFuncKeyTextColor(funcKeyText);
    }

    private void initAppDatabase(final Context context) {
        // Opens the database on the background executor so the first, possibly slow, open never
        // blocks service creation; the Callable's null result is discarded.
        BackgroundExecutor.executor.submit(() -> {
            AppDataBase.getDatabase(context);
            return null;
        });
    }

    /**
     * Walks from the IME dialog to its window attributes and returns null if either is absent, so
     * switchInputMethod may pass a null token.
     */
    private IBinder getWindowToken() {
        Dialog dialog = getWindow();
        if (dialog == null) return null;

        Window window = dialog.getWindow();
        if (window == null) return null;

        return window.getAttributes().token;
    }

    /**
     * Needs predictionOn as well as a themed candidates view; onStartInputView sets
     * predictionOn false only for web-password fields, which therefore never count as showing
     * candidates.
     */
    private boolean isCandidatesShown() {
        // candidatesView is initialised in onCreateCandidatesView()
        return predictionOn && candidatesView != null && candidatesView.predictionEnabled;
    }

    /**
     * Callback for ClipboardSync.fetch. An empty history only shows a toast. Otherwise it fills
     * the provider with entry texts and swaps the input view to the clipboard panel. It always
     * returns null.
     */
    private Unit handleClipboard(List<ClipboardEntry> items) {
        if (items.isEmpty()) {
            Toast.makeText(this, "Clipboard is empty!", Toast.LENGTH_SHORT).show();
            return null;
        }
        // With more than 100 entries, the first entry is passed to ClipboardSync.deleteClip before
        // the list is reordered.
        if (items.size() > 100)
            ClipboardSync.deleteClip(this, items.get(0));

        ArrayList<String> texts = new ArrayList<>();
        // Collections.reverse reorders the caller's list in place, so the provider gets the texts
        // in the opposite order from fetch; for example, entries A, B, C become texts C, B, A.
        Collections.reverse(items);
        for (ClipboardEntry item : items) {
            texts.add(item.getContent());
        }

        Objects.requireNonNull(EmoProvider.Companion.getInstance())
                .setClipboardItems(texts);

        try {
            if (clipboardView != null) {
                // A view can belong to only one parent; setInputView throws IllegalStateException
                // if the panel is still attached from an earlier showing.
                if (clipboardView.getParent() != null)
                    ((ViewGroup) clipboardView.getParent()).removeView(clipboardView);
                keyboardView.setAnimation(showAnimation(2));
                // Matching the key view's height lets the panel take the keyboard's place without
                // changing the IME window size.
                clipboardView.setLayoutHeight(keyboardView.getHeight());
                setInputView(clipboardView);
                clipboardView.updateBackground();
                showAnimation(2).startNow();
            }
        } catch (IllegalStateException e) {
            Toast.makeText(this, R.string.clipboard_not_supported, Toast.LENGTH_SHORT).show();
            return null;
        }
        return null;
    }

    /**
     * Builds the keyboard lists before the panels, because createInputView and onStartInputView
     * read keyboardFactory and passwordKeyboards. Each panel is created only once and then kept
     * across later calls.
     */
    private void initEmojiProvider() {
        keyboardFactory = new ThemeKeyboardList((SoftKeyboard) this);
        keyboardFactory.loadItems(this);
        passwordKeyboards = new SingleThemeKeyboard();
        passwordKeyboards.loadItems(this);

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            inputHelper = new ThemeKeyboardSet();
            inputHelper.loadItems(this);
        }

        // The provider reports panel choices back to this service through the PanelListener
        // methods.
        Objects.requireNonNull(EmoProvider.Companion.getInstance())
                .setListener(this);
        if (emojiView == null)
            emojiView = EmoProvider.Companion.getInstance().createPanelView(this, true);
        if (clipboardView == null)
            clipboardView = EmoProvider.Companion.getInstance().createClipboardView(this);
        if (settingsView == null)
            settingsView = EmoProvider.Companion.getInstance().createToolbar(this);
    }

    private void loadSounds() {
        // Raw resource ids are looked up by field name, so renaming a tap_event file makes its
        // lookup fail.
        soundPool = KeyboardUtils.createSoundPool(soundIds.length);
        int s1 = KeyboardUtils.getStaticIntField("tap_event1", R.raw.class);
        int s2 = KeyboardUtils.getStaticIntField("tap_event2", R.raw.class);
        int s3 = KeyboardUtils.getStaticIntField("tap_event3", R.raw.class);
        int s4 = KeyboardUtils.getStaticIntField("tap_event4", R.raw.class);
        int s5 = KeyboardUtils.getStaticIntField("tap_event5", R.raw.class);

        // Load failures are swallowed, so the keyboard still starts even when a sound cannot be
        // loaded.
        try {
            soundIds[1] = soundPool.load(this, s1, 1);
            soundIds[2] = soundPool.load(this, s2, 1);
            soundIds[3] = soundPool.load(this, s3, 1);
            soundIds[4] = soundPool.load(this, s4, 1);
            soundIds[5] = soundPool.load(this, s5, 1);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the toolbar's option rows, each marked by whether it matches the stored setting. For
     * example, fontMode 1290 marks only font_large. Exactly one of popup_on and popup_off is
     * always marked.
     */
    private void updateSettingsList() {
        ArrayList<ThemePadItem> itemList = new ArrayList<>();
        itemList.add(new ThemePadItem(DisplayOption.font_small, SettingsStore.getSettings().fontMode == 1288));
        itemList.add(new ThemePadItem(DisplayOption.font_medium, SettingsStore.getSettings().fontMode == 1289));
        itemList.add(new ThemePadItem(DisplayOption.font_large, SettingsStore.getSettings().fontMode == 1290));
        itemList.add(new ThemePadItem(DisplayOption.font_extralarge, SettingsStore.getSettings().fontMode == 1292));
        itemList.add(new ThemePadItem(DisplayOption.popup_on, SettingsStore.getSettings().keyPopup));
        itemList.add(new ThemePadItem(DisplayOption.popup_off, !SettingsStore.getSettings().keyPopup));
        itemList.add(new ThemePadItem(DisplayOption.full, SettingsStore.getSettings().farsiType == 0));
        itemList.add(new ThemePadItem(DisplayOption.standard, SettingsStore.getSettings().farsiType == 1));

        Objects.requireNonNull(EmoProvider.Companion.getInstance())
                .setItems(itemList, KeyboardUtils.isLegacyDevice());
    }

    /**
     * Previews a feedback choice: 1283 stops the previous sound and plays soundIds[melodyMode],
     * remembering it as currentSoundId for later key taps; 1284 vibrates; any other mode does
     * nothing.
     */
    private void playFeedback(int hapticMode, int melodyMode) {
        if (hapticMode == 1283) {
            if (soundPool == null)
                return;
            soundPool.stop(currentSoundId);
            currentSoundId = soundIds[melodyMode];
            KeyboardUtils.playKeySound(soundPool, currentSoundId);
        } else if (hapticMode == 1284) {
            KeyboardUtils.performKeyHaptic(this, vibrator, keyboardView);
        }
    }

    /**
     * Reloads the main keyboard. Legacy devices use page 5 when layoutMode is 1 and page 6
     * otherwise, and all other devices use page 0. The theme is applied before the keyboard is
     * swapped in.
     */
    protected void updateKeyboard() {
        int pageIdx = 0;

        if (KeyboardUtils.isLegacyDevice())
            pageIdx = SettingsStore.getSettings().farsiType == 1 ? 5 : 6;

        applyTheme(SettingsStore.getSettings().nightTheme);
        currentKeyboard = keyboardFactory.getItem(pageIdx);
        // getItem may return null, in which case the view keeps its old keyboard and the subclass
        // is not notified.
        if (currentKeyboard != null) {
            keyboardView.setKeyboard(currentKeyboard);
            ((SoftKeyboard) this).setKeyboard(currentKeyboard);
        }
    }

    protected void hideCandidates() {
        if (candidatesView != null) {
            candidatesView.refreshTheme();
        }
    }

    /**
     * Two taps within 800 ms flip capsLocked. For example, taps at 1000 and 1500 flip it, because
     * 1000 + 800 > 1500. Resetting lastTapTime to 0 means a third quick tap starts a new pair
     * instead of flipping again.
     */
    protected void toggleShiftOnDoubleTap() {
        long now = System.currentTimeMillis();
        if (lastTapTime + 800L > now) {
            capsLocked = !capsLocked;
            lastTapTime = 0;
        } else {
            lastTapTime = now;
        }
    }

    /**
     * Returns the cached show animation for type 0, 1 or 2, loading it on first use. Type 2 is the
     * flip_in animation used when panels open, and any other type returns null, so callers must
     * pass 0 to 2.
     */
    protected Animation showAnimation(int type) {
        switch (type) {
            case 0:
                if (showAnimFirst == null) {
                    showAnimFirst = AnimationUtils.loadAnimation(this, showAnimIds[type]);
                }
                return showAnimFirst;
            case 1:
                if (showAnimSecond == null) {
                    showAnimSecond = AnimationUtils.loadAnimation(this, showAnimIds[type]);
                }
                return showAnimSecond;
            case 2:
                if (showAnimThird == null) {
                    showAnimThird = AnimationUtils.loadAnimation(this, R.anim.flip_in);
                }
                return showAnimThird;
            default:
                return null;
        }
    }

    /**
     * Hide animations exist only for types 0 and 1; any other type, including 2, returns null.
     */
    protected Animation hideAnimation(int type) {
        switch (type) {
            case 0:
                if (hideAnimFirst == null) {
                    hideAnimFirst = AnimationUtils.loadAnimation(this, hideAnimIds[type]);
                }
                return hideAnimFirst;
            case 1:
                if (hideAnimSecond == null) {
                    hideAnimSecond = AnimationUtils.loadAnimation(this, hideAnimIds[type]);
                }
                return hideAnimSecond;
            default:
                return null;
        }
    }

    /**
     * Keeps the prediction buffer in step with the editor. For example, the word "cat" becomes
     * "ca" and the candidates are refreshed, while a one-letter word empties the buffer and clears
     * the candidates. The delete key event is then sent either way.
     */
    protected void handleBackspace() {
        int length = UserDictionaryStore.getInstance().getCurrentWord().length();
        if (length > 1) {
            UserDictionaryStore.getInstance().getCurrentWord()
                    .delete(length - 1, length);
            updateCandidatesIfShown();
        } else if (length > 0) {
            UserDictionaryStore.getInstance().clearBuffer();
            // Reached only for a one-character word, which requires candidatesView to exist at
            // that point.
            candidatesView.clearCandidates();
        }

        // The editor deletes even when the buffer was already empty.
        sendKeyCode(KeyEvent.KEYCODE_DEL);
        // Capitalisation is re-evaluated with auto-caps on, because deleting can bring the cursor
        // back to a sentence start.
        updateCapsState(getCurrentInputEditorInfo(), true);
    }

    /**
     * Runs after a character that is not a word separator was committed: with prediction on, the
     * character before the cursor joins the word being typed and the candidates are refreshed.
     * Caps are then re-evaluated.
     */
    protected void refreshInput(EditorInfo ei, boolean autoCapsEnabled) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null && KeyboardUtils.isPredictionKeyEnabled(this)) {
            CharSequence typed = ic.getTextBeforeCursor(1, 0);
            if (typed != null) UserDictionaryStore.getInstance().getCurrentWord().append(typed);
            updateCandidatesIfShown();
        }
        updateCapsState(ei, autoCapsEnabled);
    }

    /**
     * Letters and digits make up words; any other character ends the word being typed.
     */
    protected boolean isWordSeparator(int code) {
        return !Character.isLetterOrDigit(code);
    }

    /**
     * Turns a code point into its string and commits it with the cursor placed after it; nothing
     * happens when no editor is connected.
     */
    protected void commitCodePoint(int key_code) {
        String s = KeyboardUtils.codePointToString(key_code);

        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(s, 1);
        }
    }

    /**
     * The buffer is cleared only when prediction is enabled. The window is asked to hide before
     * the key view finishes its closing work.
     */
    protected void handleClose() {
        if (KeyboardUtils.isPredictionKeyEnabled(this))
            UserDictionaryStore.getInstance().clearBuffer();
        requestHideSelf(0);
        keyboardView.closing();
    }

    /**
     * Select-all, paste and cut change the text around the cursor, so the typed-word buffer is
     * dropped after them. Any exception, including a missing input connection, is ignored.
     */
    public void performContextAction(int action) {
        boolean refreshContext = action == android.R.id.selectAll
                || action == android.R.id.paste
                || action == android.R.id.cut;

        try {
            InputConnection ic = getCurrentInputConnection();
            ic.performContextMenuAction(action);
            if (refreshContext) {
                UserDictionaryStore.getInstance().clearBuffer();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes the font mode to the key-48 override, to persisted settings and to the view, then
     * redraws every key so labels pick up the new size.
     */
    protected void setKeyTextSizeAndSave(int mode) {
        KeyboardUtils.setOverride(48, mode);
        settings.setFontMode(mode);
        keyboardView.SetKeyTextSize(mode);
        keyboardView.invalidateAllKeys();
    }

    /**
     * Same as setKeyTextSizeAndSave, but the mode comes from KeyboardUtils.cycleKeySize rather
     * than from the caller.
     */
    protected void cycleKeyTextSize() {
        int newMode = KeyboardUtils.cycleKeySize(this);
        KeyboardUtils.setOverride(48, newMode);
        settings.setFontMode(newMode);
        keyboardView.SetKeyTextSize(newMode);
        keyboardView.invalidateAllKeys();
    }

    /**
     * Stores the opposite of the current popup flag. The key-32 override gets 1287 when popups
     * were enabled and are now off, and 1286 when they were disabled.
     */
    protected void togglePopup() {
        boolean popupEnabled = SettingsStore.getSettings().keyPopup;
        settings.setKeyPopup(!popupEnabled);
        KeyboardUtils.setOverride(32, popupEnabled ? 1287 : 1286);
        keyboardView.invalidateAllKeys();
    }

    /**
     * Shift only applies when the displayed keyboard has the same layoutId as the factory keyboard for
     * getKeyboardType. Once capsLocked is set, setShifted always receives true; otherwise each tap
     * flips the shift state.
     */
    protected void toggleShift() {
        if (keyboardView == null) {
            return;
        }
        LatinKeyboard kb = (LatinKeyboard) keyboardView.getKeyboard();
        LatinKeyboard expectedKb = keyboardFactory.getItem(getKeyboardType());
        if (isSameKeyboard(expectedKb, kb)) {
            toggleShiftOnDoubleTap();
            keyboardView.setShifted(capsLocked || !keyboardView.isShifted());
        }
    }

    /**
     * Throws if the view has no keyboard, since kb.layoutId is read without a null check.
     */
    public boolean isPhoneKeyboard() {
        LatinKeyboard kb = (LatinKeyboard) keyboardView.getKeyboard();
        int layoutId = kb.layoutId;
        return layoutId == R.xml.keys_en_phone || layoutId == R.xml.keys_en_phone2;
    }

    protected boolean isSameKeyboard(LatinKeyboard first, LatinKeyboard second) {
        return first.layoutId == second.layoutId;
    }

    protected abstract LatinKeyboard createDefaultKeyboard(Context context);

    protected abstract int getKeyboardType();

    public boolean isCandidatesVisible() {
        return candidatesView != null && candidatesView.predictionEnabled;
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
    }

    /**
     * Enter and end are both treated as the enter key; their codes come from integer resources,
     * not from KeyEvent constants.
     */
    protected boolean isEnterKey(int code) {
        return code == getResources().getInteger(R.integer.key_enter)
                || code == getResources().getInteger(R.integer.key_end);
    }

    protected abstract void setFullMode(Boolean mode);

    /**
     * Sends a down and then an up event for the same code, fetching the connection again for each,
     * and skips either one when no editor is connected.
     */
    protected void sendKeyCode(int keyCode) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }

        ic = getCurrentInputConnection();
        if (ic != null) {
            ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    /**
     * Replaces the keyboard with the emoji panel, detaching it first as the clipboard panel does.
     * The flip animation runs only when animate is true. The panel is themed with
     * imageContentSupported after it becomes the input view.
     */
    protected void showEmojiPanel(boolean animate) {
        try {
            if (emojiView != null) {
                if (emojiView.getParent() != null)
                    ((ViewGroup) emojiView.getParent()).removeView(emojiView);
                if (animate)
                    keyboardView.setAnimation(showAnimation(2));
                emojiView.setLayoutHeight(keyboardView.getHeight());
                setInputView(emojiView);
                emojiView.applyTheme(imageContentSupported);
                if (animate)
                    showAnimation(2).startNow();
            }
        } catch (IllegalStateException e) {
            Toast.makeText(this, R.string.clipboard_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
    }

    public void addClipboardItem(ClipboardEntry item) {
        Objects.requireNonNull(EmoProvider.Companion.getInstance())
                .addClipboardItem(item.getContent());
    }

    /**
     * Handles a sound choice from the panel. Melody and Vibrate also preview the new feedback
     * through playFeedback. Silent and Vibrate store melody -1. Afterwards the panel is refilled
     * from the saved sound mode and melody index.
     */
    @Override
    public void onSoundSelected(ThemeRingItem ringItem) {
        if (ringItem.getType() == SoundMode.Melody) {
            settings.setMelodyMode(ringItem.getRingIndex());
            settings.setHapticMode(1283);
            KeyboardUtils.setOverride(16, 1283);
            // The ring index is used as an index into soundIds, so it must lie between 0 and 5.
            playFeedback(1283, ringItem.getRingIndex());
        } else if (ringItem.getType() == SoundMode.Sound) {
            settings.setHapticMode(1283);
            KeyboardUtils.setOverride(16, 1283);
        } else if (ringItem.getType() == SoundMode.Silent) {
            settings.setHapticMode(1285);
            settings.setMelodyMode(-1);
            KeyboardUtils.setOverride(16, 1285);
        } else if (ringItem.getType() == SoundMode.Vibrate) {
            settings.setHapticMode(1284);
            settings.setMelodyMode(-1);
            KeyboardUtils.setOverride(16, 1284);
            playFeedback(1284, ringItem.getRingIndex());
        }
        Objects.requireNonNull(EmoProvider.Companion.getInstance())
                .fillSounds(soundIds, SettingsStore.getSettings().melodyMode, SettingsStore.getSettings().hapticMode);
    }

    /**
     * The history is fetched by ClipboardSync and delivered to handleClipboard, which owns all the
     * display and empty-history handling.
     */
    protected void showClipboard() {
        ClipboardSync.fetch(this, this::handleClipboard);
    }

    @Override
    public String getFileProviderAuthority() {
        return KeyboardUtils.isLegacyDevice()
                ? "com.example.farsi.fileprovider"
                : "com.example.kurdish.fileprovider";
    }

    /**
     * Pushes current theme colours, sound state and option rows into the provider before the
     * toolbar is shown, so it opens with the saved values marked.
     */
    protected void showSettingsPanel() {
        Objects.requireNonNull(EmoProvider.Companion.getInstance())
                .applyColors(KeyIcons.keyboardBackgroundIds, KeyIcons.keyBackgroundIds, SettingsStore.getSettings().nightTheme);
        EmoProvider.Companion.getInstance()
                .fillSounds(soundIds, SettingsStore.getSettings().melodyMode, SettingsStore.getSettings().hapticMode);
        EmoProvider.Companion.getInstance()
                .reset();
        updateSettingsList();

        try {
            if (settingsView != null) {
                if (settingsView.getParent() != null)
                    ((ViewGroup) settingsView.getParent()).removeView(settingsView);
                keyboardView.setAnimation(showAnimation(2));
                settingsView.setLayoutHeight(keyboardView.getHeight());
                setInputView(settingsView);
                settingsView.refreshItems();
                showAnimation(2).startNow();
            }
        } catch (IllegalStateException e) {
            Toast.makeText(this, R.string.clipboard_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCodeDown(int primaryCode) {
    }

    /**
     * Plays feedback for a real key press using the stored key-16 mode. Delete (-5) gives no
     * feedback when there is no text before the cursor. The sound path replays currentSoundId and
     * does not choose a new one.
     */
    protected void playKeyFeedback(int primaryCode) {
        int effectiveVibrateMode = KeyboardUtils.getEffectiveValue(this, 16);
        if (effectiveVibrateMode == 1283) {
            if (primaryCode == Keyboard.KEYCODE_DELETE && !KeyboardUtils.hasTextBeforeCursor(this))
                return;
            if (soundPool == null)
                return;
            soundPool.stop(currentSoundId);
            KeyboardUtils.playKeySound(soundPool, currentSoundId);
        } else if (effectiveVibrateMode == 1284) {
            try {
                if (primaryCode == Keyboard.KEYCODE_DELETE && !KeyboardUtils.hasTextBeforeCursor(this))
                    return;
                KeyboardUtils.performKeyHaptic(this, vibrator, keyboardView);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onEnter() {
        // Routed through handleKeyCode, which subclasses may override, so the panel's enter keeps
        // the same handling as a key_close (enter) key press.
        handleKeyCode(getResources().getInteger(R.integer.key_close));
    }

    /**
     * Empty or null clipboard content commits nothing.
     */
    @Override
    public void onClipboardItemSelected(ClipboardItem item) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null && !TextUtils.isEmpty(item.getContent())) {
            ic.commitText(item.getContent(), 1);
        }
    }

    /**
     * When the ringer switches to silent (mode 0, RINGER_MODE_SILENT), key feedback is forced to
     * mode 1285 in both the override and stored settings. Other ringer modes leave the setting as
     * it is.
     */
    void registerRingerReceiver() {
        try {
            ringerModeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.d("----Soundreceiver------", "Received Mode changes");
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                        KeyboardUtils.setOverride(16, 1285);
                        settings.setHapticMode(1285);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
            // Registration failures are swallowed; ringerModeReceiver may then be set but
            // unregistered, and onDestroy's catch covers that case.
            registerReceiver(ringerModeReceiver, filter);
        } catch (Exception e) {
        }
    }

    /**
     * Returning from a panel reinstalls the key view and reloads the page and theme, because panel
     * settings may have changed them.
     */
    @Override
    public void onBack() {
        if (keyboardView != null) {
            setInputView(keyboardView);
            updateKeyboard();
        }
    }

    /**
     * Passes the system bar's bottom inset in pixels to the provider's setBottomInset, or 0 when
     * insets are missing or reading them fails.
     */
    public void updateBottomInset() {
        View decorView = Objects.requireNonNull(getWindow().getWindow())
                .getDecorView();
        try {
            WindowInsets insets = decorView.getRootWindowInsets();
            if (insets != null) {
                android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
                Objects.requireNonNull(EmoProvider.Companion.getInstance())
                        .setBottomInset(bars.bottom);
            } else {
                Objects.requireNonNull(EmoProvider.Companion.getInstance())
                        .setBottomInset(0);
            }
        } catch (Exception e) {
            Objects.requireNonNull(EmoProvider.Companion.getInstance())
                    .setBottomInset(0);

        }
    }

    /**
     * Maps a toolbar option to its action, using the same font modes that updateSettingsList
     * tests. The list is rebuilt afterwards so the marked rows match the new settings.
     */
    @Override
    public void onPadItemSelected(ThemePadItem2 padItem) {
        if (DisplayOption.full == padItem.getType().getType()) {
            setFullMode(Boolean.TRUE);
        } else if (DisplayOption.standard == padItem.getType().getType()) {
            setFullMode(Boolean.FALSE);
        } else if (DisplayOption.popup_on == padItem.getType().getType() || DisplayOption.popup_off == padItem.getType().getType()) {
            // Only the unmarked choice changes the setting; the marked one is already in force.
            if (!padItem.getType().getActive())
                togglePopup();
        } else if (DisplayOption.font_small == padItem.getType().getType()) {
            setKeyTextSizeAndSave(1288);
        } else if (DisplayOption.font_medium == padItem.getType().getType()) {
            setKeyTextSizeAndSave(1289);
        } else if (DisplayOption.font_large == padItem.getType().getType()) {
            setKeyTextSizeAndSave(1290);
        } else if (DisplayOption.font_extralarge == padItem.getType().getType()) {
            setKeyTextSizeAndSave(1292);
        }
        updateSettingsList();
    }

    /**
     * 10 becomes an Enter key event. Digits '0' to '9' (48 to 57) become key events 7 to 16, which
     * are KEYCODE_0 to KEYCODE_9; for example, '5' (53) sends 12. Any other code is committed as a
     * single char.
     */
    protected void handleKeyCode(int primaryCode) {
        if (primaryCode == 10) {
            sendKeyCode(KeyEvent.KEYCODE_ENTER);
        } else if (primaryCode >= 48 && primaryCode <= 57) {
            sendKeyCode(primaryCode - 41);
        } else {
            InputConnection ic = getCurrentInputConnection();
            if (ic != null)
                ic.commitText(String.valueOf((char) primaryCode), 1);
        }
    }

    /**
     * The batch edit makes the editor treat the commit as one change. Caps are then updated with
     * auto-caps off, so only capsLocked decides the layout.
     */
    @Override
    public void onText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        ic.beginBatchEdit();
        ic.commitText(text, 1);
        ic.endBatchEdit();
        updateCapsState(getCurrentInputEditorInfo(), false);
    }

    /**
     * Uses fixed colours and backgrounds instead of the chosen theme; onStartInputView calls it
     * for number and date/time fields.
     */
    protected void setPasswordTheme() {
        if (keyboardView == null) {
            return;
        }
        keyboardView.SetKeyTextColor(-1118482);
        keyboardView.setBackgroundResource(R.drawable.bt_bg_other_2);
        keyboardView.SetKeyBackground(R.drawable.bt_bg_other1_highlight);
    }

    /**
     * keyPreviewHelper is created in createInputView, so previews require the input view to exist.
     * A key labelled "??" shows a not-supported toast instead of typing anything.
     */
    @Override
    public void onMove(int x, int y, boolean outOfBottom, Keyboard.Key touchedKey) {
        if (!outOfBottom) {
            if (SettingsStore.getSettings().keyPopup) {
                keyPreviewHelper.showPreview(keyboardView, touchedKey);
            }
            CharSequence keyLabel = touchedKey.label;
            if (keyLabel != null && keyLabel.equals("??")) {
                Toast.makeText(this, "Not supported on your device!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * True selects page 1 and false page 0 of keyboardFactory. While lockKeyboard is set, calls
     * are ignored.
     */
    protected void setKeyboardMode(boolean keepHistory) {
        if (lockKeyboard)
            return;
        if (keepHistory) {
            currentKeyboard = keyboardFactory.getItem(1);
        } else {
            currentKeyboard = keyboardFactory.getItem(0);
        }
        keyboardView.setKeyboard(currentKeyboard);
    }

    @Override
    public void onSpace() {
        handleKeyCode(getResources().getInteger(R.integer.key_refresh));
    }

    /**
     * Both branches switch to the next input method without restricting it to the current one;
     * getWindowToken may pass null when no window exists.
     */
    protected void switchInputMethod() {
        InputMethodManager manager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            if (manager.shouldOfferSwitchingToNextInputMethod(getWindowToken())) {
                manager.switchToNextInputMethod(getWindowToken(), false);
            } else {
                manager.switchToNextInputMethod(getWindowToken(), false);
            }
        }
    }

    @Override
    public void onSettingSelected(ThemeSettingItem settingItem) {
        KeyboardUtils.openSettings(this);
    }

    /**
     * fetchSuggestions is called only when isCandidatesShown holds, so web-password fields and a
     * missing candidates view are skipped.
     */
    public void updateCandidatesIfShown() {
        if (isCandidatesShown()) {
            candidatesView.fetchSuggestions();
        }
    }

    /**
     * When not fullscreen, the content top matches the visible top, so the app lays out above the
     * keyboard's visible area. On API 35 and higher, the bottom inset is refreshed and the key
     * view is padded by the provider's getBottomInset value.
     */
    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            updateBottomInset();

            if (keyboardView != null) {
                int bottomPadding = Objects.requireNonNull(EmoProvider.Companion.getInstance())
                        .getBottomInset();
                keyboardView.setPadding(0, 0, 0, bottomPadding);
            }
        }
    }

    /**
     * On tablets that show candidates, landscape allows 9 suggestions and any other orientation 7.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isCandidatesShown() && KeyboardUtils.isTablet(this)) {
            boolean landscape = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation;
            UserDictionaryStore.getInstance().setMaxResults(candidatesView.getContext(),
                    landscape ? 9 : 7);
        }
    }

    /**
     * Settings are created here, before any input view exists, because applyTheme and the panel
     * callbacks write through settings.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        KeyboardUtils.loadSymbols(this);
        registerRingerReceiver();
        loadSounds();
        initAppDatabase(this);
        settings = new SettingsStore(this);
    }

    /**
     * Until the framework calls this, candidatesView is null, and every candidates helper checks
     * for that.
     */
    @Override
    public View onCreateCandidatesView() {
        candidatesView = new CandidateView(this);
        candidatesView.setService(this);
        return candidatesView;
    }

    /**
     * Reads keyboardFactory, so onInitializeInterface must have run first.
     */
    @Override
    public View onCreateInputView() {
        return createInputView(getKeyboardType());
    }

    /**
     * Stops the clipboard tracker started in onStartInputView and releases the pool. soundPool is
     * set to null so the feedback methods return early instead of using a released pool.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ClipboardWatcher.instance.getTracker().stop();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        try {
            if (ringerModeReceiver != null) {
                unregisterReceiver(ringerModeReceiver);
                Log.d("----Soundreceiver------", "Unregistered");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Always true, so the soft keyboard is shown even when the framework would hide it, for
     * example with a hardware keyboard attached.
     */
    @Override
    public boolean onEvaluateInputViewShown() {
        super.onEvaluateInputViewShown();
        return true;
    }

    /**
     * The word buffer is cleared only when prediction is enabled, so a new field does not continue
     * the previous word.
     */
    @Override
    public void onFinishInput() {
        super.onFinishInput();
        if (KeyboardUtils.isPredictionKeyEnabled(this)) {
            UserDictionaryStore.getInstance().clearBuffer();
            updateCandidatesIfShown();
        }
        if (keyboardView != null) {
            keyboardView.closing();
        }
    }

    /**
     * The theme is reapplied when the view closes. The candidates view becomes INVISIBLE, which
     * hides it but keeps its space. On API 33 and higher, the key view is also closed.
     */
    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);

        applyTheme(SettingsStore.getSettings().nightTheme);
        if (candidatesView != null) {
            candidatesView.setVisibility(View.INVISIBLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (keyboardView != null) {
                keyboardView.closing();
            }
        }
    }

    /**
     * Skips rebuilding when the width is unchanged. For example, the first call always runs,
     * because keyboardFactory is null. A second call at width 1080 runs and stores 1080, since
     * lastMaxWidth starts at 0. A third call at 1080 returns early.
     */
    @Override
    public void onInitializeInterface() {
        if (keyboardFactory != null) {
            int displayWidth = getMaxWidth();
            if (displayWidth == lastMaxWidth) {
                return;
            }
            lastMaxWidth = displayWidth;
        }

        // Copying the stored feedback and popup values into the overrides lets later reads of keys
        // 16 and 32 see the saved settings.
        currentSoundId = KeyboardUtils.getEffectiveValue(this, 64);
        KeyboardUtils.setOverride(16,
                KeyboardUtils.getEffectiveValue(this, 16));
        KeyboardUtils.setOverride(32,
                KeyboardUtils.getEffectiveValue(this, 32));
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        initEmojiProvider();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE:
                // This branch runs only for Alt+Space.
                if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection inputConnection = getCurrentInputConnection();
                    if (inputConnection != null) {
                        // Alt+Space types the word "android"
                        inputConnection.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        sendKeyCode(KeyEvent.KEYCODE_A);
                        sendKeyCode(KeyEvent.KEYCODE_N);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        sendKeyCode(KeyEvent.KEYCODE_R);
                        sendKeyCode(KeyEvent.KEYCODE_O);
                        sendKeyCode(KeyEvent.KEYCODE_I);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        return true;
                    }
                    break;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Returning false lets the hardware Enter key pass on to the app rather than being
                // handled by the keyboard.
                return false;
            case KeyEvent.KEYCODE_DEL:
                break;
            default:
                break;
        }
        switch (keyCode) {
            // The key view handles Back first, for example to close a popup. If the key view is
            // hidden and neither panel is showing, false lets the app handle Back. Otherwise the
            // framework handles it. This path needs emojiView and clipboardView to be non-null.
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                if (keyboardView != null) {
                    if (!keyboardView.isShown()) {
                        if (!emojiView.isShown() && !clipboardView.isShown()) {
                            return false;
                        }
                        return super.onKeyDown(keyCode, event);
                    }
                }
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * On API 33 and higher, fields of TYPE_NULL hide the keyboard, and every other field shows the
     * candidates view.
     */
    @Override
    public void onStartInput(EditorInfo attributes, boolean restarting) {
        super.onStartInput(attributes, restarting);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (attributes.inputType != InputType.TYPE_NULL) {
                setCandidatesViewShown(true);
            } else {
                requestHideSelf(0);
            }
        }
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean noFullscreen) {
        super.onStartInputView(info, noFullscreen);
        // Stopping before starting keeps a single clipboard tracker running across repeated field
        // starts.
        ClipboardWatcher.instance.getTracker().stop();
        ClipboardWatcher.instance.getTracker().start(this);

        setInputView(keyboardView);

        int inputType = info.inputType;
        // The variation decides the return-key action and predictionOn: URIs use 1282, email
        // fields 1291, and others 1281. Only web-password fields turn predictionOn off.
        int inputVariation = inputType & InputType.TYPE_MASK_VARIATION;

        switch (inputVariation) {
            case InputType.TYPE_TEXT_VARIATION_URI:
                if (keyboardView != null) {
                    keyboardView.actionOnReturn = 1282;
                }
                predictionOn = true;
                break;
            case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
            case InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
                keyboardView.actionOnReturn = 1291;
                predictionOn = true;
                break;
            case InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
                keyboardView.actionOnReturn = 1281;
                predictionOn = false;
                break;
            default:
                keyboardView.actionOnReturn = 1281;
                predictionOn = true;
                break;
        }

        int inputClass = inputType & InputType.TYPE_MASK_CLASS;
        // Number and date/time fields get the single passwordKeyboards layout and fixed colours.
        // All other fields get the subclass default keyboard, followed by a caps update with
        // auto-caps on.
        if (inputClass != InputType.TYPE_CLASS_NUMBER && inputClass != InputType.TYPE_CLASS_DATETIME) {
            if (inputVariation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                settings.setType(3);
            }
            currentKeyboard = createDefaultKeyboard(this);
            keyboardView.setKeyboard(currentKeyboard);
            updateCapsState(info, true);
        } else {
            currentKeyboard = passwordKeyboards.getItem();
            keyboardView.setKeyboard(currentKeyboard);
            setPasswordTheme();
        }
    }

    /**
     * Forwards cursor moves to the candidates view so suggestions follow the cursor, but only
     * while isCandidatesShown holds.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd,
                                  int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd,
                newSelStart, newSelEnd, candidatesStart, candidatesEnd);

        if (isCandidatesShown()) {
            candidatesView.onCursorChanged(oldSelEnd, newSelStart, newSelEnd);
        }
    }

    /**
     * Only phone keyboards switch layout for caps. The result is capsLocked OR the editor's cursor
     * caps mode, and the cursor mode is checked only when autoCapsEnabled is true and the field
     * has an input type. For example, an empty sentence field with auto-caps selects page 1.
     */
    protected void updateCapsState(EditorInfo ei, boolean autoCapsEnabled) {
        if (ei == null || keyboardView == null || !isPhoneKeyboard()) {
            return;
        }

        boolean shouldCaps = capsLocked;
        if (autoCapsEnabled && ei.inputType != InputType.TYPE_NULL) {
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                shouldCaps = ic.getCursorCapsMode(ei.inputType) != 0 || shouldCaps;
            }
        }

        setKeyboardMode(shouldCaps);
    }

    /**
     * The same index is sent to the key view and to the provider, so the panel colours match the
     * keyboard.
     */
    @Override
    public void onThemeSelected(ThemeColorItem themeItem) {
        applyTheme(themeItem.getDrawableIndex());
        Objects.requireNonNull(EmoProvider.Companion.getInstance())
                .applyColors(KeyIcons.keyboardBackgroundIds, KeyIcons.keyBackgroundIds, themeItem.getDrawableIndex());
    }

    /**
     * The provider commits the sticker through the current connection and editor info, which may
     * be null when no field is focused.
     */
    @Override
    public void onStickerSelected(StickerItem sticker) {
        Objects.requireNonNull(EmoProvider.Companion.getInstance())
                .commitText(sticker, getCurrentInputConnection(), getCurrentInputEditorInfo(), "");
    }

    @Override
    public void onBackspace() {
        handleBackspace();
    }

    /**
     * Replaces keyboardView with a newly inflated view on each call. The theme is applied after
     * the keyboard is set, and keyPreviewHelper is created for onMove.
     */
    protected View createInputView(int idx) {
        keyboardView = (LatinKeyboardBaseView) getLayoutInflater().inflate(R.layout.keyboard_view, null);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setKeyboard(keyboardFactory.getItem(idx));
        applyTheme(SettingsStore.getSettings().nightTheme);

        keyPreviewHelper = new KeyPreviewPopup();
        return keyboardView;
    }

    /**
     * themeIndex must lie within both KeyIcons arrays, or the lookup throws. Nothing is applied
     * before a key view exists. The candidates view is themed only while it uses the theme
     * background.
     */
    protected void applyTheme(int themeIndex) {
        if (keyboardView == null) {
            return;
        }
        keyboardView.setBackgroundResource(KeyIcons.keyboardBackgroundIds[themeIndex]);
        keyboardView.SetKeyBackground(KeyIcons.keyBackgroundIds[themeIndex]);
        if (candidatesView != null && isCandidatesVisible()) {
            candidatesView.setTheme(themeIndex);
        }

        // Listed themes get their own text colours for normal keys, digits and function keys, and
        // every other index uses the default colours.
        switch (themeIndex) {
            case 1:
                setKeyColors(-13092808, Color.rgb(0, 0, 0), -1);
                break;
            case 6:
                setKeyColors(-1, Color.rgb(187, 187, 187), -1);
                break;
            case 7:
                setKeyColors(-16777216, Color.rgb(168, 176, 186), -1);
                break;
            case 9:
                setKeyColors(-16777216, Color.rgb(99, 99, 99), -1);
                break;
            case 18:
                setKeyColors(-1, -8291473, -1);
                break;
            case 20:
            case 22:
                setKeyColors(-1, -1, -1);
                break;
            case 24:
                setKeyColors(-16777216, Color.rgb(0, 0, 0), -1);
                break;
            case 25:
                setKeyColors(-11684181, -1, -11684181);
                break;
            case 31:
                setKeyColors(-13421773, -11184811, -1118482);
                break;
            case 32:
                setKeyColors(-8947849, -13421773, -1);
                break;
            case 35:
                setKeyColors(-12232092, -11243910, -1);
                break;
            case 39:
                setKeyColors(-14540254, -11356500, -1);
                break;
            case 46:
                setKeyColors(-12557246, -1876544968, -1);
                break;
            case 48:
                setKeyColors(-44465, -1876544968, -1);
                break;
            case 49:
                setKeyColors(-10911298, -10911298, -1);
                break;
            default:
                setKeyColors(-1, Color.rgb(243, 236, 199), -1);
                break;
        }
        // The index is persisted with setNightTheme for every theme, so it is saved even for
        // themes that use the default colours.
        settings.setNightTheme(themeIndex);
    }
}
