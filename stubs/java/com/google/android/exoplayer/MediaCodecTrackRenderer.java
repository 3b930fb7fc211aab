// Stand-in for the ExoPlayer 1.x core class MediaCodecTrackRenderer (no registry serves 1.x),
// written from the callers. A plain stand-in of the media pipeline: it pulls the samples of the
// enabled track from its source as playback reaches their times and drops them, decoding nothing;
// it has ended once it was started and its stream has been played out.
package com.google.android.exoplayer;

import android.media.MediaCodec;
import android.os.Handler;
import com.google.android.exoplayer.drm.DrmSessionManager;
import com.google.android.exoplayer.drm.FrameworkMediaCrypto;

public abstract class MediaCodecTrackRenderer extends SampleSourceTrackRenderer {
  public interface EventListener {
    void onDecoderInitializationError(DecoderInitializationException e);

    void onCryptoError(MediaCodec.CryptoException e);

    /** Vendor: adds whether the decoder is a video decoder. */
    void onDecoderInitialized(String decoderName, long elapsedRealtimeMs,
        long initializationDurationMs, boolean isVideoCodec);
  }

  public static class DecoderInitializationException extends Exception {
    public final String mimeType;
    public final String decoderName;

    public DecoderInitializationException(MediaFormat format, Throwable cause, String decoderName) {
      super("Decoder init failed: " + decoderName + ", " + format, cause);
      this.mimeType = format.mimeType;
      this.decoderName = decoderName;
    }
  }

  private final SampleSource source;
  protected final Handler eventHandler;
  protected final MediaCodecSelector mediaCodecSelector;
  protected final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;
  protected MediaFormat format;
  protected int tunnelingAudioSessionId;
  protected RendererConfiguration rendererConfiguration;

  private final MediaFormatHolder formatHolder = new MediaFormatHolder();
  private final SampleHolder sampleHolder =
      new SampleHolder(SampleHolder.BUFFER_REPLACEMENT_MODE_NORMAL);
  private boolean sampleHeld;
  private boolean inputStreamEnded;
  private boolean sourceIsReady;

  protected MediaCodecTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector,
      DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, Handler eventHandler) {
    super(source);
    this.source = source;
    this.mediaCodecSelector = mediaCodecSelector;
    this.drmSessionManager = drmSessionManager;
    this.eventHandler = eventHandler;
  }

  /** Vendor: the audio session of tunnelled playback. */
  public void setTunnelingAudioSessionId(int audioSessionId) {
    tunnelingAudioSessionId = audioSessionId;
    if (rendererConfiguration != null) {
      rendererConfiguration.setTunnelingAudioSessionId(audioSessionId);
    }
  }

  /** Vendor: the configuration shared with the player and the sources; handed on to the source. */
  public void setRendererConfiguration(RendererConfiguration configuration) {
    rendererConfiguration = configuration;
    if (source instanceof RenderersHolder) {
      ((RenderersHolder) source).setRendererConfiguration(configuration);
    }
  }

  @Override
  protected void onDiscontinuity(long positionUs) {
    sampleHeld = false;
    inputStreamEnded = false;
  }

  @Override
  protected void doSomeWork(long positionUs, long elapsedRealtimeUs, boolean sourceIsReady)
      throws ExoPlaybackException {
    this.sourceIsReady = sourceIsReady;
    while (!inputStreamEnded) {
      if (sampleHeld) {
        if (sampleHolder.timeUs > positionUs) {
          return;   // not due yet
        }
        sampleHeld = false;
      }
      sampleHolder.clearData();
      int result = readSource(positionUs, formatHolder, sampleHolder);
      if (result == SampleSource.FORMAT_READ) {
        format = formatHolder.format;
        onInputFormatChanged(format);
      } else if (result == SampleSource.SAMPLE_READ) {
        sampleHeld = true;
      } else if (result == SampleSource.END_OF_STREAM) {
        inputStreamEnded = true;
      } else {
        return;
      }
    }
  }

  /** Called when the track's format arrives or changes. */
  protected void onInputFormatChanged(MediaFormat format) {}

  /** Ended once started and every sample up to the end of the stream has been played out. */
  @Override
  protected boolean isEnded() {
    return inputStreamEnded && !sampleHeld && getState() == STATE_STARTED;
  }

  @Override
  protected boolean isReady() {
    return format != null && (sourceIsReady || sampleHeld);
  }
}
