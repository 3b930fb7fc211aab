package com.draratro.csx.quiver.dataloader.exception;

/**
 * A call got an invalid argument or configuration.
 */
public class DataLoaderIllegalArgumentException extends DataLoaderException {

    public DataLoaderIllegalArgumentException(String message) {
        super(message);
    }

    public DataLoaderIllegalArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
