/*
 * Adapts download listener events to a caller's DataLoaderRequestCallback, pairing each event with
 * the request given at construction. Progress counts pass straight through. On completion, the
 * downloaded file info becomes a FileDataResult and the failure is wrapped in a data-loader
 * exception chosen by its type, and both are handed to the callback in a single call. With a null
 * callback, both onProgress and onComplete return without doing anything.
 */
package com.draratro.csx.quiver.dataloader.internal;

import com.draratro.csx.quiver.dataloader.DataLoaderLogger;
import com.draratro.csx.quiver.dataloader.DataLoaderRequest;
import com.draratro.csx.quiver.dataloader.DataLoaderRequestCallback;
import com.draratro.csx.quiver.dataloader.exception.DataLoaderCancellationException;
import com.draratro.csx.quiver.dataloader.exception.DataLoaderCommonException;
import com.draratro.csx.quiver.dataloader.exception.DataLoaderDataCorruptException;
import com.draratro.csx.quiver.dataloader.exception.DataLoaderExecutionException;
import com.draratro.csx.quiver.dataloader.internal.loader.DownloadListener;
import com.draratro.csx.quiver.dataloader.internal.loader.DownloadedFileInfo;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.DownloadCorruptedException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.DownloadFailureException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.TaskCancelledException;

import java.io.File;

/**
 * Forwards download progress and completion to a {@link DataLoaderRequestCallback}.
 */
public class DownloadCallbackAdapter implements DownloadListener {

    @SuppressWarnings("hiding")
    private static final String TAG = "c";

    private final DataLoaderRequestCallback callback;
    private final DataLoaderRequest request;

    /**
     * Constructor with callback adapter.
     *
     * @param request the current request.
     * @param callback callback to a caller.
     */
    public DownloadCallbackAdapter(DataLoaderRequest request, DataLoaderRequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onProgress(long current, long total) {
        if (callback == null) {
            return;
        }
        callback.onProgress(request, current, total);
    }

    @Override
    public void onComplete(DownloadFailureException error, DownloadedFileInfo dlInfo) {

        // Returning here also skips building the result and the debug logging below.
        if (callback == null) {
            return;
        }

        DataLoaderCommonException ex = null;
        FileDataResult result = null;

        if (dlInfo != null) {
            DataLoaderLogger.getInstance().d(TAG, "Downloaded resource: %s", dlInfo.toString());
            String path = dlInfo.getFilePath();
            // An empty file path means no file was stored, so the result carries a null file while
            // the metadata is still passed on.
            File file = path.isEmpty() ? null : new File(path);
            result = new FileDataResult(file, dlInfo.getMetadata());
        }
        // Result and exception are built independently, so the callback may receive both when
        // dlInfo and error are non-null, or neither when both are null.
        if (error != null) {
            // The subclass checks come first; any other DownloadFailureException falls through to
            // the generic execution exception, and each wrapper keeps the original error as its
            // cause.
            if (error instanceof TaskCancelledException) {
                DataLoaderLogger.getInstance().d(TAG, "Download got cancelled. Details: %s", error.toString());
                ex = new DataLoaderCancellationException("Download got cancelled. Check getCause() for details.",
                        error);
            } else if (error instanceof DownloadCorruptedException) {
                DataLoaderLogger.getInstance().d(TAG, "Downloaded data has been corrupted. Details: %s", error.toString());
                ex = new DataLoaderDataCorruptException("Downloaded data has been corrupted."
                        +"Check metadata list file. Check getCause() for details.",
                        error);
            } else {
                DataLoaderLogger.getInstance().d(TAG, "Failed to execute download. Details: %s", error.toString());
                ex = new DataLoaderExecutionException("Failed to execute download. Check getCause() for details.",
                        error);
            }
        }

        // Called once per completion, on whatever thread invokes onComplete.
        callback.onComplete(request, ex, result);
    }
}
