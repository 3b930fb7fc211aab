/*
 * Reads two values from the header of an AC-4 sync frame at the buffer's current position: the
 * frame size and the number of audio samples in the frame. Every read is an absolute get, so the
 * buffer position never moves. The sample count's header byte sits at a different offset depending
 * on whether the size field is escaped.
 */
package com.google.android.exoplayer.util;

import java.nio.ByteBuffer;

/**
 * Utility methods for ac4.
 */
public final class Ac4Util {

    /**
     * Indexed by a single header bit: 0 selects 44100 Hz and 1 selects 48000 Hz.
     */
    private static final int[] SAMPLE_RATE_BY_FSINDEX={ 44100, 48000 };

    private static final int[] FRAME_LENGTH={
            1920, 1920, 2048, 1536,
            1536, 960, 960, 1024,
            768, 768, 512, 384,
            384, 2048, 0, 0};

  /**
   * Example: with an unescaped size and byte 6 equal to 0x2A, bit 0x20 gives index 1 (48000 Hz)
   * and (0x2A & 0x1E) >> 1 = 5 gives 960 samples. Returns 0 for the combinations rejected below.
   */
  public static int parseAc4SyncframeAudioSampleCount(ByteBuffer data) {
       int sample_rate=0;
       int headersize=6;
        int syncword=data.get(data.position()+2) & 0xff;
        int syncwordEx=data.get(data.position()+3) & 0xff;
        // An escaped frame size (0xFFFF) makes the header longer
        if(syncword==0xff && syncwordEx==0xff){
          headersize=9;
        }
        sample_rate=(int) ((data.get(data.position()+headersize) & 0x20)>>5);
        sample_rate=SAMPLE_RATE_BY_FSINDEX[sample_rate];

        int frame_rate_index=(int) ((data.get(data.position()+headersize) & 0x1e)>>1);
          int sample_count= FRAME_LENGTH[frame_rate_index];
          Log.i("sampleRate is " + sample_rate +", frameRateIndex is " + frame_rate_index+", Frame Length is " + FRAME_LENGTH[frame_rate_index]);

          if ( (sample_rate == 48000 && (frame_rate_index == 14 || frame_rate_index == 15))||
            (sample_rate == 44100 && frame_rate_index != 13)) {
              Log.i( "Invalid Parameter!! SampleRate: " + sample_rate + ", frameRateIndex: " + frame_rate_index);
              sample_count=0;
          }

        return sample_count;
      }

  /**
   * Bytes 2 and 3 form a big-endian size, e.g. 0x12 0x34 gives 4660.
   */
  public static int parseAc4SyncframeSize(ByteBuffer data) {
    int frameSize=0;
    int frameSizeSmall=(data.get(data.position()+2) & 0xff)*256
              + (data.get(data.position()+3) & 0xff);
    int frameSizeBig=65535;
      // 0xFFFF means the size follows as a 24-bit value
      if(frameSizeSmall==frameSizeBig) {
          int frameSizeFull=(data.get(data.position()+4) & 0xff)*65536
                      + (data.get(data.position()+5) & 0xff)*256
                      + (data.get(data.position()+6) & 0xff);
              frameSize=frameSizeFull;
      }
    else{frameSize=frameSizeSmall;}

    return frameSize;
  }

  private Ac4Util() {
    // Prevent instantiation.
  }

}
