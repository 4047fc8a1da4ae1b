/*
 * Only warningId and reviewContent lack defaults, so every construction must supply them; action
 * defaults to a fixed string and reason to null.
 */
package com.galtafen.app.data

data class WithdrawWarningDraftRequest(
    val action: String = "withdrawDraft",
    val warningId: String,
    val reviewContent: String,
    val actorUserIds: List<Int> = emptyList(),
    val visibilityUserIds: List<Int> = emptyList(),
    val reporterVisible: Boolean = false,
    val reason: String? = null
)
