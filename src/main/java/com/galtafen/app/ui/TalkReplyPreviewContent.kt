/*
 * Shows what is waiting to go out with a talk message: the reply target with a cancel button, a
 * row of pending attachment cards, and a row of mention badges. The class keeps no state of its
 * own. It reads and writes MutableState objects passed in by its owner, so a cancel or a removal
 * here changes the owner's state and causes Compose to redraw. Content must be called from inside
 * a composable.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.TalkMessage
import com.galtafen.app.data.TalkRoomDetail

/**
 * 返信・添付・メンションプレビューの中身。
 */
internal class TalkReplyPreviewContent(
    private val replyTargetMessage: TalkMessage?,
    private val replyToMessageId: MutableState<String>,
    private val pendingAttachments: MutableState<List<TalkPendingAttachment>>,
    private val pendingPreviewAttachmentIndex: MutableIntState,
    private val mentionAll: MutableState<Boolean>,
    private val mentionTodayShiftMembers: MutableState<Boolean>,
    private val mentionShiftAttributes: MutableState<List<String>>,
    private val mentionUserIds: MutableState<List<Int>>,
    private val detail: TalkRoomDetail
) {
    /**
     * Builds three sections, and each one appears only when its input is present or non-empty.
     */
    @Composable
    fun Content() {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(12.dp)) {
            // This row depends on the constructor value, not on replyToMessageId. Clearing the id
            // therefore does not hide the row from within this class.
            replyTargetMessage?.let { target ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // weight(1f) lets the text take the leftover width, so long text cannot push
                    // the cancel button out of the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            "返信先: ${target.authorName}",
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        // A blank body falls back to a fixed label, which covers messages that
                        // carry only attachments. The text is cut to two lines with an ellipsis.
                        Text(
                            target.body.ifBlank { "添付メッセージ" },
                            style = MaterialTheme.typography.bodySmall,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                    // The handler is remembered against the state object. Cancelling means writing
                    // an empty string, not null.
                    TextButton(
                        onClick = remember(replyToMessageId) { { replyToMessageId.value = "" } },
                        content = { Text("解除") }
                    )
                }
            }

            if (pendingAttachments.value.isNotEmpty()) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.horizontalScroll(rememberScrollState())
                ) {
                    // Each card captures its own idx, so preview and remove act on the position
                    // the card had when it was drawn.
                    pendingAttachments.value.forEachIndexed { idx, item ->
                        PendingTalkAttachmentCard(
                            attachment = item,
                            onPreview = { pendingPreviewAttachmentIndex.intValue = idx },
                            onRemove = remember(pendingAttachments, idx) {
                                {
                                    pendingAttachments.value =
                                        pendingAttachments.value.filterIndexed { index, _ -> index != idx }
                                }
                            }
                        )
                        // Gaps go only between cards. Three cards get a gap after index 0 and
                        // after index 1.
                        if (idx < pendingAttachments.value.lastIndex) {
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                    }
                }
            }

            // The row appears if any kind of mention is selected.
            if (mentionAll.value || mentionTodayShiftMembers.value || mentionShiftAttributes.value.isNotEmpty() || mentionUserIds.value.isNotEmpty()) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.horizontalScroll(rememberScrollState())
                ) {
                    // Every badge, the last one included, is followed by an 8dp gap.
                    if (mentionAll.value) {
                        StatusBadge("@ALL", Color(0xFFB98B3A))
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    if (mentionTodayShiftMembers.value) {
                        StatusBadge("@当日シフト", Color(0xFF5D86D8))
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    mentionShiftAttributes.value.forEach { attribute ->
                        StatusBadge("@職務:$attribute", Color(0xFF4A9B79))
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    mentionUserIds.value.forEach { userId ->
                        val label = detail.members.firstOrNull { member -> member.userId == userId }?.displayName ?: userId
                        StatusBadge("@${label}", MaterialTheme.colorScheme.secondary)
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                }
            }
        }
    }
}
