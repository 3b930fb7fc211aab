package com.draratro.csx.quiver.dataloader.internal.loader.exception;

/**
 * Thrown when a task cannot be queued, e.g. because the loader's worker pool has been shut down.
 */
public class TaskRejectedException extends RuntimeException {

    public TaskRejectedException(String message, Throwable cause) {
        super(message, cause);
    }
}
