package com.draratro.dtv.livingfit.theme.util

object PathUtil {
    /**
     * return basename of path
     */
    fun basename(path: String): String {
        // With no "/", lastIndexOf gives -1, so the whole path is returned. A trailing "/" gives
        // an empty string.
        return path.substring(path.lastIndexOf("/") + 1)
    }
}
