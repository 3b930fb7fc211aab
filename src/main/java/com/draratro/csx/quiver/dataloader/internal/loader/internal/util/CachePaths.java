package com.draratro.csx.quiver.dataloader.internal.loader.internal.util;

import android.content.Context;

import java.io.File;
import java.net.URL;

/**
 * Where a loader group keeps its files:
 * <ul>
 * <li>HTTP cache: {@code <cache dir>/quiver/<group>/http}</li>
 * <li>temporary downloads: {@code <download dir>/.temp/<group>/<url folder>}</li>
 * <li>downloaded files: {@code <download dir>/<group>/<url folder>}</li>
 * </ul>
 * The url folder is the metadata url made into a file name.
 */
public enum CachePaths {
    HTTP_CACHE("http"),
    TEMP("temp");

    private static final String ROOT = "quiver";

    private final String name;

    CachePaths(String name) {
        this.name = name;
    }

    /**
     * @return the folder of a group below the app's cache directory.
     */
    public File getDirectory(Context context, String group) {
        return new File(new File(new File(context.getCacheDir(), ROOT), group), name);
    }

    /**
     * @return the folder of a group below the given directory.
     */
    public File getSubDirectory(File baseDir, String group) {
        return new File(new File(baseDir, "." + name), group);
    }

    /**
     * @return the folder of the files downloaded for a metadata url.
     */
    public static File getGroupDir(String downloadDirPath, String group, URL url) {
        return new File(new File(downloadDirPath, group), folderName(url));
    }

    /**
     * @return the url as a file name, e.g. {@code 127.0.0.1_18080_distribution_certificates_131}.
     */
    public static String folderName(URL url) {
        String raw = url.getHost() + "_" + url.getPort() + url.getPath();
        return raw.replaceAll("[^A-Za-z0-9.-]+", "_");
    }
}
