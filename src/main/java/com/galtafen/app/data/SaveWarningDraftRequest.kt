/*
 * Carries a saveDraft action; warningId and reviewContent have no defaults, so callers must supply
 * both.
 */
package com.galtafen.app.data

data class SaveWarningDraftRequest(
    val action: String = "saveDraft",
    val warningId: String,
    val reviewContent: String,
    val actorUserIds: List<Int> = emptyList(),
    val visibilityUserIds: List<Int> = emptyList(),
    val reporterVisible: Boolean = true
)
