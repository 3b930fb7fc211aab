/*
 * Downloads one resource for a loader group and returns where it lives on disk. call() first
 * rejects a task cancelled while queued, then builds an HttpFetcher from the group's config and
 * context, and fetchResource reads the file url and digest from a MetadataEntry.
 * loadOrDownloadResource keeps the cached file when its SHA-256 hex hash equals the digest, and
 * otherwise calls downloadResource. That method either reuses a complete temp file with a matching
 * hash or drives a DownloadSession through finishDownload, then moves the temp file into the group
 * directory. Each normal return and each exception caught in call() goes through finishTask once
 * before leaving.
 */
package com.draratro.csx.quiver.dataloader.internal.loader.internal;

import com.draratro.csx.quiver.core.common.util.FileUtil;
import com.draratro.csx.quiver.core.common.util.StringUtil;
import com.draratro.csx.quiver.dataloader.DataLoaderLogger;
import com.draratro.csx.quiver.dataloader.internal.loader.DownloadedFileInfo;
import com.draratro.csx.quiver.dataloader.internal.loader.LoaderConfig;
import com.draratro.csx.quiver.dataloader.internal.loader.ResourceKey;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.DownloadCorruptedException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.DownloadFailureException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.StreamException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.TaskCancelledException;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.content.DownloadDirectory;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.content.DownloadedFileInfoImpl;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.content.MetadataEntry;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.content.TempFileInfo;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.util.CachePaths;

import java.io.File;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

/**
 * Task to download resources.
 */
public class DownloadDataTask extends LoaderTask {

    private static final String TAG = "a";

    /**
     * Built from taskControl and handed both to the ResourceFileManager and to every
     * DownloadSession this task creates, so hashing cached files and copying downloads share one
     * helper.
     */
    private final StreamCopier streamHelper;

    private final ResourceFileManager fileManager;

    /**
     * streamHelper is assigned before fileManager because the file manager takes it as its only
     * argument.
     */
    public DownloadDataTask(GroupContext context, ResourceKey key, URL metadataUrl) {
        super(TAG, context, key, metadataUrl);
        this.streamHelper = new StreamCopier(taskControl);
        this.fileManager = new ResourceFileManager(streamHelper);
    }

    @Override
    public DownloadedFileInfo call() {

        // When this transition fails, the task was cancelled before it started running; finishTask
        // gets the exception before it is thrown, so the failure is reported even though no
        // download was attempted.
        if (!taskControl.transition(TaskState.RUNNING, TaskState.CANCELLED)) {
            // task got cancelled while it was waiting in the queue
            DataLoaderLogger.getInstance().w(TAG, "Task got cancelled while waiting in the worker's queue.");

            TaskCancelledException cancelled = new TaskCancelledException("Task got cancelled.");
            finishTask(cancelled, null);
            throw cancelled;
        }
        DataLoaderLogger.getInstance().d(TAG, "Downloading resource with list url[%s] for loader group[%s]", url.toString(), resourceKey.getGroup());
        // execute
        DownloadedFileInfo downloadedFile;
        try {
            // The config is read once and passed down, so the fetcher, the metadata entry and both
            // directory paths use the same config object for this run.
            LoaderConfig config = resourceKey.getConfigHolder().getConfig();

            // fetcher is assigned while holding fetchLock, so other code that reads fetcher under
            // the same lock sees the new instance consistently.
            synchronized (fetchLock) {
                Progress temp = new Progress(url.toString(), 0L);

                this.fetcher = new HttpFetcher(config, groupContext.getConnectionPool(), groupContext.getHttpCache(), groupContext.getContentInterceptor());
            }

            // This must run after the assignment above, because createMetadataContent passes this
            // task's fetcher into the MetadataEntry.
            downloadedFile = fetchResource(config);
            DataLoaderLogger.getInstance().d(TAG, "Resource with list url[%s] for loader group[%s] for downloaded.", url.toString(), resourceKey.getGroup());
        } catch (DownloadFailureException e) {
            DataLoaderLogger.getInstance().w(TAG, "Error while downloading resource for loader group[%s].", resourceKey.getGroup());
            DataLoaderLogger.getInstance().d(TAG, "Error while downloading resource with list url[%s] for loader group[%s]. Details: %s", url.toString(), resourceKey.getGroup(), e.getMessage());
            finishTask(e, null);
            throw e;
        } catch (Exception e) {
            DataLoaderLogger.getInstance().w(TAG, "Internal error while downloading resource for loader group[%s].", resourceKey.getGroup());
            DataLoaderLogger.getInstance().d(TAG, "Internal error while downloading resource with list url[%s] for loader group[%s]. Details: %s", url.toString(), resourceKey.getGroup(), e.toString());

            DownloadFailureException temp = new StreamException("Failed to download resource. Check getCause() for details.", e);
            finishTask(temp, null);
            throw temp;
        }

        // Success path: finishTask receives no exception and the file info, matching the failure
        // paths, which pass an exception and no result.
        finishTask(null, downloadedFile);
        return downloadedFile;
    }

