package com.draratro.csx.quiver.dataloader.internal;

import com.draratro.csx.quiver.dataloader.DataLoaderResult;
import com.draratro.csx.quiver.dataloader.exception.DataLoaderExecutionException;
import com.draratro.csx.quiver.dataloader.internal.loader.DownloadedFileInfo;
import com.draratro.csx.quiver.dataloader.internal.loader.Downloader;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.DownloadFailureException;

import java.io.File;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * {@link java.util.concurrent.Future} wrapping a download and converting its outcome to a {@link DataLoaderResult}.
 */
public class DataLoaderFuture implements Future<DataLoaderResult> {

    /**
     * cancel, isCancelled and isDone delegate directly to this Downloader, and only the get
     * methods translate outcomes.
     */
    private final Downloader download;

    public DataLoaderFuture(Downloader download) {
        this.download = download;
    }

    /**
     * {@inheritDoc}
     *
     * @throws InterruptedException if the current thread was interrupted while waiting.
     * @throws CancellationException if download was cancelled.
     * @throws ExecutionException if download failed.
     * @throws IllegalStateException if download has not been started.
     */
    @Override
    public DataLoaderResult get() throws InterruptedException, ExecutionException {
        DownloadedFileInfo dlInfo;
        try {
            dlInfo = download.get();
        } catch (CancellationException e) {
            // A new CancellationException is thrown, so the downloader's original message and
            // stack trace are not carried over.
            throw new CancellationException("Download was cancelled.");
        } catch (IllegalStateException e) {
            // The original exception is kept as the cause.
            throw new IllegalStateException("Download has not been started.", e);
        } catch (ExecutionException e) {
            // Only a DownloadFailureException cause is wrapped in DataLoaderExecutionException, so
            // callers see the library's exception type, while any other cause is rethrown
            // untouched.
            if (e.getCause() instanceof DownloadFailureException) {
                DataLoaderExecutionException ex =
                        new DataLoaderExecutionException("Download failed. Check getCause() for details.", e.getCause());
                // The outer ExecutionException keeps the downloader's message.
                throw new ExecutionException(e.getMessage(), ex);
            } else {
                throw e;
            }
        }
        return toResult(dlInfo);
    }

    /**
     * {@inheritDoc}
     *
     * @throws InterruptedException if the current thread was interrupted while waiting.
     * @throws CancellationException if download was cancelled.
     * @throws ExecutionException if download failed.
     * @throws TimeoutException if download has not finished within the given time.
     * @throws IllegalStateException if download has not been started.
     */
    @Override
    public DataLoaderResult get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {

        DownloadedFileInfo dlInfo;
        try {
            // This uses the same translation as get(), and a TimeoutException from the downloader
            // propagates unchanged.
            dlInfo = download.get(timeout, unit);
        } catch (CancellationException e) {
            throw new CancellationException("Download was cancelled.");
        } catch (IllegalStateException e) {
            throw new IllegalStateException("Download has not been started.", e);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof DownloadFailureException) {
                DataLoaderExecutionException ex =
                        new DataLoaderExecutionException("Download failed. Check getCause() for details.", e.getCause());
                throw new ExecutionException(e.getMessage(), ex);
            } else {
                throw e;
            }
        }
        return toResult(dlInfo);
    }

    @Override
    public boolean cancel(boolean b) {
        return download.cancel(b);
    }

    @Override
    public boolean isCancelled() {
        return download.isCancelled();
    }

    @Override
    public boolean isDone() {
        return download.isDone();
    }

    private DataLoaderResult toResult(DownloadedFileInfo dlInfo) {
        // getFilePath() must not return null here, because isEmpty() is called on it.
        String path = dlInfo.getFilePath();
        // An empty path means no file was produced, so the result holds a null file and its data
        // accessors return null.
        File file = path.isEmpty() ? null : new File(path);
        return new FileDataResult(file, dlInfo.getMetadata());
    }
}
