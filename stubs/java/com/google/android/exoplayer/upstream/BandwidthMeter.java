// Stand-in for the ExoPlayer 1.x core interface upstream.BandwidthMeter (no registry serves 1.x).
package com.google.android.exoplayer.upstream;

public interface BandwidthMeter extends TransferListener {
  long NO_ESTIMATE = -1;

  /** Bits per second, or NO_ESTIMATE. */
  long getBitrateEstimate();
}
