/*
 * Tracks the word being typed and turns it into suggestions from Android's user dictionary.
 * fetchSuggestions starts an asynchronous prefix query; when it completes,
 * UserDictionaryQueryHandler reads the rows with readWords and passes the list to onItems, which
 * stores it and hands it to the attached CandidateCallback. attach must run first, since it sets
 * the callback and creates the handler that queryPrefix needs. commitWord stores new words of four
 * or more characters, and the delete methods remove rows by exact text.
 */
package app.userdict;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.UserDictionary;
import android.text.TextUtils;

import com.calnotra.soft.keyboard.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.candidate.CandidateCallback;
import app.candidate.CandidateView;
import app.icons.KeyboardUtils;
import app.listener.ListCallback;

public class UserDictionaryStore implements ListCallback {
    private static UserDictionaryStore instance;
    private UserDictionaryQueryHandler queryHandler;
    /**
     * getCurrentWord returns this buffer itself, not a copy, so callers append typed characters
     * straight into it.
     */
    private final StringBuilder currentWord;
    private CandidateCallback view;
    private List words;
    /**
     * Static, so the value last set by setMaxResults applies to every query; queryPrefix uses it
     * as the LIMIT.
     */
    private static int maxResults = 5;

    static class UserDictionaryQueryHandler extends AsyncQueryHandler {

        /**
         * A weak reference, so a pending query does not keep the listener reachable; if it has
         * been collected, the results are dropped.
         */
        final WeakReference listenerRef;

