package com.draratro.csx.quiver.dataloader.exception;

/**
 * Failure of a download, as reported to a DataLoaderRequestCallback.
 */
public class DataLoaderCommonException extends DataLoaderException {

    public DataLoaderCommonException(String message, Throwable cause) {
        super(message, cause);
    }
}
