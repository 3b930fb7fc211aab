/*
 * Fetches the file named by a metadata entry into a temporary file and returns its SHA-256 as hex.
 * getHash is the entry point and calls download only when the temporary file is not yet as long as
 * the metadata size. It resumes from the file's current length with a Range header, then hashes
 * the whole file from disk. The downloaded flag stops a second getHash on the same session from
 * fetching again. setProgress must be called before getHash for progress to reach the Progress
 * object.
 */
package com.draratro.csx.quiver.dataloader.internal.loader.internal;

import com.draratro.csx.quiver.core.messagedigest.HexUtil;
import com.draratro.csx.quiver.dataloader.DataLoaderLogger;
import com.draratro.csx.quiver.dataloader.internal.loader.DownloadListener;
import com.draratro.csx.quiver.dataloader.internal.loader.DownloadedFileInfo;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.DownloadFailureException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.StreamException;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.content.DownloadDirectory;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.content.MetadataEntry;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.content.TempFileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the file of a metadata entry into its temporary file. A partial temporary file from an
 * earlier session is continued with a range request; a server that answers with the whole file
 * replaces it.
 */
public class DownloadSession {

    private static final String TAG = "i";
    private static final int HTTP_PARTIAL_CONTENT = 206;
    private static final int HTTP_RANGE_NOT_SATISFIABLE = 416;

    private final HttpFetcher fetcher;
    private final TaskControl control;
    private final MetadataEntry metadata;
    private final StreamCopier streamHelper;
    private final DownloadDirectory downloadDir;
    private final TempFileInfo tempFile;
    /**
     * Optional; when it is null, no listener is passed to the copier and progress goes nowhere.
     */
    private Progress progress;
    /**
     * Set after the first download, so later getHash calls only hash the file again.
     */
    private boolean downloaded;

    public DownloadSession(HttpFetcher fetcher, TaskControl control, MetadataEntry metadata, StreamCopier streamHelper,
            DownloadDirectory downloadDir, TempFileInfo tempFile) {
        this.fetcher = fetcher;
        this.control = control;
        this.metadata = metadata;
        this.streamHelper = streamHelper;
        this.downloadDir = downloadDir;
        this.tempFile = tempFile;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    /**
     * @return true if the temporary file already holds as many bytes as the metadata gives as size.
     */
    public boolean hasFullData() {
        File file = tempFile.getFile();
        // A negative size means the metadata gave none, so the file never counts as full and is
        // fetched. Example: with size 1000, a 1000-byte file returns true and a 999-byte file
        // returns false.
        return metadata.getSize() >= 0 && file.isFile() && file.length() == metadata.getSize();
    }

    /**
     * Completes the download unless the temporary file is full, then hashes the temporary file.
     *
     * @return SHA-256 of the temporary file as hex.
     */
    public String getHash() {
        if (!downloaded && !hasFullData()) {
            // The resume offset is the temporary file's current length, or 0 when it does not
            // exist yet. For example, 400 bytes left from a broken session give offset 400.
            download(tempFile.getFile().isFile() ? tempFile.getFile().length() : 0L);
            downloaded = true;
        }
        MessageDigest digest;
        FileInputStream input = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            input = streamHelper.openInput(tempFile.getFile());
            // The whole file is hashed from disk, so bytes kept from an earlier session are
            // included.
            streamHelper.copyAndDigest(digest, input);
        } catch (DownloadFailureException e) {
            throw e;
        } catch (Exception e) {
            throw new StreamException("Failed to read temporary file. Check getCause() for details.", e);
        } finally {
            // Runs whether hashing succeeded or not; input is still null if the digest could not
            // be created.
            streamHelper.closeQuietly(input);
        }
        return HexUtil.encodeHexString(digest.digest());
    }

    private void download(long offset) {
        // Starts from a builder over the entry's own headers, so adding Range leaves the
        // metadata's Headers unchanged.
        Headers.Builder headers = metadata.getHeaders() == null ? new Headers.Builder() : metadata.getHeaders().newBuilder();
        if (offset > 0) {
            // set rather than add, so a Range already in the metadata headers is replaced.
            headers.set("Range", "bytes=" + offset + "-");
        }
        DataLoaderLogger.getInstance().d(TAG, "Downloading [%s] from byte %d into [%s].", metadata.getFileUrl(), offset,
                downloadDir.getDirectory().getAbsolutePath());
        OutputStream output = null;
        // try-with-resources closes the response on every path, after the body has been copied.
        try (Response response = fetcher.fetchUncached(metadata.getFileUrl(), headers.build(), null)) {
            if (offset > 0 && response.code() == HTTP_RANGE_NOT_SATISFIABLE) {
                // The temporary file is longer than the file now served: start over.
                tempFile.getFile().delete();
                // The call uses offset 0, so it cannot reach this branch again and recurses at
                // most once.
                download(0L);
                return;
            }
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new StreamException("Failed to download file: HTTP " + response.code());
            }
            // Only a 206 answer to a range request is appended. A 200 carries the whole file,
            // which then overwrites the temporary file from byte 0.
            boolean append = offset > 0 && response.code() == HTTP_PARTIAL_CONTENT;
            long start = append ? offset : 0L;
            long length = body.contentLength();
            // Example: offset 400 with a 206 and Content-Length 600 gives start 400 and total
            // 1000. An unknown length of -1 falls back to the metadata size.
            long total = length >= 0 ? start + length : metadata.getSize();
            output = streamHelper.openOutput(tempFile.getFile(), append);
            streamHelper.copyStream(MessageDigest.getInstance("SHA-256"), body.byteStream(), output, start, total, listener());
        } catch (DownloadFailureException e) {
            throw e;
        } catch (Exception e) {
            // Other errors go to the task control, which builds the failure thrown to the caller.
            throw control.toFailure("Failed to download file.", e);
        } finally {
            // The output is closed even on failure, and nothing deletes the bytes written so far,
            // so a later session can resume from them.
            streamHelper.closeQuietly(output);
        }
    }

    private DownloadListener listener() {
        // Read once per download, so a setProgress call during a running copy does not change
        // where its progress goes.
        final Progress target = progress;
        if (target == null) {
            return null;
        }
        return new DownloadListener() {
            @Override
            public void onProgress(long current, long total) {
                target.update(current, total);
            }

            @Override
            public void onComplete(DownloadFailureException error, DownloadedFileInfo dlInfo) {
                // Completion is reported by the task.
            }
        };
    }
}
