/*
 * Holds a string-keyed map of arbitrary values as a data class.
 */
package com.draratro.dtv.sfslib

import java.util.HashMap

@ExperimentalSfsApi
data class Body2(val configurartion: HashMap<String, Any>)
