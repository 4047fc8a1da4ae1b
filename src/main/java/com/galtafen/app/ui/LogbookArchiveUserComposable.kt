/*
 * Destination that reads the fleet, ship and username arguments from the back stack entry. It
 * loads the logbook archive for that fleet and ship, then shows the archive screen with back and
 * reload callbacks.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class LogbookArchiveUserDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiState: State<GaltaFenUiState>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing fleetId or username becomes an empty string, while shipId stays nullable.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val shipId = entry.arguments?.getString("shipId")
        val username = entry.arguments?.getString("username").orEmpty()

        // Keyed on fleetId and shipId, so recomposition alone does not reload the archive.
        LaunchedEffect(fleetId, shipId) {
            // A blank shipId is sent as null, so an empty id and an absent one load the same
            // archive.
            viewModel.openLogbookArchive(fleetId, shipId?.takeIf { it.isNotBlank() })
        }

        LogbookArchiveUserScreen(
            uiState.value,
            username,
            { navController.popBackStack() },
            { viewModel.openLogbookArchive(fleetId, shipId?.takeIf { it.isNotBlank() }) }
        )
    }
}
