/*
 * Share result with a success flag and a shared count, defaulting to false and 0.
 */
package com.galtafen.app.data

data class AlmanacShareResponse(
    val ok: Boolean = false,
    val sharedCount: Int = 0
)
