package com.draratro.csx.quiver.core.executorservice;

import java.util.concurrent.ExecutorService;

/**
 * Shared executor used in libraries.
 */
public class SharedExecutorService {

    /**
     * Get singleton instance of ExecutorService.
     *
     * @return instance.
     */
    public static ExecutorService getInstance() {
        // The first call loads the holder class, which creates the pool.
        return DefaultPoolHolder.pool;
    }

    // Lazily creates the shared pool on first access.
    private static class DefaultPoolHolder {

        /**
         * JVM class initialization runs this once and is thread-safe, so no locking is needed.
         */
        private static final ExecutorService pool = ExecutorServiceUtil.getDefaultThreadPool();
    }
}
