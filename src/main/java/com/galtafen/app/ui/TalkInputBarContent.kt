/*
 * Renders a chat message composer: an optional preview panel, a horizontally scrolling row of
 * chips for attaching files and picking mentions, and a draft field with a send button. All
 * selection state lives in MutableState holders supplied by the caller, so chip clicks write to
 * them directly while the preview panel and the send path read the same holders. Sending gathers
 * the attachments, the reply id, the mentioned user ids, the @all flag and the derived mention
 * groups into a single onSend call. The draft text is not among onSend's arguments; it is read
 * from talkState and changed only through onDraftChanged.
 */
package com.galtafen.app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.BinaryUploadPart
import com.galtafen.app.data.TalkMemberSummary
import com.galtafen.app.data.TalkMentionGroupRequest
import com.galtafen.app.data.TalkMessage
import com.galtafen.app.data.TalkOverviewResponse
import com.galtafen.app.data.TalkRoomDetail

/**
 * Writes the toggled list back through state.value, so the chip's selected flag and the preview
 * panel, which both read this holder, recompose.
 */
private fun toggleMentionShiftAttributeClick(option: String, state: MutableState<List<String>>) {
    state.value = state.value.toggle(option)
}

private fun sendClick(
    onSend: (List<BinaryUploadPart>, String, List<Int>, Boolean, List<TalkMentionGroupRequest>) -> Unit,
    mentionTodayShiftMembers: MutableState<Boolean>,
    mentionShiftAttributes: MutableState<List<String>>,
    pendingAttachments: MutableState<List<TalkPendingAttachment>>,
    replyToMessageId: MutableState<String>,
    mentionUserIds: MutableState<List<Int>>,
    mentionAll: MutableState<Boolean>
) {
    // The first matching branch wins, so the today's-shift toggle takes precedence over any
    // attribute-only selection, and mentionAll is also passed separately as a flag.
    onSend(pendingAttachments.value.toUploadParts(), replyToMessageId.value, mentionUserIds.value, mentionAll.value, when {
        // With today's shift on, ALL_MEMBERS is sent too only when @all is also on; an empty
        // attribute list becomes null rather than an empty filter.
        mentionTodayShiftMembers.value ->
            (if (mentionAll.value) listOf(
                TalkMentionGroupRequest(
                    type = MentionGroupKind.ALL_MEMBERS.toApiValue()
                )
            ) else emptyList()) + todayShiftMentionGroups(mentionShiftAttributes.value)

        // This branch is reached only when today's shift is off, so any selected shift attributes
        // are dropped from the groups here even if the list is non-empty.
        mentionAll.value ->
            listOf(
                TalkMentionGroupRequest(
                    type = MentionGroupKind.ALL_MEMBERS.toApiValue()
                )
            )

        // Without the today's-shift toggle, selected attributes alone still produce the same shift
        // groups, but with no ALL_MEMBERS entry.
        mentionShiftAttributes.value.isNotEmpty() ->
            todayShiftMentionGroups(mentionShiftAttributes.value)

        else ->
            emptyList()
    })
}

private fun launchAttachmentPickerClick(attachmentPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>) {
    attachmentPicker.launch(arrayOf("image/*", "application/pdf", "text/*", "*/*"))
}

/**
 * Selection is keyed by userId, so a member counts as mentioned when their id is in the list,
 * whatever the member object is.
 */
private fun toggleMentionUserClick(member: TalkMemberSummary, mentionUserIds: MutableState<List<Int>>) {
    mentionUserIds.value = mentionUserIds.value.toggle(member.userId)
}

/**
 * Every MutableState parameter is owned by the caller and shared with TalkReplyPreviewContent and
 * sendClick, so a change made in any one of them is seen by all three.
 */
