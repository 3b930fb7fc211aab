/*
 * Keeps a table of int counters keyed by small ints, with two default keys for empty and miss-hit
 * events. Counters must first be created by buildCounters or buildDefaultCounters. Increment,
 * reset and read then look the key up under this object's lock. For a key that was never built
 * they log an error, and increment and read return -1.
 */
package com.google.android.exoplayer.metrics;

import android.util.SparseArray;

import com.google.android.exoplayer.util.Log;

/**
 ***********************************************************************************************************************
 * This helper class provides supports to manage statistics and metrics for DataSource Buffering.
 *
 ***********************************************************************************************************************
 */
public class BufferingStatistics {

    public static final int KEY_COUNTER_EMPTY = 0;

    public static final int KEY_COUNTER_MISS = 1;

    private static final int[] mDefaultCountersKey = new int[] {
            KEY_COUNTER_EMPTY,
            KEY_COUNTER_MISS
    };

    /**
     * Returned by incrementCounter and getCounter when the key has no counter.
     */
    private static final int INVALID_COUNTER_VALUE = -1;

    private final SparseArray<AtomicCounter<Integer>> mCounters = new SparseArray<>();

    public void buildCounters(final int[] keysArr, final boolean enabled) {
        for (int key:keysArr) {
            // A key already present is replaced by a fresh counter, so rebuilding discards both
            // its count and its enabled flag.
            mCounters.put(key, new AtomicIntCounter(enabled));
        }
    }

    public void buildDefaultCounters(final boolean enabled) {
        buildCounters(mDefaultCountersKey, enabled);
    }

    public int incrementCounter(final int key) {
        // Atomicity is ensured by synchronized block, not by the atomic type
        synchronized (this) {
            final AtomicCounter<Integer> counter = mCounters.get(key);

            if (counter != null) {
                // Returns the unchanged count if this counter was built disabled, 0 right after
                // building.
                return counter.inc();
            } else {
                Log.e("Invalid key = " + key);
            }
        }

        // Reached only for a key with no counter, so callers see -1 rather than an exception.
        return INVALID_COUNTER_VALUE;
    }

    public synchronized void resetCounter(final int key) {
        final AtomicCounter<Integer> counter = mCounters.get(key);
        if (counter == null) {
            Log.e("Invalid key = " + key);
        } else {
            counter.reset();
        }
    }

    public synchronized int getCounter(final int key) {
        final AtomicCounter<Integer> counter = mCounters.get(key);
        if (counter == null) {
            Log.e("Invalid key = " + key);
            return INVALID_COUNTER_VALUE;
        } else {
            return counter.get();
        }
    }

    public int getEmptyCounter() {
        return getCounter(KEY_COUNTER_EMPTY);
    }

    public int getMissHitCounter() {
        return getCounter(KEY_COUNTER_MISS);
    }

    /**
     * These default-key shortcuts return -1 if buildDefaultCounters was never called.
     */
    public int incrementEmptyCounter() {
        return incrementCounter(KEY_COUNTER_EMPTY);
    }

    public int incrementMissHitCounter() {
        return incrementCounter(KEY_COUNTER_MISS);
    }
}
