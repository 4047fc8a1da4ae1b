/*
 * Bundles the publishDraft action for one warning; both user-id lists default empty, and
 * reporterVisible defaults true.
 */
package com.galtafen.app.data

data class PublishWarningDraftRequest(
    val action: String = "publishDraft",
    val warningId: String,
    val reviewContent: String,
    val actorUserIds: List<Int> = emptyList(),
    val visibilityUserIds: List<Int> = emptyList(),
    val reporterVisible: Boolean = true
)
