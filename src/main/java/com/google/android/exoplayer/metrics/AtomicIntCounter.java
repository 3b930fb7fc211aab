/*
 * Int counter that only counts while its enabled flag is set. The no-argument constructor starts
 * it disabled, so inc returns the current value unchanged until setEnabled(true).
 */
package com.google.android.exoplayer.metrics;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Atomic Int counter
 */
public class AtomicIntCounter implements AtomicCounter<Integer> {
    private final AtomicInteger mCounter = new AtomicInteger();
    private final AtomicBoolean mEnabled;

    public AtomicIntCounter() {
        this(false);
    }

    public AtomicIntCounter(final boolean enabled) {
        mEnabled = new AtomicBoolean(enabled);
    }

    @Override
    public Integer inc() {
        synchronized (this) {
            if (mEnabled.get()) {
                // Returns the value after the increment, 1 on the first enabled call, and wraps to
                // Integer.MIN_VALUE after Integer.MAX_VALUE.
                return mCounter.incrementAndGet();
            } else {
                return mCounter.get();
            }
        }
    }

    @Override
    public void reset() {
        // Clears the count whatever the enabled flag is.
        mCounter.set(0);
    }

    @Override
    public Integer get() {
        return mCounter.get();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        mEnabled.set(enabled);
    }
}
