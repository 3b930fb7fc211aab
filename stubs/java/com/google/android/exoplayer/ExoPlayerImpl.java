// Stand-in for the ExoPlayer 1.x core player (ExoPlayerImpl and its internal playback loop; no
// registry serves 1.x), written from the callers in this tree. A plain stand-in of the media
// pipeline: on a thread of its own it prepares the renderers, enables the selected tracks and moves
// through BUFFERING, READY and ENDED while a clock advances at the play speed and the renderers pull
// their samples; nothing is decoded. Events reach the listeners on the creator's looper.
package com.google.android.exoplayer;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.SystemClock;
import com.google.android.exoplayer.util.SpeedShiftRange;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Drives the renderers on a playback thread of its own: prepareInternal retries every 10 ms until
 * every renderer has prepared, then records their track formats, enables the selected tracks and
 * starts the doSomeWork loop, which also reruns every 10 ms until the player ends. The
 * caller-facing methods only post work to that thread or read volatile fields it writes. Every
 * listener event is posted to the creator's looper. Unlike ExoPlayer's player, it never decides
 * readiness from how much is buffered, so the minBufferMs and minRebufferMs given to the factory
 * have no effect.
 */
final class ExoPlayerImpl implements ExoPlayer {
  private static final long WORK_INTERVAL_MS = 10;

  private final Handler eventHandler;
  private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
  private final HandlerThread playbackThread;
  private final Handler playbackHandler;
  private final int[] selectedTracks;

  private volatile TrackRenderer[] renderers;
  private volatile MediaFormat[][] trackFormats;
  private volatile int state = STATE_IDLE;
  private volatile boolean playWhenReady;
  private volatile long durationUs = UNKNOWN_TIME;
  private volatile long positionUs;
  private volatile float speed = 1.0f;
  private volatile boolean pendingSoughtReady;
  private long clockBaseUs;
  private long clockBaseElapsedMs;
  private boolean clockRunning;
  private boolean[] enabled;
  private RendererConfiguration rendererConfiguration;

  ExoPlayerImpl(int rendererCount, Looper eventLooper) {
    eventHandler = new Handler(eventLooper);
    selectedTracks = new int[rendererCount];
    playbackThread = new HandlerThread("ExoPlayerImplInternal:Handler");
    playbackThread.start();
    playbackHandler = new Handler(playbackThread.getLooper());
  }

  @Override
  public void prepare(final int startPositionMs, final TrackRenderer... renderers) {
    this.renderers = renderers;
    setState(STATE_PREPARING);
    playbackHandler.post(() -> {
      positionUs = startPositionMs * 1000L;
      prepareInternal();
    });
  }

  private void prepareInternal() {
    TrackRenderer[] current = renderers;
    if (current == null || state == STATE_IDLE) {
      return;
    }
    try {
      boolean allPrepared = true;
      for (TrackRenderer renderer : current) {
        if (renderer.getState() == TrackRenderer.STATE_UNPREPARED) {
          renderer.prepare(positionUs);
        }
        if (renderer.getState() == TrackRenderer.STATE_UNPREPARED) {
          renderer.maybeThrowError();
          allPrepared = false;
        }
      }
      if (!allPrepared) {
        playbackHandler.postDelayed(this::prepareInternal, WORK_INTERVAL_MS);
        return;
      }
      MediaFormat[][] formats = new MediaFormat[current.length][];
      long duration = 0;
      enabled = new boolean[current.length];
      for (int i = 0; i < current.length; i++) {
        TrackRenderer renderer = current[i];
        formats[i] = new MediaFormat[renderer.getTrackCount()];
        for (int t = 0; t < formats[i].length; t++) {
          formats[i][t] = renderer.getFormat(t);
        }
      }
      trackFormats = formats;
      for (int i = 0; i < current.length; i++) {
        enableRenderer(i, selectedTracks[i]);
      }
      // The duration is the longest of the enabled renderers, unknown when one of them is.
      for (int i = 0; i < current.length; i++) {
        long rendererDurationUs = enabled[i] ? current[i].getDurationUs() : 0;
        if (duration != UNKNOWN_TIME && rendererDurationUs >= 0) {
          duration = Math.max(duration, rendererDurationUs);
        } else if (rendererDurationUs == TrackRenderer.UNKNOWN_TIME_US) {
          duration = UNKNOWN_TIME;
        }
      }
      durationUs = duration;
      setState(STATE_BUFFERING);
      clockBaseUs = positionUs;
      playbackHandler.post(this::doSomeWork);
    } catch (ExoPlaybackException | RuntimeException e) {
      onError(e);
    }
  }

  private void enableRenderer(int rendererIndex, int trackIndex) throws ExoPlaybackException {
    TrackRenderer renderer = renderers[rendererIndex];
    if (trackIndex >= 0 && trackIndex < trackFormats[rendererIndex].length) {
      renderer.enable(trackIndex, positionUs, false);
      enabled[rendererIndex] = true;
      if (playWhenReady && state == STATE_READY) {
        renderer.start();
      }
    }
  }

