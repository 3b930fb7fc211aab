/*
 * Pairs a parsed Response with the session string from the same reply.
 */
package com.draratro.dtv.sfslib

internal data class GetParameterResponse(val response: Response, val session: String)
