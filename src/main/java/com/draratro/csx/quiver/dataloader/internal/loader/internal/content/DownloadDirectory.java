package com.draratro.csx.quiver.dataloader.internal.loader.internal.content;

import com.draratro.csx.quiver.core.common.util.FileUtil;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.StreamException;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.util.CachePaths;

import java.io.File;
import java.net.URL;

/**
 * Temporary download folder of a group for one metadata url.
 */
public class DownloadDirectory {

    private final File directory;

    public DownloadDirectory(String group, File downloadDir, URL url) {
        this.directory = new File(CachePaths.TEMP.getSubDirectory(downloadDir, group), CachePaths.folderName(url));
    }

    /**
     * @return the folder, created if absent.
     * @throws StreamException if it cannot be created.
     */
    public File getDirectory() {
        if (!FileUtil.createDirsIfAbsent(directory)) {
            throw new StreamException("Failed to create temporary download dir: " + directory.getAbsolutePath());
        }
        return directory;
    }
}
