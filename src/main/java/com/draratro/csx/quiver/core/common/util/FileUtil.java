package com.draratro.csx.quiver.core.common.util;

import java.io.File;

/**
 * File helpers. Each returns whether the file system ended up in the asked state instead of throwing.
 */
public final class FileUtil {

    /**
     * @return true if the file is absent afterwards.
     */
    public static boolean removeFileIfPresent(File file) {
        return !file.exists() || file.delete();
    }

    /**
     * Removes a directory with everything below it.
     *
     * @return true if the directory is absent afterwards.
     */
    public static boolean removeDirsIfPresent(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    removeDirsIfPresent(child);
                } else {
                    child.delete();
                }
            }
        }
        return removeFileIfPresent(dir);
    }

    /**
     * @return true if the directory exists afterwards.
     */
    public static boolean createDirsIfAbsent(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Moves a file, replacing the target.
     *
     * @return true if moved.
     */
    public static boolean moveFile(File from, File to) {
        return removeFileIfPresent(to) && from.renameTo(to);
    }

    private FileUtil() { }
}
