/*
 * Carries a single ok flag, which defaults to false when not supplied.
 */
package com.galtafen.app.data

data class OkResponse(
    val ok: Boolean = false
)
