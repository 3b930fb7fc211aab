package com.draratro.csx.quiver.dataloader.internal.loader.internal;

import com.draratro.csx.quiver.dataloader.internal.loader.exception.DownloadFailureException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.StreamException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.TaskCancelledException;

/**
 * State of one task, shared by the task and the helpers that stop work once it is cancelled.
 */
public class TaskControl {

    private TaskState state = TaskState.QUEUED;

    public synchronized TaskState getState() {
        return state;
    }

    /**
     * Moves to a new state unless the task is in the given state.
     *
     * @param next state to move to.
     * @param unless state that blocks the move.
     * @return false if the task was in the blocking state (and stays there).
     */
    public synchronized boolean transition(TaskState next, TaskState unless) {
        if (state == unless) {
            return false;
        }
        state = next;
        return true;
    }

    /**
     * The failure to report for an error of the network or a file: a cancelled task stops the transfer
     * by cancelling its call, so its errors mean cancellation.
     */
    public DownloadFailureException toFailure(String message, Exception cause) {
        if (getState() == TaskState.CANCELLED) {
            return new TaskCancelledException("Task got cancelled.");
        }
        return new StreamException(message + " Check getCause() for details.", cause);
    }
}
