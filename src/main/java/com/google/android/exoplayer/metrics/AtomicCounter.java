/*
 * Contract for a counter that can be switched off, so inc may leave the value unchanged.
 */
package com.google.android.exoplayer.metrics;

public interface AtomicCounter<V> {
    V inc();

    void reset();

    V get();

    void setEnabled(final boolean enabled);
}
