/*
 * Shows a foldable section of shortcuts to the selected ship's talk rooms, or a placeholder text
 * when the list is empty. The subtitle and the body both branch on the same emptiness check. Each
 * shortcut card passes both the ship id and that room's id to onOpenTalkRoom.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.FleetShip
import com.galtafen.app.data.TalkRoomSummary

@Composable
internal fun LazyItemScope.BridgeTalkSection(
    selectedShip: FleetShip,
    talkRooms: List<TalkRoomSummary>,
    onOpenTalkRoom: (String, String) -> Unit,
) {
    CrewFoldSectionCard(
        title = "談話室ショートカット",
        subtitle = if (talkRooms.isEmpty()) {
            "この船の部屋が作られると、ここにショートカットが並びます。"
        } else {
            "${talkRooms.size} 件の談話室から最近のものを開けます。"
        },
    ) {
        if (talkRooms.isEmpty()) {
            Text(
                text = "談話室はまだありません",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            // Only the first four rooms are shown, in the order the list arrives. Nothing here
            // sorts the list, so which rooms appear depends on the caller's ordering.
            talkRooms.take(4).forEach { room ->
                ExpansionSurfaceCard(
                    onClick = { onOpenTalkRoom(selectedShip.id, room.id) },
                ) {
                    Text(
                        text = bridgeRoomTitle(room),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // A null, empty or whitespace-only preview is skipped along with its spacer,
                    // so that card shows only the title.
                    room.lastMessagePreview
                        ?.takeIf { it.isNotBlank() }
                        ?.let { lastMessage ->
                            Spacer(modifier = Modifier.height(6.dp))
                            Text(
                                text = lastMessage,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                }
            }
        }
    }
}
