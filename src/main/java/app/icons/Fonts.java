/*
 * Supplies the app's two fonts from resources and, through KeyboardLoader, prepares a keyboard's
 * keys off the main thread. Constructing a loader submits a background task that walks the
 * keyboard's key list, fills keyIndices with 0..n-1, keeps the key whose first code is 10 as
 * enterKey, and passes each key with the keyboard's layoutId to LatinKeyboard.setupKey. Until that
 * task finishes, getKeyIndices returns null and updateEnterLabel does nothing, so callers must
 * handle both.
 */
package app.icons;

import android.content.Context;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.util.Log;
import androidx.core.content.res.ResourcesCompat;
import app.listener.BackgroundExecutor;
import com.android.inputmethod.latin.LatinKeyboard;
import com.calnotra.soft.keyboard.R;
import com.calnotra.soft.keyboard.ime.ShiftableKeyboard;

public abstract class Fonts {

    public static Typeface getPrimaryFont(Context context) {
        return ResourcesCompat.getFont(context, R.font.iiransans);
    }

    public static Typeface getSecondaryFont(Context context) {
        return ResourcesCompat.getFont(context, R.font.iiransans_bold);
    }

    public static class KeyboardLoader {

        /**
         * Static, so it counts loads across every loader; each loadKeys call increments it before
         * logging.
         */
        static int loadCount = 0; // for debug
        int[] keyIndices;
        final ShiftableKeyboard keyboard;
        private Keyboard.Key enterKey;

        public KeyboardLoader(Context context, ShiftableKeyboard keyboard) {
            this.enterKey = null;
            this.keyboard = keyboard;
            startLoad(context);
        }

        private void startLoad(final Context context) {
            // Loads the keys on the background executor instead of the main thread.
            BackgroundExecutor.executor.submit(() -> loadKeysAsync(context));
        }

        private Object loadKeysAsync(final Context context) {
            loadKeys(context, keyboard.layoutId);
            return null;
        }

        public int[] getKeyIndices() {
            return keyIndices;
        }

        void loadKeys(Context context, int layoutId) {
            int count = keyboard.getKeys().size();
            // A fresh array on each call whose entries equal their positions, e.g. five keys give
            // {0, 1, 2, 3, 4}.
            keyIndices = new int[count];
            Log.d("keyboard loaded", String.valueOf(++loadCount));
            for (int i = 0; i < count; i++) {
                keyIndices[i] = i;
                Keyboard.Key key = keyboard.getKeys().get(i);
                // If several keys start with code 10, the last one in list order becomes enterKey.
                if (key.codes[0] == 10) {
                    enterKey = key;
                }
                LatinKeyboard.setupKey(context, key, layoutId);
            }
            Log.e("merovan", Integer.toString(loadCount));
        }


        public void updateEnterLabel(Context ctx, int options) {
            Keyboard.Key enter = enterKey;
            if (enter == null) return;
            // Only 1281, 1282 and 1291 change the label; any other value keeps the current one.
            switch (options) {
                case 1281:
                    enter.label = ctx.getResources().getString(R.string.label_enter_key);
                    break;
                case 1282:
                    enter.label = ctx.getResources().getString(R.string.label_go_key);
                    break;
                case 1291:
                    enter.label = ctx.getResources().getString(R.string.label_next_key);
                    break;
            }
        }
    }
}
