/*
 * Builds a DownloadDataTask or MetadataDownloadTask for one group's resource key and list url. It
 * submits the task to the group's task tracker under the key's getKey() value and returns it as a
 * Downloader.
 */
package com.draratro.csx.quiver.dataloader.internal.loader.internal;

import com.draratro.csx.quiver.dataloader.DataLoaderLogger;
import com.draratro.csx.quiver.dataloader.internal.loader.Downloader;
import com.draratro.csx.quiver.dataloader.internal.loader.ResourceKey;
import com.draratro.csx.quiver.dataloader.internal.loader.TaskFactory;
import com.draratro.csx.quiver.dataloader.internal.loader.TaskType;

import java.net.URL;

/**
 * Creates task objects.
 */
public class LoaderTaskFactory implements TaskFactory {

    private static final String TAG = "b";

    private final GroupContext loaderParams;

    private final ResourceKey groupConfig;

    private final URL listUrl;

    public LoaderTaskFactory(GroupContext loaderParams, ResourceKey groupConfig, URL listUrl) {
        this.loaderParams = loaderParams;
        this.groupConfig = groupConfig;
        this.listUrl = listUrl;
    }

    /**
     * Synchronized so that creating and submitting a task happen as one step per factory; a null
     * type makes the switch throw NullPointerException before anything is submitted.
     */
    @Override
    public synchronized Downloader createTask(TaskType type) {
        LoaderTask task;
        switch (type) {
            case DOWNLOAD_DATA:
                task = new DownloadDataTask(loaderParams, groupConfig, listUrl);
                break;
            case DOWNLOAD_METADATA:
                task = new MetadataDownloadTask(loaderParams, groupConfig, listUrl);
                break;
            // Any other type falls back to a data download task.
            default:
                DataLoaderLogger.getInstance().w(TAG, "Invalid loader task type: [%d]. Returning download data task.", type);
                task = new DownloadDataTask(loaderParams, groupConfig, listUrl);
        }

        // The task is submitted before it is returned, so the caller always receives a task that
        // is already in the tracker.
        loaderParams.getTaskTracker().submit(task, groupConfig.getKey());

        return task;
    }
}
