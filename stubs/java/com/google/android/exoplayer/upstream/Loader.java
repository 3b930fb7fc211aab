// Stand-in for the ExoPlayer 1.x core class upstream.Loader with the vendor's additions (Loadable
// defaults, out-of-memory callback), written from the callers (no registry serves 1.x): runs one
// Loadable at a time on a thread of its own and reports back on the looper of the caller.
package com.google.android.exoplayer.upstream;

import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Loader {
  public interface Loadable {
    void cancelLoad();

    boolean isLoadCanceled();

    void load() throws IOException, InterruptedException;

    /** Vendor: holds the load back while true. */
    default void pauseLoad(boolean paused) {}

    /** Vendor: makes the next sample of the track a sync frame. */
    default void forceAttachSyncFrame(int track) {}

    /** Vendor: selects the initial tracks before loading starts. */
    default void selectTrackInitially() {}

    /** Vendor: bytes loaded for a track. */
    default long getTotalLoadDataSize(int track) {
      return 0;
    }

    /** Vendor: whether the encrypted-sample buffer is full. */
    default boolean getCryptoBufferState() {
      return false;
    }
  }

  public interface Callback {
    void onLoadCompleted(Loadable loadable);

    void onLoadCanceled(Loadable loadable);

    void onLoadError(Loadable loadable, IOException e);

    /** Vendor: the load ran out of memory. */
    void onLoadError(Loadable loadable, OutOfMemoryError e);
  }

  private final ExecutorService executor;
  private volatile Loadable current;
  private boolean loading;

  public Loader(final String threadName) {
    executor = Executors.newSingleThreadExecutor(r -> new Thread(r, threadName));
  }

  public void startLoading(Loadable loadable, Callback callback) {
    Looper looper = Looper.myLooper();
    startLoading(looper != null ? looper : Looper.getMainLooper(), loadable, callback);
  }

  public void startLoading(Looper looper, final Loadable loadable, final Callback callback) {
    if (loading) {
      throw new IllegalStateException("Already loading");
    }
    loading = true;
    current = loadable;
    final Handler handler = new Handler(looper);
    executor.execute(() -> {
      Runnable report;
      try {
        if (!loadable.isLoadCanceled()) {
          loadable.load();
        }
        report = () -> {
          finish();
          if (loadable.isLoadCanceled()) {
            callback.onLoadCanceled(loadable);
          } else {
            callback.onLoadCompleted(loadable);
          }
        };
      } catch (IOException e) {
        report = () -> {
          finish();
          callback.onLoadError(loadable, e);
        };
      } catch (InterruptedException e) {
        report = () -> {
          finish();
          callback.onLoadCanceled(loadable);
        };
      } catch (OutOfMemoryError e) {
        report = () -> {
          finish();
          callback.onLoadError(loadable, e);
        };
      } catch (RuntimeException e) {
        report = () -> {
          finish();
          callback.onLoadError(loadable, new IOException(e));
        };
      }
      handler.post(report);
    });
  }

  private void finish() {
    loading = false;
    current = null;
  }

  public boolean isLoading() {
    return loading;
  }

  public void cancelLoading() {
    Loadable loadable = current;
    if (loadable != null) {
      loadable.cancelLoad();
    }
  }

  public void release() {
    release(null);
  }

  /** Cancels the load and runs postLoadAction on the loader thread once it has stopped. */
  public void release(Runnable postLoadAction) {
    cancelLoading();
    if (postLoadAction != null) {
      executor.execute(postLoadAction);
    }
    executor.shutdown();
  }
}
