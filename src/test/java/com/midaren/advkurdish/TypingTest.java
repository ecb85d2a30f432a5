/*
 * Exercises the keyboard service end to end through ImeHarness. Keys are tapped by code or touched
 * with real MotionEvents, and each test then reads the field's text, the current keyboard's
 * layoutId, key states or the calls made to the host. Named keys take their codes from integer
 * resources through code, while plain characters and a few negative codes are tapped directly.
 * Gestures are built by drag from down, move and up events spread over the shadow main looper's
 * clock; the shift test instead spaces its taps on the wall clock. Layout and lock state carry
 * over between taps within a test, so the order of the steps in each test matters.
 */
package com.midaren.advkurdish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.calnotra.soft.keyboard.settings.SettingsActivityEx;

import app.icons.KeyboardUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The keyboard service as Android runs it, on a real text field, driven by touches on its keys.
 * kbd_symbol sets the service's static lockKeyboard, so a test that taps it ends on a key that
 * clears it again (kbd_numericKey or kbd_kurdish).
 */
@RunWith(RobolectricTestRunner.class)
public class TypingTest {
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;
    /**
     * The multi-line flag lets Enter (code 10) put a newline into the field, which the first
     * test's text assertion relies on.
     */
    private static final int MULTI_LINE = TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

    private static int code(int id) {
        // Key codes are kept as integer resources, so a key is tapped with the resource's value,
        // not with its resource id.
        return RuntimeEnvironment.getApplication().getResources().getInteger(id);
    }

    @Test
    public void typesKurdishThenEnglishSymbolsDigitsSpaceEnterBackspace() {
        ImeHarness ime = ImeHarness.start(MULTI_LINE);
        assertEquals(R.xml.keys_1a, ime.keyboard().layoutId);
        // Character keys send their code point: 1602 is U+0642 and 1633 is U+0661, the two
        // characters the assertion below expects.
        ime.tap(1602);
        ime.tap(32);
        ime.tap(code(R.integer.kbd_english));
        ime.tap('a');
        ime.tap(code(R.integer.kbd_symbol));
        ime.tap('!');
        ime.tap(1633);
        ime.tap(10);
        assertEquals("\u0642 a!\u0661\n", ime.text());
        // The two backspaces remove the newline and then the digit.
        ime.tap(-5);
        ime.tap(-5);
        assertEquals("\u0642 a!", ime.text());
        // Held, backspace deletes at once, again after 400 ms, then every 50 ms.
        Keyboard.Key del = ime.key(-5);
        // Touch coordinates are in view coordinates, so the key's centre is shifted by the view's
        // left and top padding.
        int x = del.x + del.width / 2 + ime.keyView.getPaddingLeft();
        int y = del.y + del.height / 2 + ime.keyView.getPaddingTop();
        long t = SystemClock.uptimeMillis();
        ime.keyView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // 420 ms on the looper clock covers the delete at touch-down and the repeat at 400 ms but
        // not the next one at 450 ms, so exactly two characters go, '!' and then 'a'.
        ShadowLooper.idleMainLooper(420, TimeUnit.MILLISECONDS);
        // The up event's time, t + 420, matches the looper clock that was just advanced.
        ime.keyView.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("\u0642 ", ime.text());
        ime.tap(code(R.integer.kbd_numericKey));

        // The list is fetched before the taps and read after them, so the test relies on it
        // recording calls made later.
        List<String> host = ime.hostCalls();
        ime.tap(code(R.integer.kbd_symbol));
        // -3, tapped on the symbol layout, has to end in a hideMySoftInput call to the host.
        ime.tap(-3);
        assertTrue(host.contains("hideMySoftInput"));
        ime.tap(code(R.integer.kbd_numericKey));
    }

