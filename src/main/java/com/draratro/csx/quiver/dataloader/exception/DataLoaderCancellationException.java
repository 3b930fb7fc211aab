/*
 * Reported to a callback as the error of a download that was cancelled.
 */
package com.draratro.csx.quiver.dataloader.exception;

/**
 * A download was cancelled.
 */
public class DataLoaderCancellationException extends DataLoaderCommonException {

    public DataLoaderCancellationException(String message, Throwable cause) {
        super(message, cause);
    }
}
