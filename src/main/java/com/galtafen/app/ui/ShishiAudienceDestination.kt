package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Destination "shishi-audience/{fleetId}?shipId=": the ShiShi audience of a ship. */
internal class ShishiAudienceDestination(
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val viewModel: GaltaFenViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        // The route writes a missing ship as an empty value; the view model then takes the
        // fleet's ship of the user.
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        ShishiAudienceScreen(
            uiState = uiStateDelegate.value,
            onBack = { navController.popBackStack() },
            onGenerate = { date -> viewModel.generateShishiAudience(fleetId, shipId, date) },
            // A captain's report of a crew member's conduct is filed on the warning board.
            onOpenCaptainReport = { navController.navigate(warningRoute(fleetId, shipId, "captain_report")) },
        )
    }
}
