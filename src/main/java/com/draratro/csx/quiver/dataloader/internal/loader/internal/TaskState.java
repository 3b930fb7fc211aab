package com.draratro.csx.quiver.dataloader.internal.loader.internal;

/**
 * Life cycle of a task: QUEUED, then RUNNING, then FINISHED; CANCELLED from either of the first two.
 */
public enum TaskState {
    QUEUED,
    RUNNING,
    CANCELLED,
    FINISHED
}
