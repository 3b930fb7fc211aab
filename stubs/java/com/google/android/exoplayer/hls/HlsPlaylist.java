// Stand-in for the ExoPlayer 1.x core class hls.HlsPlaylist (no registry serves 1.x): a parsed
// master or media playlist.
package com.google.android.exoplayer.hls;

public abstract class HlsPlaylist {
  public static final int TYPE_MASTER = 0;
  public static final int TYPE_MEDIA = 1;

  public final String baseUri;
  public final int type;

  protected HlsPlaylist(String baseUri, int type) {
    this.baseUri = baseUri;
    this.type = type;
  }
}
