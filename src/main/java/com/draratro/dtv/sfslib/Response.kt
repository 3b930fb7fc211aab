package com.draratro.dtv.sfslib

/**
 * Response from the sensing fusion service.
 *
 * @property body A returned [HashMap] from sensing fusion service
 * @property message Message summary of the response
 * @property status Status of the response
 */
data class Response(val body: HashMap<String, Any>, val message: String, val status: Int)
