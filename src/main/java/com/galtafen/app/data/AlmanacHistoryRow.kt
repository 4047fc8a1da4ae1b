/*
 * Records one action on an event; details, performedAt and actor may be null.
 */
package com.galtafen.app.data

data class AlmanacHistoryRow(
    val id: String = "",
    val eventId: String = "",
    val action: String = "",
    val details: Map<String, Any?>? = null,
    val performedAt: String? = null,
    val actor: AlmanacHistoryActor? = null,
)
