// Stand-in for the ExoPlayer 1.x core class SampleSourceTrackRenderer with the vendor's changes
// (overridable doPrepare, dual-mono overloads), written from the callers (no registry serves 1.x).
package com.google.android.exoplayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A renderer of the tracks that one or more sample sources offer and it handles. */
public abstract class SampleSourceTrackRenderer extends TrackRenderer {
  private final SampleSource.SampleSourceReader[] sources;
  private int[] handledSourceIndices;
  private int[] handledSourceTrackIndices;
  private SampleSource.SampleSourceReader enabledSource;
  private int enabledSourceTrackIndex;
  private long durationUs;

  public SampleSourceTrackRenderer(SampleSource... sources) {
    this.sources = new SampleSource.SampleSourceReader[sources.length];
    for (int i = 0; i < sources.length; i++) {
      this.sources[i] = sources[i].register();
    }
  }

  @Override
  protected boolean doPrepare(long positionUs) throws ExoPlaybackException {
    boolean allPrepared = true;
    for (SampleSource.SampleSourceReader source : sources) {
      allPrepared &= source.prepare(positionUs);
    }
    if (!allPrepared) {
      return false;
    }
    List<int[]> handled = new ArrayList<>();
    durationUs = 0;
    for (int s = 0; s < sources.length; s++) {
      for (int t = 0; t < sources[s].getTrackCount(); t++) {
        MediaFormat format = sources[s].getFormat(t);
        if (handlesTrack(format)) {
          handled.add(new int[] {s, t});
          if (durationUs != TrackRenderer.UNKNOWN_TIME_US) {
            long trackDurationUs = format.durationUs;
            if (trackDurationUs == TrackRenderer.UNKNOWN_TIME_US) {
              durationUs = TrackRenderer.UNKNOWN_TIME_US;
            } else if (trackDurationUs != TrackRenderer.MATCH_LONGEST_US) {
              durationUs = Math.max(durationUs, trackDurationUs);
            }
          }
        }
      }
    }
    handledSourceIndices = new int[handled.size()];
    handledSourceTrackIndices = new int[handled.size()];
    for (int i = 0; i < handled.size(); i++) {
      handledSourceIndices[i] = handled.get(i)[0];
      handledSourceTrackIndices[i] = handled.get(i)[1];
    }
    return true;
  }

  protected abstract boolean handlesTrack(MediaFormat mediaFormat) throws ExoPlaybackException;

  @Override
  protected void onEnabled(int track, long positionUs, boolean joining) throws ExoPlaybackException {
    enabledSource = sources[handledSourceIndices[track]];
    enabledSourceTrackIndex = handledSourceTrackIndices[track];
    enabledSource.enable(enabledSourceTrackIndex, positionUs);
    onDiscontinuity(positionUs);
  }

  @Override
  protected void onEnabled(int track, long positionUs, boolean joining, boolean withInDualMono)
      throws ExoPlaybackException {
    onEnabled(track, positionUs, joining);
  }

  @Override
  protected final void seekTo(long positionUs) throws ExoPlaybackException {
    enabledSource.seekToUs(positionUs);
    long discontinuityPositionUs = enabledSource.readDiscontinuity(enabledSourceTrackIndex);
    // onDiscontinuity runs after every seek here, with the seek position when the source reports
    // none, while the library's renderer calls it only when the source reports a discontinuity.
    onDiscontinuity(discontinuityPositionUs != SampleSource.NO_DISCONTINUITY
        ? discontinuityPositionUs : positionUs);
  }

  @Override
  protected final void doSomeWork(long positionUs, long elapsedRealtimeUs)
      throws ExoPlaybackException {
    boolean sourceIsReady = enabledSource.continueBuffering(enabledSourceTrackIndex, positionUs);
    long discontinuityPositionUs = enabledSource.readDiscontinuity(enabledSourceTrackIndex);
    if (discontinuityPositionUs != SampleSource.NO_DISCONTINUITY) {
      onDiscontinuity(discontinuityPositionUs);
    }
    // The position handed on is the one given even when a discontinuity was just read, whereas the
    // library's renderer hands the discontinuity position to the subclass.
    doSomeWork(positionUs, elapsedRealtimeUs, sourceIsReady);
  }

  protected abstract void doSomeWork(long positionUs, long elapsedRealtimeUs, boolean sourceIsReady)
      throws ExoPlaybackException;

  protected abstract void onDiscontinuity(long positionUs) throws ExoPlaybackException;

  @Override
  protected long getBufferedPositionUs() {
    return enabledSource.getBufferedPositionUs();
  }

  @Override
  protected long getDurationUs() {
    return durationUs;
  }

  @Override
  protected void maybeThrowError() throws ExoPlaybackException {
    try {
      if (enabledSource != null) {
        enabledSource.maybeThrowError();
      } else {
        for (SampleSource.SampleSourceReader source : sources) {
          source.maybeThrowError();
        }
      }
    } catch (IOException e) {
      throw new ExoPlaybackException(e);
    }
  }

  @Override
  protected void onDisabled() throws ExoPlaybackException {
    enabledSource.disable(enabledSourceTrackIndex);
    enabledSource = null;
  }

  @Override
  protected void onDisabled(boolean withInDualMono) throws ExoPlaybackException {
    onDisabled();
  }

  @Override
  protected void onReleased() throws ExoPlaybackException {
    for (SampleSource.SampleSourceReader source : sources) {
      source.release();
    }
  }

  @Override
  protected final int getTrackCount() {
    return handledSourceIndices.length;
  }

  @Override
  protected final MediaFormat getFormat(int track) {
    return sources[handledSourceIndices[track]].getFormat(handledSourceTrackIndices[track]);
  }

  protected final int readSource(long positionUs, MediaFormatHolder formatHolder,
      SampleHolder sampleHolder) {
    return enabledSource.readData(enabledSourceTrackIndex, positionUs, formatHolder, sampleHolder);
  }
}
