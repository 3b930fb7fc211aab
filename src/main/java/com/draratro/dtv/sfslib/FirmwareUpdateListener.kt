package com.draratro.dtv.sfslib

/**
 * Interface class for firmware update callbacks.
 */
@ExperimentalSfsApi
interface FirmwareUpdateListener {

    /**
     * Callback function to return completion of firmware update.
     */
    fun onCompleted()

    /**
     * Callback function to return error of firmware update.
     */
    fun onError()

    /**
     * Callback function to return current progress percentage.
     */
    fun onProgress(progressPercentage: Int)
}
