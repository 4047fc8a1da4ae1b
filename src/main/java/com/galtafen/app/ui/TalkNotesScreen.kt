package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.TalkNoteSummary

/** The notes of one room: the saved ones (rename, delete) and the deleted ones (restore). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TalkNotesScreen(
    uiState: GaltaFenUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onEditNote: (String, String) -> Unit,
    onDeleteNote: (String) -> Unit,
    onRestoreNote: (String) -> Unit,
) {
    val notesState = uiState.talkNotes
    val editingNoteIdState = remember { mutableStateOf<String?>(null) }
    val editingTitleState = remember { mutableStateOf("") }
    val notes = notesState.notes
    val deletedNotes = notesState.deletedNotes

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = notesState.roomTitle.takeIf { it.isNotBlank() }?.let { "$it のノート" } ?: "ノート",
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                navigationIcon = { TalkBackButton(onBack) },
                actions = {
                    IconButton(onClick = onRefresh) { Icon(Icons.Filled.Refresh, contentDescription = "更新") }
                },
            )
        },
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (!notesState.errorMessage.isNullOrBlank()) {
                item { ModuleErrorCard(notesState.errorMessage) }
            }
            if (notesState.isLoading && notes.isEmpty() && deletedNotes.isEmpty()) {
                item { loadingPlaceholder() }
                return@LazyColumn
            }
            item { ModuleSectionHeader("ノート ${notes.size} 件") }
            if (notes.isEmpty()) {
                item {
                    ModuleSurfaceCard {
                        Text("このトークのノートはまだありません。メッセージを選んでノートに保存できます。", style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
            items(
                count = notes.size,
                key = TalkNoteKeyAt(TalkNoteIdKey, notes),
                contentType = TalkNoteContentTypeAt(TalkNoteNoContentType, notes),
            ) { index ->
                TalkNoteEditItem(
                    notes,
                    editingNoteIdState,
                    notesState,
                    editingTitleState,
                    onDeleteNote,
                    uiState,
                    onEditNote,
                )(this, index)
            }
            if (deletedNotes.isNotEmpty()) {
                item { ModuleSectionHeader("削除したノート") }
                items(
                    count = deletedNotes.size,
                    key = TalkNoteRestoreKeyAt(TalkNoteIdKey, deletedNotes),
                    contentType = TalkNoteRestoreContentTypeAt(TalkNoteNoContentType, deletedNotes),
                ) { index ->
                    TalkNoteRestoreItem(deletedNotes, notesState, onRestoreNote)(this, index)
                }
            }
        }
    }
}

/** Notes are keyed by their id; a deleted note keeps its id, so the key moves with it. */
private object TalkNoteIdKey : (TalkNoteSummary) -> Any {
    override fun invoke(note: TalkNoteSummary): Any = note.id
}

/**
 * One saved note: its title, the message it was made from and who saved it. In edit mode the
 * title is a field with save and cancel; otherwise rename and delete, each where it is allowed.
 */
@Composable
internal fun TalkNoteCardContent(
    note: TalkNoteSummary,
    isEditing: Boolean,
    notesState: TalkNotesUiState,
    editingTitleState: MutableState<String>,
    editingNoteIdState: MutableState<String?>,
    onDeleteNote: (String) -> Unit,
    uiState: GaltaFenUiState,
    onEditNote: (String, String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (isEditing) {
            OutlinedTextField(
                value = editingTitleState.value,
                onValueChange = { editingTitleState.value = it },
                label = { Text("ノート名") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
        } else {
            Text(note.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        }
        Text(
            text = "${note.authorName.ifBlank { "送信者不明" }}: ${note.messageBody.ifBlank { note.body.orEmpty() }}",
            style = MaterialTheme.typography.bodyMedium,
        )
        note.attachments.forEach { attachment ->
            Text(
                text = "添付: ${attachment.fileName.ifBlank { attachment.attachmentType }}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            talkMediaUrl(uiState.serverUrl, attachment.previewUrl ?: attachment.url.takeIf { attachment.attachmentType == "image" })
                ?.let { TalkAttachmentImage(it, attachment.fileName) }
        }
        Text(
            text = "保存: ${note.createdByName.ifBlank { "-" }} / ${formatFriendlyDate(note.createdAt)}",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (isEditing) {
                Button(
                    onClick = {
                        onEditNote(note.id, editingTitleState.value)
                        editingNoteIdState.value = null
                    },
                    enabled = !notesState.isSubmitting,
                ) { Text("保存") }
                TextButton(onClick = { editingNoteIdState.value = null }) { Text("キャンセル") }
            } else {
                if (note.canEdit) {
                    OutlinedButton(
                        onClick = {
                            editingTitleState.value = note.title
                            editingNoteIdState.value = note.id
                        },
                        enabled = !notesState.isSubmitting,
                    ) { Text("名前を変更") }
                }
                if (note.canDelete) {
                    TextButton(onClick = { onDeleteNote(note.id) }, enabled = !notesState.isSubmitting) { Text("削除") }
                }
            }
        }
    }
}
