package com.draratro.dtv.sonyselect.internal.net;

/**
 * Exception class to handle error cases in the
 * synchronization.
 */
public class SyncException extends Exception {
    private static final long serialVersionUID = 1L;
    public static final String RETRY_FROM_REGISTER = "RetryFromRegister";
    public static final String RETRY_FROM_CATEGORIES = "RetryFromCategories";
    public static final String RETRY_FROM_CHANNELMETA = "RetryFromChannelMeta";

    private String mErrorMessage;
    /**
     * 0 means no status code was given. Only the two constructors that take statusCode set it.
     */
    private int mStatusCode = 0;

    /**
     * Simple constructor with a message.
     * 
     * @param detailMessage
     *            the message.
     */
    public SyncException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructor for class.
     *
     * @param errorMessage
     *            the message describing the exception.
     * @param statusCode
     *            the status code associated with the exception.
     */
    public SyncException(final String errorMessage, final int statusCode) {
        super(errorMessage);
        mStatusCode = statusCode;
        // Only these two constructors and setErrorMessage set mErrorMessage. The other
        // constructors leave getErrorMessage() null even when getMessage() is not.
        mErrorMessage = errorMessage;
    }

    /**
     * Constructor for class.
     *
     * @param errorMessage
     *            the message describing the exception.
     * @param statusCode
     *            the status code associated with the exception.
     * @param cause
     *            the cause of this exception.
     */
    public SyncException(final String errorMessage, final int statusCode, final Throwable cause) {
        super(errorMessage, cause);
        mStatusCode = statusCode;
        mErrorMessage = errorMessage;
    }

    /**
     * Constructor for class.
     *
     * @param detailMessage
     *            the message describing the exception.
     * @param throwable
     *            the throwable causing the exception.
     */
    public SyncException(final String detailMessage, final Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructor for class.
     *
     * @param throwable
     *            the throwable causing the exception.
     */
    public SyncException(final Throwable throwable) {
        super(throwable);
    }

    /**
     * Get the error message.
     * 
     * @return the error message.
     */
    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * Get the status code.
     * 
     * @return the status code.
     */
    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * Sets the error message.
     *
     * @param errorMessage
     *            the error message.
     */
    public void setErrorMessage(final String errorMessage) {
        // Changes only getErrorMessage(). getMessage() keeps the text passed to the constructor.
        mErrorMessage = errorMessage;
    }
}
