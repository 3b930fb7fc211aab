// Stand-in for the ExoPlayer 1.x core class hls.Variant (no registry serves 1.x): one entry of a
// master playlist.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.chunk.Format;

public final class Variant {
  public final String url;
  public final Format format;

  public Variant(int index, String url, int bitrate, String codecs, int width, int height) {
    this.url = url;
    this.format = new Format(Integer.toString(index), "application/x-mpegURL", width, height,
        bitrate, codecs);
  }
}
