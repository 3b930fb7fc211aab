package com.draratro.dtv.sfslib

/**
 * Configuration Class
 *
 */
@ExperimentalSfsApi
data class Configuration(val key: String, val values: Any)
