/*
 * Places the fleet rename form inside a CommandPanel as one item of a lazy list.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class CommandPanelItem(
    private val renameFleetName: MutableState<String>,
    private val onRenameFleet: (String) -> Unit,
    private val commandState: FleetCommandUiState
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        CommandPanel {
            // A new content object is built on each recomposition and invoked at once; the state
            // it uses lives in the passed-in holders.
            CommandPanelRenameContent(renameFleetName, onRenameFleet, commandState)()
        }
    }
}
