package com.draratro.csx.quiver.core.executorservice;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pools of the libraries: a few worker threads that end after a minute without work.
 */
public final class ExecutorServiceUtil {

    private static final int POOL_SIZE = 4;
    private static final long KEEP_ALIVE_SEC = 60L;

    public static ExecutorService getDefaultThreadPool() {
        return getDefaultThreadPool(new LinkedBlockingQueue<Runnable>());
    }

    /**
     * @param workQueue queue that holds tasks while all workers are busy.
     */
    public static ExecutorService getDefaultThreadPool(BlockingQueue<Runnable> workQueue) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, KEEP_ALIVE_SEC, TimeUnit.SECONDS, workQueue);
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    private ExecutorServiceUtil() { }
}
