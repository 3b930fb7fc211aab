/*
 * Pumps a stream in 8 KB chunks into a message digest and, optionally, an output stream. It checks
 * the task's cancellation state between reads and can report progress. copyAndDigest is the
 * digest-only form. copyStream never closes either stream, so callers own their lifetimes through
 * the open helpers and closeQuietly. IO and digest errors surface as StreamException.
 */
package com.draratro.csx.quiver.dataloader.internal.loader.internal;

import com.draratro.csx.quiver.dataloader.DataLoaderLogger;
import com.draratro.csx.quiver.dataloader.internal.loader.DownloadListener;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.StreamException;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.TaskCancelledException;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class StreamCopier {

    private static final String logTag = "j";

    private final TaskControl control;

    public StreamCopier(TaskControl control) {
        this.control = control;
    }

    public long copyAndDigest(MessageDigest messageDigest, InputStream input) {
        return copyStream(messageDigest, input, null, 0, 0, null);
    }

    /**
     * totalRead is the byte count already done before this call, so a resumed copy keeps counting
     * from it. The return value is that starting count plus everything read here.
     */
    public long copyStream(
        MessageDigest messageDigest,
        InputStream input,
        OutputStream output,
        long totalRead,
        long totalSize,
        DownloadListener listener) {

        int read;

        try {
            final byte[] buffer = new byte[8192];

            // Start reading
            while ((read = input.read(buffer)) != -1) {
                // Checked only after a read returns, so a blocked read is not interrupted. The
                // chunk just read is dropped without being counted, digested or written.
                if (control.getState() == TaskState.CANCELLED) {
                    DataLoaderLogger.getInstance().w(logTag, "Task got cancelled while reading file/network stream.");
                    throw new TaskCancelledException("Task got cancelled.");
                }
                totalRead += read;

                if (listener != null) {
                    long progressTotal;

                    // With totalSize 20000, the first full chunk reports 8192 of 20000. With
                    // totalSize 0, it reports 8192 of 8192, and the warning is logged again on
                    // every chunk.
                    if (totalSize > 0) {
                        progressTotal = totalSize;
                    } else {
                        DataLoaderLogger.getInstance().w(
                                logTag,
                                "Total size of the download is unknown. Progress updates will always be 100%."
                        );

                        // Max size is unknown. So, let's consider it to be the bytes read so far.
                        progressTotal = totalRead;
                    }
                    listener.onProgress(totalRead, progressTotal);
                }

                // The digest sees each chunk before it is written, in read order.
                messageDigest.update(buffer, 0, read);

                // If the output is not set, then it's just a digest calculation.
                if (output != null) {
                    output.write(buffer, 0, read);
                }
            }

            return totalRead;

        } catch (IOException ioe) {
            DataLoaderLogger.getInstance().w(logTag, "Error occurred while file/network stream IO.");
            DataLoaderLogger.getInstance().d(logTag, "Error occurred while file/network stream IO. Details: %s", ioe.toString());
            throw new StreamException("Data stream IO error. Check getCause() for details.", ioe);
        } catch (IllegalArgumentException iae) {
            DataLoaderLogger.getInstance().w(logTag, "Error occurred while calculating message digest.");
            DataLoaderLogger.getInstance().v(logTag, "Error occurred while calculating message digest: %s", iae.toString());
            throw new StreamException("Unexpected error. Check getCause() for details.", iae);
        }
    }

    public FileInputStream openInput(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    /**
     * With append true, writes continue at the end of an existing file instead of truncating it.
     */
    public FileOutputStream openOutput(File file, boolean append) throws FileNotFoundException {
        return new FileOutputStream(file, append);
    }

    /**
     * Close failures are logged and swallowed, so this can run in cleanup after another error
     * without replacing it.
     */
    public void closeQuietly(Closeable stream) {
        // Do nothing, if the stream is null.
        if (stream == null) {
            return;
        }

        try {
            stream.close();
        } catch (IOException ignored) {
            DataLoaderLogger.getInstance().d(logTag, "Ignoring error while closing data stream. Details: %s", ignored.toString());
        }
    }
}
