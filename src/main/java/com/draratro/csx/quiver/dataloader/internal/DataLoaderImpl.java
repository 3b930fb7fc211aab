/*
 * Runs download requests for one group through a LoaderGroupController that exists only between
 * initialize and terminate. Every method of the class is synchronized on the instance, and a null
 * loader field marks the terminated state. In that state most operations throw
 * DataLoaderIllegalStateException, while a repeated initialize or terminate just returns false. A
 * download call checks state, then its arguments, then builds a ResourceKey and asks the
 * controller for a TaskFactory and Downloader; it starts the downloader with an adapter around the
 * callback and returns a DataLoaderFuture wrapping that downloader. terminate cancels tasks, shuts
 * down the group's thread pool with a bounded wait and clears the shared objects held in the
 * GroupContext.
 */
package com.draratro.csx.quiver.dataloader.internal;

import android.content.Context;

import com.draratro.csx.quiver.core.common.CoreVersion;
import com.draratro.csx.quiver.dataloader.DataLoader;
import com.draratro.csx.quiver.dataloader.DataLoaderConfig;
import com.draratro.csx.quiver.dataloader.DataLoaderLogger;
import com.draratro.csx.quiver.dataloader.DataLoaderRequest;
import com.draratro.csx.quiver.dataloader.DataLoaderRequestCallback;
import com.draratro.csx.quiver.dataloader.DataLoaderResult;
import com.draratro.csx.quiver.dataloader.DataLoaderVersion;
import com.draratro.csx.quiver.dataloader.exception.DataLoaderExecutionException;
import com.draratro.csx.quiver.dataloader.exception.DataLoaderIllegalArgumentException;
import com.draratro.csx.quiver.dataloader.exception.DataLoaderIllegalStateException;
import com.draratro.csx.quiver.dataloader.internal.loader.TaskFactory;
import com.draratro.csx.quiver.dataloader.internal.loader.RequestType;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.GroupContext;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.LoaderGroupController;
import com.draratro.csx.quiver.dataloader.internal.loader.ResourceKey;
import com.draratro.csx.quiver.dataloader.internal.loader.Downloader;
import com.draratro.csx.quiver.dataloader.internal.loader.LoaderConfig;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.DownloadFailureException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.ConfigException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.TaskRejectedException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;

/**
 * Implementation of {@link com.draratro.csx.quiver.dataloader.DataLoader}.
 *
 */
public class DataLoaderImpl implements DataLoader {

    /**
     * Tag passed as the first argument to every logger call in this class.
     */
    private static final String TAG = "d";

    // Internal argument holder.
    private final GroupContext internalConfig;

    // Download task controller.
    private LoaderGroupController loader;

    /**
     * @param internalConfig Internal arguments.
     */
    public DataLoaderImpl(GroupContext internalConfig) {
        DataLoaderLogger.getInstance().d(TAG, "DataLoader created.");
        // No controller is created here, so a new instance reports isTerminated() true until
        // initialize succeeds.
        this.internalConfig = internalConfig;
    }

    /**
     * Starts data download.
     *
     * @param request Request instance.
     * @param type Download type.
     * @param callback {@link DataLoaderRequestCallback} if defined.
     * @return {@link Future} to track download task.
     */
    private Future<DataLoaderResult> startDownload(DataLoaderRequest request, RequestType type,
            DataLoaderRequestCallback callback) {
        // Shared by all four download overloads, which have already checked state and arguments
        // while holding the instance lock.
        try {
            // (1) Get task.
            TaskFactory taskFactory = createLoader(request);
            // The RequestType picks the task kind (data or metadata) that the factory builds for
            // this resource.
            Downloader downloader = taskFactory.createTask(type.getTaskType());

            // (2) Set headers and callbacks.
            Headers headers = request.getCustomHeaders();
            // The callback is null for the one-argument overloads and is passed to the adapter as
            // is.
            DownloadCallbackAdapter riskyCallback = new DownloadCallbackAdapter(request, callback);

            // Custom headers are sent only when the request supplies them; otherwise the
            // header-less start overload is used.
            if (headers != null) {
                downloader.start(headers, riskyCallback);
            } else {
                downloader.start(riskyCallback);
            }
            DataLoaderLogger.getInstance().d(TAG, "Download started. request=%s type=%s", request, type);
            // The returned Future wraps the same downloader that was just started.
            return new DataLoaderFuture(downloader);

        } catch (TaskRejectedException e) {
            // Exception mapping for steps (1) and (2): TaskRejectedException becomes an
            // illegal-state error, ConfigException an illegal-argument error and
            // DownloadFailureException an execution error, each keeping the original as its cause.
            DataLoaderLogger.getInstance().w(TAG, "Cannot accept download request now.");
            DataLoaderLogger.getInstance().d(TAG, "Cannot accept download request now. Error: %s", e.getMessage());
            throw new DataLoaderIllegalStateException("Cannot accept download request now. Check getCause() for details.", e);
        } catch (ConfigException e) {
            DataLoaderLogger.getInstance().w(TAG, "Invalid argument. ");
            DataLoaderLogger.getInstance().d(TAG, "Invalid argument. Error: %s", e.getMessage());
            throw new DataLoaderIllegalArgumentException("Invalid argument. Check getCause() for details.", e);
        } catch (DownloadFailureException e) {
            DataLoaderLogger.getInstance().w(TAG, "Download failed.");
            DataLoaderLogger.getInstance().d(TAG, "Download failed. Error: %s", e.getMessage());
            throw new DataLoaderExecutionException("Download failed. Check getCause() for details.", e);
        }
    }