@Composable
internal fun TalkInputBarContent(replyTargetMessage: TalkMessage?, pendingAttachments: MutableState<List<TalkPendingAttachment>>, mentionAll: MutableState<Boolean>, mentionTodayShiftMembers: MutableState<Boolean>, mentionShiftAttributes: MutableState<List<String>>, mentionUserIds: MutableState<List<Int>>, replyToMessageId: MutableState<String>, pendingPreviewAttachmentIndex: MutableIntState, detail: TalkRoomDetail, talkOverview: TalkOverviewResponse?, attachmentPicker: ManagedActivityResultLauncher<Array<String>, List<Uri>>, currentUserId: Int?, talkState: TalkUiState, onDraftChanged: (String) -> Unit, onSend: (List<BinaryUploadPart>, String, List<Int>, Boolean, List<TalkMentionGroupRequest>) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 12.dp, end = 12.dp, bottom = 12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Preview of the reply target, pending attachments and chosen mentions
        if (replyTargetMessage != null || pendingAttachments.value.isNotEmpty() || mentionAll.value || mentionTodayShiftMembers.value || mentionShiftAttributes.value.isNotEmpty() || mentionUserIds.value.isNotEmpty()) {
            Surface(shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)) {
                // The preview gets the same state holders the chips and the send button use, so it
                // shows, and is able to change, the live selections.
                TalkReplyPreviewContent(replyTargetMessage, replyToMessageId, pendingAttachments, pendingPreviewAttachmentIndex, mentionAll, mentionTodayShiftMembers, mentionShiftAttributes, mentionUserIds, detail).Content()
            }
        }
        // Horizontal scrolling keeps an arbitrary number of member and attribute chips on one row
        // instead of wrapping.
        Row(modifier = Modifier.horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.CenterVertically) {
            AssistChip(onClick = { launchAttachmentPickerClick(attachmentPicker) }, label = { Text("Attach") })
            Spacer(modifier = Modifier.width(8.dp))
            FilterChip(selected = mentionAll.value, onClick = {
                mentionAll.value = !mentionAll.value
            }, label = { Text("@all") })
            Spacer(modifier = Modifier.width(8.dp))
            FilterChip(selected = mentionTodayShiftMembers.value, onClick = {
                mentionTodayShiftMembers.value = !mentionTodayShiftMembers.value
            }, label = { Text("@today's shift") })
            // Everyone in the room except the current user can be mentioned
            val members = detail.members.filter(fun(member: TalkMemberSummary): Boolean {
                // When currentUserId is null, no member is excluded and everyone gets a chip.
                return currentUserId == null || member.userId != currentUserId
            })
            for (member in members) {
                Spacer(modifier = Modifier.width(8.dp))
                FilterChip(selected = mentionUserIds.value.contains(member.userId), onClick = { toggleMentionUserClick(member, mentionUserIds) }, label = {
                    MentionMemberLabel(member)
                })
            }
            // A null overview yields no attribute chips, so in that case shift attributes can only
            // be chosen elsewhere.
            for (option in talkOverview?.shiftAttributeOptions ?: emptyList()) {
                Spacer(modifier = Modifier.width(8.dp))
                FilterChip(selected = mentionShiftAttributes.value.contains(option), onClick = { toggleMentionShiftAttributeClick(option, mentionShiftAttributes) }, label = {
                    MentionShiftAttributeLabel(option)
                })
            }
        }
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the field all the width left after the spacer and the send button,
            // and maxLines caps its visible growth at four lines.
            OutlinedTextField(value = talkState.draft, onValueChange = onDraftChanged, modifier = Modifier.weight(1f), label = { Text("Message") }, maxLines = 4)
            Spacer(modifier = Modifier.width(12.dp))
            // Sending is enabled by a non-blank draft or at least one attachment, and only while
            // no send is in progress. For example, a whitespace-only draft with no attachments
            // leaves the button disabled.
            IconButton(onClick = { sendClick(onSend, mentionTodayShiftMembers, mentionShiftAttributes, pendingAttachments, replyToMessageId, mentionUserIds, mentionAll) }, enabled = (talkState.draft.isNotBlank() || pendingAttachments.value.isNotEmpty()) && !talkState.isSending, content = {
                SendIconContent(talkState)
            })
        }
    }
}
