package com.draratro.csx.quiver.dataloader.internal.loader.exception;

/**
 * Thrown when the metadata, the network or a file could not be read or written.
 */
public class StreamException extends DownloadFailureException {

    public StreamException(String reason) {
        super(reason);
    }

    public StreamException(String reason, Throwable cause) {
        super(reason, cause);
    }

    @Override
    protected int getExceptionCode() {
        return 1;
    }
}
