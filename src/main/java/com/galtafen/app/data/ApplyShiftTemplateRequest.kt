/*
 * Carries the target system id, the only field here without a default.
 */
package com.galtafen.app.data

data class ApplyShiftTemplateRequest(
    val targetSystemId: String
)
