/*
 * Draws the note at a given index as a card showing its title and a line with its deletion time
 * and restore deadline. Both values pass through formatFriendlyDate. A restore button appears only
 * when the summary reports canRestore, and pressing it sends the note id to onRestoreNote.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.TalkNoteSummary

internal class TalkNoteRestoreItem(
    private val items: List<TalkNoteSummary>,
    private val notesState: TalkNotesUiState,
    private val onRestoreNote: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val note = items[index]
        ModuleSurfaceCard {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(note.title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                Text(
                    "削除日時 ${formatFriendlyDate(note.deletedAt)} / 復元期限 ${formatFriendlyDate(note.deleteRecoverUntil)}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                if (note.canRestore) {
                    // While notesState.isSubmitting is true, the button is disabled and its label
                    // changes to the in-progress text. Another tap therefore cannot call
                    // onRestoreNote until the flag clears.
                    Button(onClick = { onRestoreNote(note.id) }, enabled = !notesState.isSubmitting) {
                        Text(if (notesState.isSubmitting) "復元中..." else "復元")
                    }
                }
            }
        }
    }
}
