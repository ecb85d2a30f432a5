/*
 * Static helpers for the keyboard service: preference flags, mode selection, digit mapping, symbol
 * lookup, feedback and screen queries. Prediction-key flags live in the "themetype" preferences
 * file and swipe settings in "inputtype"; on an exception each read returns the same default it
 * gives for a missing value, and each write swallows the exception. Font, popup, haptic and melody
 * modes come from SettingsStore unless setOverride has stored a value other than -1 for that type,
 * which getEffectiveValue then returns instead. loadSymbols must run before isSymbolChar or
 * getSymbols, since both read the strings it stores.
 */
package app.icons;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import app.settings.SettingsStore;

import com.calnotra.soft.keyboard.R;
import com.calnotra.soft.keyboard.ime.BaseKeyboardService;
import com.calnotra.soft.keyboard.settings.SettingsActivityEx;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class KeyboardUtils {

    /**
     * Both stay null until loadSymbols fills them from string resources.
     */
    private static String leftSymbols;
    private static String rightSymbols;

    /**
     * A public, mutable list of three codes; callers can add or remove entries at runtime.
     */
    public static final List specialCodes = new ArrayList<>(Arrays.asList(-5549, 31, -1003));
    /**
     * Each override field holds -1 for none; setOverride writes them and getEffectiveValue reads
     * them, and being static, one value applies process-wide.
     */
    private static int overrideHapticMode = -1;

    private static int overridePopupMode = -1;
    private static int overrideFontMode = -1;
    private static int overrideMelodyMode = -1;

    public static boolean isPredictionKeyEnabled(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("themetype", Context.MODE_PRIVATE);
            return preferences.getBoolean("predictionkey", false);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPredictionKeySetUp(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("themetype", Context.MODE_PRIVATE);
            return preferences.getBoolean("predictionkeysetup", false);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSwipeEnabled(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("inputtype", Context.MODE_PRIVATE);
            return preferences.getBoolean("swipe_enable", true);
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isSymbolChar(int code) {
        // The code is cast to char before the lookup, so values above 0xFFFF are cut to their low
        // 16 bits.
        return getSymbols().contains(String.valueOf((char) code));
    }

    public static void openSettings(Context ctx) {
        try {
            Intent settingsIntent = new Intent(ctx, SettingsActivityEx.class);
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity
            // context such as the input method service; any failure to start is ignored.
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(settingsIntent);
        } catch (Exception e) {
            // No-op
        }
    }

    public static void playKeySound(SoundPool soundPool, int soundId) {
        try {
            final float volume = 0.5f;
            // Same volume on left and right, priority 1, no loop (0) and normal playback rate
            // (1.0).
            soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
        } catch (Exception e) {
            Log.e("####keypress#####", " cannot Play sound");
        }
    }

    public static void setOverride(int overrideType, int value) {
        // The type numbers match getEffectiveValue's cases; an unknown type is ignored, and
        // passing -1 as value removes that override.
        switch (overrideType) {
            case 48:
                overrideFontMode = value;
                break;
            case 32:
                overridePopupMode = value;
                break;
            case 64:
                overrideMelodyMode = value;
                break;
            case 16:
                overrideHapticMode = value;
                break;
        }
    }

    public static void setPredictionKeyEnabled(Context context, boolean enabled) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("themetype", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("predictionkey", enabled).apply();
        } catch (Exception e) {
            // No-op
        }
    }

    public static void markPredictionKeySetUp(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("themetype", Context.MODE_PRIVATE);
            // Only ever sets true here; nothing in this class clears the flag.
            preferences.edit().putBoolean("predictionkeysetup", true).apply();
        } catch (Exception e) {
            // No-op
        }
    }

    public static void loadSymbols(Context ctx) {
        // Calling again replaces both strings with the current resource values.
        leftSymbols = ctx.getResources().getString(R.string.symbols_left);
        rightSymbols = ctx.getResources().getString(R.string.symbols_right);
    }

    public static void setSwipeEnabled(Context context, boolean enabled) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("inputtype", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("swipe_enable", enabled).apply();
        } catch (Exception e) {
            // No-op
        }
    }

    public static void setSwipeFactor(Context context, float factor) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("inputtype", Context.MODE_PRIVATE);
            // Stored as a float; getSwipeFactor falls back to 0.9 when nothing was saved.
            preferences.edit().putFloat("swipe_factor", factor).apply();
        } catch (Exception e) {
            // No-op
        }
    }

    public static void showInputPicker(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showInputMethodPicker();
        } else {
            // Shows a fixed "Error" toast when the system service is unavailable.
            Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
        }
    }

    public static boolean containsDigit(String str) {
        // Null and empty strings return false; only ASCII 0-9 match, so digits from other scripts
        // do not count.
        if (TextUtils.isEmpty(str)) return false;
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    public static int scaleByTwoThirds(int val) {
        // Multiplies before dividing so truncation happens once, e.g. 10 gives 20 / 3 = 6; inputs
        // above Integer.MAX_VALUE / 2 overflow in the multiplication.
        return val * 2 / 3;
    }

    public static void performKeyHaptic(Context context, Vibrator vibrator, View view) {
        // When the system haptic setting is on, the view's own feedback is used; otherwise a 20 ms
        // vibration, fetching the Vibrator service when none was passed.
        if (hasHapticFeedback(context)) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        } else {
            if (vibrator == null)
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(20);
        }
    }

    public static int dpToPixels(Context context, int dp) {
        // Scales by the horizontal physical dpi over 160, e.g. 10 dp at an xdpi of 320 gives
        // round(10 * 2.0) = 20 pixels.
        return Math.round(dp * (getDisplayMetrics(context).xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    private static String toArabicDigit(int number) {
        switch (number) {
            case 1601:
                return "\u0665";
            case 1593:
                return "\u06f7";
            case 1581:
                return "\u06f9";
            case 1582:
                return "\u06f0";
            case 1590:
                return "\u06f1";
            case 1589:
                return "\u06f2";
            case 1579:
                return "\u06f3";
            case 1602:
                return "\u0664";
            case 1594:
                return "\u0666";
            case 1607:
                return "\u0668";
            default:
                return "";
        }
    }

    public static Drawable getDrawable(Context cxt, int id) {
        return ResourcesCompat.getDrawable(cxt.getResources(), id, cxt.getTheme());
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getHintText(int code) {
        // Requires the code's absolute value to be 644 to 650: -644 gives ".com", -650 the empty
        // string, and anything else throws ArrayIndexOutOfBoundsException.
        return suffixes[Math.abs(code) - 644];
    }

    private static String toExtendedDigit(int number) {
        switch (number) {
            case 1601:
                return "\u06f5";
            case 1593:
                return "\u06f7";
            case 1581:
                return "\u06f9";
            case 1582:
                return "\u06f0";
            case 1590:
                return "\u06f1";
            case 1589:
                return "\u06f2";
            case 1579:
                return "\u06f3";
            case 1602:
                return "\u06f4";
            case 1594:
                return "\u06f6";
            case 1607:
                return "\u0668";
            default:
                return "";
        }
    }

    public static int getDimensionForCode(Resources resources, int fontMode) {
        // Unlisted modes, 1291 included, fall back to the large size; getDimension returns pixels
        // as a float and the cast truncates it.
        switch (fontMode) {
            case 1292: return (int) resources.getDimension(R.dimen.key_text_size_extralarge);
            case 1290: return (int)resources.getDimension(R.dimen.key_text_size_large);
            case 1289: return (int)resources.getDimension(R.dimen.key_text_size_medium);
            case 1288: return (int)resources.getDimension(R.dimen.key_text_size_small);
            default: return (int)resources.getDimension(R.dimen.key_text_size_large);
        }

    }

    public static int getEffectiveValue(Context context, int type) {
        // Type numbers 48, 32, 16 and 64 select the font, popup, haptic and melody values; any
        // other type returns -1.
        return switch (type) {
            case 48 -> overrideFontMode == -1 ? SettingsStore.getSettings().fontMode : overrideFontMode;
            // Popup mode is derived from the keyPopup boolean rather than read as a stored number.
            case 32 -> overridePopupMode == -1 ? getStoredPopupMode(context) : overridePopupMode;
            case 16 -> overrideHapticMode == -1 ? SettingsStore.getSettings().hapticMode : overrideHapticMode;
            case 64 -> overrideMelodyMode == -1 ? SettingsStore.getSettings().melodyMode : overrideMelodyMode;
            default -> -1;
        };
    }

    private static String toKurdishDigit(int number) {
        switch (number) {
            case 1601:
                return "\u06f3";
            case 1594:
                return "\u0664";
            case 1607:
                return "\u0666";
            case 1578:
                return "\u0668";
            case 1602:
                return "\u06f1";
            case 1700:
                return "\u06f2";
            case 1749:
                return "\u06f7";
            case 1593:
                return "\u0665";
            case 1582:
                return "\u06f0";
            case 1581:
                return "\u06f9";
            default:
                return "";
        }
    }

    private static String getLatinDigit(int number) {
        switch (number) {
            case 1749:
                return "7";
            case 1594:
                return "4";
            case 1607:
                return "6";
            case 1578:
                return "8";
            case 1602:
                return "1";
            case 1700:
                return "2";
            case 1601:
                return "3";
            case 1593:
                return "5";
            case 1582:
                return "0";
            case 1581:
                return "9";
            default:
                return "";
        }
    }

    public static int cycleKeySize(Context context) {
        int settingValue = SettingsStore.getSettings().fontMode;
        // Steps through 1289, 1290, 1292, 1288 and back to 1289; any other stored value, 1291
        // included, restarts at 1289. Only the next value is returned; nothing is saved.
        return switch (settingValue) {
            case 1289 -> 1290;
            case 1290 -> 1292;
            case 1292 -> 1288;
            default -> 1289;
        };
    }

    public static int cycleMelodyMode(Context context) {
        int currentSpace = SettingsStore.getSettings().melodyMode;
        // Wraps at 5: 3 gives 4, while 5 or more gives 1, as does 0.
        if (currentSpace >= 5) currentSpace = 1;
        else currentSpace++;
        return currentSpace;
    }

    public static int cycleHapticMode() {
        int theme = SettingsStore.getSettings().hapticMode;
        // Cycles 1283, 1284, 1285; any other stored value moves to 1285.
        return switch (theme) {
            case 1283 -> 1284;
            case 1284 -> 1285;
            case 1285 -> 1283;
            default -> 1285;
        };
    }

    public static String getLocalizedDigit(int code, int ln) {
        // ln picks the table: 2, 3 and 4 have their own mappings and every other value uses
        // toExtendedDigit; each table returns an empty string for a code it does not list.
        switch(ln) {
            case 2: return toKurdishDigit(code);
            case 3: return toArabicDigit(code);
            case 4: return getLatinDigit(code);
            default: return toExtendedDigit(code);
        }
    }


    private static int getStoredPopupMode(Context context) {
        // true maps to 1286 and false to 1287.
        return SettingsStore.getSettings().keyPopup ? 1286 : 1287;
    }

    public static int getStaticIntField(String fieldName, Class c) {
        int id = 0;
        try {
            // getField finds only public fields, inherited ones included, and getInt(null) works
            // only for static integer fields, so a missing, non-public, instance or non-integer
            // field logs and returns 0.
            Field field = c.getField(fieldName);
            try {
                id = field.getInt(null);
            } catch (Exception e2) {
                Log.e("Exception", "field.getInt");
            }
        } catch (Exception e1) {
            Log.e("Exception", "c.getField");
        }
        return id;
    }

    public static boolean isLegacyDevice() {
        return false;
    }

    public static SoundPool createSoundPool(int maxStreams) {
        // Media usage with a sonification content type; maxStreams caps how many sounds play at
        // once.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
        return new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(maxStreams).build();
    }

    public static float getSwipeFactor(Context context) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("inputtype", Context.MODE_PRIVATE);
            return preferences.getFloat("swipe_factor", 0.9f);
        } catch (Exception e) {
            return 0.9f;
        }
    }

    public static String codePointToString(int code) {
        try {
            // Code points above U+FFFF become a two-char surrogate pair; invalid values such as
            // negatives make toChars throw, which yields an empty string.
            return new String(Character.toChars(code));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSymbols() {
        return leftSymbols + rightSymbols;
    }

    /**
     * Checks the system gesture insets of the keyboard window; only done from Android 15 on.
     *
     * @param context The input method service for collecting the Insets.
     * @return Whether the device has gesture insets by system or not.
     */
    public static boolean hasSystemGestureInsets(final Context context) {
        boolean hasGestureInsets = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // On API 35 and later the context must be a BaseKeyboardService or the cast throws;
            // the service's dialog window supplies the decor view.
            Window window = ((BaseKeyboardService) context).getWindow().getWindow();
            Objects.requireNonNull(window);
            WindowInsets insets = window.getDecorView().getRootWindowInsets();
            // Root insets are null until the view is attached, in which case the method reports
            // false.
            if (insets != null) {
                int leftInset = insets.getSystemGestureInsets().left;
                int rightInset = insets.getSystemGestureInsets().right;
                int downInset = insets.getSystemGestureInsets().bottom;
                if (leftInset > 0 || rightInset > 0 || downInset > 0) {
                    hasGestureInsets = true; // device has system gesture insets
                }
            }
        }
        return hasGestureInsets;
    }

    public static boolean isTablet(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        // Diagonal in inches from pixels over densityDpi, e.g. 1200 x 1920 at 320 dpi gives 3.75
        // and 6.0, a diagonal of about 7.08, so it counts as a tablet.
        double x = dm.widthPixels / (double) dm.densityDpi,
                y = dm.heightPixels / (double) dm.densityDpi,
                screenInches = Math.sqrt(Math.pow(x, 2.0) + Math.pow(y, 2.0));
        return screenInches >= 7.0d;
    }

    private static final String[] suffixes = {".com", "www.", "http://", "@gmail.com", "@yahoo.com", "@hotmail.com", ""};

    public static boolean hasHapticFeedback(Context context) {
        try {
            // Reads the system-wide haptic setting; a missing value counts as off, and any
            // exception also returns false.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
        } catch (Exception ignored) {
        }
        return false;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean hasTextBeforeCursor(InputMethodService ims) {
        InputConnection ic = ims.getCurrentInputConnection();
        // Asks for one character before the cursor with no styling flags; a non-empty result
        // returns true, and so does a null result.
        CharSequence cs = ic.getTextBeforeCursor(1, 0);
        return cs == null || cs.length() != 0;
    }

    public static boolean isLandscape(final Context ctx) {
        return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
