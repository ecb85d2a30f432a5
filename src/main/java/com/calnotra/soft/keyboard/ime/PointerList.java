package com.calnotra.soft.keyboard.ime;

import java.util.LinkedList;

// Ordered list of active pointer trackers.
public class PointerList {
    private final LinkedList<PointerTracker> trackers = new LinkedList<>();

    public void add(PointerTracker tracker) {
        trackers.add(tracker);
    }

    public int indexOf(PointerTracker tracker) {
        // Searches from the newest end and compares by identity.
        for (int index = trackers.size() - 1; index >= 0; --index) {
            if (trackers.get(index) == tracker)
                return index;
        }
        return -1;
    }

    /**
     * Releases pointers oldest first at their last position until after is reached, or all of them
     * if after is absent. The list must not be empty on entry.
     */
    public void dismissUntil(PointerTracker after, long time) {
        do {
            final PointerTracker top = trackers.get(0);
            if (top == after) break;

            // Release every older pointer up to the given one.
            top.onUpEvent(top.getLastX(), top.getLastY(), time);
            top.setAlreadyProcessed();
            trackers.remove(0);
        } while(trackers.size() > 0);
    }

    public void remove(PointerTracker tracker) {

        // Does nothing if the tracker is not present.
        trackers.remove(tracker);
    }
}
