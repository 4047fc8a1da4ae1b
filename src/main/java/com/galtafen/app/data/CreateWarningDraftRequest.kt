/*
 * Request body for a draft entry, with default action and entry type and optional parent and date.
 */
package com.galtafen.app.data

data class CreateWarningDraftRequest(
    val action: String = "createDraft",
    val shipId: String,
    val rawContent: String,
    val entryType: String = "incident",
    val parentWarningId: String? = null,
    val incidentDate: String? = null,
)
