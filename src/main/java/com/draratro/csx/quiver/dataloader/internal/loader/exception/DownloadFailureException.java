package com.draratro.csx.quiver.dataloader.internal.loader.exception;

/**
 * Failure of a download task. Each kind has its own code.
 */
public abstract class DownloadFailureException extends RuntimeException {

    protected DownloadFailureException(String reason) {
        super(reason);
    }

    protected DownloadFailureException(String reason, Throwable cause) {
        super(reason, cause);
    }

    protected abstract int getExceptionCode();

    @Override
    public String toString() {
        return super.toString() + " (code " + getExceptionCode() + ")";
    }
}
