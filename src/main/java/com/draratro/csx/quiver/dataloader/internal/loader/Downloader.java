package com.draratro.csx.quiver.dataloader.internal.loader;

import java.util.concurrent.Future;

import okhttp3.Headers;

/**
 * A download task. {@link Future#get()} throws {@link IllegalStateException} until one of the start
 * methods was called, {@link java.util.concurrent.ExecutionException} with the
 * {@link com.draratro.csx.quiver.dataloader.internal.loader.exception.DownloadFailureException} as cause
 * on failure and {@link java.util.concurrent.CancellationException} once cancelled.
 */
public interface Downloader extends Future<DownloadedFileInfo> {

    /**
     * Starts the download with extra request headers.
     */
    void start(Headers headers, DownloadListener listener);

    void start(DownloadListener listener);
}
