/*
 * Turns key codes from the keyboard view into text, layout switches, theme changes and setting
 * updates for an input method built on BaseKeyboardService. Layouts come from keyboardFactory by
 * index, and baseLayoutIndex (5 or 6) names the main layout; onInitializeInterface and setFullMode
 * set that index. createDefaultKeyboard and setKeyboard translate between layout indices and the
 * stored settings type, so createDefaultKeyboard can rebuild the last recorded layout. onKeyEvent
 * is the single dispatcher: printable codes are committed, while negative codes matched against
 * integer resources swap currentKeyboard and the view's keyboard together. Swipes animate a toggle
 * between the base layout and layout 0, and onStartInput decides for each field whether prediction
 * runs.
 */
package com.midaren.advkurdish;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.os.Vibrator;
import android.text.InputType;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinKeyboard;
import com.calnotra.emosdk.EmoProvider;
import com.calnotra.soft.keyboard.ime.BaseKeyboardService;
import com.calnotra.soft.keyboard.ime.KeyboardHost;

import app.userdict.UserDictionaryStore;

import app.icons.KeyStyles;
import app.icons.KeyboardUtils;
import app.icons.ResourceInts;

import app.settings.SettingsStore;

/**
 * Keeps currentKeyboard and the view's keyboard in step by hand, since nearly every branch assigns
 * both. Branches that land on a main layout also call setKeyboard so the settings type follows.
 * lockKeyboard is set true only when the symbol key opens layout 1, and is cleared on returns to
 * layout 0.
 */
public class SoftKeyboard extends BaseKeyboardService implements KeyboardHost {

    /**
     * Layout resources used unless prediction and swipe are both on. It holds 13 entries,
     * positions 3 and 4 repeat the same resource, and each position pairs with the same position
     * in alternateLayoutIds.
     */
    private static final int[] normalLayoutIds = {
            R.xml.keys_en_phone, R.xml.keys_en_phone2, R.xml.keys_28,
            R.xml.keys_1c, R.xml.keys_1c,
            R.xml.keys_02,
            R.xml.keys_1a, R.xml.keys_1e,
            R.xml.keys_17, R.xml.keys_15,
            R.xml.keys_22, R.xml.keys_24,
            R.xml.keys_20
    };

    /**
     * Returned by getLayoutIds only when the prediction key and swipe are both enabled; it has the
     * same length, 13, as normalLayoutIds.
     */
    private static final int[] alternateLayoutIds = {
            R.xml.keys_19, R.xml.keys_27, R.xml.keys_29,
            R.xml.keys_1d, R.xml.keys_1d,
            R.xml.keys_03,
            R.xml.keys_1b, R.xml.keys_1f,
            R.xml.keys_18, R.xml.keys_16,
            R.xml.keys_23, R.xml.keys_25,
            R.xml.keys_21
    };


    /**
     * Holds 5 or 6. The default is 6, and onInitializeInterface or setFullMode replace it based on
     * farsiType, where 1 pairs with layout 5.
     */
    private int baseLayoutIndex = 6;

