/*
 * Holds the principle editor's form state, with recurrence kept as strings; a new draft has empty
 * text, "1" "months", "ship_all" and no target users.
 */
package com.galtafen.app.ui

internal data class PrincipleEditorDraft(
    val text: String = "",
    val recurrenceValue: String = "1",
    val recurrenceUnit: String = "months",
    val targetMode: String = "ship_all",
    val targetUserIds: List<Int> = emptyList(),
)
