/*
 * Robolectric tests that drive the input method through ImeHarness taps and check key view fields,
 * shared preferences and the shadows of the vibrator, sound pool, toasts, window manager and
 * clipboard. Most tests open the option page with options and tap KURDISH before tapping LETTER
 * again. Settings are kept in the inputtype and themetype preference files. KeyboardUtils
 * overrides and the layout lock are static, so the Before method resets them. The preference files
 * are not cleared there and rely on Robolectric's fresh application for each test.
 */
package com.calnotra.soft.keyboard.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnotra.soft.keyboard.R;
import com.midaren.advkurdish.ImeHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

import app.icons.KeyIcons;
import app.icons.KeyStyles;
import app.icons.KeyboardUtils;

/** The option keys of the key view: preview, feedback, text size, modes, themes and text keys. */
@RunWith(RobolectricTestRunner.class)
public class KeyOptionsTest {
    /**
     * Key codes handed to ime.tap, named for the part each plays in these tests.
     */
    private static final int LETTER = 1633, KURDISH = -206, BUBBLE = -307, ANIMATION = -310;

    /** KeyboardUtils' overrides and the layout lock are static: each test starts without them. */
    @Before
    public void resetStatics() {
        // Each of the four types the tests read is set to -1, the value this reset passes for no
        // override.
        for (int type : new int[]{16, 32, 48, 64}) KeyboardUtils.setOverride(type, -1);
        BaseKeyboardService.lockKeyboard = false;
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Symbols, then the number pad, then its tab key: the page of option and theme keys. */
    private static void options(ImeHarness ime) {
        ime.tap(-209);
        ime.tap(-205);
        ime.tap(-221);
    }

    private static TextView preview() {
        WindowManager wm = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        // The preview shows in its own window, so it is found by searching every view the shadow
        // window manager holds; null means no preview window is showing.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            TextView text = v.findViewById(R.id.popup_preview_text);
            if (text != null) return text;
        }
        return null;
    }

    private static long vibrated(ImeHarness ime) {
        // getMilliseconds reports the length of the last recorded vibration, so 0 after
        // ShadowVibrator.reset means no vibration since the reset.
        return ((ShadowVibrator) Shadow.extract(ime.service.vibrator)).getMilliseconds();
    }

    private static ShadowSoundPool sounds(ImeHarness ime) {
        return Shadow.extract(ime.service.soundPool);
    }

