// Stand-in for the ExoPlayer 1.x core interface upstream.UriDataSource (no registry serves 1.x):
// opens the bytes at a URI.
package com.google.android.exoplayer.upstream;

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

public interface UriDataSource {
  InputStream open(Uri uri) throws IOException;
}