    /**
     * Fail-fast checker for request.
     */
    private void checkRequest(DataLoaderRequest request) {
        // Only null is rejected here; any other request content is checked later, when the key and
        // task are built.
        if (request == null) {
            DataLoaderLogger.getInstance().e(TAG, "request is null.");
            throw new DataLoaderIllegalArgumentException("request is null.");
        }
    }

    /**
     * Fail-fast checker for request and callback.
     */
    private void checkRequestAndCallback(DataLoaderRequest request, DataLoaderRequestCallback callback) {
        // request.
        this.checkRequest(request);

        // callback.
        if (callback == null) {
            // A callback is mandatory only for the two-argument overloads; the one-argument
            // overloads pass null on purpose and skip this check.
            DataLoaderLogger.getInstance().e(TAG, "callback is null.");
            throw new DataLoaderIllegalArgumentException("callback is null.");
        }
    }

    /**
     * Factory method of {@link TaskFactory}.
     * @param request Request instance.
     * @return {@link TaskFactory} instance corresponding to request.
     */
    private TaskFactory createLoader(DataLoaderRequest request) {
        // The resource is identified by the base URL as a string, the domain and the resource
        // name; getBaseUrl() must not return null, or toString() throws NullPointerException.
        ResourceKey key = new ResourceKey(
                request.getBaseUrl().toString(),
                request.getDomain(),
                request.getResourceName());

        // The platform id is set only when present, so requests without one keep whatever default
        // ResourceKey holds.
        if (request.getPlatformId() != null) {
            key.setPlatformId(request.getPlatformId());
        }
        // The certificate URL is passed alongside the key when the factory is looked up.
        return loader.getTaskFactory(key, request.getCertificateUrl());
    }

    @Override
    public synchronized boolean cancelAll(final boolean wait) {
        DataLoaderLogger.getInstance().d(TAG, "Cancel all downloads. wait=%b", wait);

        // Unlike terminate(), cancelling on a terminated loader is treated as misuse and throws
        // instead of returning false.
        if (loader == null) {
            String group = this.internalConfig.getGroup();
            DataLoaderLogger.getInstance().e(TAG, "Trying to cancel all on terminated DataLoader[%s].", group);
            throw new DataLoaderIllegalStateException("Already terminated. Call initialize() first.");
        }

        // The wait flag is forwarded unchanged; a false result is logged and returned rather than
        // thrown.
        boolean result = loader.cancelTasks(wait);
        if (!result) {
            DataLoaderLogger.getInstance().w(TAG, "Failed to cancel all downloads.");
        }

        return result;
    }

    @Override
    public synchronized DataLoaderConfig currentConfig() {
        if (loader == null) {
            DataLoaderLogger.getInstance().e(TAG,
                    "Trying to get current config on terminated DataLoader[%s].",
                    this.internalConfig.getGroup());
            throw new DataLoaderIllegalStateException("Already terminated. Call initialize() first.");
        }
        // Each call builds a new wrapper around the controller's current LoaderConfig; to apply
        // edits made through it, pass it back in through setConfig.
        return new DataLoaderConfigImpl(loader.getConfig());
    }

