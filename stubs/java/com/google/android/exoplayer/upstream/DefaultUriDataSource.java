// Stand-in for the ExoPlayer 1.x core class upstream.DefaultUriDataSource (no registry serves 1.x):
// opens http(s), file, content and asset URIs, reporting HTTP transfers to a listener.
package com.google.android.exoplayer.upstream;

import android.content.Context;
import android.net.Uri;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultUriDataSource implements UriDataSource {
  private static final String ASSET_PREFIX = "/android_asset/";

  private final Context context;
  private final TransferListener listener;
  private final String userAgent;

  public DefaultUriDataSource(Context context, String userAgent) {
    this(context, null, userAgent);
  }

  public DefaultUriDataSource(Context context, TransferListener listener, String userAgent) {
    this.context = context;
    this.listener = listener;
    this.userAgent = userAgent;
  }

  @Override
  public InputStream open(Uri uri) throws IOException {
    String scheme = uri.getScheme();
    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
      HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
      connection.setRequestProperty("User-Agent", userAgent);
      int code = connection.getResponseCode();
      if (code < 200 || code > 299) {
        connection.disconnect();
        throw new IOException("Response code " + code + " for " + uri);
      }
      return listener == null ? connection.getInputStream()
          : new CountingStream(connection.getInputStream(), listener);
    } else if ("content".equalsIgnoreCase(scheme)) {
      InputStream in = context.getContentResolver().openInputStream(uri);
      if (in == null) {
        throw new IOException("Could not open " + uri);
      }
      return in;
    } else if ("asset".equalsIgnoreCase(scheme)) {
      return context.getAssets().open(uri.getPath().substring(1));
    }
    String path = uri.getPath();
    if (path != null && path.startsWith(ASSET_PREFIX)) {
      return context.getAssets().open(path.substring(ASSET_PREFIX.length()));
    }
    return new FileInputStream(path);
  }

  private static final class CountingStream extends FilterInputStream {
    private final TransferListener listener;
    private boolean ended;

    CountingStream(InputStream in, TransferListener listener) {
      super(in);
      this.listener = listener;
      listener.onTransferStart();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
      int read = super.read(b, off, len);
      if (read > 0) {
        listener.onBytesTransferred(read);
      }
      return read;
    }

    @Override
    public void close() throws IOException {
      super.close();
      if (!ended) {
        ended = true;
        listener.onTransferEnd();
      }
    }
  }
}
