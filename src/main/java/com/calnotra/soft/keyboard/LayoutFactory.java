package com.calnotra.soft.keyboard;

/**
 * The layout of the set-up screen (SelectInput).
 */
final class LayoutFactory {

    private LayoutFactory() {
    }

    static int createLayout() {
        return R.layout.select_input;
    }
}
