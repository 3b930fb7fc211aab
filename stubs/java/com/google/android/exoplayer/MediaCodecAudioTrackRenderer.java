// Stand-in for the ExoPlayer 1.x core class MediaCodecAudioTrackRenderer with the vendor's additions
// (stream type and sync-mode constructor, codec-info callback, tunnelling, configuration), written
// from the callers (no registry serves 1.x). Plays nothing; keeps the volume it is given.
package com.google.android.exoplayer;

import android.media.AudioMetadataReadMap;
import android.os.Handler;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.drm.DrmSessionManager;
import com.google.android.exoplayer.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer.util.MimeTypes;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {
  public static final int MSG_SET_VOLUME = 1;

  public interface EventListener extends MediaCodecTrackRenderer.EventListener {
    void onAudioTrackInitializationError(AudioTrack.InitializationException e);

    void onAudioTrackWriteError(AudioTrack.WriteException e);

    void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    /** Vendor: the decoder reported the stream's audio metadata. */
    void onAudioCodecInfoChanged(AudioMetadataReadMap metadata);
  }

  private final int streamType;
  private float volume = 1.0f;

  public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector,
      DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
      boolean playClearSamplesWithoutKeys, Handler eventHandler, EventListener eventListener,
      AudioCapabilities audioCapabilities, int streamType, boolean syncModeDisableWithPastModel) {
    super(source, mediaCodecSelector, drmSessionManager, eventHandler);
    this.streamType = streamType;
  }

  @Override
  protected boolean handlesTrack(MediaFormat mediaFormat) {
    return MimeTypes.isAudio(mediaFormat.mimeType);
  }

  /** Called with the session of the audio output once it exists. */
  protected void onAudioSessionId(int audioSessionId) {}

  @Override
  public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    if (messageType == MSG_SET_VOLUME) {
      volume = (Float) message;
    } else {
      super.handleMessage(messageType, message);
    }
  }
}
