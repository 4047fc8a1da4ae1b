/*
 * Draws the strip above a talk message input: an optional reply-target preview with a cancel
 * button, a horizontally scrolling row of pending attachment cards, and a scrolling row of mention
 * badges. Every piece of state arrives as a caller-owned MutableState holder, so the panel both
 * reads it and writes back by clearing the reply id, removing attachments or picking a preview
 * index, and the caller's recomposition reflects those writes. Each section is drawn only when its
 * state is non-empty, so an empty draft yields just the padded Column.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.TalkMessage
import com.galtafen.app.data.TalkRoomDetail

/**
 * The resolved replyTargetMessage and the raw replyToMessageId arrive separately; the panel reads
 * only the former for display and writes only the latter, leaving the caller to derive the target
 * from the id.
 */
@Composable
private fun TalkReplyPanel(
    replyTargetMessage: TalkMessage?,
    replyToMessageId: MutableState<String?>,
    pendingAttachments: MutableState<List<TalkPendingAttachment>>,
    pendingPreviewAttachmentIndex: MutableIntState,
    mentionAll: MutableState<Boolean>,
    mentionTodayShiftMembers: MutableState<Boolean>,
    mentionShiftAttributes: MutableState<List<String>>,
    mentionUserIds: MutableState<List<Int>>,
    detail: TalkRoomDetail
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The preview exists only while the caller passes a non-null target, so clearing
        // replyToMessageId hides it only once the caller stops passing that target.
        replyTargetMessage?.let { target ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = "返信先: ${target.authorName}",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Text(
                        text = target.body?.takeIf { it.isNotBlank() } ?: "添付メッセージ",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                TextButton(onClick = { replyToMessageId.value = null }) {
                    Text("解除")
                }
            }
        }
        if (pendingAttachments.value.isNotEmpty()) {
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The index used by both callbacks is the card's position in the list at this
                // composition.
                pendingAttachments.value.forEachIndexed { index, attachment ->
                    PendingTalkAttachmentCard(
                        attachment = attachment,
                        onOpen = {
                            pendingPreviewAttachmentIndex.intValue = index
                        },
                        onRemove = {
                            pendingAttachments.value = pendingAttachments.value.filterIndexed { itemIndex, _ ->
                                itemIndex != index
                            }
                        }
                    )
                    // The gap goes only between cards, so for three cards two spacers are drawn
                    // and none trails the last.
                    if (index < pendingAttachments.value.lastIndex) {
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                }
            }
        }
        // The badge row is composed when any of the four mention kinds is set, so a single
        // selected user is enough to show it.
        if (mentionAll.value || mentionTodayShiftMembers.value || mentionShiftAttributes.value.isNotEmpty() || mentionUserIds.value.isNotEmpty()) {
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Badges appear in a fixed order: all, today's shift, each shift attribute, then
                // each user; every badge, including the last, is followed by a spacer, unlike the
                // attachment row.
                if (mentionAll.value) {
                    StatusBadge(label = "@ALL", color = Color(0xFFB98B3A))
                    Spacer(modifier = Modifier.width(8.dp))
                }
                if (mentionTodayShiftMembers.value) {
                    StatusBadge(label = "@当日シフト", color = Color(0xFF5D86D8))
                    Spacer(modifier = Modifier.width(8.dp))
                }
                mentionShiftAttributes.value.forEach { shiftAttribute ->
                    StatusBadge(label = "@職務:$shiftAttribute", color = Color(0xFF4A9B79))
                    Spacer(modifier = Modifier.width(8.dp))
                }
                mentionUserIds.value.forEach { userId ->
                    StatusBadge(
                        label = "@${detail.members.firstOrNull { it.userId == userId }?.displayName ?: userId}",
                        color = MaterialTheme.colorScheme.secondary
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        }
    }
}
