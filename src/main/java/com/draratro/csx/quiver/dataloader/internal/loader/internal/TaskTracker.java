package com.draratro.csx.quiver.dataloader.internal.loader.internal;

import com.draratro.csx.quiver.dataloader.internal.loader.exception.TaskRejectedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs the tasks of a loader group on the group's thread pool and keeps track of them until they end.
 * Tasks queued under the same key (the same resource) run one after another, so they never share
 * temporary or downloaded files at the same time.
 */
public class TaskTracker {

    private final GroupContext groupContext;
    private final Set<LoaderTask> tasks = new LinkedHashSet<>();
    private final Map<String, Object> keyLocks = new HashMap<>();

    public TaskTracker(GroupContext groupContext) {
        this.groupContext = groupContext;
    }

    /**
     * Queues a task.
     *
     * @throws TaskRejectedException if the group's thread pool is gone or refuses the task.
     */
    public void submit(final LoaderTask task, String key) {
        final Object keyLock;
        synchronized (this) {
            keyLock = keyLocks.computeIfAbsent(key, k -> new Object());
            tasks.add(task);
        }
        try {
            ExecutorService pool = groupContext.getThreadPool();
            if (pool == null) {
                throw new RejectedExecutionException("No thread pool for loader group " + groupContext.getGroup());
            }
            pool.execute(() -> {
                try {
                    synchronized (keyLock) {
                        task.run();
                    }
                } finally {
                    remove(task);
                }
            });
        } catch (RejectedExecutionException e) {
            remove(task);
            throw new TaskRejectedException("Task cannot be queued. Check getCause() for details.", e);
        }
    }

    private synchronized void remove(LoaderTask task) {
        tasks.remove(task);
    }

    /**
     * @return number of tasks queued or running.
     */
    public synchronized int getRunningTaskCount() {
        return tasks.size();
    }

    /**
     * Cancels every queued or running task.
     *
     * @return true if every task was cancelled or had already ended.
     */
    public boolean cancelAll(boolean mayInterruptIfRunning) {
        List<LoaderTask> current;
        synchronized (this) {
            current = new ArrayList<>(tasks);
        }
        boolean all = true;
        for (LoaderTask task : current) {
            if (!task.cancel(mayInterruptIfRunning) && !task.isDone()) {
                all = false;
            }
        }
        return all;
    }
}
