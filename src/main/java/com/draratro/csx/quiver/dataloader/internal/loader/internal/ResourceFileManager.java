/*
 * Handles the on-disk side of a resource download. resolveFileFromUrl maps the metadata file url
 * to a file named after its last path segment. computeFileHash returns the file's SHA-256 as hex,
 * or null when the file is absent or was not fully read. hashesMatch compares hex strings ignoring
 * case, and moveDownloadedFile replaces a directory's contents with the verified download. The
 * StreamCopier passed in is used to open, digest and close files.
 */
package com.draratro.csx.quiver.dataloader.internal.loader.internal;

import com.draratro.csx.quiver.core.common.util.FileUtil;
import com.draratro.csx.quiver.core.common.util.StringUtil;
import com.draratro.csx.quiver.core.messagedigest.HexUtil;
import com.draratro.csx.quiver.dataloader.DataLoaderLogger;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.StreamException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helper class for downloader to handle resources files
 */
public class ResourceFileManager {

    private static final String TAG = "c";

    private final StreamCopier streamHelper;

    public ResourceFileManager(StreamCopier streamHelper) {
        this.streamHelper = streamHelper;
    }

    /**
     * Gets the downloaded file target
     *
     * @return the downloaded file target
     */
    public File resolveFileFromUrl(File downloadDir, String fileUrl) {
        URL url;
        try {
            url = new URL(fileUrl);
        } catch (MalformedURLException e) {
            DataLoaderLogger.getInstance().w(TAG, "Download file url present in metadata list file is invalid.");
            DataLoaderLogger.getInstance().d(TAG, "Download file url[%s] present in metadata list file is invalid. Details: %s", fileUrl, e);
            throw new StreamException("Metadata has invalid file url to download from. Please check metadata list file. Check getCause() for details.", e);
        }
        // getPath leaves out host and query, and a url with only a host gives an empty path, which
        // is rejected below.
        String path = url.getPath();

        if (StringUtil.isNullOrEmpty(path)) {
            DataLoaderLogger.getInstance().w(TAG, "Download file url present in metadata list file has no path.");
            DataLoaderLogger.getInstance().d(TAG, "Download file url[%s] present in metadata list file has no path.", fileUrl);
            throw new StreamException("Metadata has invalid file url to download from. Please check metadata list file.");
        }

        // The text after the last '/' is the file name: "/data/v2/pack.zip" gives "pack.zip",
        // while "/data/v2/" gives an empty name and is rejected; with no '/' at all, lastIndexOf
        // returns -1 and the whole path is kept.
        String filename = path.substring(path.lastIndexOf('/') + 1);

        if (StringUtil.isNullOrEmpty(filename)) {
            DataLoaderLogger.getInstance().w(TAG, "Download file url present in metadata list file has no filename.");
            DataLoaderLogger.getInstance().d(TAG, "Download file url[%s] present in metadata list file has no filename.", fileUrl);
            throw new StreamException("Metadata has invalid file url to download from. Please check metadata list file.");
        }

        return new File(downloadDir, filename);
    }

    /**
     * Check the existing file and compute its hash
     *
     * @return the computed hash for the file or null if the file was invalid or did not exist
     */
    public String computeFileHash(File targetFile) throws NoSuchAlgorithmException {

        // MessageDigest.getInstance may throw NoSuchAlgorithmException, which is left to the
        // caller.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");

        FileInputStream fileInput = null;
        long totalReadLength;

        // open and check the file if it exists
        try {
            // A FileNotFoundException from opening the file is treated as "no cached file" and
            // returns null rather than failing.
            fileInput = streamHelper.openInput(targetFile);
            totalReadLength = streamHelper.copyAndDigest(digest, fileInput);
        } catch (FileNotFoundException e) {
            // file does not exist
            DataLoaderLogger.getInstance().d(TAG, "Cache file[%s] did not exist.", targetFile.getAbsolutePath());
            return null;
        } finally {
            // Runs even on the null return; fileInput is still null when openInput threw, and the
            // helper is handed that null.
            streamHelper.closeQuietly(fileInput);
        }

        long totalDataSize = targetFile.length();
        // The byte count read is compared with the file length: a 1000-byte file that yields only
        // 600 bytes is deleted and reported as null, so the caller downloads it again.
        if (totalReadLength != totalDataSize) {
            // file is bad

            DataLoaderLogger.getInstance().w(TAG, "Ignoring error occurred while reading cache file. totalReadLength[%d] != totalDataSize[%d]", totalReadLength, totalDataSize);

            if (!FileUtil.removeFileIfPresent(targetFile)) {
                DataLoaderLogger.getInstance().w(TAG, "Error while deleting corrupted file. Ignored.");
                DataLoaderLogger.getInstance().d(TAG, "Error while deleting corrupted file[%s].", targetFile.getAbsolutePath());
            }
            return null;
        }

        // Only reached after a complete read, so the hex string covers every byte of the file.
        byte[] hash = digest.digest();
        return HexUtil.encodeHexString(hash);
    }

    /**
     * Move downloaded file after hash is checked.
     */
    public void moveDownloadedFile(File downloadDir, File targetFile, File downloadedFile) {

        // clean up and re-create the download dir
        boolean success = FileUtil.removeDirsIfPresent(downloadDir);
        // Failure to clear old files is only logged; the move below still runs.
        if (!success) {
            DataLoaderLogger.getInstance().w(TAG, "Failed to clean up old files from resource download dir. Will retry on next download.");
            DataLoaderLogger.getInstance().d(TAG, "Failed to clean up old files from resource download dir: %s", downloadDir.toString());
        }

        // The directory is recreated after removal because the move needs an existing parent;
        // failure here is logged, and the move below then fails and throws.
        success = FileUtil.createDirsIfAbsent(downloadDir);
        if (!success) {
            DataLoaderLogger.getInstance().w(TAG, "Failed to create resource download dir: [%s].", downloadDir.getAbsolutePath());
        }

        // move the downloaded temp file into the download dir
        DataLoaderLogger.getInstance().v(TAG, "Renaming downloaded resource from[%s] to [%s].", downloadedFile.getAbsolutePath(), targetFile.getAbsolutePath());

        // A failed move throws StreamException, so the download is not reported as saved.
        if (!FileUtil.moveFile(downloadedFile, targetFile)) {
            DataLoaderLogger.getInstance().w(TAG, "Error in moving downloaded file to download directory.");
            DataLoaderLogger.getInstance().v(TAG, "Error in moving downloaded file[%s] to download directory[%s]", downloadedFile.getAbsolutePath(), downloadDir.getAbsolutePath());
            throw new StreamException("Failed to save downloaded file to download directory. Please make sure that the download dir is writable.");
        }
    }

    /**
     * Compares the two hex hashes, ignoring case.
     */
    public boolean hashesMatch(String expected, String actual) {
        // expected must be non-null, because calling equalsIgnoreCase on null throws; a null
        // actual gives false, and "AB12" matches "ab12".
        return expected.equalsIgnoreCase(actual);
    }
}
