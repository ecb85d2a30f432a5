/*
 * Lists four fixed theme categories; their ordinals follow the declaration order.
 */
package emoji.model;

public enum ThemeCategory {
    COLOR,
    RING,
    PAD,
    SETTING,
}
