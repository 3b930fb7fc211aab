/*
 * Exposes a downloaded file and its metadata as a DataLoaderResult, reading the file only when
 * data is requested. getDataAsString reads the whole file into memory and decodes it with the
 * charset from TextCharsets, and getDataAsJson parses that string into a JSONObject. A null file
 * means no data, so both readers return null instead of throwing. Open, read and JSON parse
 * failures are logged and rethrown as DataLoaderExecutionException.
 */
package com.draratro.csx.quiver.dataloader.internal;

import com.draratro.csx.quiver.dataloader.DataLoaderLogger;
import com.draratro.csx.quiver.dataloader.DataLoaderResult;
import com.draratro.csx.quiver.dataloader.exception.DataLoaderExecutionException;
import com.draratro.csx.quiver.dataloader.internal.loader.TextCharsets;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link DataLoaderResult} of downloaded files.
 */
public class FileDataResult implements DataLoaderResult {

    @SuppressWarnings("hiding")
    private static final String TAG = "a";

    private final File file;
    private final JSONObject metadata;

    public FileDataResult(File file, JSONObject metadata) {
        this.file = file;
        this.metadata = metadata;
    }

    @Override
    public JSONObject getDataAsJson() {
        String data = getDataAsString();
        // Null here only means there is no file, so it is passed on rather than parsed.
        if (data == null) {
            return null;
        }

        try {
            return new JSONObject(data);
        } catch (JSONException ex) {
            DataLoaderLogger.getInstance().w(TAG, "Failed to parse data as JSON. ");
            DataLoaderLogger.getInstance().d(TAG, "Failed to parse data as JSON. Error: %s", ex.toString());
            // Content that is not a JSON object, such as a JSON array or plain text, is an error
            // rather than a null result.
            throw new DataLoaderExecutionException("Failed to parse data as JSON string.", ex);
        }
    }

    @Override
    public String getDataAsString() {

        if (file == null) {
            DataLoaderLogger.getInstance().w(TAG, "No downloaded data.");
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads in 1024-byte chunks until read returns -1; a 3000-byte file may take three
            // reads of 1024, 1024 and 952 bytes before end of stream.
            byte[] buf = new byte[1024];
            int len;

            while ((len = fis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }

            // Decoding happens once, after all bytes are collected, so multi-byte characters split
            // across chunk boundaries still decode correctly.
            return bos.toString(TextCharsets.CHARSET.name());

        } catch (FileNotFoundException ex) {
            DataLoaderLogger.getInstance().w(TAG, "Failed to open the downloaded file.");
            DataLoaderLogger.getInstance().d(TAG, "Failed to open the downloaded file: [%s], Error: %s",
                    file.getAbsolutePath(), ex.toString());
            throw new DataLoaderExecutionException("Failed to open the downloaded file. Check getCause() for details.",
                    ex);
        } catch (IOException ex) {
            DataLoaderLogger.getInstance().w(TAG, "Failed to read the downloaded file. ");
            DataLoaderLogger.getInstance().d(TAG, "Failed to read the downloaded file. [%s], Error: %s",
                    file.getAbsolutePath(), ex.toString());
            throw new DataLoaderExecutionException("Failed to read the downloaded file. Check getCause() for details.",
                    ex);
        } finally {
            // Runs on success and on both failure paths; fis stays null if the file could not be
            // opened, which closeQuietly ignores.
            closeQuietly(fis);
        }
    }

    @Override
    public File getDownloadedFile() {
        return file;
    }

    @Override
    public JSONObject getMetadata() {
        return metadata;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            // A missing file is written as the string "null", so the key is always present.
            json.put("downloaded_file_path", file == null ? "null" : file.getAbsolutePath());
            json.put("metadata", metadata);
            return json.toString(4);
        } catch (JSONException e) {
            DataLoaderLogger.getInstance().d(TAG, "Failed to make JSON string. Error: %s", e.toString());
            // Falls back to the default Object string if building the JSON fails.
            return super.toString();
        }
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Close failures are only logged, so they never replace the data or exception already
            // produced.
            DataLoaderLogger.getInstance().d(TAG, "Failed to close input stream. Details: %s", e.toString());
        }
    }
}