    @Test
    public void enterLabelFollowsTheField() {
        ImeHarness ime = ImeHarness.start(TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        int[] types = {InputType.TYPE_TEXT_VARIATION_URI, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0};
        // Each field variation is paired with the label the Enter key should carry: URI gives go,
        // email address gives next, and no variation gives the plain enter label.
        int[] labels = {R.string.label_go_key, R.string.label_next_key, R.string.label_enter_key};
        for (int i = 0; i < types.length; i++) {
            ime.field.setInputType(TEXT | types[i]);
            ime.startInput();
            // A draw into a throwaway bitmap the size of the view runs the view's drawing for the
            // new field before the Enter key's label is read.
            ime.keyView.draw(new Canvas(Bitmap.createBitmap(ime.keyView.getWidth(), ime.keyView.getHeight(), Bitmap.Config.ARGB_8888)));
            assertEquals(ime.service.getString(labels[i]), ime.key(10).label.toString());
        }
    }

    @Test
    public void shiftFlipsAndDoubleTapLocksShiftLockSwapsLayouts() throws Exception {
        ImeHarness ime = ImeHarness.start(TEXT);
        ime.tap(-1);
        assertTrue(ime.keyboard().isShifted());
        Thread.sleep(900); // the service times taps on the wall clock
        // With 900 ms between them, the taps count as separate: each one flips shift rather than
        // locking it.
        ime.tap(-1);
        assertFalse(ime.keyboard().isShifted());
        Thread.sleep(900);
        ime.tap(-1);
        assertTrue(ime.keyboard().isShifted());
        assertFalse(ime.key(-1).on);
        // A quick tap on an already shifted keyboard turns the shift key's on flag, which then
        // survives one more tap; the tap after that clears shift entirely.
        ime.tap(-1);
        assertTrue(ime.keyboard().isShifted());
        assertTrue(ime.key(-1).on);
        ime.tap(-1);
        assertTrue(ime.key(-1).on);
        ime.tap(-1);
        assertFalse(ime.keyboard().isShifted());

        // kbd_shiftLock toggles between keys_1a and keys_1c and back again.
        ime.tap(code(R.integer.kbd_shiftLock));
        assertEquals(R.xml.keys_1c, ime.keyboard().layoutId);
        ime.tap(code(R.integer.kbd_shiftLock));
        assertEquals(R.xml.keys_1a, ime.keyboard().layoutId);
    }

    @Test
    public void autoCapsAtSentenceStartOnPhoneLayout() {
        ImeHarness ime = ImeHarness.start(MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        ime.tap(code(R.integer.kbd_english));
        ime.tap(code(R.integer.kbd_kurdish));
        // With sentence caps set, the field starts at a sentence start, and the phone layout
        // reached here shows keys_en_phone2.
        ime.startInput();
        assertEquals(R.xml.keys_en_phone2, ime.keyboard().layoutId);
        ime.tap(1633);
        // After a character the layout becomes keys_en_phone; Enter followed by space starts a new
        // sentence, which brings keys_en_phone2 back.
        assertEquals(R.xml.keys_en_phone, ime.keyboard().layoutId);
        ime.tap(10);
        ime.tap(32);
        assertEquals(R.xml.keys_en_phone2, ime.keyboard().layoutId);
        // Base layouts are not phone layouts: a sentence start keeps them.
        ime.tap(code(R.integer.kbd_numericKey));
        ime.tap(code(R.integer.kbd_persian));
        ime.field.setText("");
        ime.tap(32);
        assertEquals(R.xml.keys_1a, ime.keyboard().layoutId);
    }

    @Test
    public void numberAndDateFieldsGetNumberLayoutWithFixedColours() {
        for (int type : new int[]{InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_DATETIME}) {
            ImeHarness ime = ImeHarness.start(type);
            assertEquals(R.xml.keys_0c, ime.keyboard().layoutId);
            // As an ARGB int, -1118482 is 0xFFEEEEEE, an opaque light grey, and it is read from
            // mKeyTextColor by reflection.
            assertEquals(-1118482, (int) ReflectionHelpers.getField(ime.keyView, "mKeyTextColor"));
            ime.tap('7');
            assertEquals("7", ime.text());
        }
    }

    /** Each switching key of SoftKeyboard.onKeyEvent, tapped on a layout that carries it, and the layout it reaches. */
    @Test
    public void everySwitchingKeyReachesItsLayout() {
        ImeHarness ime = ImeHarness.start(TEXT);
        // Each pair is a key resource and the layout expected after tapping it. The steps run in
        // order on one service, so each key must be present on the layout the previous step
        // reached, and a reordered list can fail on a missing key.
        int[][] steps = {
                {R.integer.kbd_english, R.xml.keys_28}, {R.integer.kbd_EN, R.xml.keys_1e},
                {R.integer.kbd_shiftLock, R.xml.keys_1c}, {R.integer.kbd_shiftLock, R.xml.keys_1e},
                {R.integer.kbd_hex_key, R.xml.keys_28}, {R.integer.kbd_indi_key, R.xml.keys_15},
                {R.integer.kbd_shiftLock, R.xml.keys_17}, {R.integer.kbd_shiftLock, R.xml.keys_15},
                {R.integer.kbd_bindi_key, R.xml.keys_28}, {R.integer.kbd_FA, R.xml.keys_22},
                {R.integer.kbd_symbol, R.xml.keys_24}, {R.integer.kbd_qwertz, R.xml.keys_22},
                {R.integer.kbd_symbol, R.xml.keys_24}, {R.integer.kbd_numericKey, R.xml.keys_22},
                {R.integer.kbd_qwerty, R.xml.keys_28}, {R.integer.kbd_persian, R.xml.keys_1a},
                {R.integer.kbd_shiftLock, R.xml.keys_1c}, {R.integer.kbd_shiftLock, R.xml.keys_1a},
                {R.integer.kbd_emoji, R.xml.keys_en_phone}, {R.integer.kbd_emoji, R.xml.keys_28},
                {R.integer.kbd_kurdish, R.xml.keys_en_phone}, {R.integer.kbd_symbol, R.xml.keys_en_phone2},
                {R.integer.kbd_numpad, R.xml.keys_11}, {R.integer.kbd_tab_item_1, R.xml.keys_2a},
                {R.integer.kbd_tab_item_0, R.xml.keys_11}, {R.integer.kbd_numericKey, R.xml.keys_0f},
                {R.integer.kbd_symbol, R.xml.keys_11}, {R.integer.kbd_numericKey, R.xml.keys_0f},
                {R.integer.kbd_tab_item_2, R.xml.keys_2a}, {R.integer.kbd_tab_item_0, R.xml.keys_0f},
                {R.integer.kbd_persian, R.xml.keys_1a}, {R.integer.kbd_symbol, R.xml.keys_en_phone2},
                {R.integer.kbd_arabic, R.xml.keys_28}, {R.integer.kbd_kurdish, R.xml.keys_en_phone},
                {R.integer.kbd_symbol, R.xml.keys_en_phone2}, {R.integer.kbd_numericKey, R.xml.keys_en_phone},
                {R.integer.kbd_persian, R.xml.keys_1a}, {R.integer.kbd_portrait_mode, R.xml.keys_02},
                {R.integer.kbd_landscape_mode, R.xml.keys_1a},
        };
        for (int[] step : steps) {
            ime.tap(code(step[0]));
            // The failure message names the key, and the layouts are compared by resource entry
            // name, so a mismatch prints readable names instead of ids.
            assertEquals(ime.service.getResources().getResourceEntryName(step[0]),
                    ime.service.getResources().getResourceEntryName(step[1]),
                    ime.service.getResources().getResourceEntryName(ime.keyboard().layoutId));
        }
    }

    @Test
    public void standardModePicksBaseLayout5() {
        ImeHarness ime = ImeHarness.start(TEXT);
        ime.tap(code(R.integer.kbd_portrait_mode));
        // A second harness started after kbd_portrait_mode opens on keys_02, so the mode choice
        // carries over to a new start.
        assertEquals(R.xml.keys_02, ImeHarness.start(TEXT).keyboard().layoutId);
    }

    @Test
    public void releaseAndFlickSlideBetweenBaseAndLayout0() {
        ImeHarness ime = ImeHarness.start(TEXT);
        // A fling lasts 90 ms at half height; left to right reaches keys_en_phone, and right to
        // left returns to keys_1a.
        fling(ime, 0.1f, 0.9f);
        assertEquals(R.xml.keys_en_phone, ime.keyboard().layoutId);
        fling(ime, 0.9f, 0.1f);
        assertEquals(R.xml.keys_1a, ime.keyboard().layoutId);
        // With swipe turned off in the settings screen a fling is only a touch.
        KeyboardUtils.setSwipeEnabled(ime.service, false);
        fling(ime, 0.1f, 0.9f);
        assertEquals(R.xml.keys_1a, ime.keyboard().layoutId);
    }

    @Test
    public void slowUpwardDragIsNoSwipe() {
        // (EmojiPanelTest: a fast swipe up opens the emoji panel)
        ImeHarness ime = ImeHarness.start(TEXT);
        // Bottom to top over 1000 ms at mid-width is too slow to count as a swipe, so the key view
        // keeps its place and its parent.
        drag(ime, 0.5f, 0.5f, 0.9f, 0.1f, 1000);
        assertNotNull(ime.keyView.getParent());
    }

    private static void fling(ImeHarness ime, float from, float to) {
        drag(ime, from, to, 0.5f, 0.5f, 90);
    }

    /** Moves a finger across the key view from (x0, y0) to (x1, y1), in fractions of its size. */
    private static void drag(ImeHarness ime, float x0, float x1, float y0, float y1, long millis) {
        // Laying out first gives the view the size that the fractional coordinates below are
        // scaled by.
        ime.layout();
        View view = ime.keyView;
        int w = view.getWidth();
        int h = view.getHeight();
        long t = SystemClock.uptimeMillis();
        // a finger's moves come at least every 16 ms or so, while the clock runs
        int moves = (int) Math.max(8, millis / 16);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * x0, h * y0, 0));
        for (int i = 1; i <= moves; i++) {
            // Each move advances the clock by millis/(moves + 1), which leaves a gap before the up
            // event. For 90 ms and 8 moves each step is 10 ms, 80 ms in all.
            ShadowLooper.idleMainLooper(millis / (moves + 1), TimeUnit.MILLISECONDS);
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    w * (x0 + (x1 - x0) * i / moves), h * (y0 + (y1 - y0) * i / moves), 0));
        }
        // Tops the looper clock up to exactly millis after the down event, so the up event gives
        // the gesture its full duration and the speed it was asked for.
        ShadowLooper.idleMainLooper(t + millis - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, w * x1, h * y1, 0));
        // The host draws frames while the slide animation runs; its end switches the layout.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View parent = (View) view.getParent();
        // (a panel that took the key view's place has no slide to draw)
        if (parent != null) parent.draw(new Canvas(Bitmap.createBitmap(Math.max(1, parent.getWidth()), Math.max(1, parent.getHeight()), Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void changeInputAndSettingsKeys() {
        ImeHarness ime = ImeHarness.start(TEXT);
        // Host calls are collected from the start; the ChangeInput key, tapped on the English
        // layout, has to produce switchToNextInputMethod.
        List<String> host = ime.hostCalls();
        ime.tap(code(R.integer.kbd_english));
        ime.tap(code(R.integer.kbd_ChangeInput));
        assertTrue(host.toString(), host.contains("switchToNextInputMethod"));

        // Persian, symbol, numpad and tab item 1 lead to keys_2a, as in the switching test, where
        // the settings key is then tapped.
        ime.tap(code(R.integer.kbd_persian));
        ime.tap(code(R.integer.kbd_symbol));
        ime.tap(code(R.integer.kbd_numpad));
        ime.tap(code(R.integer.kbd_tab_item_1));
        ime.tap(code(R.integer.kbd_SETTING));
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivityEx.class.getName(), started.getComponent().getClassName());
        // The last taps end on kbd_kurdish, clearing the lock that the earlier kbd_symbol tap set.
        ime.tap(code(R.integer.kbd_persian));
        ime.tap(code(R.integer.kbd_english));
        ime.tap(code(R.integer.kbd_kurdish));
    }
}
