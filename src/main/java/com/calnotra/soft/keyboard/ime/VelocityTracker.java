/*
 * Estimates pointer velocity from recent touch samples: addMovement feeds each motion event's
 * history and current point into a four-slot ring buffer, dropping samples more than 200 ms older
 * than the incoming one, and computeCurrentVelocity derives per-axis velocities that the getters
 * then return. A down action only clears the buffer, so a gesture's first sample comes from the
 * event after it.
 */
package com.calnotra.soft.keyboard.ime;

import android.view.MotionEvent;

public class VelocityTracker {
    /**
     * Fixed-capacity ring of samples: head is the next write slot, tail the oldest sample and
     * count the filled slots; index 0 of the getters is the oldest sample.
     */
    static class SampleRingBuffer {
        private final float xs[];
        private final float ys[];
        private final long times[];
        private final int capacity;
        private int tail;
        private int head;
        private int count;

        SampleRingBuffer(int capacity) {
            this.capacity = capacity;
            xs = new float[capacity];
            ys = new float[capacity];
            times = new long[capacity];
            clear();
        }

        private int nextIndex(int index) {
            return (index + 1) % capacity;
        }

        private int indexAt(int index) {
            return (tail + index) % capacity;
        }

        /**
         * When full, the write overwrites the oldest slot and tail advances past it, so the newest
         * four samples are kept.
         */
        public void add(float x, float y, long eventTime) {
            final int index = head;
            xs[index] = x;
            ys[index] = y;
            times[index] = eventTime;
            head = nextIndex(index);
            if (count < capacity) ++count;
            else tail = nextIndex(tail);
        }

        public void clear() {
            head = tail = count = 0;
        }

        void removeOldest() {
            --count;
            tail = nextIndex(tail);
        }
        long getTime(int index) { return times[indexAt(index)]; }
        float getX(int index) { return xs[indexAt(index)]; }
        float getY(int index) { return ys[indexAt(index)]; }
        public int size() { return count; }
    }

    private static final long SAMPLES_TIME_INTERVAL = 200L;

    private final SampleRingBuffer samples;
    private float velocityX;
    private float velocityY;

    public VelocityTracker() {
        samples = new SampleRingBuffer(4);
    }

    private void addSample(float x, float y, long eventTime) {
        SampleRingBuffer samples = this.samples;
        while (samples.size() > 0 && samples.getTime(0) < eventTime - SAMPLES_TIME_INTERVAL)
            samples.removeOldest();
        samples.add(x, y, eventTime);
    }

    /**
     * Each later sample's velocity is measured from the oldest sample and folded into a running
     * halving average that weights later samples more; with unit 1000, samples (t0, x0), (t10,
     * x20) and (t20, x60) give 2000 then 3000, averaging 2500.
     */
    private void computeVelocity(int unit, float maxVelocity) {
        SampleRingBuffer samples = this.samples;
        final float x = samples.getX(0);
        final float y = samples.getY(0);
        final long time = samples.getTime(0);
        final int size = samples.size();

        float avgX = 0f;
        float avgY = 0f;
        for (int sample = 1; sample < size; sample++) {
            final int duration = (int)(samples.getTime(sample) - time);
            // Samples sharing the oldest timestamp are skipped to avoid dividing by zero.
            if (duration == 0) continue;
            final float vel = (samples.getX(sample) - x) / duration * unit;
            avgX = avgX == 0 ? vel : (avgX + vel) * .5f;
            final float velY = (samples.getY(sample) - y) / duration * unit;
            avgY = avgY == 0 ? velY : (avgY + velY) * .5f;
        }
        // Clamps each axis to plus or minus maxVelocity, which computeCurrentVelocity leaves
        // unbounded.
        velocityX = avgX < 0 ? Math.max(avgX, -maxVelocity) : Math.min(avgX, maxVelocity);
        velocityY = avgY < 0 ? Math.max(avgY, -maxVelocity) : Math.min(avgY, maxVelocity);
    }

    void addMovement(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            samples.clear();
            return;
        }

        final long time = event.getEventTime();
        final int historySize = event.getHistorySize();
        for (int sample = 0; sample < historySize; sample++)
            addSample(event.getHistoricalX(sample), event.getHistoricalY(sample),
                    event.getHistoricalEventTime(sample));

        addSample(event.getX(), event.getY(), time);
    }

    public void computeCurrentVelocity(int unit) {
        computeVelocity(unit, Float.MAX_VALUE);
    }

    public float getXVelocity() {
        return velocityX;
    }

    public float getYVelocity() {
        return velocityY;
    }
}
