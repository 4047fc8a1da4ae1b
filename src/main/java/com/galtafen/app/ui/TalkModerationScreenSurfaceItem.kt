/*
 * Lazy-list item that wraps the screen header in an ExpansionSurfaceCard painted with a
 * three-colour horizontal gradient. It passes its ship, snapshot and state unchanged to
 * TalkModerationScreenHeaderContent.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.galtafen.app.data.FleetShip
import com.galtafen.app.data.TalkModerationSnapshotResponse

internal class TalkModerationScreenSurfaceItem(
    private val selectedShip: FleetShip?,
    private val snapshot: TalkModerationSnapshotResponse?,
    private val moderationState: TalkModerationUiState,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ExpansionSurfaceCard(
            brush =
                Brush.horizontalGradient(
                    colors =
                        listOf(
                            Color(0xFF33213D),
                            Color(0xFF23162C),
                            Color(0xFF15101C),
                        ),
                ),
            content =
                { with(TalkModerationScreenHeaderContent(
                    selectedShip = selectedShip,
                    snapshot = snapshot,
                    moderationState = moderationState,
                )) { invoke() } },
        )
    }
}
