package app.candidate;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnotra.soft.keyboard.R;
import com.calnotra.soft.keyboard.ime.BaseKeyboardService;

import java.util.List;

import app.icons.KeyIcons;
import app.icons.KeyboardUtils;
import app.settings.SettingsStore;
import app.userdict.UserDictionaryStore;

/**
 * Strip above the keys showing the user-dictionary words that start with the word being typed.
 * Tapping a word replaces the typed word with it, followed by a space.
 */
public class CandidateView extends LinearLayout implements CandidateCallback {
    /**
     * True while prediction is on; the service shows, themes and refreshes the strip only then.
     */
    public boolean predictionEnabled;
    private BaseKeyboardService service;
    private int themeIndex;

    public CandidateView(Context context) {
        super(context);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.candidate_strip_height));
        refreshTheme();
    }

    public void setService(BaseKeyboardService service) {
        this.service = service;
        UserDictionaryStore.getInstance().attach(this);
    }

    /**
     * Called on creation and on each input start: rereads the prediction setting, shows the strip
     * only when it is on and applies the stored theme.
     */
    public void refreshTheme() {
        predictionEnabled = KeyboardUtils.isPredictionKeyEnabled(getContext());
        setVisibility(predictionEnabled ? View.VISIBLE : View.GONE);
        setTheme(SettingsStore.getSettings().nightTheme);
    }

    public void setTheme(int themeIndex) {
        this.themeIndex = themeIndex;
        setBackgroundResource(KeyIcons.keyboardBackgroundIds[themeIndex]);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(KeyIcons.keyBackgroundIds[themeIndex]);
        }
    }

    /**
     * Queries the words for the current buffer; an empty buffer clears the strip.
     */
    public void fetchSuggestions() {
        UserDictionaryStore.getInstance().fetchSuggestions(this, predictionEnabled);
    }

    public void clearCandidates() {
        setCandidates(null, false, false);
    }

    /**
     * A selection or a cursor jump other than one typed or deleted character leaves the buffer
     * out of step with the text before the cursor, so the buffer and the strip are cleared.
     */
    public void onCursorChanged(int oldSelEnd, int newSelStart, int newSelEnd) {
        if (newSelStart != newSelEnd || Math.abs(newSelStart - oldSelEnd) > 1) {
            UserDictionaryStore.getInstance().clearBuffer();
            clearCandidates();
        }
    }

    /**
     * Results that arrive after the buffer was emptied are dropped.
     */
    @Override
    public void setCandidates(List words, boolean completions, boolean typedWordValid) {
        removeAllViews();
        if (words == null || UserDictionaryStore.getInstance().getLength() == 0) return;
        for (Object word : words) {
            TextView view = new TextView(getContext());
            view.setText((String) word);
            view.setTextSize(18);
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setBackgroundResource(KeyIcons.keyBackgroundIds[themeIndex]);
            view.setOnClickListener(v -> pickWord((String) word));
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /**
     * Deletes the typed word before the cursor and commits the picked word and a space.
     */
    private void pickWord(String word) {
        UserDictionaryStore store = UserDictionaryStore.getInstance();
        InputConnection ic = service.getCurrentInputConnection();
        if (ic != null) {
            ic.deleteSurroundingText(store.getLength(), 0);
            ic.commitText(word + " ", 1);
        }
        store.clearBuffer();
        clearCandidates();
    }
}
