// Stand-in for the ExoPlayer 1.x core interface SampleSource, with the vendor's additions to
// SampleSourceReader as defaults (no registry serves 1.x); written from the callers in this tree.
package com.google.android.exoplayer;

import android.os.PersistableBundle;
import java.io.IOException;
import java.util.Map;

public interface SampleSource {
  int NOTHING_READ = -2;
  int SAMPLE_READ = -3;
  int FORMAT_READ = -4;
  int END_OF_STREAM = -1;
  long NO_DISCONTINUITY = Long.MIN_VALUE;

  SampleSourceReader register();

  interface SampleSourceReader {
    void maybeThrowError() throws IOException;
    boolean prepare(long positionUs);
    int getTrackCount();
    MediaFormat getFormat(int track);
    void enable(int track, long positionUs);
    boolean continueBuffering(int track, long positionUs);
    long readDiscontinuity(int track);
    int readData(int track, long positionUs, MediaFormatHolder formatHolder, SampleHolder sampleHolder);
    void seekToUs(long positionUs);
    long getBufferedPositionUs();
    void disable(int track);
    void release();

    /** Vendor: enable with the dual-mono flag; plain enable by default. */
    default void enable(int track, long positionUs, boolean withInDualMono) {
      enable(track, positionUs);
    }

    /** Vendor: disable with the dual-mono flag; plain disable by default. */
    default void disable(int track, boolean withInDualMono) {
      disable(track);
    }

    /** Vendor: track count of one kind of request; the plain count by default. */
    default int getTrackCount(int requestType) {
      return getTrackCount();
    }

    /** Vendor: reload from a position after a forced stop; a seek by default. */
    default void reloadForced(long positionUs, boolean flag) {
      seekToUs(positionUs);
    }

    default PersistableBundle getMetrics(int trackIndex) {
      return null;
    }

    default void forceDisconnect() {}

    default void setBufferSampleCount(int sampleCount) {}

    default Map<String, String> getSourceInfo() {
      return null;
    }
  }
}
