/*
 * Shows the command state's error message as a CommandErrorCard, for use as one lazy list item.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class FleetCommandErrorItem(
    private val commandState: FleetCommandUiState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        CommandErrorCard(commandState.errorMessage)
    }
}