        UserDictionaryQueryHandler(ContentResolver cr, ListCallback listener) {
            super(cr);
            this.listenerRef = new WeakReference(listener);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            super.onQueryComplete(token, cookie, cursor);
            if (token == 1) {
                ArrayList list = new ArrayList();
                ListCallback listener = (ListCallback) this.listenerRef.get();
                if (listener != null) {
                    ((UserDictionaryStore) listener).readWords(cursor, list);
                    listener.onItems(list);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    private UserDictionaryStore() {
        this.currentWord = new StringBuilder();
    }

    /**
     * Starts an asynchronous query for words in the user dictionary that begin with the given prefix.
     */
    private void queryPrefix(String prefix) {
        String[] args = new String[1];
        args[0] = prefix + "%";// % is sql wildcard

        String[] cols = new String[2];
        cols[0] = "_id";
        cols[1] = "word";

        if(this.queryHandler != null) {
            // Cancelling an earlier token-1 query that has not started yet keeps results for an
            // older prefix from arriving after newer ones.
            this.queryHandler.cancelOperation(1);
            // The sort order carries the limit: with maxResults 7 it reads ROWID LIMIT 7, so at
            // most seven rows come back in ROWID order.
            this.queryHandler.startQuery(1, null, UserDictionary.Words.CONTENT_URI, cols, "word like ?", args, "ROWID" + " LIMIT " + maxResults);
        }
    }


    /**
     * @param cursor - query result
     * @param outputList - adds words
     */
    void readWords(Cursor cursor, List outputList) {

        if (cursor == null || cursor.getCount() < 1) {
            return;
        }

        // Add the top row
        cursor.moveToFirst();

        int index = cursor.getColumnIndex("word");

        String word = "";

        if (index >= 0){
            word = cursor.getString(index);
        }

        if (!word.isEmpty()) {
            // Inserting at index 0 reverses the row order: rows a, b, c leave the list as c, b, a,
            // so the highest ROWID comes first.
            outputList.add(0,word);
        }

        // Traverse the rest of the rows
        while (cursor.moveToNext()) {

            index = cursor.getColumnIndex("word");

            word = "";

            if (index >= 0){
                word = cursor.getString(index);
            }

            if (!word.isEmpty()) {
                outputList.add(0, word);
            }
        }
    }

    /**
     * Adds a word to the user dictionary
     * @param context - application context
     * @param newWord - word to add to user dictionary
     */
    public void addWord(Context context, String newWord) {

        if(KeyboardUtils.containsDigit(newWord))return;

        try {
            // Frequency 1 with a null shortcut and a null locale, which the platform treats as a
            // word for all locales; an IllegalArgumentException is swallowed, so a failed add is
            // silent.
            UserDictionary.Words.addWord(context, newWord, 1, null, null);

        } catch (IllegalArgumentException ex) {
        }
    }

    /**
     * Attempts to query the user dictionary for possible words. When complete, results are
     * provided to the onItems callback function.
     */
    public void fetchSuggestions(CandidateView view, boolean suggestionsEnabled) {

        // With suggestions off or an empty buffer, the candidates are cleared at once; otherwise
        // the results arrive later through onItems.
        if (!suggestionsEnabled) {
            view.setCandidates(null, false, false);
        } else {
            if (getInstance().getLength() <= 0) {
                view.setCandidates(null, false, false);
            } else {

                queryPrefix(getCurrentWord().toString());
            }
        }
    }

    /**
     * Runs a blocking query on the calling thread; with no wildcard, LIKE compares the whole word
     * rather than a prefix, and commitWord uses this to skip words already stored.
     */
    private List findWords(Context context, String word) {

        ArrayList words = new ArrayList();

        String[] args = {word};

        String[] cols = new String[2];
        cols[0] = "_id";
        cols[1] = "word";

        Cursor cursor = context.getContentResolver().query(UserDictionary.Words.CONTENT_URI, cols, "word like ?", args, null);

        readWords(cursor, words);

        if (cursor != null) {
            cursor.close();
        }

        return words;
    }

    //clear input text buffer
    public void clearBuffer() {
        this.currentWord.setLength(0);
    }

    public int deleteWord(Context context, String word) {

        // Null or empty words return -1 without touching the dictionary; otherwise the call
        // returns the count of deleted rows, covering every row with that text in any locale.
        if(TextUtils.isEmpty(word))return -1;
        ContentResolver resolver = context.getContentResolver();
        return resolver.delete(UserDictionary.Words.CONTENT_URI, "word=?", new String[]{word});

    }

    public StringBuilder getCurrentWord() {
        return currentWord;
    }

    public List getSuggestions() {
        return this.words;
    }

    public int getLength() {
        return this.currentWord.length();
    }

    /**
     * Deletes the words with no locale or the default locale by word text, so all rows sharing a
     * word go at once; returns the last delete's count (0 when none ran), or -1 if the dictionary
     * could not be read.
     */
    public int deleteLocaleWords(Context context) {

        Cursor cursor = context.getContentResolver().query(UserDictionary.Words.CONTENT_URI, new String[]{"_id", "word"}, "(locale is NULL) or (locale=?)", new String[]{Locale.getDefault().toString()}, null);

        // Starts at 0 when the cursor exists, so a query with no rows returns 0.
        int result = cursor == null ? -1 : 0;

        if (cursor != null && cursor.getCount() >= 1) {

            cursor.moveToFirst();

            int wordColumn = cursor.getColumnIndex("word");

            if (wordColumn >= 0){
                // Rows with a word that was already deleted return 0: rows cat, cat, dog give
                // counts 2, 0, 1, so the method returns 1.
                result = deleteWord(context, cursor.getString(wordColumn));
            }

            while (cursor.moveToNext()) {

                wordColumn = cursor.getColumnIndex("word");

                if (wordColumn >= 0){
                    result = deleteWord(context, cursor.getString(wordColumn));
                }
            }
        }

        if(cursor != null)cursor.close();

        return result;

    }

    @Override
    public void onItems(List items) {
        // AsyncQueryHandler delivers this on the looper of the thread that called attach.
        this.words = items;
        this.view.setCandidates(items, true, true);
    }

    public void attach(CandidateCallback cb) {
        // The value 7 applies only on tablets; other devices take config_default_max_results from
        // resources.
        setMaxResults(cb.getContext(), 7);
        // The callback is set before the handler exists, so no result can reach onItems with a
        // null view.
        this.view = cb;
        this.queryHandler = new UserDictionaryQueryHandler(cb.getContext().getContentResolver(), this);
    }

    public void setMaxResults(Context context, int value) {
        boolean isTablet = KeyboardUtils.isTablet(context);
        if (isTablet) {
            maxResults = value;
        } else {
            maxResults = context.getResources().getInteger(R.integer.config_default_max_results);
        }
    }

    public void assignWords(List words) {
        this.words = words;
    }

    public static UserDictionaryStore getInstance() {
        UserDictionaryStore instance = UserDictionaryStore.instance;
        if (instance != null) {
            return instance;
        }
        instance = new UserDictionaryStore();
        UserDictionaryStore.instance = instance;
        return instance;
    }

    public void commitWord(Context context) {
        //check on non-empty and at least 4 characters long
        boolean longEnough = !TextUtils.isEmpty(getCurrentWord()) && getCurrentWord().length() >= 4;

        // cats passes the length check and is added only if findWords finds no match, while cat,
        // with three characters, is never added; the buffer is cleared either way.
        if (longEnough && findWords(context, getCurrentWord().toString()).isEmpty()) {
            //add current word to userDictionary
            addWord(context, getCurrentWord().toString());
        }
        //clear buffer
        clearBuffer();
    }
}
