/*
 * Pairs an optional path with an optional zoom; both default to null.
 */
package com.galtafen.app.data

data class ViewPrefResponse(
    val path: String? = null,
    val zoom: Double? = null
)
