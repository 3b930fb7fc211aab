package com.draratro.csx.quiver.dataloader;

import java.io.File;

import org.json.JSONObject;

/**
 * Result of a download: the downloaded file and the resource's metadata entry.
 */
public interface DataLoaderResult {

    JSONObject getDataAsJson();

    String getDataAsString();

    File getDownloadedFile();

    JSONObject getMetadata();
}
