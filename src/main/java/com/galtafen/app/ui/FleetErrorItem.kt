/*
 * Builds a lazy-list item that shows the fleet state's error message in a module error card.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal fun FleetErrorItem(fleetState: FleetUiState): @Composable LazyItemScope.() -> Unit = {
    ModuleErrorCard(fleetState.errorMessage)
}
