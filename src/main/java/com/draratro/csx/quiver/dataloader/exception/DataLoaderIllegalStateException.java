package com.draratro.csx.quiver.dataloader.exception;

/**
 * A call came in a state that does not allow it (e.g. terminated).
 */
public class DataLoaderIllegalStateException extends DataLoaderException {

    public DataLoaderIllegalStateException(String message) {
        super(message);
    }

    public DataLoaderIllegalStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
