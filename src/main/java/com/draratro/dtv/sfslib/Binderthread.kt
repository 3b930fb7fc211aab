/*
 * Declares an experimental marker annotation with no parameters or members.
 */
package com.draratro.dtv.sfslib

@ExperimentalSfsApi
annotation class Binderthread
