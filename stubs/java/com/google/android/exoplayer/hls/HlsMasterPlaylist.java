// Stand-in for the ExoPlayer 1.x core class hls.HlsMasterPlaylist (no registry serves 1.x).
package com.google.android.exoplayer.hls;

import java.util.Collections;
import java.util.List;

public final class HlsMasterPlaylist extends HlsPlaylist {
  public final List<Variant> variants;

  public HlsMasterPlaylist(String baseUri, List<Variant> variants) {
    super(baseUri, TYPE_MASTER);
    this.variants = Collections.unmodifiableList(variants);
  }
}
