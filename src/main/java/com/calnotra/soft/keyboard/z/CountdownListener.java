package com.calnotra.soft.keyboard.z;

/**
 * Receives the ticks of a set-up step's countdown, with the time left.
 */
public interface CountdownListener {
    void onTimerTick(long timeMillis);

    void onTimerUpdate(long timeMillis);
}
