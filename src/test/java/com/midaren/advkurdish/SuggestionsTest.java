/*
 * Tests word suggestions against a user dictionary content provider that Robolectric builds for
 * each test. setUp registers UserDictionaryHost, turns prediction on, starts the keyboard and
 * stores KURDISTAN as the only known word. Typing goes through ime.tap one character at a time,
 * and suggestions appear as children of the CandidateView found in the service's window. The
 * dictionary answers asynchronously, so settle polls until the expected count shows or a deadline
 * passes. dictionary reads the stored words straight from the provider to check which typed words
 * were learned.
 */
package com.midaren.advkurdish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.SystemClock;
import android.provider.UserDictionary;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import com.calnotra.soft.keyboard.settings.UserDictionaryHost;
import app.candidate.CandidateView;
import app.icons.KeyboardUtils;
import app.userdict.UserDictionaryStore;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
    private static final String KURDISTAN = "\u06a9\u0648\u0631\u062f\u0633\u062a\u0627\u0646";
    private ImeHarness ime;
    private UserDictionaryHost words;

    @Before
    public void setUp() {
        // Building the provider under UserDictionary.AUTHORITY makes the service's queries to
        // UserDictionary.Words reach this host; tearDown shuts it down after each test.
        words = Robolectric.buildContentProvider(UserDictionaryHost.class).create(UserDictionary.AUTHORITY).get();
        // Prediction is switched on before the keyboard starts, so the first input session already
        // sees it.
        KeyboardUtils.setPredictionKeyEnabled(RuntimeEnvironment.getApplication(), true);
        ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        UserDictionaryStore.getInstance().addWord(ime.service, KURDISTAN);
    }

    @After
    public void tearDown() {
        words.shutdown();
    }

    private void type(String text) {
        for (char c : text.toCharArray()) ime.tap(c);
    }

    /** Lets the dictionary's asynchronous queries come back. */
    private void settle(int words) {
        // A non-zero count may take up to 5 s of real time to arrive. For zero, 300 ms is a grace
        // period in which a late suggestion could still turn up before the count is asserted.
        long end = System.currentTimeMillis() + (words > 0 ? 5000 : 300);
        while (strip().getChildCount() != words && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // Real time passes between idles because the results come back asynchronously; idling
            // alone would spin without giving them time.
            SystemClock.sleep(10);
        }
        assertEquals(words, strip().getChildCount());
    }

    private CandidateView strip() {
        // The strip is looked up from the window's decor view on every call rather than kept, so
        // each call sees the current view tree.
        return find(ime.service.getWindow().getWindow().getDecorView());
    }

    private static CandidateView find(View v) {
        if (v instanceof CandidateView) return (CandidateView) v;
        // This is a depth-first search. The loop condition tests instanceof ViewGroup on each
        // pass, so a leaf view skips the loop and yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CandidateView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private List<String> dictionary() {
        List<String> words = new ArrayList<>();
        // Only the word column is requested, so column 0 of each row is the word.
        try (Cursor c = ime.service.getContentResolver().query(UserDictionary.Words.CONTENT_URI,
                new String[]{"word"}, null, null, null)) {
            while (c.moveToNext()) words.add(c.getString(0));
        }
        return words;
    }

    @Test
    public void typedPrefixShowsStoredWordAndTapCommitsIt() {
        type("\u06a9\u0648\u0631");
        // The three typed characters are a prefix of KURDISTAN, so exactly one suggestion shows,
        // and tapping it commits the whole word followed by a space.
        settle(1);
        assertEquals(KURDISTAN, ((TextView) strip().getChildAt(0)).getText().toString());
        strip().getChildAt(0).performClick();
        assertEquals(KURDISTAN + " ", ime.text());
    }

    @Test
    public void newFiveLetterWordIsLearned() {
        // The trailing space ends a five-character word that is not in the dictionary, and the
        // word is then found stored there.
        type("\u0633\u06d5\u0631\u0645\u0627 ");
        assertTrue(dictionary().contains("\u0633\u06d5\u0631\u0645\u0627"));
    }

    @Test
    public void predictionOffShowsNothing() {
        KeyboardUtils.setPredictionKeyEnabled(ime.service, false);
        ime.startInput();
        type("\u06a9\u0648\u0631");
        settle(0);
    }

    @Test
    public void shortAndKnownWordsAreNotLearned() {
        // A three-character word and the already stored KURDISTAN are both ended by spaces, yet
        // the dictionary still holds KURDISTAN alone, with no new entry and no duplicate.
        type("\u06a9\u0648\u0631 " + KURDISTAN + " ");
        assertEquals(List.of(KURDISTAN), dictionary());
    }

    @Test
    public void resultsAreCappedAtTheDefaultCount() {
        // Five more words that share the two-character prefix join KURDISTAN, making six matches,
        // but only five suggestions show.
        for (String end : new String[]{"\u062a\u0631", "\u0686\u06d5", "\u0644\u0627\u0646", "\u0631\u062a", "\u0631\u06cc"}) {
            UserDictionaryStore.getInstance().addWord(ime.service, "\u06a9\u0648" + end);
        }
        type("\u06a9\u0648");
        settle(5);
    }

    @Test
    public void backspaceNewFieldAndCursorJumpKeepTheBufferInStep() {
        // After a one-character word and a space, the second single character matches KURDISTAN on
        // its own; the backspace that follows empties the word and with it the strip.
        type("\u06a9 \u06a9");
        settle(1);
        ime.tap(-5);
        settle(0);
        type("\u06a9\u0648\u0631");
        // The backspace leaves a two-character prefix that still matches, and the tap replaces
        // just those two characters, so the earlier word and its space stay in the text.
        ime.tap(-5);
        settle(1);
        strip().getChildAt(0).performClick();
        assertEquals("\u06a9 " + KURDISTAN + " ", ime.text());

        type("\u06a9\u0648");
        // Starting a new input session in the middle of a word clears the suggestions, and a fresh
        // character afterwards brings one back.
        ime.startInput();
        settle(0);
        type("\u06a9");
        settle(1);
        int end = ime.text().length();
        // candidatesStart and candidatesEnd of -1 report that there is no composing region. This
        // selection update alone must clear the suggestions, even though the cursor stays at the
        // end.
        ime.service.onUpdateSelection(end, end, 0, 0, -1, -1);
        settle(0);
    }
}
