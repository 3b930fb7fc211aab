package com.draratro.dtv.sfslib

/**
 * Declared on String.Companion so code reads String.EMPTY; the getter always returns the same
 * literal.
 */
val String.Companion.EMPTY: String
    get() = ""
