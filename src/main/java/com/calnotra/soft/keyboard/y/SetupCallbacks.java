package com.calnotra.soft.keyboard.y;

/**
 * The set-up screen's answers to a set-up step that did not finish in time.
 */
public interface SetupCallbacks {
    void showEnableWarning();

    void showSelectWarning();

    void onEnableCheck();
}
