// Stand-in for the ExoPlayer 1.x core class TrackRenderer with the vendor's additions (dual-mono
// overloads, metrics), written from the callers in this tree (no registry serves 1.x).
package com.google.android.exoplayer;

import android.os.PersistableBundle;

/** Renders the tracks of one kind; driven by the player through its states. */
public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {
  public static final long UNKNOWN_TIME_US = -1;
  public static final long MATCH_LONGEST_US = -2;
  public static final long END_OF_TRACK_US = -3;

  protected static final int STATE_RELEASED = -1;
  protected static final int STATE_UNPREPARED = 0;
  protected static final int STATE_PREPARED = 1;
  protected static final int STATE_ENABLED = 2;
  protected static final int STATE_STARTED = 3;

  private int state;

  protected final int getState() {
    return state;
  }

  final int prepare(long positionUs) throws ExoPlaybackException {
    // A call in any state but unprepared just returns the state here, where the library's renderer
    // fails its state check instead.
    if (state == STATE_UNPREPARED) {
      state = doPrepare(positionUs) ? STATE_PREPARED : STATE_UNPREPARED;
    }
    return state;
  }

  protected abstract boolean doPrepare(long positionUs) throws ExoPlaybackException;

  protected abstract int getTrackCount();

  protected abstract MediaFormat getFormat(int track);

  final void enable(int track, long positionUs, boolean joining) throws ExoPlaybackException {
    enable(track, positionUs, joining, false);
  }

  final void enable(int track, long positionUs, boolean joining, boolean withInDualMono)
      throws ExoPlaybackException {
    if (state != STATE_PREPARED) {
      throw new IllegalStateException("enable in state " + state);
    }
    state = STATE_ENABLED;
    onEnabled(track, positionUs, joining, withInDualMono);
  }

  protected void onEnabled(int track, long positionUs, boolean joining) throws ExoPlaybackException {}

  /** Vendor: enable with the dual-mono flag; the plain callback by default. */
  protected void onEnabled(int track, long positionUs, boolean joining, boolean withInDualMono)
      throws ExoPlaybackException {
    onEnabled(track, positionUs, joining);
  }

  final void start() throws ExoPlaybackException {
    if (state == STATE_ENABLED) {
      state = STATE_STARTED;
      onStarted();
    }
  }

  protected void onStarted() throws ExoPlaybackException {}

  final void stop() throws ExoPlaybackException {
    if (state == STATE_STARTED) {
      state = STATE_ENABLED;
      onStopped(false);
    }
  }

  protected void onStopped() throws ExoPlaybackException {}

  protected void onStopped(boolean withInDualMono) throws ExoPlaybackException {
    onStopped();
  }

  final void disable() throws ExoPlaybackException {
    // A started renderer is stopped first here and other states are ignored, while the library's
    // renderer accepts only the enabled state.
    if (state == STATE_STARTED) {
      stop();
    }
    if (state == STATE_ENABLED) {
      state = STATE_PREPARED;
      onDisabled(false);
    }
  }

  protected void onDisabled() throws ExoPlaybackException {}

  protected void onDisabled(boolean withInDualMono) throws ExoPlaybackException {
    onDisabled();
  }

  final void release() throws ExoPlaybackException {
    if (state != STATE_RELEASED) {
      // An enabled or started renderer is disabled first here, while the library's renderer
      // rejects release from those states.
      if (state >= STATE_ENABLED) {
        disable();
      }
      state = STATE_RELEASED;
      onReleased();
    }
  }

  protected void onReleased() throws ExoPlaybackException {}

  protected abstract boolean isEnded();

  protected abstract boolean isReady();

  protected abstract void doSomeWork(long positionUs, long elapsedRealtimeUs)
      throws ExoPlaybackException;

  protected abstract void maybeThrowError() throws ExoPlaybackException;

  protected abstract long getDurationUs();

  protected abstract long getBufferedPositionUs();

  protected abstract void seekTo(long positionUs) throws ExoPlaybackException;

  /** Vendor: diagnostic values of the renderer; none by default. */
  public PersistableBundle getMetrics(int currentTrackIndex) {
    return null;
  }

  @Override
  public void handleMessage(int what, Object object) throws ExoPlaybackException {}
}
