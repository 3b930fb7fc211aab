package com.draratro.dtv.sonyselect.api.synchronization;

import java.io.Serializable;

/**
 * This is sync error extra.
 */
public class SyncError implements Serializable {

    /**
     * A serial ID for build an instance of this class as a serialized object.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Zero until setStatusCode is called, so 0 means no HTTP status was recorded.
     */
    private int mStatusCode = 0;

    /**
     * Zero until setServiceType is called.
     */
    private int mServiceType = 0;

    /**
     * -1 until setDelay is called, marking that no wait time was given.
     */
    private int mDelay = -1;
    private String mErrorMessage;
    /**
     * SyncLogData is Serializable too, so the whole error, log data included, can be serialized.
     */
    private SyncLogData mData;

    /**
     * Returns a wait time(sec) of the delay in calling the API to update synchronization.
     *
     * @return wait time(sec)
     */
    public int getDelay() {
        return mDelay;
    }

    /**
     * Returns the error message.
     *
     * @return a String of {@code null} if there are no error message.
     */
    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * Returns the Sony Select SDK SyncLogData.
     *
     * @return the Sony Select SDK SyncLogData
     */
    public SyncLogData getLogData() {
        return mData;
    }

    /**
     * Returns the service type.
     *
     * @return the service type, 0 unless set
     */
    public int getServiceType() {
        return mServiceType;
    }

    /**
     * Returns the http status code of the API response.
     *
     * @return the http status code of the API response.
     */
    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * Sets wait time(sec) of the delay in calling the API to update synchronization.
     */
    public void setDelay(final int delay) {
        mDelay = delay;
    }

    /**
     * Sets the error message.
     *
     * @param errorMessage the error message
     */
    public void setErrorMessage(final String errorMessage) {
        mErrorMessage = errorMessage;
    }

    /**
     * Sets the Sony Select SDK SyncLogData.
     *
     * @param data the Sony Select SDK SyncLogData
     */
    public void setLogData(final SyncLogData data) {
        mData = data;
    }

    /**
     * Sets the service type.
     *
     * @param serviceType the service type
     */
    public void setServiceType(final int serviceType) {
        mServiceType = serviceType;
    }

    /**
     * Sets the http status code of the API response.
     *
     * @param statusCode the http status code of the API response.
     */
    public void setStatusCode(final int statusCode) {
        mStatusCode = statusCode;
    }
}
