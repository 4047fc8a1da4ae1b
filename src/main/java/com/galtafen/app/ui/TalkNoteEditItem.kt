/*
 * Draws one note card for a given index. The summary at items[index] is compared against the
 * shared editing id, then passed with all the state and callbacks to TalkNoteCardContent inside a
 * ModuleSurfaceCard.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.TalkNoteSummary

internal class TalkNoteEditItem(
    private val items: List<TalkNoteSummary>,
    private val editingNoteIdState: MutableState<String?>,
    private val notesState: TalkNotesUiState,
    private val editingTitleState: MutableState<String>,
    private val onDeleteNote: (String) -> Unit,
    private val uiState: GaltaFenUiState,
    private val onEditNote: (String, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val note = items[index]
        // Only the card whose id equals the shared editing id gets isEditing true; a null editing
        // id leaves it false for every card.
        val isEditing = editingNoteIdState.value == note.id
        ModuleSurfaceCard {
            TalkNoteCardContent(
                note = note,
                isEditing = isEditing,
                notesState = notesState,
                editingTitleState = editingTitleState,
                editingNoteIdState = editingNoteIdState,
                onDeleteNote = onDeleteNote,
                uiState = uiState,
                onEditNote = onEditNote,
            )
        }
    }
}
