// Stand-in for the ExoPlayer 1.x core class upstream.DefaultBandwidthMeter (no registry serves 1.x):
// estimates the bit rate as a weighted average over the transfers seen.
package com.google.android.exoplayer.upstream;

import android.os.SystemClock;

public final class DefaultBandwidthMeter implements BandwidthMeter {
  private int streamCount;
  private long startTimeMs;
  private long bytesTransferred;
  private long totalBytes;
  private long totalTimeMs;
  private long bitrateEstimate = NO_ESTIMATE;

  @Override
  public synchronized long getBitrateEstimate() {
    return bitrateEstimate;
  }

  @Override
  public synchronized void onTransferStart() {
    if (streamCount++ == 0) {
      startTimeMs = SystemClock.elapsedRealtime();
    }
  }

  @Override
  public synchronized void onBytesTransferred(int bytes) {
    bytesTransferred += bytes;
  }

  @Override
  public synchronized void onTransferEnd() {
    if (streamCount <= 0) {
      return;
    }
    long nowMs = SystemClock.elapsedRealtime();
    long elapsedMs = nowMs - startTimeMs;
    if (elapsedMs > 0) {
      totalBytes += bytesTransferred;
      totalTimeMs += elapsedMs;
      bitrateEstimate = totalBytes * 8000 / totalTimeMs;
    }
    if (--streamCount > 0) {
      startTimeMs = nowMs;
    }
    bytesTransferred = 0;
  }
}
