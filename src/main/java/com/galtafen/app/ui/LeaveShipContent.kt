/*
 * Lists every room except those of type "leave" as selectable chips, plus a button that calls
 * onLeaveShip. Each chip shows its occupant count, is selected when it is the current room, and
 * calls onJoinRoom with its id when tapped. As a ColumnScope extension it must be called inside a
 * Column.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtafen.app.data.BoardActiveUser
import com.galtafen.app.data.BoardSnapshotResponse

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ColumnScope.LeaveShipContent(
    snapshot: BoardSnapshotResponse,
    currentRoomId: String?,
    roomOccupants: Map<String, List<BoardActiveUser>>,
    boardState: BoardUiState,
    onJoinRoom: (String) -> Unit,
    onLeaveShip: () -> Unit
) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A room with no entry in roomOccupants shows 0, e.g. "Bridge (0)".
        snapshot.board.rooms.filter { it.type != "leave" }.forEach { room ->
            val occupantCount = roomOccupants[room.id]?.size ?: 0
            // Tapping the chip that is already selected still calls onJoinRoom.
            FilterChip(
                selected = currentRoomId == room.id,
                onClick = { onJoinRoom(room.id) },
                enabled = !boardState.isSubmitting,
                label = {
                    Text("${room.name} ($occupantCount)")
                }
            )
        }
    }
    Spacer(Modifier.height(10.dp))
    // This button is disabled by the same isSubmitting flag as the chips.
    TextButton(
        onClick = onLeaveShip,
        enabled = !boardState.isSubmitting
    ) {
        Text("下船")
    }
}
