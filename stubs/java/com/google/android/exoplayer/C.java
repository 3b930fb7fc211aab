// Stand-in for the ExoPlayer 1.x core class com.google.android.exoplayer.C (no registry serves 1.x),
// written from the callers in this tree: only the members they use.
package com.google.android.exoplayer;

import android.content.Context;
import android.media.AudioManager;

public final class C {
  public static final int ENCODING_PCM_8BIT = android.media.AudioFormat.ENCODING_PCM_8BIT;
  public static final int ENCODING_PCM_16BIT = android.media.AudioFormat.ENCODING_PCM_16BIT;
  public static final int ENCODING_PCM_24BIT = android.media.AudioFormat.ENCODING_PCM_24BIT_PACKED;
  public static final int ENCODING_PCM_32BIT = android.media.AudioFormat.ENCODING_PCM_32BIT;
  public static final int ENCODING_AC4 = android.media.AudioFormat.ENCODING_AC4;
  public static final int SAMPLE_FLAG_SYNC = android.media.MediaExtractor.SAMPLE_FLAG_SYNC;
  public static final int SAMPLE_FLAG_ENCRYPTED = android.media.MediaExtractor.SAMPLE_FLAG_ENCRYPTED;
  public static final int SAMPLE_FLAG_DECODE_ONLY = 0x8000000;

  private C() {}

  /** A new audio session id from the platform, for tunnelled playback. */
  public static int generateAudioSessionIdV21(Context context) {
    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    return am.generateAudioSessionId();
  }
}
