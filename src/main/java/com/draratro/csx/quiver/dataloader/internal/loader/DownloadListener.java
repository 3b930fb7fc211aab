package com.draratro.csx.quiver.dataloader.internal.loader;

import com.draratro.csx.quiver.dataloader.internal.loader.exception.DownloadFailureException;

/**
 * Progress and outcome of a {@link Downloader}.
 */
public interface DownloadListener {

    void onProgress(long current, long total);

    /**
     * @param error null on success.
     * @param dlInfo the downloaded file on success.
     */
    void onComplete(DownloadFailureException error, DownloadedFileInfo dlInfo);
}
