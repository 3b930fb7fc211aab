// Stand-in for the ExoPlayer 1.x core class extractor.ts.ElementaryStreamReader (no registry serves
// 1.x), written from the callers.
package com.google.android.exoplayer.extractor.ts;

import com.google.android.exoplayer.extractor.TrackOutput;
import com.google.android.exoplayer.util.ParsableByteArray;

/** Reads the payload of the PES packets of one elementary stream. */
abstract class ElementaryStreamReader {
  protected final TrackOutput output;

  protected ElementaryStreamReader(TrackOutput output) {
    this.output = output;
  }

  public abstract void seek();

  public abstract void packetStarted(long pesTimeUs, boolean dataAlignmentIndicator);

  public abstract void consume(ParsableByteArray data);

  public abstract void packetFinished();
}
