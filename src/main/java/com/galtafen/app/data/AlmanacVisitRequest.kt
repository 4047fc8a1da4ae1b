/*
 * Visit request carrying only an optional ship id, which defaults to null.
 */
package com.galtafen.app.data

data class AlmanacVisitRequest(
    val shipId: String? = null
)
