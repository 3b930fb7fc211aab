// Stand-in for the ExoPlayer 1.x core class audio.AudioTrack (no registry serves 1.x): only its
// exception types are used by the callers.
package com.google.android.exoplayer.audio;

public final class AudioTrack {
  private AudioTrack() {}

  public static final class InitializationException extends Exception {
    public final int audioTrackState;

    public InitializationException(int audioTrackState, int sampleRate, int channelConfig,
        int bufferSize) {
      super("AudioTrack init failed: " + audioTrackState + ", Config(" + sampleRate + ", "
          + channelConfig + ", " + bufferSize + ")");
      this.audioTrackState = audioTrackState;
    }
  }

  public static final class WriteException extends Exception {
    public final int errorCode;

    public WriteException(int errorCode) {
      super("AudioTrack write failed: " + errorCode);
      this.errorCode = errorCode;
    }
  }
}
