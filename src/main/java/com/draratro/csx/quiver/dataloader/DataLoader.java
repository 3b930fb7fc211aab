package com.draratro.csx.quiver.dataloader;

import android.content.Context;

import com.draratro.csx.quiver.core.common.Groupable;

import java.util.concurrent.Future;

/**
 * Downloads resources of a distribution server for one loader group (see {@link DataLoaderPool}).
 * A resource is described by a metadata entry (file url and digest, signed with the domain's certificate);
 * the file is checked against the digest and kept in the group's download directory, so a later download
 * of an unchanged resource is served from there.
 */
public interface DataLoader extends Groupable {

    /**
     * Prepares the loader. A new or terminated loader must be initialized before use.
     *
     * @return false if already initialized.
     */
    boolean initialize(Context context);

    /**
     * @return true before {@link #initialize(Context)} and after {@link #terminate()}.
     */
    boolean isTerminated();

    /**
     * Cancels all downloads and releases the resources of the group.
     *
     * @return false if something could not be cancelled or released in time, or if already terminated.
     */
    boolean terminate();

    /**
     * @return a copy of the current configuration; apply changes with {@link #setConfig(DataLoaderConfig)}.
     */
    DataLoaderConfig currentConfig();

    void setConfig(DataLoaderConfig config);

    /**
     * Downloads the resource of the request.
     *
     * @return {@link Future} giving the {@link DataLoaderResult}.
     */
    Future<DataLoaderResult> download(DataLoaderRequest request);

    /**
     * Downloads the resource of the request and reports progress and completion to the callback.
     */
    Future<DataLoaderResult> download(DataLoaderRequest request, DataLoaderRequestCallback callback);

    /**
     * Downloads only the metadata of the resource of the request; the result has no file.
     */
    Future<DataLoaderResult> downloadMetadata(DataLoaderRequest request);

    Future<DataLoaderResult> downloadMetadata(DataLoaderRequest request, DataLoaderRequestCallback callback);

    /**
     * Cancels all downloads of the group.
     *
     * @param wait whether running downloads may be interrupted.
     * @return true if all were cancelled or had already finished.
     */
    boolean cancelAll(boolean wait);

    /**
     * Deletes all downloaded files, temporary files, HTTP cache and certificates of the group.
     *
     * @return true if everything was deleted.
     */
    boolean purgeAll();
}
