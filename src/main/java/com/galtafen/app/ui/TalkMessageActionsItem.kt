/*
 * Connects a selected message to TalkMessageActionCard. Each MutableState is split into its
 * current value plus a setter lambda, and each card action is bound to a callback carrying the
 * message id. The form text lives in states the caller owns. Reply, forward and close all write an
 * empty string to selectedMessageIdState.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.TalkMessage
import com.galtafen.app.data.TalkOverviewResponse

private class TalkMessageActionsItem(
    private val selectedMessage: TalkMessage,
    private val talkOverview: TalkOverviewResponse?,
    private val reactionOptions: List<String>,
    private val currentUserId: Int?,
    private val noteTitleState: MutableState<String>,
    private val forwardRoomIdState: MutableState<String>,
    private val forwardCommentState: MutableState<String>,
    private val shishiPromptState: MutableState<String>,
    private val shishiAllowSearchState: MutableState<Boolean>,
    private val talkState: TalkUiState,
    private val selectedMessageIdState: MutableState<String>,
    private val onReact: (String, String) -> Unit,
    private val replyToMessageIdState: MutableState<String>,
    private val onCreateNote: (String, String) -> Unit,
    private val onRevoke: (String) -> Unit,
    private val onForward: (String, String, String) -> Unit,
    private val onAskShishi: (String, String, Boolean) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Arguments are positional, so their order must match TalkMessageActionCard's parameter
        // list exactly; each state goes in as its value followed by a lambda that writes it back.
        TalkMessageActionCard(
            selectedMessage,
            // Forward targets: every room except the one the message is in
            talkOverview?.rooms.orEmpty().filter { it.id != selectedMessage.roomId },
            reactionOptions,
            currentUserId,
            noteTitleState.value,
            { noteTitleState.value = it },
            forwardRoomIdState.value,
            { forwardRoomIdState.value = it },
            forwardCommentState.value,
            { forwardCommentState.value = it },
            shishiPromptState.value,
            { shishiPromptState.value = it },
            shishiAllowSearchState.value,
            { shishiAllowSearchState.value = it },
            talkState.isSubmittingAction,
            { emoji -> onReact(selectedMessage.id, emoji) },
            {
                // Reply only records the message id in replyToMessageIdState and clears the
                // selection; nothing is sent from here.
                replyToMessageIdState.value = selectedMessage.id
                selectedMessageIdState.value = ""
            },
            { onCreateNote(selectedMessage.id, noteTitleState.value) },
            { onRevoke(selectedMessage.id) },
            {
                onForward(selectedMessage.id, forwardRoomIdState.value, forwardCommentState.value)
                // Forward reads the room id and comment at click time, then clears the selection.
                // React, note, revoke and ask leave the selection set, so the card stays open
                // after them.
                selectedMessageIdState.value = ""
            },
            { onAskShishi(selectedMessage.id, shishiPromptState.value, shishiAllowSearchState.value) },
            { selectedMessageIdState.value = "" },
        )
    }
}
