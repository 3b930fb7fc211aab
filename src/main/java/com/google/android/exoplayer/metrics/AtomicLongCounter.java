/*
 * Long counter that only counts while its enabled flag is set. The no-argument constructor starts
 * it disabled, so inc returns the current value unchanged until setEnabled(true).
 */
package com.google.android.exoplayer.metrics;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Atomic Long counter
 */
public class AtomicLongCounter implements AtomicCounter<Long> {
    private final AtomicLong mCounter = new AtomicLong();
    private final AtomicBoolean mEnabled;

    public AtomicLongCounter() {
        this(false);
    }

    public AtomicLongCounter(final boolean enabled) {
        mEnabled = new AtomicBoolean(enabled);
    }

    @Override
    public Long inc() {
        synchronized (this) {
            if (mEnabled.get()) {
                // Returns the value after the increment, 1 on the first enabled call, and wraps to
                // Long.MIN_VALUE after Long.MAX_VALUE.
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
    public Long get() {
        return mCounter.get();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        mEnabled.set(enabled);
    }
}
