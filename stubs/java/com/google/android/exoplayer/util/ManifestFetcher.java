// Stand-in for the ExoPlayer 1.x core class util.ManifestFetcher (no registry serves 1.x): loads and
// parses a manifest on a thread of its own and reports on the given looper.
package com.google.android.exoplayer.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.google.android.exoplayer.upstream.UriLoadable;
import java.io.IOException;
import java.io.InputStream;

public class ManifestFetcher<T> {
  public interface ManifestCallback<T> {
    void onSingleManifest(T manifest);

    void onSingleManifestError(IOException e);
  }

  private final String manifestUri;
  private final UriDataSource uriDataSource;
  private final UriLoadable.Parser<T> parser;

  public ManifestFetcher(String manifestUri, UriDataSource uriDataSource,
      UriLoadable.Parser<T> parser) {
    this.manifestUri = manifestUri;
    this.uriDataSource = uriDataSource;
    this.parser = parser;
  }

  public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
    final Handler handler = new Handler(callbackLooper);
    new Thread(() -> {
      try (InputStream in = uriDataSource.open(Uri.parse(manifestUri))) {
        final T manifest = parser.parse(manifestUri, in);
        handler.post(() -> callback.onSingleManifest(manifest));
      } catch (final IOException e) {
        handler.post(() -> callback.onSingleManifestError(e));
      }
    }, "ManifestFetcher").start();
  }
}
