package adapter;

/**
 * Marks the settings-page adapter that the provider keeps as its emoji listener.
 */
public interface ThemeAware {
}
