/*
 * Binds the action card for one selected talk message to state holders owned by the caller. Each
 * MutableState is read into a plain value for display and paired with a lambda that writes back to
 * it, so edits to the note title, forward target, forward comment and Shishi prompt all go through
 * the caller's state. Action callbacks pass the selected message's id to the caller's handlers,
 * and reply, forward and close also clear the selected message id.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.TalkMessage
import com.galtafen.app.data.TalkOverviewResponse

/**
 * Forward targets fall back to an empty list when talkOverview is null, because orEmpty turns a
 * missing rooms list into an empty one before filtering.
 */
@Composable
internal fun LazyItemScope.TalkMessageItemContent(
    selectedMessage: TalkMessage,
    talkOverview: TalkOverviewResponse?,
    reactionOptions: List<String>,
    currentUserId: Int?,
    noteTitleDelegate: MutableState<String>,
    forwardRoomIdDelegate: MutableState<String>,
    forwardCommentDelegate: MutableState<String>,
    shishiPromptDelegate: MutableState<String>,
    shishiAllowSearchDelegate: MutableState<Boolean>,
    talkState: TalkUiState,
    selectedMessageIdDelegate: MutableState<String>,
    onReact: (String, String) -> Unit,
    replyToMessageIdDelegate: MutableState<String>,
    onCreateNote: (String, String) -> Unit,
    onRevoke: (String) -> Unit,
    onForward: (String, String, String) -> Unit,
    onAskShishi: (String, String, Boolean) -> Unit
) {
    // Every room except the one the message already belongs to is a forward target
    val forwardRooms = talkOverview?.rooms.orEmpty().filterNot { it.id == selectedMessage.roomId }
    // Reading each .value during composition subscribes this content to that state, so a keystroke
    // written through the matching lambda triggers recomposition with the new text.
    val noteTitle = noteTitleDelegate.value
    val noteTitleChanged = { value: String -> noteTitleDelegate.value = value }
    val forwardRoomId = forwardRoomIdDelegate.value
    val forwardRoomIdChanged = { roomId: String -> forwardRoomIdDelegate.value = roomId }
    val forwardComment = forwardCommentDelegate.value
    val forwardCommentChanged = { comment: String -> forwardCommentDelegate.value = comment }
    val shishiPrompt = shishiPromptDelegate.value
    val shishiPromptChanged = { prompt: String -> shishiPromptDelegate.value = prompt }
    val shishiAllowSearch = shishiAllowSearchDelegate.value
    val shishiAllowSearchChanged = { checked: Boolean -> shishiAllowSearchDelegate.value = checked }
    val isSubmitting = talkState.isSubmittingAction
    // The submit lambdas read the delegates again instead of the locals above, so they send the
    // value the state holds at click time rather than the one captured in this composition. Note
    // creation, revoke and Shishi requests leave the selection in place, while forward sets the
    // selected id to an empty string just as close does.
    TalkMessageActionCard(
        selectedMessage = selectedMessage,
        forwardRooms = forwardRooms,
        reactionOptions = reactionOptions,
        currentUserId = currentUserId,
        noteTitle = noteTitle,
        onNoteTitleChange = noteTitleChanged,
        forwardRoomId = forwardRoomId,
        onForwardRoomIdChange = forwardRoomIdChanged,
        forwardComment = forwardComment,
        onForwardCommentChange = forwardCommentChanged,
        shishiPrompt = shishiPrompt,
        onShishiPromptChange = shishiPromptChanged,
        allowSearch = shishiAllowSearch,
        onAllowSearchChange = shishiAllowSearchChanged,
        isSubmitting = isSubmitting,
        onReact = { emoji: String -> onReact(selectedMessage.id, emoji) },
        onReply = {
            replyToMessageIdDelegate.value = selectedMessage.id
            selectedMessageIdDelegate.value = ""
        },
        onCreateNote = { onCreateNote(selectedMessage.id, noteTitleDelegate.value) },
        onRevoke = { onRevoke(selectedMessage.id) },
        onForward = {
            onForward(selectedMessage.id, forwardRoomIdDelegate.value, forwardCommentDelegate.value)
            selectedMessageIdDelegate.value = ""
        },
        onAskShishi = {
            onAskShishi(selectedMessage.id, shishiPromptDelegate.value, shishiAllowSearchDelegate.value)
        },
        onClose = { selectedMessageIdDelegate.value = "" }
    )
}