    @Override
    public synchronized Future<DataLoaderResult> download(DataLoaderRequest request) {
        // State is checked before arguments, so a terminated loader given a null request reports
        // the state error, not the argument error.
        if (loader == null) {
            DataLoaderLogger.getInstance().e(TAG,
                    "Trying to download on terminated DataLoader[%s].",
                    this.internalConfig.getGroup());
            throw new DataLoaderIllegalStateException("Already terminated. Call initialize() first.");
        }

        //request
        this.checkRequest(request);

        //callback
        DataLoaderRequestCallback callback = null;

        // The null callback goes through to startDownload, whose adapter receives it as is.
        return startDownload(request, RequestType.DOWNLOAD_DATA, callback);
    }

    @Override
    public synchronized Future<DataLoaderResult> download(
            DataLoaderRequest request, DataLoaderRequestCallback callback) {

        if (loader == null) {
            DataLoaderLogger.getInstance().e(TAG,
                    "Trying to download on terminated DataLoader[%s].",
                    this.internalConfig.getGroup());
            throw new DataLoaderIllegalStateException("Already terminated. Call initialize() first.");
        }
        //request and callback
        this.checkRequestAndCallback(request, callback);

        // The same path as the one-argument overload, except that a non-null callback is required
        // and passed to the adapter.
        return startDownload(request, RequestType.DOWNLOAD_DATA, callback);
    }

    @Override
    public synchronized Future<DataLoaderResult> downloadMetadata(DataLoaderRequest request) {
        if (loader == null) {
            DataLoaderLogger.getInstance().e(TAG,
                    "Trying to downloadMetadata on terminated DataLoader[%s].",
                    this.internalConfig.getGroup());
            throw new DataLoaderIllegalStateException("Already terminated. Call initialize() first.");
        }

        //request
        this.checkRequest(request);

        //callback
        DataLoaderRequestCallback callback = null;

        // The same as download(request), except that a metadata task is created instead of a data
        // task.
        return startDownload(request, RequestType.DOWNLOAD_METADATA, callback);
    }

    @Override
    public synchronized Future<DataLoaderResult> downloadMetadata(
            DataLoaderRequest request, DataLoaderRequestCallback callback) {

        if (loader == null) {
            DataLoaderLogger.getInstance().e(TAG,
                    "Trying to downloadMetadata on terminated DataLoader[%s].",
                    this.internalConfig.getGroup());
            throw new DataLoaderIllegalStateException("Already terminated. Call initialize() first.");
        }
        //request and callback
        this.checkRequestAndCallback(request, callback);

        return startDownload(request, RequestType.DOWNLOAD_METADATA, callback);
    }

    @Override
    public synchronized String getGroup() {
        return this.internalConfig.getGroup();
    }

    @Override
    public synchronized boolean initialize(Context context) {
        // The repeat check comes first, so calling initialize on a live loader with a null context
        // returns false instead of throwing.
        if (loader != null) {
            DataLoaderLogger.getInstance().w(TAG,
                    "Repetitive initialization attempted for group[%s]. Ignored.",
                    this.internalConfig.getGroup());
            return false;
        }
        if (context == null) {
            DataLoaderLogger.getInstance().e(TAG, "initialize() called with null context.");
            throw new DataLoaderIllegalArgumentException("Context argument is null.");
        }
        // Only the application context is kept, so the controller is not tied to the lifetime of a
        // shorter-lived context such as an Activity.
        loader = new LoaderGroupController(internalConfig, context.getApplicationContext());
        DataLoaderLogger.getInstance().i(TAG,
                "DataLoader[%s] initialized.",
                this.internalConfig.getGroup());
        DataLoaderLogger.getInstance().i(TAG,
                "DataLoader version (%s), Core version (%s).",
                DataLoaderVersion.asString(),
                CoreVersion.asString());
        return true;
    }

    @Override
    public synchronized boolean isTerminated() {
        // True both before the first initialize and after terminate, since both leave loader null.
        return this.loader == null;
    }

    @Override
    public synchronized boolean purgeAll() {
        DataLoaderLogger.getInstance().d(TAG, "Purge all data.");

        if (loader == null) {
            DataLoaderLogger.getInstance().e(TAG,
                    "Trying to purge all on terminated DataLoader[%s].",
                    this.internalConfig.getGroup());
            throw new DataLoaderIllegalStateException("Already terminated. Call initialize() first.");
        }

        // A false result from the controller is logged and returned, not thrown.
        boolean result = loader.purgeDownloads();
        if (!result) {
            DataLoaderLogger.getInstance().w(TAG, "Failed to purge all data.");
        }
        return result;
    }

