package com.google.android.exoplayer.metrics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * This class is a wrap for {@link java.util.concurrent.ScheduledFuture} to be used for a one
 * shot delayed task.
 */
public abstract class OneShotDelayedTask {
    private final ScheduledExecutorService mScheduler;

    private final Runnable mTask;

    private final long mDelay;

    private ScheduledFuture<?> mFuture;

    /**
     * Constructor
     * @param delayInSec The delay time that a user wishes to execute a function in second.
     */
    public OneShotDelayedTask(long delayInSec) {
        // This object has only one task to be executed so a single thread executor is enough.
        mDelay = delayInSec;
        // buildTask() runs inside this constructor, before the subclass's own fields are set, so
        // the Runnable it returns must not read those fields at construction time.
        mScheduler = Executors.newSingleThreadScheduledExecutor();
        mTask = buildTask();
    }

    /**
     * Build a task to be scheduled
     * @return A task to be scheduled
     */
    public abstract Runnable buildTask();

    /**
     * Starts a one shot delayed task
     */
    public void start() {
        // start() works only once. The shutdown() below makes a second schedule() throw
        // RejectedExecutionException, while the task already scheduled still runs after its delay.
        mFuture = mScheduler.schedule(mTask, mDelay, TimeUnit.SECONDS);
        // make sure that executor is cleaned up.
        mScheduler.shutdown();
    }

    /**
     * Cancels a one shot delayed task. The cancel function itself does not perform
     * resource release.
     */
    public void cancel() {
        // A local copy lets the null check and the cancel use the same reference. Before start()
        // this does nothing, and cancel(true) interrupts the task if it is running.
        ScheduledFuture<?> future = mFuture;
        if (future != null) {
            future.cancel(true);
        }
    }
}
