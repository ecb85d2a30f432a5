/*
 * Robolectric tests of the settings screen, each run against an in-memory user dictionary provider
 * registered under the UserDictionary authority before the activity is set up, so the activity's
 * dictionary queries during setup already reach it. Tests click views by id, run the main looper,
 * and then check shared preferences, view visibility, toasts and database rows. Background work
 * such as filling the dictionary or resetting the clipboard is polled with await for up to five
 * seconds. stop shuts the provider down after each test so its database is closed.
 */
package com.calnotra.soft.keyboard.settings;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.UserDictionary;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calnotra.soft.keyboard.R;
import com.calnotra.soft.keyboard.ShadowImePicker;
import com.calnotra.soft.keyboard.dao.AppDataBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.consent.ConsentRequestParams;
import app.consent.ConsentSdk;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowImePicker.class)
public class SettingsActivityExTest {
    /**
     * Kept so stop can shut the provider down after each test.
     */
    private ContentProviderController<UserDictionaryHost> dictionary;
    /**
     * Kept so a test can recreate the activity, as happens when the screen turns.
     */
    private ActivityController<SettingsActivityEx> controller;
    /**
     * Reassigned after recreate, so click and visibility always read the live instance.
     */
    private SettingsActivityEx activity;

    @Before
    public void start() {
        // Registering under UserDictionary.AUTHORITY routes UserDictionary.Words calls and the
        // resolver query in words to UserDictionaryHost.
        dictionary = Robolectric.buildContentProvider(UserDictionaryHost.class).create(UserDictionary.AUTHORITY);
        // setup() drives the activity through create, start and resume, so its views exist and can
        // take clicks.
        controller = Robolectric.buildActivity(SettingsActivityEx.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        // Closes the provider's in-memory database, so the next test starts with an empty
        // dictionary.
        dictionary.shutdown();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper, such as UI updates and toasts, before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Runs the main looper while background work goes on, until done. */
    private static void await(BooleanSupplier done) {
        // Polls every 10 ms for at most 5 s; the assert after the loop fails the test if the
        // condition never held.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private List<String> words() {
        List<String> words = new ArrayList<>();
        // Reads the word column of every row; try-with-resources closes the cursor even if a read
        // throws.
        try (Cursor c = activity.getContentResolver().query(UserDictionary.Words.CONTENT_URI, null, null, null, null)) {
            while (c.moveToNext()) words.add(c.getString(c.getColumnIndex("word")));
        }
        return words;
    }

    @Test
    public void predictionFirstOnFillsDictionaryAndDialogRefills() {
        // The first switch-on stores predictionkey in the themetype preferences, shows the
        // feedback card and starts filling the dictionary.
        click(R.id.themedSwitch);
        assertTrue(activity.getSharedPreferences("themetype", 0).getBoolean("predictionkey", false));
        assertEquals(View.VISIBLE, visibility(R.id.feedbackCard));
        // the dictionary was empty: nothing to delete is no error
        await(() -> activity.getString(R.string.init_inserting_done).equals(ShadowToast.getTextOfLatestToast()));
        List<String> filled = words();
        assertTrue(filled.contains("hello") && filled.contains("می‌خواهم"));
        // Once the fill has finished, the section view is hidden.
        assertEquals(View.GONE, visibility(R.id.sectionView));

        click(R.id.themedSwitch);
        assertEquals(View.GONE, visibility(R.id.feedbackCard));
        click(R.id.themedSwitch);
        // Switching off and back on does not show the section view again, because the fill runs
        // only on the first switch-on.
        assertEquals(View.GONE, visibility(R.id.sectionView)); // only the first time

        // Two extra words are added, one with no locale and one in the default locale; the refill
        // must remove both.
        UserDictionary.Words.addWord(activity, "learned", 1, null, null);
        UserDictionary.Words.addWord(activity, "local", 1, null, Locale.getDefault());
        click(R.id.feedbackCard);
        // the screen turns while the dialog is up
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        // The dialog is looked up by its tag in the recreated activity, so it must have survived
        // the recreate through the fragment manager.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getDialog().findViewById(R.id.btn_positive).performClick();
        // The section view shows while the delete and refill run.
        assertEquals(View.VISIBLE, visibility(R.id.sectionView));
        await(() -> activity.getString(R.string.init_deleting_done).equals(ShadowToast.getTextOfLatestToast()));
        // After the refill the dictionary matches the first fill exactly, including order, so both
        // added words are gone.
        assertEquals(filled, words());
    }

    @Test
    public void swipeSwitchSensitivityAndAnAdEveryFourthAction() {
        // Consent is requested first, since the ad code runs only once consent exists.
        ConsentSdk.getConsentManager(activity).requestConsent(activity, new ConsentRequestParams.Builder().build(), () -> { }, e -> { });
        for (int i = 0; i < 5; i++) click(R.id.rtlSwitch);
        // Five switch clicks are expected to produce exactly two InterstitialAdmob log lines.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAdmob").stream()
                .filter(l -> l.msg.equals("Failed to load Interstitial")).count());
        // Five toggles starting from enabled leave swipe disabled and the swipe card hidden.
        assertFalse(activity.getSharedPreferences("inputtype", 0).getBoolean("swipe_enable", true));
        assertEquals(View.GONE, visibility(R.id.swipeCard));
        click(R.id.rtlSwitch);
        SeekBar bar = activity.findViewById(R.id.swipeSeekBar);
        float[] factors = {0.3f, 0.9f, 1.0f};
        int[] levels = {R.string.swipe_level_low, R.string.swipe_level_medium, R.string.swipe_level_high};
        for (int i = 0; i < 3; i++) {
            // Gives the left end, the middle and the right end of the track; e.g. width 1000 and
            // paddings 20 leave a track of 960, so x is 20, 500 and 980.
            int x = bar.getPaddingLeft() + i * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2;
            long t = SystemClock.uptimeMillis();
            // Down at the centre, a move to x, then up makes the SeekBar treat this as a drag and
            // report progress changes.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 5, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, 5, 0));
            // A delta of 0 means the stored factor must equal 0.3, 0.9 or 1.0 exactly.
            assertEquals(factors[i], activity.getSharedPreferences("inputtype", 0).getFloat("swipe_factor", 0), 0);
            assertEquals(activity.getString(R.string.swipe_level_label, activity.getString(levels[i])),
                    ((TextView) activity.findViewById(R.id.swipeLabel)).getText().toString());
        }
    }

    @Test
    public void resetClipboardAndOpenKeyboardPicker() {
        SupportSQLiteDatabase db = AppDataBase.getDatabase(activity).getOpenHelper().getWritableDatabase();
        // A row is written straight into the userclipboard table so the reset has something to
        // clear.
        db.execSQL("INSERT INTO userclipboard (content) VALUES ('copied')");
        click(R.id.resetClipboardButton);
        // The toast appears right away, before the delete completes, so the await below polls
        // until the table is empty.
        assertEquals("Clipboard successfully reset.", ShadowToast.getTextOfLatestToast());
        await(() -> {
            try (Cursor c = db.query("SELECT * FROM userclipboard")) {
                return c.getCount() == 0;
            }
        });

        click(R.id.openKeyboardButton);
        // ShadowImePicker counts how many times the picker was shown; one click must show it once.
        assertEquals(1, ((ShadowImePicker) Shadow.extract(activity.getSystemService(Context.INPUT_METHOD_SERVICE))).pickerShown);
    }
}
