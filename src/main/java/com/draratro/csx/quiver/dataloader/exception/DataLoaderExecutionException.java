package com.draratro.csx.quiver.dataloader.exception;

/**
 * A download or reading its result failed.
 */
public class DataLoaderExecutionException extends DataLoaderCommonException {

    public DataLoaderExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
