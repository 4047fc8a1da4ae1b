/*
 * Carries a new extension request. Action defaults to "request-extension", and the other fields
 * must be supplied.
 */
package com.galtafen.app.data

data class MissionExtensionRequestPayload(
    val action: String = "request-extension",
    val missionId: String,
    val requestedDeadline: String,
    val reason: String
)
