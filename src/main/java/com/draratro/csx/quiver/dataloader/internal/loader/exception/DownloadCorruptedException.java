package com.draratro.csx.quiver.dataloader.internal.loader.exception;

/**
 * Thrown when downloaded data does not match the digest of its metadata.
 */
public class DownloadCorruptedException extends DownloadFailureException {

    public DownloadCorruptedException(String reason) {
        super(reason);
    }

    @Override
    protected int getExceptionCode() {
        return 2;
    }
}
