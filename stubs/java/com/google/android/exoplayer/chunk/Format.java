// Stand-in for the ExoPlayer 1.x core class chunk.Format (no registry serves 1.x): the format of one
// variant of an adaptive stream.
package com.google.android.exoplayer.chunk;

public class Format {
  public final String id;
  public final String mimeType;
  public final int width;
  public final int height;
  public final int bitrate;
  public final String codecs;

  public Format(String id, String mimeType, int width, int height, int bitrate, String codecs) {
    this.id = id;
    this.mimeType = mimeType;
    this.width = width;
    this.height = height;
    this.bitrate = bitrate;
    this.codecs = codecs;
  }

  @Override
  public String toString() {
    return "Format(" + id + ", " + mimeType + ", " + width + "x" + height + ", " + bitrate + ", "
        + codecs + ")";
  }
}
