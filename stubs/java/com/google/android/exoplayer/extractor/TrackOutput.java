// Stand-in for the ExoPlayer 1.x core interface extractor.TrackOutput (no registry serves 1.x),
// written from the callers.
package com.google.android.exoplayer.extractor;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.util.ParsableByteArray;

public interface TrackOutput {
  void format(MediaFormat format);

  /** Appends {@code length} bytes of sample data from {@code data}. */
  void sampleData(ParsableByteArray data, int length);

  /**
   * Ends a sample: its last byte is {@code offset} bytes before the end of the data appended so far
   * and it is {@code size} bytes long.
   */
  void sampleMetadata(long timeUs, int flags, int size, int offset, byte[] encryptionKey);
}