  private void disableRenderer(int rendererIndex) throws ExoPlaybackException {
    if (enabled[rendererIndex]) {
      renderers[rendererIndex].disable();
      enabled[rendererIndex] = false;
    }
  }

  private void doSomeWork() {
    TrackRenderer[] current = renderers;
    if (current == null || state == STATE_IDLE || trackFormats == null) {
      return;
    }
    try {
      updatePosition();
      long elapsedRealtimeUs = SystemClock.elapsedRealtime() * 1000;
      boolean allReady = true;
      boolean allEnded = true;
      for (int i = 0; i < current.length; i++) {
        if (!enabled[i]) {
          continue;
        }
        TrackRenderer renderer = current[i];
        renderer.doSomeWork(positionUs, elapsedRealtimeUs);
        boolean ended = renderer.isEnded();
        allEnded &= ended;
        allReady &= ended || renderer.isReady();
        if (!ended && !renderer.isReady()) {
          renderer.maybeThrowError();
        }
      }
      boolean durationReached = durationUs > 0 && positionUs >= durationUs;
      if (allEnded || durationReached) {
        if (state != STATE_ENDED) {
          stopRenderers();
          setState(STATE_ENDED);
        }
      } else if (allReady) {
        if (state != STATE_READY) {
          setState(STATE_READY);
          if (pendingSoughtReady) {
            pendingSoughtReady = false;
            eventHandler.post(() -> {
              for (Listener l : listeners) {
                l.onSoughtPlayReady();
              }
            });
          }
        }
        if (playWhenReady) {
          startRenderers();
        } else {
          stopRenderers();
        }
      } else if (state == STATE_READY) {
        stopRenderers();
        setState(STATE_BUFFERING);
      }
      if (state != STATE_ENDED) {
        playbackHandler.postDelayed(this::doSomeWork, WORK_INTERVAL_MS);
      }
    } catch (ExoPlaybackException | RuntimeException e) {
      onError(e);
    }
  }

  private void updatePosition() {
    if (clockRunning) {
      long nowMs = SystemClock.elapsedRealtime();
      // The position comes from elapsed wall time scaled by the speed. ExoPlayer instead takes it
      // from a renderer's media clock when one exists, such as the audio track's position. For
      // example, a base of 2,000,000 µs plus 500 ms elapsed at speed 2.0 gives 3,000,000 µs.
      positionUs = clockBaseUs + (long) ((nowMs - clockBaseElapsedMs) * 1000 * speed);
    }
  }

  private void startRenderers() throws ExoPlaybackException {
    if (!clockRunning) {
      clockRunning = true;
      clockBaseUs = positionUs;
      clockBaseElapsedMs = SystemClock.elapsedRealtime();
    }
    for (int i = 0; i < renderers.length; i++) {
      if (enabled[i]) {
        renderers[i].start();
      }
    }
  }

  private void stopRenderers() throws ExoPlaybackException {
    updatePosition();
    clockRunning = false;
    if (enabled == null) {
      return;
    }
    for (int i = 0; i < renderers.length; i++) {
      if (enabled[i]) {
        renderers[i].stop();
      }
    }
  }

  private void onError(Exception e) {
    final ExoPlaybackException error = e instanceof ExoPlaybackException
        ? (ExoPlaybackException) e : new ExoPlaybackException(e);
    try {
      stopInternal();
    } catch (RuntimeException ignored) {
      // The error below is what the listeners hear of.
    }
    eventHandler.post(() -> {
      for (Listener l : listeners) {
        l.onPlayerError(error);
      }
    });
  }

  private void setState(final int newState) {
    if (state == newState) {
      return;
    }
    state = newState;
    final boolean pwr = playWhenReady;
    eventHandler.post(() -> {
      for (Listener l : listeners) {
        l.onPlayerStateChanged(pwr, newState);
      }
    });
  }

  @Override
  public int getTrackCount(int rendererIndex) {
    MediaFormat[][] formats = trackFormats;
    return formats == null || rendererIndex < 0 || rendererIndex >= formats.length
        ? 0 : formats[rendererIndex].length;
  }

  @Override
  public MediaFormat getTrackFormat(int rendererIndex, int trackIndex) {
    return trackFormats[rendererIndex][trackIndex];
  }

  @Override
  public void setSelectedTrack(final int rendererIndex, final int trackIndex) {
    if (selectedTracks[rendererIndex] == trackIndex) {
      return;
    }
    selectedTracks[rendererIndex] = trackIndex;
    playbackHandler.post(() -> {
      try {
        if (trackFormats != null && state != STATE_IDLE) {
          disableRenderer(rendererIndex);
          enableRenderer(rendererIndex, trackIndex);
        }
      } catch (ExoPlaybackException | RuntimeException e) {
        onError(e);
        return;
      }
      eventHandler.post(() -> {
        for (Listener l : listeners) {
          l.onRendererSelectedTrack(rendererIndex, trackIndex);
        }
      });
    });
  }

  @Override
  public int getSelectedTrack(int rendererIndex) {
    return selectedTracks[rendererIndex];
  }

