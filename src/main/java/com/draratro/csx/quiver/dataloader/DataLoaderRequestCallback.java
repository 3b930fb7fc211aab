package com.draratro.csx.quiver.dataloader;

import com.draratro.csx.quiver.dataloader.exception.DataLoaderCommonException;

/**
 * Progress and completion of a download. Called on the loader's worker thread.
 */
public interface DataLoaderRequestCallback {

    /**
     * @param current bytes loaded so far.
     * @param total bytes to load.
     */
    void onProgress(DataLoaderRequest request, long current, long total);

    /**
     * @param error null on success; {@link com.draratro.csx.quiver.dataloader.exception.DataLoaderCancellationException},
     *              {@link com.draratro.csx.quiver.dataloader.exception.DataLoaderDataCorruptException} or
     *              {@link com.draratro.csx.quiver.dataloader.exception.DataLoaderExecutionException} otherwise.
     * @param result the result on success.
     */
    void onComplete(DataLoaderRequest request, DataLoaderCommonException error, DataLoaderResult result);
}
