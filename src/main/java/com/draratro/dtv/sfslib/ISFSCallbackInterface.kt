package com.draratro.dtv.sfslib

/**
 * Interface class for sensing notification callbacks.
 */
@ExperimentalSfsApi
interface ISFSCallbackInterface {
    /**
     * Receives each sensing notification as a raw JSON string.
     */
    fun onSensingNotify(json: String)
}
