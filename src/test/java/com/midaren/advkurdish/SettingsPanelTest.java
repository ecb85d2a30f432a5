/*
 * Checks the settings panel that key code -302 opens over the keyboard: a TabLayout with four tabs
 * whose pages are RecyclerViews of labelled rows. Each test taps rows, runs the main looper's
 * pending work, and then reads SettingsStore, the keyboard view or the rows' marks back. A row
 * counts as marked when its select view has a background drawable. Pages and the panel are reached
 * through EmojiPanelTest's page and panel helpers, and rows are found by their label text.
 */
package com.midaren.advkurdish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Vibrator;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotra.emosdk.R;
import com.calnotra.soft.keyboard.settings.SettingsActivityEx;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.icons.KeyIcons;
import app.settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsPanelTest {

    /** The row of the tab's list showing this label. */
    private static View row(ImeHarness ime, int tab, String label) {
        // Only the rows the RecyclerView currently has as child views are scanned, so a label that
        // has been scrolled out of view is reported as missing rather than found.
        RecyclerView list = EmojiPanelTest.page(ime, tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.content);
            // contentEquals compares the label with the CharSequence that getText returns, so it
            // works even when that text is not a String; the first matching row wins.
            if (label.contentEquals(text.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + label);
    }

    private static void pick(ImeHarness ime, int tab, String label) {
        row(ime, tab, label).performClick();
        // Running the pending main-looper tasks after the click lets any work the click posted
        // finish before the caller reads the store or the marks.
        ShadowLooper.idleMainLooper();
    }

    private static boolean marked(ImeHarness ime, int tab, String label) {
        // A chosen row is shown by a background on its select view; rows that are not chosen have
        // none.
        return row(ime, tab, label).findViewById(R.id.select).getBackground() != null;
    }

    @Test
    public void settingsKeyShowsFourTabsWithChoicesMarked() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        ime.tap(-302);
        assertEquals(4, ((TabLayout) EmojiPanelTest.panel(ime).findViewById(R.id.tab_layout)).getTabCount());
        RecyclerView colours = EmojiPanelTest.page(ime, 0);
        int theme = SettingsStore.getSettings().nightTheme;
        // The current night theme's row may lie off screen. The panel call between the scroll and
        // the lookup comes first because findViewHolderForAdapterPosition returns null for a
        // position that has no bound view yet.
        colours.scrollToPosition(theme);
        EmojiPanelTest.panel(ime);
        View row = colours.findViewHolderForAdapterPosition(theme).itemView;
        assertNotNull(row.findViewById(R.id.select).getBackground());
        assertTrue(marked(ime, 1, "Vibrate"));
        assertTrue(marked(ime, 2, "Medium"));
    }

    @Test
    public void colourAppliesThemeAndReturns() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        ime.tap(-302);
        // The colour at adapter position 2 is expected to give KeyIcons.keyboardBackgroundIds[2],
        // so the test relies on list positions matching that array one to one.
        EmojiPanelTest.page(ime, 0).findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // getDrawable returns a new Drawable object on each call, so the two are compared by
        // constant state, which shows they come from the same resource.
        assertSame(ime.service.getDrawable(KeyIcons.keyboardBackgroundIds[2]).getConstantState(),
                ime.keyView.getBackground().getConstantState());
        // The key view having a parent again shows that the keyboard is back in place after the
        // choice.
        assertNotNull(ime.keyView.getParent());
    }

    @Test
    public void vibrateStoresHapticMode() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        ime.tap(-302);
        pick(ime, 1, "Off");
        // Off and Vibrate each store their own hapticMode value, and picking between them
        // overwrites the earlier one.
        assertEquals(1285, SettingsStore.getSettings().hapticMode);
        pick(ime, 1, "Vibrate");
        assertEquals(1284, SettingsStore.getSettings().hapticMode);
        // Choosing Vibrate also plays a 20 ms vibration at once, read back from the shadow
        // Vibrator.
        assertEquals(20, shadowOf((Vibrator) ime.service.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(marked(ime, 1, "Vibrate"));
    }

    @Test
    public void largeTextSizeIsStoredAndMarked() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        ime.tap(-302);
        pick(ime, 2, "Tiny");
        assertEquals(1288, SettingsStore.getSettings().fontMode);
        pick(ime, 2, "Medium");
        assertEquals(1290, SettingsStore.getSettings().fontMode);
        // Only the newest pick is marked: Medium gains the mark and Tiny, picked before it, loses
        // it.
        assertTrue(marked(ime, 2, "Medium"));
        assertFalse(marked(ime, 2, "Tiny"));
    }

    @Test
    public void moreStartsSettingsScreen() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        ime.tap(-302);
        pick(ime, 3, "More");
        // The next started activity is taken from the application's shadow, not from any activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivityEx.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void melodyIsStoredPreviewedAndMarked() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        ime.tap(-302);
        pick(ime, 1, "Sound 2");
        assertEquals(1283, SettingsStore.getSettings().hapticMode);
        assertEquals(2, SettingsStore.getSettings().melodyMode);
        // The service's soundPool field is read by reflection so that its shadow can tell which
        // raw resource was played as the preview.
        SoundPool pool = ReflectionHelpers.getField(ime.service, "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(com.calnotra.soft.keyboard.R.raw.tap_event2));
        assertTrue(marked(ime, 1, "Sound 2"));
        // Picking a sound also marks the On row of the same tab, and it stores a third hapticMode
        // value beside those of Off and Vibrate.
        assertTrue(marked(ime, 1, "On"));
        pick(ime, 1, "Off");
        assertEquals(-1, SettingsStore.getSettings().melodyMode);
        assertFalse(marked(ime, 1, "Sound 2"));
    }

    @Test
    public void popupAndModeChoicesApplyAndRemark() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        ime.tap(-302);
        pick(ime, 2, "Off");
        assertFalse(SettingsStore.getSettings().keyPopup);
        // Picking Off a second time checks that repeating the current choice keeps it off rather
        // than toggling it back on.
        pick(ime, 2, "Off");
        assertFalse(SettingsStore.getSettings().keyPopup);
        assertTrue(marked(ime, 2, "Off"));
        pick(ime, 2, "On");
        assertTrue(SettingsStore.getSettings().keyPopup);
        assertFalse(marked(ime, 2, "Off"));
        // The 123 row and the other digit row set farsiType to 1 and to 0, and they swap the
        // keyboard between the layouts at indexes 5 and 6 of getLayoutIds.
        pick(ime, 2, "123");
        assertEquals(1, SettingsStore.getSettings().farsiType);
        assertEquals(ime.service.getLayoutIds()[5], ime.keyboard().layoutId);
        assertTrue(marked(ime, 2, "123"));
        pick(ime, 2, "\u0661\u0662\u0663");
        assertEquals(0, SettingsStore.getSettings().farsiType);
        assertEquals(ime.service.getLayoutIds()[6], ime.keyboard().layoutId);
        assertFalse(marked(ime, 2, "123"));
    }
}
