/*
 * Request for a shift consultation, where every field is nullable or defaults to an empty list.
 */
package com.galtafen.app.data

data class ShiftConsultRequest(
    val month: String? = null,
    val message: String? = null,
    val ignoreRuleDates: List<String> = emptyList(),
    val mode: String? = null,
    val actions: List<ShiftConsultAction> = emptyList()
)
