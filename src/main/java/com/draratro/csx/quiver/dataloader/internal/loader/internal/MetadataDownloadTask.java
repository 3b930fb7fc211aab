/*
 * Loads and checks only a resource's metadata entry and reports a result with an empty file path.
 * Its call() first moves the task to RUNNING, then builds an HttpFetcher under fetchLock and lets
 * the MetadataEntry constructor fetch, parse and verify the entry. Each path ends in finishTask,
 * and failures are also thrown, which run() logs.
 */
package com.draratro.csx.quiver.dataloader.internal.loader.internal;

import com.draratro.csx.quiver.dataloader.DataLoaderLogger;
import com.draratro.csx.quiver.dataloader.internal.loader.DownloadedFileInfo;
import com.draratro.csx.quiver.dataloader.internal.loader.LoaderConfig;
import com.draratro.csx.quiver.dataloader.internal.loader.ResourceKey;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.DownloadFailureException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.StreamException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.TaskCancelledException;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.content.DownloadedFileInfoImpl;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.content.MetadataEntry;

import java.net.URL;

/**
 * Task to download and check only the metadata of a resource; its result has no file.
 */
public class MetadataDownloadTask extends LoaderTask {

    private static final String TAG = "h";

    public MetadataDownloadTask(GroupContext context, ResourceKey key, URL metadataUrl) {
        super(TAG, context, key, metadataUrl);
    }

    @Override
    public DownloadedFileInfo call() {
        // This fails only when the state is CANCELLED; for example, cancel() on a queued task sets
        // CANCELLED, so the task ends here once a worker runs it.
        if (!taskControl.transition(TaskState.RUNNING, TaskState.CANCELLED)) {
            TaskCancelledException cancelled = new TaskCancelledException("Task got cancelled.");
            finishTask(cancelled, null);
            throw cancelled;
        }
        DownloadedFileInfo info;
        try {
            LoaderConfig config = resourceKey.getConfigHolder().getConfig();
            // cancel() takes the same lock to call fetcher.cancel(), so it sees either null or a
            // fully built fetcher.
            synchronized (fetchLock) {
                this.fetcher = new HttpFetcher(config, groupContext.getConnectionPool(), groupContext.getHttpCache(),
                        groupContext.getContentInterceptor());
            }
            // The constructor does the network fetch and the signature check, and the task url
            // serves as the certificate url; resultHandler is null if start() has not been called
            // yet.
            MetadataEntry metadata = new MetadataEntry(resourceKey, taskControl, fetcher, config, url,
                    metadataHandler, resultHandler, headers);
            // "" stands for no file, since only the metadata is loaded.
            info = new DownloadedFileInfoImpl(url, "", metadata.getMetadataInfo());
        } catch (DownloadFailureException e) {
            DataLoaderLogger.getInstance().d(TAG, "Error while downloading metadata of [%s]. Details: %s", resourceKey, e.getMessage());
            finishTask(e, null);
            throw e;
        } catch (Exception e) {
            DownloadFailureException failure = new StreamException("Failed to download metadata. Check getCause() for details.", e);
            finishTask(failure, null);
            throw failure;
        }
        // This runs after the try, so an exception thrown by the listener inside finishTask is not
        // caught and reported again as a download failure.
        finishTask(null, info);
        return info;
    }
}
