package com.draratro.csx.quiver.dataloader.exception;

/**
 * Downloaded data did not match the digest in its metadata.
 */
public class DataLoaderDataCorruptException extends DataLoaderCommonException {

    public DataLoaderDataCorruptException(String message, Throwable cause) {
        super(message, cause);
    }
}
