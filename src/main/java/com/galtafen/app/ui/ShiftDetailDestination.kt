/*
 * Connects the shift-detail route to the view model and ShiftDetailScreen. It reads the fleet,
 * table and optional ship ids from the back-stack entry and asks the view model to load that table
 * whenever the ids change. It then passes the current UI state and the view-model callbacks down
 * to the screen. Going back and opening the settings route both go through the shared
 * NavHostController.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Destination "shift-detail/{fleetId}/{systemId}?shipId=": one shift table. */
internal class ShiftDetailDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing argument becomes an empty string rather than null, and the view model receives
        // it that way.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val systemId = entry.arguments?.getString("systemId").orEmpty()
        // A blank ship argument becomes null, so "?shipId=" with no value means the same as no
        // ship at all.
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        // Keyed on all three ids: recomposing with the same ids does not reload, but a new table
        // or ship restarts the load.
        LaunchedEffect(fleetId, systemId, shipId) {
            // The route's systemId goes to the view model as shiftId, and shipId goes as spaceId.
            viewModel.openShiftDetail(fleetId = fleetId, shiftId = systemId, spaceId = shipId)
        }
        ShiftDetailScreen(
            uiState = uiStateDelegate.value,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openShiftDetail(fleetId = fleetId, shiftId = systemId, spaceId = shipId) },
            onOpenSettings = { navController.navigate(shiftSettingsRoute(fleetId, systemId, shipId)) },
            onAddEmployee = viewModel::addShiftEmployee,
            onRemoveEmployee = viewModel::removeShiftEmployee,
            onSaveAssignment = viewModel::saveShiftAssignment,
            onDeleteAssignment = viewModel::deleteShiftAssignment,
            onClearAssignments = viewModel::deleteShiftAssignments,
            onLoadScheduleTitles = viewModel::loadShiftScheduleTitles,
        )
    }
}
