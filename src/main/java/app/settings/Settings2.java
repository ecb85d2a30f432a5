/*
 * Plain mutable holder with public fields and no checks, so any code holding the instance can
 * change a value.
 */
package app.settings;

/**
 * The seven values SettingsStore loads; its setters write through to these fields.
 */
public final class Settings2 {
    public boolean keyPopup;
    public int hapticMode;
    public int melodyMode;
    public int fontMode;
    public int farsiType;
    public int type;
    public int nightTheme;

    /**
     * Arguments must follow the declared order, since five adjacent ints would swap without a
     * compile error.
     */
    public Settings2(boolean keyPopup, int hapticMode, int melodyMode, int fontMode, int farsiType, int type,
                     int nightTheme) {
        this.keyPopup = keyPopup;
        this.hapticMode = hapticMode;
        this.melodyMode = melodyMode;
        this.fontMode = fontMode;
        this.farsiType = farsiType;
        this.type = type;
        this.nightTheme = nightTheme;
    }
}
