// Stand-in for the ExoPlayer 1.x core interface upstream.TransferListener (no registry serves 1.x).
package com.google.android.exoplayer.upstream;

public interface TransferListener {
  void onTransferStart();

  void onBytesTransferred(int bytesTransferred);

  void onTransferEnd();
}
