/*
 * Draws the board summary panel from a snapshot: a gradient-backed card with a title, the board
 * action buttons, the user's current room and a line of live counts. The current room comes from
 * looking up currentRoomId among the snapshot's rooms. The action buttons get the shared
 * pendingInitialSection state passed through unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.BoardSnapshotResponse

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun BoardPanelItem(
    snapshot: BoardSnapshotResponse,
    onOpenArchive: () -> Unit,
    pendingInitialSection: MutableState<String?>,
    currentRoomId: String?
) {
    // The three colors run left to right from lighter to darker navy.
    BoardPanel(
        background = Brush.horizontalGradient(
            listOf(Color(0xFF213448), Color(0xFF172634), Color(0xFF0F1722))
        )
    ) {
        Text(
            "BOARD SHIP - 船内マップ",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold
        )
        Text(
            "部屋を選んで移動・業務開始",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(Modifier.height(10.dp))
        // The action buttons wrap onto new lines when the width runs out, with 8dp gaps both
        // across and down.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // This panel only forwards pendingInitialSection and never reads or writes it itself.
            BoardActionsContent(
                onOpenArchive = onOpenArchive,
                pendingInitialSection = pendingInitialSection
            )
        }
        Spacer(Modifier.height(12.dp))
        // This is null when currentRoomId is null or matches no room, and the text below then
        // shows the fallback label; if ids repeat, the first matching room wins.
        val currentRoom = snapshot.board.rooms.firstOrNull { it.id == currentRoomId }
        Text(
            text = "現在地 ${currentRoom?.name ?: "未入室"}",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(8.dp))
        // Each figure is a plain count, e.g. 3 active users, 2 unread handovers and 5 plan entries
        // give "稼働 3 名 / 申し送り未読 2 件 / 今日の計画 5 件".
        Text(
            text = "稼働 ${snapshot.board.activeUsers.size} 名 / 申し送り未読 ${snapshot.handovers.unreadCount} 件 / 今日の計画 ${snapshot.todayPlans.entries.size} 件",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