    @Override
    public synchronized void setConfig(DataLoaderConfig config) {
        if (loader == null) {
            DataLoaderLogger.getInstance().e(TAG,
                    "Trying to set config on terminated DataLoader[%s].",
                    this.internalConfig.getGroup());
            throw new DataLoaderIllegalStateException("Already terminated. Call initialize() first.");
        }
        // A null config is rejected only after the state check, matching the order used in the
        // download methods.
        if (config == null) {
            DataLoaderLogger.getInstance().e(TAG, "setConfig() called with null config.");
            throw new DataLoaderIllegalArgumentException("Cannot update with null configuration.");
        }
        // Any DataLoaderConfig implementation is accepted; only the LoaderConfig it returns is
        // passed on to the controller.
        LoaderConfig loaderConfig = config.getLoaderConfig();
        try {
            // A ConfigException from the controller becomes DataLoaderIllegalArgumentException,
            // keeping the original as its cause.
            loader.setConfig(loaderConfig);
        } catch (ConfigException e) {
            DataLoaderLogger.getInstance().e(TAG, "Failed to set configuration.");
            DataLoaderLogger.getInstance().d(TAG, "Failed to set configuration. Error: %s", e.getMessage());
            throw new DataLoaderIllegalArgumentException("Failed to set configuration. Check getCause() for details.", e);
        }
    }

    @Override
    public synchronized boolean terminate() {
        // Terminating twice is tolerated and reported only through the false return value.
        if (loader == null) {
            DataLoaderLogger.getInstance().w(TAG,
                    "Repetitive termination attempted for group[%s]. Ignored.",
                    this.internalConfig.getGroup());
            return false;
        }

        DataLoaderLogger.getInstance().d(TAG, "Starting termination.");

        // (1) Cancel downloads.
        // (2) Wait threads to finish.
        // (3) Release all resources.

        boolean result = loader.cancelTasks(true);
        // The result starts as the outcome of cancelTasks(true), which passes wait=true;
        // thread-pool problems below can only turn it false.
        DataLoaderLogger.getInstance().d(TAG, "Tried cancelAllTasks. result=%b", result);

        ExecutorService threadPool = internalConfig.getThreadPool();
        // The pool can be null when no pool was set in this lifecycle; in that case there is
        // nothing to shut down.
        if (threadPool != null) {
            String errorMsg;
            try {
                threadPool.shutdown();
                // shutdown() stops new submissions, and the wait is capped at 2000 ms; if a task
                // is still running after that, result becomes false but termination carries on.
                boolean awaitTerminationResult = threadPool.awaitTermination(2000, TimeUnit.MILLISECONDS);
                if (!awaitTerminationResult) {
                    errorMsg = "Timed out while waiting for terminate to complete.";
                    DataLoaderLogger.getInstance().w(TAG, errorMsg);
                    result = false;
                }
            } catch (InterruptedException e) {
                errorMsg = "Thread got interrupted while waiting for terminate to complete.";
                DataLoaderLogger.getInstance().w(TAG, errorMsg);
                DataLoaderLogger.getInstance().v(TAG, errorMsg + " Details: %s", e.toString());
                // An interrupt during the wait also makes result false, and the cleanup below
                // still runs.
                result = false;
            }
        } else {
            DataLoaderLogger.getInstance().v(TAG, "Thread pool was not created in this lifecycle of DataLoader.");
        }

        // Make all the general-purpose objects eligible to be garbage collected.
        internalConfig.setHttpCache(null)
                .setConnectionPool(null)
                .setConfigHolder(null)
                .setCertificateInterceptor(null)
                .setContentInterceptor(null)
                .setThreadPool(null);

        // Clearing loader happens even when result is false, so the instance always ends
        // terminated and a later initialize can build a new controller from the same GroupContext.
        loader = null;
        DataLoaderLogger.getInstance().i(TAG, "DataLoader[%s] terminated.", this.internalConfig.getGroup());
        // The return value reports whether cancellation and pool shutdown went cleanly, not
        // whether termination happened; it always did by this point.
        return result;
    }
}
