/*
 * Suspend effect that sends the user to Home once the UI state names this fleet as deleted. It
 * clears the back stack down to the graph's start without saving state, so Back cannot return to
 * the deleted fleet.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

internal class DeletedFleetNavigationEffect(
    private val fleetId: String,
    private val navController: NavHostController,
    private val viewModel: GaltaFenViewModel,
    private val uiState: State<GaltaFenUiState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Leave for Home only once this fleet has been deleted
        if (uiState.value.command.deletedFleetId != fleetId) return
        navController.navigate(TopLevelDestination.Home.route) {
            popUpTo(navController.graph.startDestinationId) { saveState = false }
            launchSingleTop = true
        }
        // Called only after navigate, so the flag stays set until Home has been requested.
        viewModel.consumeDeletedFleetNavigation()
    }
}
