/*
 * Binds the warning board route to the view model. The destination reads the fleet, ship and entry
 * type from the back-stack entry and loads the board when the fleet is entered. It also turns each
 * WarningScreen callback into a view-model call with the fleet id put first. The screen's optional
 * visibility list and reporter flag become an empty list and false here, so the view model always
 * gets concrete values.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Destination "warning/{fleetId}?shipId=&entryType=": the fleet's warning board. */
internal class WarningDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing fleetId becomes an empty string, not null, and is passed on as it is to the
        // load and to every callback.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        // The route writes a missing value as an empty one.
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        val entryType = entry.arguments?.getString("entryType")?.takeIf { it.isNotBlank() }
        // Keyed on fleetId, this load runs on entering and again only when the fleet changes, not
        // on every recomposition; the refresh button calls the same load by hand.
        LaunchedEffect(fleetId) { viewModel.openWarning(fleetId) }
        // uiStateDelegate.value is read during composition, so this destination recomposes with
        // the screen whenever the UI state changes.
        WarningScreen(
            uiState = uiStateDelegate.value,
            initialShipId = shipId,
            initialEntryType = entryType,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openWarning(fleetId) },
            onCreateDraft = { ship, rawContent, type, parentWarningId, incidentDate ->
                viewModel.createWarningDraft(fleetId, ship, rawContent, type, parentWarningId, incidentDate)
            },
            onAiPolish = { warningId -> viewModel.aiPolishWarning(fleetId, warningId) },
            onSaveDraft = { warningId, reviewContent, actorIds, visibilityIds, reporterVisible ->
                viewModel.saveWarningDraft(fleetId, warningId, reviewContent, actorIds, visibilityIds.orEmpty(), reporterVisible ?: false)
            },
            onPublishDraft = { warningId, reviewContent, actorIds, visibilityIds, reporterVisible ->
                viewModel.publishWarningDraft(fleetId, warningId, reviewContent, actorIds, visibilityIds.orEmpty(), reporterVisible ?: false)
            },
            onWithdrawDraft = { warningId, reviewContent, actorIds, visibilityIds, reporterVisible, reason ->
                viewModel.withdrawWarningDraft(
                    fleetId, warningId, reviewContent, actorIds, visibilityIds.orEmpty(), reporterVisible ?: false, reason,
                )
            },
        )
    }
}