  @Override
  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  @Override
  public int getPlaybackState() {
    return state;
  }

  @Override
  public void setPlayWhenReady(final boolean playWhenReady) {
    if (this.playWhenReady != playWhenReady) {
      this.playWhenReady = playWhenReady;
      final int currentState = state;
      eventHandler.post(() -> {
        for (Listener l : listeners) {
          l.onPlayerStateChanged(playWhenReady, currentState);
        }
      });
    }
    // The commit is posted at once, without passing through the playback thread. ExoPlayer sends
    // it only after its internal player has handled the change.
    eventHandler.post(() -> {
      for (Listener l : listeners) {
        l.onPlayWhenReadyCommitted();
      }
    });
  }

  @Override
  public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  @Override
  public void seekTo(final long positionMs) {
    playbackHandler.post(() -> {
      try {
        boolean wasRunning = clockRunning;
        stopRenderers();
        positionUs = positionMs * 1000;
        clockBaseUs = positionUs;
        if (trackFormats != null) {
          for (int i = 0; i < renderers.length; i++) {
            if (enabled[i]) {
              renderers[i].seekTo(positionUs);
            }
          }
          pendingSoughtReady = true;
          if (state == STATE_READY || state == STATE_ENDED) {
            setState(STATE_BUFFERING);
          }
          if (state != STATE_IDLE) {
            playbackHandler.removeCallbacksAndMessages(null);
            playbackHandler.post(this::doSomeWork);
          }
        }
        if (!wasRunning) {
          clockRunning = false;
        }
      } catch (ExoPlaybackException | RuntimeException e) {
        onError(e);
      }
    });
  }

  @Override
  public void stop() {
    playbackHandler.post(this::stopInternal);
  }

  private void stopInternal() {
    try {
      stopRenderers();
      if (renderers != null && enabled != null) {
        for (int i = 0; i < renderers.length; i++) {
          disableRenderer(i);
        }
      }
    } catch (ExoPlaybackException e) {
      // Stopping goes on with the others.
    }
    playbackHandler.removeCallbacksAndMessages(null);
    trackFormats = null;
    setState(STATE_IDLE);
  }

  @Override
  public void release() {
    // Release is only posted here and returns at once. ExoPlayer's release blocks until the
    // internal thread has released the renderers.
    playbackHandler.post(() -> {
      stopInternal();
      TrackRenderer[] current = renderers;
      if (current != null) {
        for (TrackRenderer renderer : current) {
          try {
            renderer.release();
          } catch (ExoPlaybackException | RuntimeException e) {
            // Releasing goes on with the others.
          }
        }
      }
      renderers = null;
      playbackThread.quit();
    });
    listeners.clear();
  }

  @Override
  public void sendMessage(final ExoPlayerComponent target, final int messageType,
      final Object message) {
    playbackHandler.post(() -> {
      try {
        target.handleMessage(messageType, message);
      } catch (ExoPlaybackException e) {
        onError(e);
      }
    });
  }

  @Override
  public long getDuration() {
    long duration = durationUs;
    return duration == UNKNOWN_TIME ? UNKNOWN_TIME : duration / 1000;
  }

  @Override
  public long getCurrentPosition() {
    return positionUs / 1000;
  }

  @Override
  public long getBufferedPosition() {
    // Always equals the current position here. ExoPlayer reports how far the enabled renderers
    // have buffered.
    return getCurrentPosition();
  }

  @Override
  public void setPlaySpeed(final float speed, boolean suspendAudio) {
    playbackHandler.post(() -> {
      updatePosition();
      clockBaseUs = positionUs;
      clockBaseElapsedMs = SystemClock.elapsedRealtime();
      ExoPlayerImpl.this.speed = speed;
    });
  }

  /** No decoder runs here, so no decoder reports a speed range. */
  @Override
  public SpeedShiftRange getSpeedShiftRange() {
    return new SpeedShiftRange(null, null);
  }

  @Override
  public void updateSpeedShiftRange(String decoderName, boolean isVideoCodec) {}

  @Override
  public void resetSpeedShiftRange() {
    speed = 1.0f;
  }

  @Override
  public void reloadForced() {
    seekTo(getCurrentPosition());
  }

  /** The metrics of the renderers for their selected tracks. */
  @Override
  public PersistableBundle getMetrics() {
    PersistableBundle metrics = new PersistableBundle();
    TrackRenderer[] current = renderers;
    if (current != null) {
      for (int i = 0; i < current.length; i++) {
        PersistableBundle rendererMetrics = current[i].getMetrics(selectedTracks[i]);
        if (rendererMetrics != null) {
          metrics.putAll(rendererMetrics);
        }
      }
    }
    return metrics;
  }

  /** No codec is created by this stand-in. */
  @Override
  public MediaCodec getMediaCodecVideo() {
    return null;
  }

  @Override
  public void setRendererConfiguration(RendererConfiguration configuration) {
    this.rendererConfiguration = configuration;
  }

  @Override
  public String toString() {
    return "ExoPlayerImpl[state=" + state + ", tracks=" + Arrays.toString(selectedTracks) + "]";
  }
}
