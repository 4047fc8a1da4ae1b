/*
 * Carries a required action string; all seven other fields are nullable, default to null, and may
 * be omitted.
 */
package com.galtafen.app.data

data class ShipPrincipleActionRequest(
    val action: String,
    val principleId: String? = null,
    val text: String? = null,
    val recurrenceValue: Int? = null,
    val recurrenceUnit: String? = null,
    val targetMode: String? = null,
    val targetUserIds: List<Int>? = null,
    val submissionText: String? = null
)
