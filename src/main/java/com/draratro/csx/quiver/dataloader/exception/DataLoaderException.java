/*
 * Unchecked base of every data loader failure, so callers need not declare it.
 */
package com.draratro.csx.quiver.dataloader.exception;

/**
 * Failure of a data loader call.
 */
public class DataLoaderException extends RuntimeException {

    public DataLoaderException(String message) {
        super(message);
    }

    public DataLoaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
