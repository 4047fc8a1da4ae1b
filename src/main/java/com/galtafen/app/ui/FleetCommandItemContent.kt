/*
 * Renders the fleet-disband command as a lazy-list item: a CommandPanel with a fixed three-stop
 * horizontal gradient, wrapping the fleet delete panel built from the same armed flag, command
 * state and delete callback.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal class FleetCommandItemContent(
    private val fleetDeleteArmed: MutableState<Boolean>,
    private val commandState: FleetCommandUiState,
    private val onDeleteFleet: () -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // A fresh FleetDeletePanelContent is built and invoked each time the panel content
        // composes, sharing this item's state references.
        CommandPanel(
            brush = Brush.horizontalGradient(
                listOf(Color(0xFF5C201B), Color(0xFF3D1714), Color(0xFF201010))
            ),
            content = { FleetDeletePanelContent(fleetDeleteArmed, commandState, onDeleteFleet)() }
        )
    }
}
