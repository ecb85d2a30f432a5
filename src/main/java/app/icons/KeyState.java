package app.icons;

import E1.a_2;

public enum KeyState {
    ENABLED, SELECTED;

    /**
     * Built once from values() when the enum class is initialized.
     */
    private static final a_2 lookup = E1.b_2.a(values());
}
