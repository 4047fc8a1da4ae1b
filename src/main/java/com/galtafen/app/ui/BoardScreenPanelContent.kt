/*
 * Places the board panel body into a lazy list item. It wraps BoardPanelBody in BoardPanel and
 * forwards every argument unchanged, so the leave callback, room-join callback, room occupants
 * map, current room id, board state and snapshot all reach the body as given.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.BoardActiveUser
import com.galtafen.app.data.BoardSnapshotResponse

@Composable
internal fun LazyItemScope.BoardScreenPanelContent(
    onLeaveShip: () -> Unit,
    boardState: BoardUiState,
    snapshot: BoardSnapshotResponse,
    roomOccupants: Map<String, List<BoardActiveUser>>,
    currentRoomId: String,
    onJoinRoom: (String) -> Unit,
) {
    BoardPanel {
        BoardPanelBody(
            onLeaveShip = onLeaveShip,
            boardState = boardState,
            snapshot = snapshot,
            roomOccupants = roomOccupants,
            currentRoomId = currentRoomId,
            onJoinRoom = onJoinRoom,
        )
    }
}
