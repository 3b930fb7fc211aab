/*
 * Records the latest byte counts for one url and passes each update to the listener, if one is
 * set; setListener, update and toString share the object's lock.
 */
package com.draratro.csx.quiver.dataloader.internal.loader.internal;

import com.draratro.csx.quiver.dataloader.internal.loader.DownloadListener;

/**
 * Progress of the download of one url, reported to the task's listener once one is set.
 */
public class Progress {

    private final String url;
    private long current;
    private long total;
    private DownloadListener listener;

    public Progress(String url, long total) {
        this.url = url;
        this.total = total;
    }

    public synchronized void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * The values are stored and the listener is read under the lock, but the listener is called
     * outside it, so a slow listener does not block setListener or toString.
     */
    public void update(long current, long total) {
        DownloadListener target;
        synchronized (this) {
            this.current = current;
            this.total = total;
            target = listener;
        }
        // Updates made before a listener is set are kept for toString but never sent to a listener
        // afterwards.
        if (target != null) {
            target.onProgress(current, total);
        }
    }

    @Override
    public synchronized String toString() {
        return url + ": " + current + "/" + total;
    }
}