    @Test
    public void pressShowsPreviewForAWhile() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        ime.tap(LETTER);
        assertEquals("\u0661", preview().getText().toString());
        // The preview survives 170 ms and is gone 10 ms later, which puts its dismiss delay above
        // 170 and at most 180 ms.
        ShadowLooper.idleMainLooper(170, TimeUnit.MILLISECONDS);
        assertNotNull(preview());
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertNull(preview());
    }

    @Test
    public void bubbleKeyTogglesPopupsAndUnsupportedKeyToasts() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        ime.tap(' ');
        assertNull(preview());
        options(ime);
        // This tap must show no preview and must raise the unsupported toast checked next.
        ime.tap(-999);
        assertNull(preview());
        assertEquals("Not supported on your device!", ShadowToast.getTextOfLatestToast());
        ime.tap(BUBBLE);
        assertEquals(1287, KeyboardUtils.getEffectiveValue(ime.service, 32));
        // Each getBoolean default is the opposite of the expected value, so a missing key fails
        // the check; BUBBLE moves type 32 from 1287 to 1286 and keypopup from false to true.
        assertFalse(prefs("inputtype").getBoolean("keypopup", true));
        ime.tap(KURDISH);
        ime.tap(LETTER);
        assertNull(preview());
        options(ime);
        ime.tap(BUBBLE);
        assertEquals(1286, KeyboardUtils.getEffectiveValue(ime.service, 32));
        assertTrue(prefs("inputtype").getBoolean("keypopup", false));
    }

    @Test
    public void animationKeyCyclesFeedbackThatKeysGive() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        ime.tap(LETTER);
        // Before any mode change, a LETTER tap vibrates for 20 ms.
        assertEquals(20, vibrated(ime));
        // From the start state, ANIMATION steps haptic_mode through 1285, 1283 and 1284. A LETTER
        // tap then vibrates 20 ms only in 1284 and plays tap_event1 only in 1283.
        int[] modes = {1285, 1283, 1284};
        for (int mode : modes) {
            options(ime);
            ime.tap(ANIMATION);
            assertEquals(mode, prefs("inputtype").getInt("haptic_mode", 0));
            ime.tap(KURDISH);
            // Both records are cleared before each LETTER tap, so the checks see only that tap.
            ShadowVibrator.reset();
            sounds(ime).clearPlayed();
            ime.tap(LETTER);
            assertEquals(mode == 1284 ? 20 : 0, vibrated(ime));
            assertEquals(mode == 1283, sounds(ime).wasResourcePlayed(R.raw.tap_event1));
        }
    }

    @Test
    public void numberHintKeyCyclesMelodiesOnlyInSoundMode() {
        // commit writes synchronously before the service starts, so the service begins in 1283
        // with melody 4.
        prefs("inputtype").edit().putInt("haptic_mode", 1283).putInt("melody_mode", 4).commit();
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        options(ime);
        ime.tap(-309);
        assertEquals(5, prefs("inputtype").getInt("melody_mode", 0));
        assertTrue(sounds(ime).wasResourcePlayed(R.raw.tap_event5));
        // The second tap wraps the melody from 5 back to 1, which the next LETTER tap plays as
        // tap_event1.
        ime.tap(-309);
        assertEquals(1, prefs("inputtype").getInt("melody_mode", 0));
        ime.tap(KURDISH);
        sounds(ime).clearPlayed();
        ime.tap(LETTER);
        assertTrue(sounds(ime).wasResourcePlayed(R.raw.tap_event1));
        options(ime);
        // By the order above, ANIMATION moves 1283 to 1284 and then to 1285; each state gives its
        // own toast, and melody_mode stays 1.
        ime.tap(ANIMATION);
        ime.tap(-309);
        assertEquals("Turn key sound on to pick a melody", ShadowToast.getTextOfLatestToast());
        ime.tap(ANIMATION);
        ime.tap(-309);
        assertEquals("Key sound is off", ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs("inputtype").getInt("melody_mode", 0));
    }

    @Test
    public void silentRingerForcesSilentAndFunctionKeysStayQuiet() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        AudioManager audio = ime.service.getSystemService(AudioManager.class);
        ime.tap(-209);
        ime.tap(-205);
        // The first two taps are the same as in options, but -210 replaces -221 and reaches the
        // page holding -401 and -1608.
        ime.tap(-210);
        ShadowVibrator.reset();
        ime.tap(-401);
        // -401 gives no vibration, while -1608 vibrates for 20 ms.
        assertEquals(0, vibrated(ime));
        ime.tap(-1608);
        assertEquals(20, vibrated(ime));
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // The ringer change is sent as a broadcast, and idling the looper delivers it before the
        // check.
        ime.service.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(1284, KeyboardUtils.getEffectiveValue(ime.service, 16));
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ime.service.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
        // The silent ringer maps type 16 to 1285 and also stores it in haptic_mode, so after the
        // reset -1608 no longer vibrates.
        assertEquals(1285, KeyboardUtils.getEffectiveValue(ime.service, 16));
        assertEquals(1285, prefs("inputtype").getInt("haptic_mode", 0));
        ShadowVibrator.reset();
        ime.tap(-1608);
        assertEquals(0, vibrated(ime));
    }

    @Test
    public void textSizeIconLabelAndModeKeys() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        options(ime);
        // Four -306 taps step font_mode through 1292, 1288, 1289 and 1290, paired with the
        // extralarge, small, medium and large text sizes.
        int[] modes = {1292, 1288, 1289, 1290};
        int[] sizes = {R.dimen.key_text_size_extralarge, R.dimen.key_text_size_small,
                R.dimen.key_text_size_medium, R.dimen.key_text_size_large};
        for (int i = 0; i < modes.length; i++) {
            ime.tap(-306);
            assertEquals(modes[i], prefs("inputtype").getInt("font_mode", 0));
            // getDimension returns a float, so it is cast to compare with the key view's int size.
            assertEquals((int) ime.service.getResources().getDimension(sizes[i]), ime.keyView.mKeyTextSize);
        }
        // -308 switches to keys_en_phone; KURDISH and then -305 give keys_02 and store farsitype
        // 1, and -304 returns to keys_1a with farsitype 0.
        ime.tap(-308);
        assertEquals(R.xml.keys_en_phone, ime.keyboard().layoutId);
        ime.tap(KURDISH);
        ime.tap(-305);
        assertEquals(R.xml.keys_02, ime.keyboard().layoutId);
        assertEquals(1, prefs("inputtype").getInt("farsitype", 0));
        // A second harness started now also shows keys_02, so the stored farsitype is read at
        // start.
        assertEquals(R.xml.keys_02, ImeHarness.start(InputType.TYPE_CLASS_TEXT).keyboard().layoutId);
        ime.tap(-304);
        assertEquals(R.xml.keys_1a, ime.keyboard().layoutId);
        assertEquals(0, prefs("inputtype").getInt("farsitype", 1));
    }

    @Test
    public void themeKeysApplyAndStoreTheTheme() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        options(ime);
        ime.tap(-5551);
        assertEquals(R.xml.keys_1a, ime.keyboard().layoutId);
        assertEquals(-13092808, ime.keyView.mKeyTextColor);
        assertEquals(Color.BLACK, ime.keyView.mDigitColor);
        assertEquals("\u200F#1", KeyStyles.getInstance().getKey(-5551).label.toString());
        options(ime);
        ime.tap(-5552);
        assertEquals("#1", KeyStyles.getInstance().getKey(-5551).label.toString());
        assertEquals("\u200F#2", KeyStyles.getInstance().getKey(-5552).label.toString());
        ShadowDrawable background = Shadow.extract(ime.keyView.getBackground());
        ShadowDrawable keyBackground = Shadow.extract(ime.keyView.mKeyBackground);
        // Theme 2's backgrounds come from index 2 of KeyIcons' two id arrays.
        assertEquals(KeyIcons.keyboardBackgroundIds[2], background.getCreatedFromResId());
        assertEquals(KeyIcons.keyBackgroundIds[2], keyBackground.getCreatedFromResId());
        assertEquals(Color.WHITE, ime.keyView.mKeyTextColor);
        assertEquals(Color.rgb(243, 236, 199), ime.keyView.mDigitColor);
        options(ime);
        ime.tap(-4480);
        // -4480 stores ntheme 49 in themetype and gives that key a drawable, while LETTER has
        // none.
        assertEquals(49, prefs("themetype").getInt("ntheme", 0));
        assertEquals(-10911298, ime.keyView.mDigitColor);
        assertNotNull(KeyStyles.getInstance().getKeyDrawable(-4480));
        assertNull(KeyStyles.getInstance().getKeyDrawable(LETTER));
    }

    @Test
    public void textKeysActOnTheField() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        // a key with output text puts the cursor after it
        ime.service.onText("ab");
        // The second text goes after ab, so the field reads abcd.
        ime.service.onText("cd");
        assertEquals("abcd", ime.text());
        ime.field.setText("");
        ime.tap(-209);
        ime.tap(-205);
        ime.tap(-210);
        // Codes -644 down to -647 are tapped in that order, then -1608; the expected string joins
        // their outputs.
        for (int code = -644; code >= -647; code--) ime.tap(code);
        ime.tap(-1608);
        String typed = ".comwww.http://@gmail.com\u0648\u0648";
        assertEquals(typed, ime.text());
        ime.tap(-401);
        // -401 selects all of the text, so the selection length equals the typed length; -402 then
        // puts it on the clipboard, -404 empties the field and -403 brings it back.
        assertEquals(typed.length(), ime.field.getSelectionEnd() - ime.field.getSelectionStart());
        ime.tap(-402);
        ClipboardManager clip = ime.service.getSystemService(ClipboardManager.class);
        assertEquals(typed, clip.getPrimaryClip().getItemAt(0).getText().toString());
        ime.tap(-404);
        assertEquals("", ime.text());
        ime.tap(-403);
        assertEquals(typed, ime.text());
        // A hardware space key event with Alt held, once the looper runs, appends android to the
        // text.
        ime.service.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_ALT_ON));
        ShadowLooper.idleMainLooper();
        assertEquals(typed + "android", ime.text());
    }
}
