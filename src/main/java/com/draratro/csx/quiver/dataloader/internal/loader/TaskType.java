package com.draratro.csx.quiver.dataloader.internal.loader;

/**
 * Kind of task a {@link TaskFactory} creates.
 */
public enum TaskType {
    DOWNLOAD_DATA,
    DOWNLOAD_METADATA
}
