/*
 * Names the file a download is written to before it completes: the url path's last segment plus
 * ".part", in the given directory; a malformed url becomes a StreamException.
 */
package com.draratro.csx.quiver.dataloader.internal.loader.internal.content;

import com.draratro.csx.quiver.dataloader.internal.loader.exception.StreamException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Temporary file of a download: the file name of the url with {@code .part} appended.
 */
public class TempFileInfo {

    private static final String SUFFIX = ".part";

    private final File file;

    public TempFileInfo(String directoryPath, String fileUrl) {
        String path;
        try {
            path = new URL(fileUrl).getPath();
        } catch (MalformedURLException e) {
            throw new StreamException("Invalid file url. Check getCause() for details.", e);
        }
        this.file = new File(directoryPath, path.substring(path.lastIndexOf('/') + 1) + SUFFIX);
    }

    public File getFile() {
        return file;
    }
}
