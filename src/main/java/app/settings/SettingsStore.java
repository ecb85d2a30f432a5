/*
 * Mirrors input and theme preferences, kept in two private SharedPreferences files, in one static
 * Settings2 snapshot and writes changes back to those files. Constructing a SettingsStore reads
 * every key into cachedSettings, replacing any earlier snapshot, and the static getSettings
 * returns that snapshot, so a store must be constructed before it is called. Each setter changes
 * the snapshot field first and then queues the matching preference write, so readers of the
 * snapshot see the new value before it reaches disk.
 */
package app.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsStore {
    private final Context context;

    /**
     * The "inputtype" file holds six of the seven keys; the "themetype" file holds only ntheme.
     */
    private final SharedPreferences inputPrefs;
    private final SharedPreferences themePrefs;

    /**
     * Static, so every SettingsStore instance shares it and each new instance overwrites it; null
     * until the first constructor runs.
     */
    private static Settings2 cachedSettings;
    public static final Companion companion = new Companion(null);

    public SettingsStore(Context context) {
        // Fails fast with an exception on a null context instead of failing later inside
        // getSharedPreferences.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;

        SharedPreferences p1 = context.getSharedPreferences("inputtype", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(p1, "getSharedPreferences(...)");
        inputPrefs = p1;

        SharedPreferences p2 = context.getSharedPreferences("themetype", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(p2, "getSharedPreferences(...)");
        themePrefs = p2;

        // Runs last so both preference fields are assigned before loadSettings reads them.
        loadSettings();
    }

    private final void loadSettings() {
        // Absent keys fall back to the literal defaults, so a fresh install reads keyPopup as
        // true, melodyMode as 1 and nTheme as 30.
        boolean keyPopup = inputPrefs.getBoolean("keypopup", true);
        int hapticMode = inputPrefs.getInt("haptic_mode", 1284);
        int melodyMode = inputPrefs.getInt("melody_mode", 1);
        int fontMode = inputPrefs.getInt("font_mode", 1290);
        int farsiType = inputPrefs.getInt("farsitype", 0);
        int type = inputPrefs.getInt("type", 0);
        int nTheme = themePrefs.getInt("ntheme", 30);

        // A new object each time, so a reference taken earlier from getSettings keeps the old
        // values and no longer sees setter updates.
        cachedSettings = new Settings2(
                keyPopup, hapticMode, melodyMode, fontMode, farsiType, type, nTheme
        );
    }

    public final void setKeyPopup(boolean keyPopup) {
        // The snapshot is changed in memory first so readers see the new value without waiting for
        // the write.
        Settings2 settings = cachedSettings;
        if (settings != null)
            settings.keyPopup = keyPopup;

        SharedPreferences.Editor editor = inputPrefs.edit();
        Object value = keyPopup;
        // Kotlin class references treat boxed and primitive Boolean as the same class, so the
        // putBoolean branch is the one that runs here.
        KClass kClass = Reflection.getOrCreateKotlinClass(Boolean.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(boolean.class))) {
            editor.putBoolean("keypopup", (Boolean) value);
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(int.class))) {
            editor.putInt("keypopup", (Integer) value);
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure.
        editor.apply();
    }

    public final void setHapticMode(int hapticMode) {
        Settings2 settings = cachedSettings;
        if (settings != null)
            settings.hapticMode = hapticMode;

        SharedPreferences.Editor editor = inputPrefs.edit();
        Object value = hapticMode;
        // Integer and int map to one Kotlin class, so putInt is the branch taken here and in every
        // int setter below.
        KClass kClass = Reflection.getOrCreateKotlinClass(Integer.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(boolean.class))) {
            editor.putBoolean("haptic_mode", (Boolean) value);
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(int.class))) {
            editor.putInt("haptic_mode", (Integer) value);
        }
        editor.apply();
    }

    public final void setMelodyMode(int melodyMode) {
        Settings2 settings = cachedSettings;
        if (settings != null)
            settings.melodyMode = melodyMode;

        SharedPreferences.Editor editor = inputPrefs.edit();
        Object value = melodyMode;
        KClass kClass = Reflection.getOrCreateKotlinClass(Integer.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(boolean.class))) {
            editor.putBoolean("melody_mode", (Boolean) value);
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(int.class))) {
            editor.putInt("melody_mode", (Integer) value);
        }
        editor.apply();
    }

    public final void setFontMode(int fontMode) {
        Settings2 settings = cachedSettings;
        if (settings != null)
            settings.fontMode = fontMode;

        SharedPreferences.Editor editor = inputPrefs.edit();
        Object value = fontMode;
        KClass kClass = Reflection.getOrCreateKotlinClass(Integer.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(boolean.class))) {
            editor.putBoolean("font_mode", (Boolean) value);
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(int.class))) {
            editor.putInt("font_mode", (Integer) value);
        }
        editor.apply();
    }

    /**
     * The farsitype key has no underscore, unlike haptic_mode, melody_mode and font_mode; the
     * write must use the same spelling loadSettings reads.
     */
    public final void setFarsiType(int farsiType) {
        Settings2 settings = cachedSettings;
        if (settings != null)
            settings.farsiType = farsiType;

        SharedPreferences.Editor editor = inputPrefs.edit();
        Object value = farsiType;
        KClass kClass = Reflection.getOrCreateKotlinClass(Integer.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(boolean.class))) {
            editor.putBoolean("farsitype", (Boolean) value);
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(int.class))) {
            editor.putInt("farsitype", (Integer) value);
        }
        editor.apply();
    }

    public final void setType(int type) {
        Settings2 settings = cachedSettings;
        if (settings != null)
            settings.type = type;

        SharedPreferences.Editor editor = inputPrefs.edit();
        Object value = type;
        KClass kClass = Reflection.getOrCreateKotlinClass(Integer.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(boolean.class))) {
            editor.putBoolean("type", (Boolean) value);
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(int.class))) {
            editor.putInt("type", (Integer) value);
        }
        editor.apply();
    }

    /**
     * Unlike the other setters this edits themePrefs under ntheme, the file and key loadSettings
     * reads the night theme from.
     */
    public final void setNightTheme(int nightTheme) {
        Settings2 settings = cachedSettings;
        if (settings != null)
            settings.nightTheme = nightTheme;

        SharedPreferences.Editor editor = themePrefs.edit();
        Object value = nightTheme;
        KClass kClass = Reflection.getOrCreateKotlinClass(Integer.class);
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(boolean.class))) {
            editor.putBoolean("ntheme", (Boolean) value);
        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(int.class))) {
            editor.putInt("ntheme", (Integer) value);
        }
        editor.apply();
    }

    public static final class Companion {
        /**
         * The marker parameter exists only so the constructor can be called with null; nothing is
         * stored.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * The cache is filled only once a SettingsStore has been constructed; Intrinsics.checkNotNull is
         * applied to it before it is returned.
         */
        public final Settings2 getSettings() {
            Settings2 settings = getCachedSettings();
            // Throws a NullPointerException when no SettingsStore has been constructed yet,
            // instead of handing back null.
            Intrinsics.checkNotNull(settings);
            return settings;
        }
    }

    /**
     * Static shortcut to the companion's checked getter; getCachedSettings skips the check and can
     * return null.
     */
    public static final Settings2 getSettings() {
        return companion.getSettings();
    }

    public static final Settings2 getCachedSettings() {
        return cachedSettings;
    }
}
