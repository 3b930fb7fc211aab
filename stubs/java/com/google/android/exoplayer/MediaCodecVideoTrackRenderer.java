// Stand-in for the ExoPlayer 1.x core class MediaCodecVideoTrackRenderer with the vendor's additions
// (8-value size callback, frame-rate and first-frame callbacks, tunnelling, configuration), written
// from the callers (no registry serves 1.x). Decodes nothing; reports the video size of the format.
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;
import com.google.android.exoplayer.drm.DrmSessionManager;
import com.google.android.exoplayer.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer.util.MimeTypes;

/**
 * Decodes and renders nothing: the surface, scaling mode and priority are only stored, and
 * onDroppedFrames and onDrawnToSurface are never called here, whereas the library renderer decodes
 * with MediaCodec and renders onto the surface.
 */
public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {
  public static final int MSG_SET_SURFACE = 1;
  public static final int MSG_SET_SCALING_MODE = 2;
  public static final int MSG_SET_RESOURCE_PRIORITY = 3;

  public interface EventListener extends MediaCodecTrackRenderer.EventListener {
    void onDroppedFrames(int count, long elapsed);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
        float pixelWidthHeightRatio, int sarWidth, int sarHeight, int colorStandard,
        int colorFormat);

    void onDrawnToSurface(Surface surface);

    void onOutputFrameRateChanged();

    void onFirstFrame();
  }

  private final EventListener eventListener;
  private Surface surface;
  private int scalingMode;
  private int resourcePriority;

  public MediaCodecVideoTrackRenderer(Context context, SampleSource source,
      MediaCodecSelector mediaCodecSelector, int videoScalingMode, long allowedJoiningTimeMs,
      Handler eventHandler, EventListener eventListener, int maxDroppedFrameCountToNotify) {
    this(context, source, mediaCodecSelector, videoScalingMode, allowedJoiningTimeMs, null, false,
        eventHandler, eventListener, maxDroppedFrameCountToNotify);
  }

  public MediaCodecVideoTrackRenderer(Context context, SampleSource source,
      MediaCodecSelector mediaCodecSelector, int videoScalingMode, long allowedJoiningTimeMs,
      DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
      boolean playClearSamplesWithoutKeys, Handler eventHandler, EventListener eventListener,
      int maxDroppedFrameCountToNotify) {
    // allowedJoiningTimeMs, maxDroppedFrameCountToNotify and playClearSamplesWithoutKeys are
    // ignored here, unlike in the library renderer.
    super(source, mediaCodecSelector, drmSessionManager, eventHandler);
    this.scalingMode = videoScalingMode;
    this.eventListener = eventListener;
  }

  @Override
  protected boolean handlesTrack(MediaFormat mediaFormat) {
    return MimeTypes.isVideo(mediaFormat.mimeType);
  }

  @Override
  protected void onInputFormatChanged(final MediaFormat format) {
    if (eventHandler != null && eventListener != null && format.width > 0 && format.height > 0) {
      eventHandler.post(() -> eventListener.onVideoSizeChanged(format.width, format.height,
          format.rotationDegrees, format.pixelWidthHeightRatio > 0 ? format.pixelWidthHeightRatio : 1f,
          1, 1, 0, 0));
    }
  }

  @Override
  public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    if (messageType == MSG_SET_SURFACE) {
      surface = (Surface) message;
    } else if (messageType == MSG_SET_SCALING_MODE) {
      scalingMode = (Integer) message;
    } else if (messageType == MSG_SET_RESOURCE_PRIORITY) {
      resourcePriority = (Integer) message;
    } else {
      super.handleMessage(messageType, message);
    }
  }
}
