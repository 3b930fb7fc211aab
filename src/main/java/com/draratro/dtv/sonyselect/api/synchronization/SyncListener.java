package com.draratro.dtv.sonyselect.api.synchronization;

/**
 * Listener interface for obtaining synchronization result.
 */
public interface SyncListener {

    /**
     * This method is called when synchronization is finished.
     * @param item the class that stores synchronization result.
     */
    void onSyncFinished(SyncResult item);

    /**
     * This method is called when an error occurs during synchronization.
     * @param syncError the class that stores synchronization error extra.
     */
    void onSyncError(SyncError syncError);
}
