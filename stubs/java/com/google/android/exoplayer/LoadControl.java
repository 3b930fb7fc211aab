// Stand-in for the ExoPlayer 1.x core interface LoadControl (no registry serves 1.x).
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.Allocator;

/** Decides how much the sources may buffer. */
public interface LoadControl {
  Allocator getAllocator();

  /** Whether a source holding bufferedBytes more may go on loading. */
  boolean shouldLoad(int bufferSizeContribution);
}
