/*
 * Persists two integer counters, a regular one and a test one, each in its own private
 * SharedPreferences file under its own key, through the single Companion instance held in
 * companion. Getters return 0 when the value was never written or when any exception occurs, and
 * setters swallow exceptions.
 */
package app.icons;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public abstract class InterstitialCounter {

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {}

        public final int getInterstitialCount(Context context) {
            // Rejects a null context with an exception before any preference access; the same
            // check opens each of the four methods.
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                SharedPreferences preferences = context.getSharedPreferences("interst_type_count", Context.MODE_PRIVATE);
                return preferences.getInt("interst_key_count", 0);
            } catch (Exception e) {
                return 0;
            }
        }

        public final int getTestInterstitialCount(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                SharedPreferences preferences = context.getSharedPreferences("interst_type_count_test", Context.MODE_PRIVATE);
                return preferences.getInt("interst_key_count_test", 0);
            } catch (Exception e) {
                return 0;
            }
        }

        public final void setInterstitialCount(Context context, int count) {
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                SharedPreferences.Editor edit = context.getSharedPreferences("interst_type_count", Context.MODE_PRIVATE).edit();
                edit.putInt("interst_key_count", count);
                // apply() updates the in-memory value at once and writes to disk asynchronously,
                // so a later get in this process already sees the new count.
                edit.apply();
            } catch (Exception e) {
            }
        }

        public final void setTestInterstitialCount(Context context, int count) {
            Intrinsics.checkNotNullParameter(context, "context");
            try {
                SharedPreferences.Editor edit = context.getSharedPreferences("interst_type_count_test", Context.MODE_PRIVATE).edit();
                edit.putInt("interst_key_count_test", count);
                edit.apply();
            } catch (Exception e) {
            }

        }
    }
}
