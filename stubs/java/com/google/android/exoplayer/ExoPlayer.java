// Stand-in for the ExoPlayer 1.x core interface ExoPlayer with the vendor's additions (speed shift,
// forced reload, metrics, renderer configuration), written from the callers in this tree (no
// registry serves 1.x).
package com.google.android.exoplayer;

import android.media.MediaCodec;
import android.os.Looper;
import android.os.PersistableBundle;
import com.google.android.exoplayer.util.SpeedShiftRange;

public interface ExoPlayer {
  int STATE_IDLE = 1;
  int STATE_PREPARING = 2;
  int STATE_BUFFERING = 3;
  int STATE_READY = 4;
  int STATE_ENDED = 5;

  int TRACK_DISABLED = -1;
  int TRACK_DEFAULT = 0;
  long UNKNOWN_TIME = -1;

  /** Something that receives messages on the playback thread. */
  interface ExoPlayerComponent {
    void handleMessage(int messageType, Object message) throws ExoPlaybackException;
  }

  interface Listener {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPlayWhenReadyCommitted();

    void onPlayerError(ExoPlaybackException error);

    /** Vendor: the speeds the active decoders support changed. */
    void onSpeedShiftRangeChanged(SpeedShiftRange speedShiftRange);

    /** Vendor: a seek has reached a position ready to play. */
    void onSoughtPlayReady();

    /** Vendor: a renderer switched to a track (negative: disabled). */
    void onRendererSelectedTrack(int rendererIndex, int trackIndex);
  }

  final class Factory {
    private Factory() {}

    public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
      Looper looper = Looper.myLooper();
      return new ExoPlayerImpl(rendererCount, looper != null ? looper : Looper.getMainLooper());
    }
  }

  /** Vendor: prepares the renderers, playback starting at startPositionMs. */
  void prepare(int startPositionMs, TrackRenderer... renderers);

  int getTrackCount(int rendererIndex);

  MediaFormat getTrackFormat(int rendererIndex, int trackIndex);

  void setSelectedTrack(int rendererIndex, int trackIndex);

  int getSelectedTrack(int rendererIndex);

  void addListener(Listener listener);

  void removeListener(Listener listener);

  int getPlaybackState();

  void setPlayWhenReady(boolean playWhenReady);

  boolean getPlayWhenReady();

  void seekTo(long positionMs);

  void stop();

  void release();

  void sendMessage(ExoPlayerComponent target, int messageType, Object message);

  long getDuration();

  long getCurrentPosition();

  long getBufferedPosition();

  /** Vendor: plays at the given speed; suspendAudio mutes the audio meanwhile. */
  void setPlaySpeed(float speed, boolean suspendAudio);

  SpeedShiftRange getSpeedShiftRange();

  void updateSpeedShiftRange(String decoderName, boolean isVideoCodec);

  void resetSpeedShiftRange();

  /** Vendor: reloads the sources at the current position. */
  void reloadForced();

  PersistableBundle getMetrics();

  MediaCodec getMediaCodecVideo();

  void setRendererConfiguration(RendererConfiguration configuration);
}