    private MetadataEntry createMetadataContent(LoaderConfig config) {
        // Builds the entry from this task's resource key, taskControl, fetcher, config, list url
        // and handlers; it depends on fetcher already being set by call().
        return new MetadataEntry(resourceKey, taskControl, fetcher, config, url, metadataHandler, resultHandler, null);
    }

    private DownloadedFileInfo fetchResource(LoaderConfig config) {
        // download metadata
        MetadataEntry metadata = createMetadataContent(config);
        DataLoaderLogger.getInstance().v(TAG, "Downloaded and validated latest metadata for resource with list url[%s] for loader group[%s].", url.toString(), resourceKey.getGroup());

        // get download url from metadata
        String fileUrl = metadata.getFileUrl();

        // A missing url or digest is rejected before any file work, because the digest is the only
        // check on the result and hashesMatch calls equalsIgnoreCase on it.
        if (StringUtil.isNullOrEmpty(fileUrl)) {
            DataLoaderLogger.getInstance().w(TAG, "No url found in the latest metadata.");
            DataLoaderLogger.getInstance().d(TAG, "No url found in the latest metadata. Metadata list url: [%s].", url.toString());
            throw new StreamException("Metadata has no file url to download from. Please check metadata list file.");
        }

        // check that hash is present
        String digest = metadata.getDigest();
        if (StringUtil.isNullOrEmpty(digest)) {
            DataLoaderLogger.getInstance().w(TAG, "No digest hash found in the metadata.");
            DataLoaderLogger.getInstance().d(TAG, "No digest hash found in the metadata. Metadata list url: [%s].", url.toString());
            throw new StreamException("Metadata has no file digest to verify download. Please check metadata list file.");
        }
        // try-catch to handle MessageDigest.getInstance()
        try {
            // check if download is already completed
            return loadOrDownloadResource(config, metadata, fileUrl, digest);
        } catch (NoSuchAlgorithmException e) {
        	// this exception is nearly impossible
            DataLoaderLogger.getInstance().w(TAG, "NoSuchAlgorithmException was thrown while getting data.");
            DataLoaderLogger.getInstance().v(TAG, "NoSuchAlgorithmException was thrown while getting data. Details: %s", e.toString());
            // The checked NoSuchAlgorithmException from the hashing below is turned into a
            // StreamException with the original as cause, so call() handles it like any other
            // download failure.
            throw new StreamException("Unexpected error. Check getCause() for details.", e);
        }
    }

    /**
     * Three cases: no usable cached file leads to a download, a matching hash reuses the cache,
     * and a mismatched hash deletes the cache and then downloads.
     */
    private DownloadedFileInfo loadOrDownloadResource(LoaderConfig config, MetadataEntry metadata, String fileUrl, String digest) throws NoSuchAlgorithmException {
        // NoSuchAlgorithmException from hashing is handled by the caller

        File waitingDir = CachePaths.getGroupDir(config.getDownloadDirPath(), resourceKey.getGroup(), url);
        // The target name is the last segment of the file url's path; for a path "/data/pack.zip"
        // this is waitingDir/pack.zip.
        File targetFile = fileManager.resolveFileFromUrl(waitingDir, fileUrl);

        // check if file has correct hash
        String fileHash = fileManager.computeFileHash(targetFile);

        // A null hash covers both a missing file and one whose bytes could not all be read, which
        // computeFileHash has already tried to delete.
        if (fileHash == null) {
            DataLoaderLogger.getInstance().d(TAG, "Cache file[%s] did not exist. Metadata list url[%s] for loader group[%s].", targetFile.getAbsolutePath(), url.toString(), resourceKey.getGroup());
            downloadResource(config, metadata, digest, waitingDir, targetFile, fileUrl);
        } else if (fileManager.hashesMatch(digest, fileHash)) {
            // file is good
            DataLoaderLogger.getInstance().d(TAG, "Cache file[%s] is valid. Metadata list url[%s] for loader group[%s].", targetFile.getAbsolutePath(), url.toString(), resourceKey.getGroup());

            long fileSize = targetFile.length();
            // Reporting the file size as both values marks progress as complete even though
            // nothing was downloaded.
            progress.update(fileSize, fileSize);
        } else {
            // file is bad. didn't match hash
            DataLoaderLogger.getInstance().w(TAG, "Cache file's hash did not match. Removing cache and continuing to download.");
            DataLoaderLogger.getInstance().d(TAG, "Cache file's hash did not match the one in metadata[%s]. expected[%s] : actual[%s]", url.toString(), digest, fileHash);

            // A failed delete is only logged and the download still proceeds; moveDownloadedFile
            // clears the whole directory before moving the new file in.
            deleteFileQuietly(targetFile);
            downloadResource(config, metadata, digest, waitingDir, targetFile, fileUrl);
        }

        // The returned path is the target file, whether it was reused or freshly moved into place.
        return new DownloadedFileInfoImpl(this.url, targetFile.getAbsolutePath(), metadata.getMetadataInfo());
    }

