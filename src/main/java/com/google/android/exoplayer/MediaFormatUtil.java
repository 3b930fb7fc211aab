package com.google.android.exoplayer;

import com.google.android.exoplayer.util.Assertions;
import com.google.android.exoplayer.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts a framework android.media.MediaFormat into this package's MediaFormat.
 */
public class MediaFormatUtil {

  /**
   * @param format framework media format
   * @return MediaFormat object
   */
  public static MediaFormat createMediaFormat(android.media.MediaFormat format) {
    // Zero duration and length make the duration come from the format's durationUs.
    return createMediaFormat(format, 0, 0);
  }

  /**
   * @param Duration media file duration in milliseconds
   * @param ContentLength media file size
   * @param format framework media format
   * @return MediaFormat object
   */
  public static MediaFormat createMediaFormat(android.media.MediaFormat format, long Duration, long ContentLength) {
    return createMediaFormat(format, Duration, ContentLength, false, null);
  }

  /**
   * @param Duration media file duration in milliseconds
   * @param ContentLength media file size
   * @param format framework media format
   * @param isXavcV2Flag XAVC V2 flag
   * @param muxIds mux ids
   * @return MediaFormat object
   */
  public static MediaFormat createMediaFormat(android.media.MediaFormat format, long Duration, long ContentLength, boolean isXavcV2Flag, List<Integer> muxIds) {
    // A null format fails here, before any key is read.
    Assertions.checkNotNull(format);
    String mime = format.getString(android.media.MediaFormat.KEY_MIME);
    String language = getOptionalStringV16(format, android.media.MediaFormat.KEY_LANGUAGE);
    int maxInputSize = getOptionalIntegerV16(format, android.media.MediaFormat.KEY_MAX_INPUT_SIZE);
    int width = getOptionalIntegerV16(format, android.media.MediaFormat.KEY_WIDTH);
    int height = getOptionalIntegerV16(format, android.media.MediaFormat.KEY_HEIGHT);
    int rotationDegrees = getOptionalIntegerV16(format, "rotation-degrees");
    int channelCount = getOptionalIntegerV16(format, android.media.MediaFormat.KEY_CHANNEL_COUNT);
    int sampleRate = getOptionalIntegerV16(format, android.media.MediaFormat.KEY_SAMPLE_RATE);
    int encoderDelay = getOptionalIntegerV16(format, "encoder-delay");
    int encoderPadding = getOptionalIntegerV16(format, "encoder-padding");
    int frameRate = getOptionalIntegerV16(format, android.media.MediaFormat.KEY_FRAME_RATE);
    List<byte[]> csdList = new ArrayList<byte[]>();
    // Collects csd-0, csd-1, ... in order and stops at the first missing index, so a gap ends the
    // list.
    for (int i = 0 ; format.containsKey("csd-" + i); i++) {
      ByteBuffer csdByteBuffer = format.getByteBuffer("csd-" + i);
      // Copies limit() bytes from the current position, so the position must be 0 or get throws
      // BufferUnderflowException. The flip below then restores position 0 for later readers of the
      // framework format. The Buffer cast avoids the covariant ByteBuffer.flip() that is missing
      // on older runtimes.
      byte[] csd = new byte[csdByteBuffer.limit()];
      csdByteBuffer.get(csd);
      csdList.add(csd);
      ((Buffer) csdByteBuffer).flip();
    }

    // Milliseconds to microseconds: 5000 ms becomes 5,000,000.
    long duration = Duration * 1000L;
    Log.i("Try to get duration from extractor.format.");
    long durationUs;
    if (format.containsKey("durationUs")) {
      durationUs = format.getLong("durationUs");
    } else {
      durationUs = -1;
    }
    // Prefer the given duration; fall back to the one from the format
    if (!((0 < duration && 0 < durationUs) || (0 < duration))) {
      // The condition reduces to duration <= 0. Then durationUs is used, or -1 when absent. E.g.
      // Duration 0 with durationUs 3,000,000 gives 3,000,000.
      duration = durationUs;
    }

    // -1 when the key is absent; only audio/raw gets a default.
    int pcmEncoding = getOptionalIntegerV16(format, "pcm-encoding");
    if (pcmEncoding == -1) {
      if ("audio/raw".equals(mime)) {
        // For raw audio, default to 16-bit PCM.
        pcmEncoding = 2;
      }
    }

    MediaFormat mediaFormat = new MediaFormat(null, mime, -1, maxInputSize, duration,
        width, height, rotationDegrees, -1, channelCount, sampleRate,
        language, Long.MAX_VALUE, csdList, false, -1, -1, pcmEncoding, encoderDelay, encoderPadding,null,  -1, frameRate, isXavcV2Flag, muxIds);
    mediaFormat.setFrameworkFormatV16(format);

    return mediaFormat;
  }

  private static final String getOptionalStringV16(android.media.MediaFormat format, String key) {
    // null when the key is absent.
    return format.containsKey(key) ? format.getString(key) : null;
  }

  private static final int getOptionalIntegerV16(android.media.MediaFormat format, String key) {
    // Absent keys give -1, so a stored -1 looks the same as a missing key.
    return format.containsKey(key) ? format.getInteger(key) : -1;
  }

}
