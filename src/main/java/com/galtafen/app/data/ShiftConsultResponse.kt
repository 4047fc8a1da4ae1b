/*
 * Consultation reply bundling answer text, actions, plans and an issue count, each defaulting to
 * empty or zero.
 */
package com.galtafen.app.data

data class ShiftConsultResponse(
    val answer: String = "",
    val actions: List<ShiftConsultAction> = emptyList(),
    val plans: List<ShiftConsultPlan> = emptyList(),
    val issueCount: Int = 0
)
