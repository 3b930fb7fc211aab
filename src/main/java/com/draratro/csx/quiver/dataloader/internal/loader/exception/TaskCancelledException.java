package com.draratro.csx.quiver.dataloader.internal.loader.exception;

/**
 * Thrown when download is intentionally stopped partway by requesting stop before success or failure.
 */
public class TaskCancelledException extends DownloadFailureException {

    /**
     * Instantiates a new task cancel exception.
     *
     * @param reason the reason
     */
    public TaskCancelledException(final String reason) {
        super(reason);
    }

    @Override
    protected int getExceptionCode() {
        // The same fixed code is returned for every cancellation, whatever reason text is passed.
        return 3;
    }

}
