package com.draratro.csx.quiver.dataloader.internal.loader;

/**
 * Kind of download a caller of the data loader requests, with the task that carries it out.
 */
public enum RequestType {
    DOWNLOAD_DATA(TaskType.DOWNLOAD_DATA),
    DOWNLOAD_METADATA(TaskType.DOWNLOAD_METADATA);

    private final TaskType taskType;

    RequestType(TaskType taskType) {
        this.taskType = taskType;
    }

    public TaskType getTaskType() {
        return taskType;
    }
}
