package app.candidate;

import android.content.Context;

import java.util.List;

/**
 * Receives the suggestion lists of UserDictionaryStore; null clears the candidates.
 */
public interface CandidateCallback {
    void setCandidates(List words, boolean completions, boolean typedWordValid);

    Context getContext();
}