    /**
     * Starts the show animation for the swipe direction, then attaches a listener. When an
     * animation from showAnimation ends, cycleLayout swaps the layout and the hide animation
     * plays, or the show animation is reset if hideAnimation returns null. An exception while
     * attaching the listener is swallowed, and on that path cycleLayout is never reached.
     */
    private void slideKeyboard(final int direction) {
        keyboardView.startAnimation(showAnimation(direction));
        try {
            showAnimation(direction).setAnimationListener(
                    new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The layout swap waits for the end of the show animation, so the keys
                            // change only after it has finished.
                            cycleLayout(direction);
                            Animation hide = hideAnimation(direction);
                            if (hide != null) {
                                keyboardView.startAnimation(hide);
                            } else {
                                showAnimation(direction).reset();
                            }
                        }
                        @Override public void onAnimationRepeat(Animation animation) {}
                        @Override public void onAnimationStart(Animation animation) {}
                    });
        } catch (Exception ignored) {}
    }

    // Toggles between the current layout and layout 0; falls back to layout 0
    private void cycleLayout(int direction) {
        // found stays false when currentKeyboard is neither entry of the pair, or when direction
        // is neither 0 nor 1. Example: direction 0 while item 7 is showing ends on item 0.
        boolean found = false;
        if (direction == 0) {
            // Direction 0 lists {base, 0}, and the wrap at i + 1 == 2 sends base to 0 and 0 to
            // base. Example: baseLayoutIndex 6 with item 6 showing gives item 0.
            LatinKeyboard[] chain = new LatinKeyboard[]{
                    keyboardFactory.getItem(baseLayoutIndex),
                    keyboardFactory.getItem(0)};
            for (int i = 0; i < 2; i++) {
                if (currentKeyboard == chain[i]) {
                    if (i + 1 == 2) {
                        currentKeyboard = chain[0];
                    } else {
                        currentKeyboard = chain[i + 1];
                    }
                    found = true;
                    break;
                }
            }
        } else if (direction == 1) {
            // The pair is listed in the opposite order, yet the wrap gives the same swap, so the
            // two swipe directions differ only in which animation runs.
            LatinKeyboard[] chain = new LatinKeyboard[]{
                    keyboardFactory.getItem(0),
                    keyboardFactory.getItem(baseLayoutIndex)};
            for (int i = 0; i < 2; i++) {
                if (currentKeyboard == chain[i]) {
                    if (i + 1 == 2) {
                        currentKeyboard = chain[0];
                    } else {
                        currentKeyboard = chain[i + 1];
                    }
                    found = true;
                    break;
                }
            }
        }
        // The stored nightTheme is applied on every call, before the fallback and before the view
        // receives the new keyboard.
        applyTheme(SettingsStore.getSettings().nightTheme);
        if (!found) {
            currentKeyboard = keyboardFactory.getItem(0);
        }
        // Both the view and the stored settings type are updated; without setKeyboard the type
        // would still name the old layout for createDefaultKeyboard.
        keyboardView.setKeyboard(currentKeyboard);
        setKeyboard(currentKeyboard);
    }

    /**
     * Maps the stored settings type to a layout: 3 to item 0, 4 to 7, 5 to the base layout, 6 to
     * 9, 7 to 10. Any other value, including the 1 that setKeyboard writes for unlisted layouts,
     * also gives the base layout. Example: type 4 returns item 7. Several key branches compare its
     * result with item 10 to detect type 7.
     */
    @Override
    protected LatinKeyboard createDefaultKeyboard(Context context) {
        int t = SettingsStore.getSettings().type;
        if (t == 3) {
            return keyboardFactory.getItem(0);
        } else if (t == 4) {
            return keyboardFactory.getItem(7);
        } else if (t == 5) {
            return keyboardFactory.getItem(baseLayoutIndex);
        } else if (t == 6) {
            return keyboardFactory.getItem(9);
        } else if (t == 7) {
            return keyboardFactory.getItem(10);
        }
        return keyboardFactory.getItem(baseLayoutIndex);
    }

    /**
     * Reports the base layout index (5 or 6) to the base service, not the settings type.
     */
    @Override
    protected int getKeyboardType() {
        return baseLayoutIndex;
    }

    /**
     * Inverse of createDefaultKeyboard. It records which layout k is as a settings type, checking
     * items 0, 7, base, 9 and 10 in that order, and writes 1 for anything else, such as the
     * shiftLock partners or symbol layouts. It changes no view state, so callers assign
     * currentKeyboard and the view themselves.
     */
    @Override
    public void setKeyboard(LatinKeyboard k) {
        if (isSameKeyboard(k, keyboardFactory.getItem(0))) {
            settings.setType(3);
        } else if (isSameKeyboard(k, keyboardFactory.getItem(7))) {
            settings.setType(4);
        } else if (isSameKeyboard(k, keyboardFactory.getItem(baseLayoutIndex))) {
            settings.setType(5);
        } else if (isSameKeyboard(k, keyboardFactory.getItem(9))) {
            settings.setType(6);
        } else if (isSameKeyboard(k, keyboardFactory.getItem(10))) {
            settings.setType(7);
        } else {
            settings.setType(1);
        }
    }

    /**
     * Dispatches one key code, and the order of tests matters. Symbol chars are checked first,
     * then every other non-negative code is committed as text. Only negative codes reach the chain
     * of resource integer comparisons, where the first match wins and an unmatched code does
     * nothing.
     */
    @Override
    public void onKeyEvent(int code, int[] keyCodes, int x, int y) {
        // Feedback is attempted only with a loaded layout, and playKeyFeedback then filters which
        // codes reach the base feedback.
        if (currentKeyboard != null) {
            playKeyFeedback(code);
        }
        if (KeyboardUtils.isSymbolChar(code)) {
            // Code 10 is the newline character and goes out through sendKeyChar; every other
            // symbol char goes to handleKeyCode.
            if (code == 10) sendKeyChar((char) code);
            else handleKeyCode(code);
        } else if (code >= 0) {
            // A non-separator only refreshes input with false, while the separator path updates
            // caps with true instead.
            commitCodePoint(code);
            if (!isWordSeparator(code)) {
                refreshInput(getCurrentInputEditorInfo(), false);
            } else {
                // A separator ends the word being typed: commitWord learns it, and caps follow
                // the sentence.
                if (KeyboardUtils.isPredictionKeyEnabled(this)) {
                    UserDictionaryStore.getInstance().commitWord(this);
                    updateCandidatesIfShown();
                }
                updateCapsState(getCurrentInputEditorInfo(), true);
            }
        } else if (code == getResources().getInteger(R.integer.kbd_kurdish)) {
            currentKeyboard = keyboardFactory.getItem(0);
            keyboardView.setKeyboard(currentKeyboard);
            setKeyboard(currentKeyboard);
            // Returning to layout 0 clears lockKeyboard, which the symbol key sets when it shows
            // layout 1.
            lockKeyboard = false;
        } else if (code == getResources().getInteger(R.integer.kbd_arabic)) {
            // This code, like the qwerty and english codes, shows item 2 without calling
            // setKeyboard, so the stored settings type keeps its previous value.
            currentKeyboard = keyboardFactory.getItem(2);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (code == getResources().getInteger(R.integer.kbd_qwerty)) {
            currentKeyboard = keyboardFactory.getItem(2);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (code == getResources().getInteger(R.integer.kbd_tab_item_2)) {
            // Tab items 2 and 1 both show inputHelper item 2 and differ only in the enabled flag.
            // Tab item 0 later reads that flag and picks item 1 when it is disabled or item 0 when
            // it is enabled.
            currentKeyboard = inputHelper.getItem(2);
            keyboardView.setKeyboard(currentKeyboard);
            inputHelper.setEnabled(false);
        } else if (code == getResources().getInteger(R.integer.kbd_tab_item_1)) {
            keyboardView.setKeyboard(inputHelper.getItem(2));
            currentKeyboard = inputHelper.getItem(2);
            inputHelper.setEnabled(true);
        } else if (code == getResources().getInteger(R.integer.kbd_tab_item_0)) {
            int index = !inputHelper.isEnabled() ? 1 : 0;
            currentKeyboard = inputHelper.getItem(index);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (code == getResources().getInteger(R.integer.kbd_qwertz)) {
            // The identity check against createDefaultKeyboard is true when type selects
            // layout 10 (type 7). In that case the layout 10 family is used instead of layout 0.
            if (keyboardFactory.getItem(10) ==
                    createDefaultKeyboard(this)) {
                currentKeyboard = keyboardFactory.getItem(10);
            } else {
                currentKeyboard = keyboardFactory.getItem(0);
            }
            keyboardView.setKeyboard(currentKeyboard);
            setKeyboard(currentKeyboard);
            lockKeyboard = false;
        } else if (code == getResources().getInteger(R.integer.kbd_numpad)) {
            // With no inputHelper a toast is shown and the layout stays as it is.
            if (inputHelper != null) {
                currentKeyboard = inputHelper.getFirstItem();
                keyboardView.setKeyboard(currentKeyboard);
                setKeyboard(currentKeyboard);
            } else {
                Toast.makeText(this, R.string.text_fav_empty, Toast.LENGTH_SHORT).show();
            }
        } else if (code == getResources().getInteger(R.integer.kbd_persian)) {
            currentKeyboard = keyboardFactory.getItem(baseLayoutIndex);
            keyboardView.setKeyboard(currentKeyboard);
            setKeyboard(currentKeyboard);
        } else if (code == getResources().getInteger(R.integer.kbd_english)) {
            currentKeyboard = keyboardFactory.getItem(2);
            keyboardView.setKeyboard(currentKeyboard);
        } else if (code == getResources().getInteger(R.integer.kbd_skiping)) {
            showEmojiPanel(false);
        } else if (code == getResources().getInteger(R.integer.kbd_shiftLock)) {
            // Reads the view's keyboard, not currentKeyboard, and swaps fixed pairs: base with 3
            // (or 12 when farsiType is 1), 7 with 4, and 9 with 8. Only the swap back to 5 or 6, 7
            // or 9 calls setKeyboard. Any other layout makes the key do nothing.
            Keyboard cur = keyboardView.getKeyboard();
            if (cur == keyboardFactory.getItem(baseLayoutIndex)) {
                if (SettingsStore.getSettings().farsiType == 1) {
                    currentKeyboard = keyboardFactory.getItem(12);
                } else {
                    currentKeyboard = keyboardFactory.getItem(3);
                }
                keyboardView.setKeyboard(currentKeyboard);
            } else if (cur == keyboardFactory.getItem(7)) {
                currentKeyboard = keyboardFactory.getItem(4);
                keyboardView.setKeyboard(currentKeyboard);
            } else if (cur == keyboardFactory.getItem(3) ||
                    cur == keyboardFactory.getItem(12)) {
                currentKeyboard = keyboardFactory.getItem(baseLayoutIndex);
                keyboardView.setKeyboard(currentKeyboard);
                setKeyboard(currentKeyboard);
            } else if (cur == keyboardFactory.getItem(4)) {
                currentKeyboard = keyboardFactory.getItem(7);
                keyboardView.setKeyboard(currentKeyboard);
                setKeyboard(currentKeyboard);
            } else if (cur == keyboardFactory.getItem(9)) {
                currentKeyboard = keyboardFactory.getItem(8);
                keyboardView.setKeyboard(currentKeyboard);
            } else if (cur == keyboardFactory.getItem(8)) {
                currentKeyboard = keyboardFactory.getItem(9);
                keyboardView.setKeyboard(currentKeyboard);
                setKeyboard(currentKeyboard);
            }
        } else if (code == getResources().getInteger(R.integer.kbd_symbol)) {
            // Sends inputHelper item 1 back to item 0. Otherwise it opens the symbol layout for
            // the default family: 11 when the stored type selects layout 10, else 1, and only the
            // latter sets lockKeyboard.
            if (inputHelper != null && currentKeyboard == inputHelper.getItem(1)) {
                currentKeyboard = inputHelper.getItem(0);
                keyboardView.setKeyboard(currentKeyboard);
            } else {
                if (keyboardFactory.getItem(10) ==
                        createDefaultKeyboard(this)) {
                    currentKeyboard = keyboardFactory.getItem(11);
                    keyboardView.setKeyboard(currentKeyboard);
                } else {
                    currentKeyboard = keyboardFactory.getItem(1);
                    keyboardView.setKeyboard(currentKeyboard);
                    lockKeyboard = true;
                }
            }
        } else if (code == getResources().getInteger(R.integer.kbd_numericKey)) {
            // Mirror of the symbol key: inputHelper item 0 goes to item 1, otherwise the view
            // returns to 10 or 0. Only the layout 0 path records the type and clears lockKeyboard.
            if (inputHelper != null && currentKeyboard == inputHelper.getItem(0)) {
                currentKeyboard = inputHelper.getItem(1);
                keyboardView.setKeyboard(currentKeyboard);
            } else {
                if (keyboardFactory.getItem(10) ==
                        createDefaultKeyboard(this)) {
                    currentKeyboard = keyboardFactory.getItem(10);
                    keyboardView.setKeyboard(currentKeyboard);
                } else {
                    currentKeyboard = keyboardFactory.getItem(0);
                    keyboardView.setKeyboard(currentKeyboard);
                    setKeyboard(currentKeyboard);
                    lockKeyboard = false;
                }
            }
        } else if (code == getResources().getInteger(R.integer.kbd_passwordKey)) {
            setPasswordTheme();
            keyboardView.setKeyboard(currentKeyboard);
        } else if (code == getResources().getInteger(R.integer.kbd_settings)) {
            showSettingsPanel();
        } else if ((code <= getResources().getInteger(R.integer.kbd_skins) &&
                code >= getResources().getInteger(R.integer.kbd_kbd_panel)) ||
                (code <= -4441 && code > -4481)) {
            // Theme codes cover the range from kbd_kbd_panel up to kbd_skins, or -4480 through
            // -4441 inclusive. The default layout is restored and the theme index looked up for
            // the code is applied. After stripLabelPrefix runs, the key for this code gets the
            // RlmBidi string in front of its label when isLabelMatch holds. The same index is
            // passed to EmoProvider.
            currentKeyboard = createDefaultKeyboard(this);
            if (currentKeyboard != null) keyboardView.setKeyboard(currentKeyboard);
            int themeIdx = KeyStyles.themeIndices.get(code);
            applyTheme(themeIdx);
            Keyboard.Key key = KeyStyles.getInstance().getKey(code);
            KeyStyles.getInstance().stripLabelPrefix(this);
            if (KeyStyles.isLabelMatch(this, key, themeIdx)) {
                key.label = getResources().getString(R.string.RlmBidi) + key.label;
            }
            EmoProvider.Companion.getInstance().setSelectedTheme(themeIdx);
        } else if (code == getResources().getInteger(R.integer.kbd_EN)) {
            // kbd_EN and kbd_FA jump straight to items 7 and 10, recording types 4 and 7.
            currentKeyboard = keyboardFactory.getItem(7);
            keyboardView.setKeyboard(currentKeyboard);
            setKeyboard(currentKeyboard);
        } else if (code == getResources().getInteger(R.integer.kbd_FA)) {
            currentKeyboard = keyboardFactory.getItem(10);
            keyboardView.setKeyboard(currentKeyboard);
            setKeyboard(currentKeyboard);
        } else if (code == getResources().getInteger(R.integer.kbd_SETTING)) {
            KeyboardUtils.openSettings(this);
        } else if (code == getResources().getInteger(R.integer.kbd_landscape_mode)) {
            setFullMode(Boolean.TRUE);
        } else if (code == getResources().getInteger(R.integer.kbd_portrait_mode)) {
            setFullMode(Boolean.FALSE);
        } else if (code >= getResources().getInteger(R.integer.kbd_extra4) &&
                code <= getResources().getInteger(R.integer.kbd_extra3)) {
            // Codes from kbd_extra4 to kbd_extra3 commit their hint text. Any exception, such as
            // one from a null input connection, is dropped and nothing is typed.
            try {
                String s = KeyboardUtils.getHintText(code);
                getCurrentInputConnection().commitText(s, 1);
            } catch (Exception ignored) {}
        } else if (code == getResources().getInteger(R.integer.kbd_last_item)) {
            try {
                // Commits twice the character whose code point is the absolute value of the key
                // code. If that throws, for example from Character.toChars on an invalid code
                // point or from a null connection, code point 1608 is committed twice instead,
                // behind a null check.
                char[] chars = Character.toChars(Math.abs(code));
                String s = new String(chars);
                String doubled = s + s;
                getCurrentInputConnection().commitText(doubled, 1);
            } catch (Exception ignored) {
                char[] chars = Character.toChars(1608);
                String s = new String(chars);
                String doubled = s + s;
                InputConnection ic = getCurrentInputConnection();
                if (ic != null) ic.commitText(doubled, 1);
            }
        } else if (code == getResources().getInteger(R.integer.kbd_emoji)) {
            Keyboard cur = keyboardView.getKeyboard();
            // From the base layout, layout 7, their shiftLock partners 3, 12 and 4, or layouts 9
            // and 8, this key returns to layout 0 and records it. From layout 0 it shows item 2
            // without recording.
            if (cur == keyboardFactory.getItem(baseLayoutIndex)
                    || cur == keyboardFactory.getItem(7)
                    || cur == keyboardFactory.getItem(3)
                    || cur == keyboardFactory.getItem(12)
                    || cur == keyboardFactory.getItem(4)
                    || cur == keyboardFactory.getItem(9)
                    || cur == keyboardFactory.getItem(8)) {
                currentKeyboard = keyboardFactory.getItem(0);
                keyboardView.setKeyboard(currentKeyboard);
                setKeyboard(currentKeyboard);
            } else if (currentKeyboard == keyboardFactory.getItem(0)) {
                currentKeyboard = keyboardFactory.getItem(2);
                keyboardView.setKeyboard(currentKeyboard);
            } else if (currentKeyboard == keyboardFactory.getItem(9)) {
                currentKeyboard = keyboardFactory.getItem(0);
                keyboardView.setKeyboard(currentKeyboard);
                setKeyboard(currentKeyboard);
            }
        } else if (code == getResources().getInteger(R.integer.kbd_rotaion)) {
            cycleKeyTextSize();
        } else if (code == getResources().getInteger(R.integer.kbd_bubble)) {
            togglePopup();
        } else if (code == getResources().getInteger(R.integer.kbd_iconLable)) {
            updateKeyboard();
        } else if (code == getResources().getInteger(R.integer.kbd_numberHint)) {
            // Proceeds only when getEffectiveValue for 16 returns 1283. Other values show one of
            // two toasts (one for 1285, one for anything else) and return before any feedback
            // plays.
            int val = KeyboardUtils.getEffectiveValue(this, 16);
            if (val != 1283) {
                if (val == 1285) {
                    Toast.makeText(this, getResources().getString(R.string.text_sound_disabled),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.text_sound_off),
                            Toast.LENGTH_LONG).show();
                }
                return;
            }
            // The next melody mode is kept in currentSoundId and stored as override 64 and in
            // settings, all before feedback plays and every key is redrawn.
            currentSoundId = KeyboardUtils.cycleMelodyMode(this);
            KeyboardUtils.setOverride(64, currentSoundId);
            this.settings.setMelodyMode(currentSoundId);
            playKeyFeedback(code);
            keyboardView.invalidateAllKeys();
        } else if (code == getResources().getInteger(R.integer.kbd_animation)) {
            // cycleHapticMode returns the next mode. 1284 vibrates for 200 ms through vibrator or,
            // if that is null, the system service; 1283 plays the current sound; other values
            // trigger nothing here. The value is then stored as override 16 and in settings.
            int val = KeyboardUtils.cycleHapticMode();
            if (val != 1283) {
                if (val == 1284) {
                    (vibrator != null ? vibrator : (Vibrator) getSystemService(VIBRATOR_SERVICE))
                            .vibrate(200);
                }
            } else {
                KeyboardUtils.playKeySound(soundPool, currentSoundId);
            }
            KeyboardUtils.setOverride(16, val);
            this.settings.setHapticMode(val);
            playKeyFeedback(code);
            keyboardView.invalidateAllKeys();
        } else if (code == Keyboard.KEYCODE_DELETE) {
            handleBackspace();
        } else if (code == Keyboard.KEYCODE_SHIFT) {
            toggleShift();
        } else if (code == Keyboard.KEYCODE_CANCEL) {
            handleClose();
        } else if (code == getResources().getInteger(R.integer.kbd_hex_key) && keyboardView != null) {
            currentKeyboard = keyboardFactory.getItem(2);
            keyboardView.setKeyboard(currentKeyboard);
            setKeyboard(currentKeyboard);
        } else if (code == getResources().getInteger(R.integer.kbd_bindi_key) && keyboardView != null) {
            currentKeyboard = keyboardFactory.getItem(2);
            keyboardView.setKeyboard(currentKeyboard);
            setKeyboard(currentKeyboard);
        } else if (code == getResources().getInteger(R.integer.kbd_indi_key) && keyboardView != null) {
            currentKeyboard = keyboardFactory.getItem(9);
            keyboardView.setKeyboard(currentKeyboard);
            setKeyboard(currentKeyboard);
        } else if (code == getResources().getInteger(R.integer.kbd_select_all)) {
            performContextAction(android.R.id.selectAll);
        } else if (code == getResources().getInteger(R.integer.kbd_copy_key)) {
            performContextAction(android.R.id.copy);
        } else if (code == getResources().getInteger(R.integer.kbd_paste_key)) {
            performContextAction(android.R.id.paste);
        } else if (code == getResources().getInteger(R.integer.kbd_cute_key)) {
            performContextAction(android.R.id.cut);
        } else if (code == ResourceInts.getClipboardKeyCode(this)) {
            showClipboard();
        } else if (code == getResources().getInteger(R.integer.kbd_ChangeInput)) {
            switchInputMethod();
        }
    }

    /**
     * Non-negative codes always pass to the base feedback. Negative codes pass only for -1608,
     * kbd_animation and kbd_numberHint. Example: Keyboard.KEYCODE_DELETE, which is -5, gets no
     * feedback from this call.
     */
    @Override
    protected void playKeyFeedback(int code) {
        if (code < 0 &&
                code != -1608 &&
                code != getResources().getInteger(R.integer.kbd_animation) &&
                code != getResources().getInteger(R.integer.kbd_numberHint)) return;
        super.playKeyFeedback(code);
    }

    /**
     * Picks alternateLayoutIds only when the prediction key and swipe are both enabled, and
     * normalLayoutIds if either is off.
     */
    @Override
    public int[] getLayoutIds() {
        if (KeyboardUtils.isPredictionKeyEnabled(this) && KeyboardUtils.isSwipeEnabled(this)) {
            return alternateLayoutIds;
        }
        return normalLayoutIds;
    }

    /**
     * Maps fullMode true to farsiType 0 and base 6, and false to farsiType 1 and base 5, the same
     * pairing onInitializeInterface uses. The base index changes only when the stored farsiType
     * differs from the new mode. Example: stored 1 with fullMode true gives mode 0, so the base
     * becomes 6 and item 6 is shown and recorded. The mode is saved even when unchanged, and a
     * null layout leaves the view alone.
     */
    @Override
    protected void setFullMode(Boolean fullMode) {
        applyTheme(SettingsStore.getSettings().nightTheme);
        int mode = !fullMode ? 1 : 0;
        int newLayout = fullMode ? 6 : 5;
        if (SettingsStore.getSettings().farsiType != mode) {
            baseLayoutIndex = newLayout;
        }
        this.settings.setFarsiType(mode);
        currentKeyboard = keyboardFactory.getItem(baseLayoutIndex);
        if (currentKeyboard != null) {
            keyboardView.setKeyboard(currentKeyboard);
            setKeyboard(currentKeyboard);
        }
    }

    @Override
    public void onInitializeInterface() {
        // super runs first, and baseLayoutIndex is set only afterwards, so until then it keeps its
        // previous value, 6 on a new instance.
        super.onInitializeInterface();
        // farsiType 1 selects base layout 5, and every other value selects 6.
        if (SettingsStore.getSettings().farsiType == 1) {
            baseLayoutIndex = 5;
        } else {
            baseLayoutIndex = 6;
        }
    }

    /**
     * Resets per-field state: it clears the user dictionary buffer, hides candidates and
     * recomputes predictionOn, which starts false and is turned on only for the text class.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        UserDictionaryStore.getInstance().clearBuffer();
        updateCandidatesIfShown();
        predictionOn = false;
        hideCandidates();
        int inputType = attribute.inputType;
        int variation;
        switch (inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_TEXT:
                predictionOn = true;
                variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                // Password, visible password and email variations and the auto-complete flag each
                // turn prediction back off, and the checks run in sequence, so any one of them is
                // enough.
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) predictionOn = false;
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    // For email, the setKeyboard override here only records type 3, and
                    // currentKeyboard itself is not reassigned on this path.
                    if (currentKeyboard != keyboardFactory.getItem(0)) {
                        setKeyboard(keyboardFactory.getItem(0));
                    }
                    predictionOn = false;
                }
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    predictionOn = false;
                }
                break;
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_PHONE:
            case InputType.TYPE_CLASS_DATETIME:
                break;
            // Any other class, including 0, resets currentKeyboard to the current base
            // layout. The number, phone and datetime classes keep whatever is showing.
            default:
                currentKeyboard = keyboardFactory.getItem(baseLayoutIndex);
                break;
        }
        // Set for every field, after the layout choice.
        imageContentSupported = EmoProvider.Companion.getInstance().isEnabledFor(attribute);
    }

    /**
     * A swipe up opens the emoji panel with true, while the kbd_skiping key passes false.
     */
    @Override public void swipeUp() { showEmojiPanel(true); }
    /**
     * A swipe right slides with direction 1 and a swipe left with direction 0. Both only swap
     * between the base layout and layout 0.
     */
    @Override public void swipeRight() { slideKeyboard(1); }
    @Override public void swipeLeft() { slideKeyboard(0); }
    /**
     * A swipe down has no action.
     */
    @Override public void swipeDown() {}
}
