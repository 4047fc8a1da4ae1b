/*
 * Wraps a list of history rows, which is empty when none are given.
 */
package com.galtafen.app.data

data class AlmanacHistoryResponse(
    val rows: List<AlmanacHistoryRow> = emptyList(),
)
