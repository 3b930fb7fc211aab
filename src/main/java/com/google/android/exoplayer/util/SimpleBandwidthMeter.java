/*
 * Wraps a DefaultBandwidthMeter in a cycle of enable, start, byte counting, pause and disable, and
 * caches its bitrate estimate. The meter exists only between enableBandwidthMeter and
 * disableBandwidthMeter. mBandwidthMeterStatus marks an open transfer, so onTransferStart and
 * onTransferEnd are issued in pairs. Byte counts reach the meter only while it exists, and the
 * cached estimate is refreshed only when an open transfer is closed.
 */
package com.google.android.exoplayer.util;

import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;

public class SimpleBandwidthMeter {

    protected DefaultBandwidthMeter mBandwidthMeter = null;
    protected boolean mBandwidthMeterStatus = false;
    protected long mBitrateEstimate = 0;

    /**
     * Creates the bandwidth meter unless it already exists.
     */
    public boolean enableBandwidthMeter() {
        synchronized (this) {
            if (mBandwidthMeter != null) {
                Log.v("SimpleBandwidthMeter is already enabled.");
            } else {
                mBandwidthMeter = new DefaultBandwidthMeter();
                // The cached estimate resets to 0 only when a new meter is created, not when
                // enable is called on one that already exists.
                mBitrateEstimate = 0;
                Log.v("Create SimpleBandwidthMeter");
            }
        }

        return true;
    }

    public synchronized long disableBandwidthMeter() {

        if (mBandwidthMeter == null) {
            Log.v("SimpleBandwidthMeter is already disabled.");
            // With no meter, the last cached estimate is returned unchanged.
            return mBitrateEstimate;
        }

        if (mBandwidthMeterStatus) {
          mBandwidthMeterStatus = false;
          mBandwidthMeter.onTransferEnd();
          mBitrateEstimate = mBandwidthMeter.getBitrateEstimate();
        }
        Log.v("Release SimpleBandwidthMeter");
        mBandwidthMeter = null;
        return mBitrateEstimate;
    }

    public boolean startBandwidthMeter() {
        synchronized (this) {
            if (mBandwidthMeter == null) {
                return false;
            }

            if (!mBandwidthMeterStatus) {
                mBandwidthMeterStatus = true;
                mBandwidthMeter.onTransferStart();
            }
        }
        return true;
    }

    public synchronized boolean pauseBandwidthMeter() {
        if (mBandwidthMeter == null) {
            return false;
        }

        if (mBandwidthMeterStatus) {
            mBandwidthMeterStatus = false;
            mBandwidthMeter.onTransferEnd();
            mBitrateEstimate = mBandwidthMeter.getBitrateEstimate();
        }
        return true;
    }

    public synchronized void addTransferreBytes(int bytes) {
        // Negative byte counts are dropped.
        if (mBandwidthMeter != null && bytes >= 0) {
            mBandwidthMeter.onBytesTransferred(bytes);
        }
    }

    /**
     * Returns the value cached at the last pause or disable, not a live reading from the meter.
     */
    public long getBitrate() {
        return mBitrateEstimate;
    }

}
