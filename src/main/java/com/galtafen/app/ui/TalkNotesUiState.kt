/*
 * Immutable state for a talk room's notes, keeping live and deleted notes in separate lists.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TalkNoteSummary

/**
 * canManageChat starts false, and both note lists start empty, until a copy sets them.
 */
data class TalkNotesUiState(
    val fleetId: String? = null,
    val shipId: String? = null,
    val roomId: String? = null,
    val roomTitle: String = "",
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val notes: List<TalkNoteSummary> = emptyList(),
    val deletedNotes: List<TalkNoteSummary> = emptyList(),
    val canManageChat: Boolean = false,
)
