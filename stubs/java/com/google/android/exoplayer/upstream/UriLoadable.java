// Stand-in for the ExoPlayer 1.x core class upstream.UriLoadable (no registry serves 1.x): only its
// Parser interface is used.
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.InputStream;

public final class UriLoadable {
  private UriLoadable() {}

  /** Parses what was loaded from connectionUrl. */
  public interface Parser<T> {
    T parse(String connectionUrl, InputStream inputStream) throws IOException;
  }
}
