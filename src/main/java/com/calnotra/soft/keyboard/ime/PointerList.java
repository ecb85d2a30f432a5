package com.calnotra.soft.keyboard.ime;

import java.util.LinkedList;

// Ordered list of active pointer trackers.
public class PointerList {
    private final LinkedList listeners = new LinkedList();

    public void add(PointerTracker listener) {
        listeners.add(listener);
    }

    public int indexOf(PointerTracker listener) {
        final LinkedList listeners = this.listeners;
        // Searches from the newest end and compares by identity.
        for (int index = listeners.size() - 1; index >= 0; --index) {
            if ((PointerTracker)listeners.get(index) == listener)
                return index;
        }
        return -1;
    }

    /**
     * Releases pointers oldest first at their last position until after is reached, or all of them
     * if after is absent. The list must not be empty on entry.
     */
    public void dismissUntil(PointerTracker after, long time) {
        final LinkedList listeners = this.listeners;
        do {
            final PointerTracker top = (PointerTracker)listeners.get(0);
            if (top == after) break;

            // Release every older pointer up to the given one.
            top.onUpEvent(top.getLastX(), top.getLastY(), time);
            top.setAlreadyProcessed();
            listeners.remove(0);
        } while(listeners.size() > 0);
    }

    public void remove(PointerTracker listener) {

        // Does nothing if the listener is not present.
        listeners.remove(listener);
    }
}
