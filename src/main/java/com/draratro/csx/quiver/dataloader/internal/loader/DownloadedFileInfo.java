package com.draratro.csx.quiver.dataloader.internal.loader;

import org.json.JSONObject;

/**
 * A downloaded resource.
 */
public interface DownloadedFileInfo {

    /**
     * @return absolute path of the file, or "" when only metadata was downloaded; never null.
     */
    String getFilePath();

    /**
     * @return the resource's metadata entry.
     */
    JSONObject getMetadata();
}