    private void downloadResource(LoaderConfig config, MetadataEntry metadata, String digest, File targetDir, File targetFile, String fileUrl) throws NoSuchAlgorithmException {

        // download to download dir
        DownloadDirectory downloadDir = new DownloadDirectory(resourceKey.getGroup(), new File(config.getDownloadDirPath()), url);
        // The temp file lives in a DownloadDirectory derived from the download dir path, the group
        // and the list url, apart from targetDir, so the cached copy stays untouched until a
        // verified download replaces it.
        TempFileInfo tempFile = new TempFileInfo(downloadDir.getDirectory().getAbsolutePath(), fileUrl);

        DownloadSession downloadSession = new DownloadSession(fetcher, taskControl, metadata, streamHelper, downloadDir, tempFile);

        // A temp file that the session reports as complete is verified by hash before reuse, so an
        // earlier full download is not fetched again.
        if (downloadSession.hasFullData()) {
            String fileHash = downloadSession.getHash();

            if (fileManager.hashesMatch(digest, fileHash)) {
                // file is good
                DataLoaderLogger.getInstance().d(TAG, "Whole data already exists as temporary file. Skipping downloading resource with list url[%s] for loader group[%s].", url.toString(), resourceKey.getGroup());

                long fileSize = tempFile.getFile().length();
                progress.update(fileSize, fileSize);
            } else {
                // file is bad. didn't match hash
                DataLoaderLogger.getInstance().w(TAG, "Temp file's hash did not match.");
                DataLoaderLogger.getInstance().d(TAG, "Temp file's hash did not match the one in metadata[%s]. expected[%s] : actual[%s]", url.toString(), digest, fileHash);

                deleteFileQuietly(tempFile.getFile());
                // The mismatched temp file is deleted first, then finishDownload runs the session
                // and verifies the new data against the digest.
                finishDownload(digest, downloadSession, tempFile);
            }
        } else {
            // download the file
            finishDownload(digest, downloadSession, tempFile);
        }

        // use fileManager to check and move the downloaded file
        DataLoaderLogger.getInstance().v(TAG, "Downloaded resource with list url[%s] for loader group[%s] at location[%s].", url.toString(), resourceKey.getGroup(), tempFile.getFile().getAbsolutePath());
        // Reached only when the hash matched, since finishDownload throws on a mismatch; the whole
        // targetDir is emptied first, so this file is the only one left in it.
        fileManager.moveDownloadedFile(targetDir, targetFile, tempFile.getFile());
    }

    private void deleteFileQuietly(File targetFile) {
        // Deletion failure is logged and then ignored, so callers continue as if the file were
        // gone.
        if (!FileUtil.removeFileIfPresent(targetFile)) {
            DataLoaderLogger.getInstance().w(TAG, "Failed to delete file while downloading data. Ignored.");
            DataLoaderLogger.getInstance().d(TAG, "Failed to delete file[%s] while downloading data.", targetFile.getAbsolutePath());
        }
    }

    private void finishDownload(String expectedHash, DownloadSession downloadSession, TempFileInfo tempFile) {
        // Progress is attached to the session before the cancellation check and the hash, so
        // download progress reaches this task's progress object.
        downloadSession.setProgress(progress);

        // A cancellation seen here discards the result by throwing TaskCancelledException, which
        // call() rethrows after passing it to finishTask.
        if (taskControl.getState() == TaskState.CANCELLED) {
            // task got cancelled after download completed
            DataLoaderLogger.getInstance().w(TAG, "Task got cancelled after downloading resource for loader group[%s].", resourceKey.getGroup());
            DataLoaderLogger.getInstance().d(TAG, "Task got cancelled after downloading resource with list url[%s] for loader group[%s].", url.toString(), resourceKey.getGroup());
            throw new TaskCancelledException("Task got cancelled.");
        }

        String fileHash = downloadSession.getHash();

        // On a mismatch the temp file is deleted and DownloadCorruptedException is thrown, so
        // downloadResource never moves bad data into the target directory.
        if (!fileManager.hashesMatch(expectedHash, fileHash)) {
            // file is bad. didn't match hash
            DataLoaderLogger.getInstance().w(TAG, "Downloaded data's hash did not match.");
            DataLoaderLogger.getInstance().d(TAG, "Downloaded data's hash did not match the one in metadata[%s]. expected[%s] : actual[%s]", url.toString(), expectedHash, fileHash);

            deleteFileQuietly(tempFile.getFile());

            throw new DownloadCorruptedException("Possible data corruption during download. Downloaded data's hash did not match. Please check metadata list file.");
        }

    }
}
