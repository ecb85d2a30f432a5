package com.calnotra.soft.keyboard.y;

/**
 * Told when the system's input method settings changed.
 */
public interface InputChangeListener {
    void onSettingsChanged();
}
