// Stand-in for the ExoPlayer 1.x core class MediaFormat with the vendor's additions (frame rate, XAVC
// flag, multi-track mux ids), written from the callers in this tree (no registry serves 1.x).
package com.google.android.exoplayer;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/** The format of one track. */
public final class MediaFormat {
  public static final int NO_VALUE = -1;
  /** Sample times of a text track's cues are relative to the sample's time. */
  public static final long OFFSET_SAMPLE_RELATIVE = Long.MAX_VALUE;

  public final String trackId;
  public final String mimeType;
  public final int bitrate;
  public final int maxInputSize;
  public final long durationUs;
  public final int width;
  public final int height;
  public final int rotationDegrees;
  public final float pixelWidthHeightRatio;
  public final int channelCount;
  public final int sampleRate;
  public final String language;
  public final long subsampleOffsetUs;
  public final List<byte[]> initializationData;
  public final boolean adaptive;
  public final int maxWidth;
  public final int maxHeight;
  public final int pcmEncoding;
  public final int encoderDelay;
  public final int encoderPadding;
  public final byte[] projectionData;
  public final int stereoMode;
  public final int framerate;
  public final boolean isXavcV2;
  private final List<Integer> muxIds;

  private android.media.MediaFormat frameworkMediaFormat;

  public MediaFormat(String trackId, String mimeType, int bitrate, int maxInputSize, long durationUs,
      int width, int height, int rotationDegrees, float pixelWidthHeightRatio, int channelCount,
      int sampleRate, String language, long subsampleOffsetUs, List<byte[]> initializationData,
      boolean adaptive, int maxWidth, int maxHeight, int pcmEncoding, int encoderDelay,
      int encoderPadding, byte[] projectionData, int stereoMode, int framerate, boolean isXavcV2,
      List<Integer> muxIds) {
    this.trackId = trackId;
    this.mimeType = mimeType;
    this.bitrate = bitrate;
    this.maxInputSize = maxInputSize;
    this.durationUs = durationUs;
    this.width = width;
    this.height = height;
    this.rotationDegrees = rotationDegrees;
    this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    this.channelCount = channelCount;
    this.sampleRate = sampleRate;
    this.language = language;
    this.subsampleOffsetUs = subsampleOffsetUs;
    this.initializationData = initializationData == null
        ? Collections.<byte[]>emptyList() : initializationData;
    this.adaptive = adaptive;
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
    this.pcmEncoding = pcmEncoding;
    this.encoderDelay = encoderDelay;
    this.encoderPadding = encoderPadding;
    this.projectionData = projectionData;
    this.stereoMode = stereoMode;
    this.framerate = framerate;
    this.isXavcV2 = isXavcV2;
    this.muxIds = muxIds;
  }

  public static MediaFormat createTextFormat(String trackId, String mimeType, int bitrate,
      long durationUs, String language) {
    return createTextFormat(trackId, mimeType, bitrate, durationUs, language,
        OFFSET_SAMPLE_RELATIVE, NO_VALUE);
  }

  /** Vendor: a text format with a subsample offset and the frame rate of frame-based subtitles. */
  public static MediaFormat createTextFormat(String trackId, String mimeType, int bitrate,
      long durationUs, String language, long subsampleOffsetUs, int framerate) {
    return new MediaFormat(trackId, mimeType, bitrate, NO_VALUE, durationUs, NO_VALUE, NO_VALUE,
        NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, language, subsampleOffsetUs, null, false, NO_VALUE,
        NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, null, NO_VALUE, framerate, false, null);
  }

  /** Vendor: true when this format stands for several muxed tracks. */
  public boolean hasMultiTrack() {
    return muxIds != null && !muxIds.isEmpty();
  }

  public List<Integer> getMultiTrackIndexes() {
    return muxIds;
  }

  public void setFrameworkFormatV16(android.media.MediaFormat format) {
    frameworkMediaFormat = format;
  }

  /** The framework format given, or one built from these fields. */
  public android.media.MediaFormat getFrameworkMediaFormatV16() {
    if (frameworkMediaFormat == null) {
      // The built format carries no rotation, maximum width and height, or encoder delay and
      // padding keys, which the library's version also sets from the matching fields.
      android.media.MediaFormat format = new android.media.MediaFormat();
      format.setString(android.media.MediaFormat.KEY_MIME, mimeType);
      if (language != null) {
        format.setString(android.media.MediaFormat.KEY_LANGUAGE, language);
      }
      setInteger(format, android.media.MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);
      setInteger(format, android.media.MediaFormat.KEY_WIDTH, width);
      setInteger(format, android.media.MediaFormat.KEY_HEIGHT, height);
      setInteger(format, android.media.MediaFormat.KEY_CHANNEL_COUNT, channelCount);
      setInteger(format, android.media.MediaFormat.KEY_SAMPLE_RATE, sampleRate);
      setInteger(format, android.media.MediaFormat.KEY_PCM_ENCODING, pcmEncoding);
      for (int i = 0; i < initializationData.size(); i++) {
        format.setByteBuffer("csd-" + i, ByteBuffer.wrap(initializationData.get(i)));
      }
      if (durationUs >= 0) {
        format.setLong(android.media.MediaFormat.KEY_DURATION, durationUs);
      }
      frameworkMediaFormat = format;
    }
    return frameworkMediaFormat;
  }

  private static void setInteger(android.media.MediaFormat format, String key, int value) {
    if (value != NO_VALUE) {
      format.setInteger(key, value);
    }
  }

  /**
   * No equals or hashCode is defined here, so two formats with the same fields are unequal
   * objects, unlike the library class, which compares the fields.
   */
  @Override
  public String toString() {
    return "MediaFormat(" + trackId + ", " + mimeType + ", " + bitrate + ", " + maxInputSize + ", "
        + width + ", " + height + ", " + rotationDegrees + ", " + pixelWidthHeightRatio + ", "
        + channelCount + ", " + sampleRate + ", " + language + ", " + durationUs + ", " + adaptive
        + ", " + maxWidth + ", " + maxHeight + ", " + pcmEncoding + ", " + encoderDelay + ", "
        + encoderPadding + ", " + framerate + ")";
  }
}
