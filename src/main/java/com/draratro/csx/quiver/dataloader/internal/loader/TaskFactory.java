package com.draratro.csx.quiver.dataloader.internal.loader;

/**
 * Creates (and queues) download tasks for one resource.
 */
public interface TaskFactory {

    Downloader createTask(TaskType type);
}
