package com.draratro.csx.quiver.dataloader.internal.loader.internal;

import com.draratro.csx.quiver.dataloader.DataLoaderLogger;
import com.draratro.csx.quiver.dataloader.internal.loader.DownloadListener;
import com.draratro.csx.quiver.dataloader.internal.loader.DownloadedFileInfo;
import com.draratro.csx.quiver.dataloader.internal.loader.Downloader;
import com.draratro.csx.quiver.dataloader.internal.loader.ResourceKey;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.DownloadFailureException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.StreamException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.TaskCancelledException;

import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Headers;

/**
 * A task of a loader group for one resource. It is queued on creation and may run before it is started;
 * the outcome set by {@link #finishTask} is handed to the listener as soon as both exist.
 */
public abstract class LoaderTask implements Downloader, Callable<DownloadedFileInfo>, Runnable {

    private final String tag;

    /** Shared resources of the loader group. */
    protected final GroupContext groupContext;

    /** The resource, bound to the loader group. */
    protected final ResourceKey resourceKey;

    /** Certificate url of the resource's domain; the metadata list is checked with it. */
    protected final URL url;

    protected final TaskControl taskControl = new TaskControl();

    protected final Progress progress;

    /** Guards {@link #fetcher}. */
    protected final Object fetchLock = new Object();

    protected HttpFetcher fetcher;

    /** Checks the signature of the metadata list. */
    protected final CertificateInterceptor metadataHandler;

    /** Listener given to start(): told of progress and of the outcome. */
    protected volatile DownloadListener resultHandler;

    /** Headers given to start(), or null. */
    protected volatile Headers headers;

    private final CountDownLatch done = new CountDownLatch(1);
    private boolean started;
    private boolean finished;
    private boolean delivered;
    private DownloadFailureException error;
    private DownloadedFileInfo result;

    protected LoaderTask(String tag, GroupContext groupContext, ResourceKey key, URL url) {
        this.tag = tag;
        this.groupContext = groupContext;
        this.resourceKey = new ResourceKey(key, groupContext);
        this.url = url;
        this.progress = new Progress(url.toString(), 0L);
        this.metadataHandler = groupContext.getCertificateInterceptor();
    }

    @Override
    public void start(Headers headers, DownloadListener listener) {
        this.headers = headers;
        start(listener);
    }

    @Override
    public void start(DownloadListener listener) {
        synchronized (this) {
            started = true;
            resultHandler = listener;
        }
        progress.setListener(listener);
        deliver();
    }

    /**
     * Records the outcome (once) and reports it to the listener.
     *
     * @param error null on success.
     * @param result the downloaded file on success.
     */
    protected void finishTask(DownloadFailureException error, DownloadedFileInfo result) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            this.error = error;
            this.result = result;
        }
        taskControl.transition(TaskState.FINISHED, TaskState.CANCELLED);
        done.countDown();
        deliver();
    }

    private void deliver() {
        DownloadListener listener;
        synchronized (this) {
            if (!finished || delivered || resultHandler == null) {
                return;
            }
            delivered = true;
            listener = resultHandler;
        }
        listener.onComplete(error, result);
    }

    /**
     * Loads the resource and reports the outcome through {@link #finishTask}; failures are also thrown.
     */
    @Override
    public abstract DownloadedFileInfo call();

    /**
     * Runs the task on a worker thread. Failures are reported through {@link #finishTask}.
     */
    @Override
    public void run() {
        try {
            call();
        } catch (DownloadFailureException e) {
            DataLoaderLogger.getInstance().v(tag, "Task ended with: %s", e.toString());
        } catch (RuntimeException e) {
            finishTask(new StreamException("Unexpected error. Check getCause() for details.", e), null);
        }
    }

    @Override
    public DownloadedFileInfo get() throws InterruptedException, ExecutionException {
        checkStarted();
        done.await();
        return outcome();
    }

    @Override
    public DownloadedFileInfo get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        checkStarted();
        if (!done.await(timeout, unit)) {
            throw new TimeoutException("Task did not finish in time.");
        }
        return outcome();
    }

    private synchronized void checkStarted() {
        if (!started) {
            throw new IllegalStateException("Task has not been started.");
        }
    }

    private synchronized DownloadedFileInfo outcome() throws ExecutionException {
        if (error instanceof TaskCancelledException) {
            throw new CancellationException(error.getMessage());
        }
        if (error != null) {
            throw new ExecutionException(error.getMessage(), error);
        }
        return result;
    }

    /**
     * Marks the task cancelled and cancels its HTTP call; the task then ends with
     * {@link TaskCancelledException}. A queued task ends as soon as it is run.
     *
     * @return false if the task had already ended.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (!taskControl.transition(TaskState.CANCELLED, TaskState.FINISHED)) {
            return false;
        }
        synchronized (fetchLock) {
            if (fetcher != null) {
                fetcher.cancel();
            }
        }
        return true;
    }

    @Override
    public boolean isCancelled() {
        return taskControl.getState() == TaskState.CANCELLED;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }
}
