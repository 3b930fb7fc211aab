package com.draratro.csx.quiver.dataloader.internal.loader.internal.content;

import com.draratro.csx.quiver.dataloader.internal.loader.DownloadedFileInfo;

import java.net.URL;

import org.json.JSONObject;

/**
 * A downloaded file with the metadata entry it was checked against.
 */
public class DownloadedFileInfoImpl implements DownloadedFileInfo {

    private final URL url;
    private final String filePath;
    private final JSONObject metadata;

    /**
     * @param url url the resource was loaded under.
     * @param filePath absolute path, or "" when there is no file.
     * @param metadata metadata entry.
     */
    public DownloadedFileInfoImpl(URL url, String filePath, JSONObject metadata) {
        this.url = url;
        this.filePath = filePath;
        this.metadata = metadata;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public JSONObject getMetadata() {
        return metadata;
    }

    @Override
    public String toString() {
        return "DownloadedFileInfo{url=" + url + ", filePath=" + filePath + ", metadata=" + metadata + "}";
    }
}
