/*
 * Connects the shift-settings route to the view model and ShiftSettingsScreen. It reads the fleet,
 * table and optional ship ids from the back-stack entry and loads the settings whenever they
 * change. It then renders the screen with the current UI state and one view-model callback per
 * tool. The route's systemId is also passed to the screen, which uses it to ignore a loaded detail
 * that belongs to another table.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Destination "shift-settings/{fleetId}/{systemId}?shipId=": a shift table's settings and tools. */
internal class ShiftSettingsDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing argument becomes an empty string.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val systemId = entry.arguments?.getString("systemId").orEmpty()
        // A blank ship argument counts as no ship and is passed as null.
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        // Keyed on the three ids, so recomposing for the same table doesn't reload; the refresh
        // action calls the same load by hand.
        LaunchedEffect(fleetId, systemId, shipId) {
            viewModel.openShiftSettings(fleetId, systemId, shipId)
        }
        // onPdfExportHandled lets the screen tell the view model to drop the pending PDF once the
        // save picker has returned.
        ShiftSettingsScreen(
            uiState = uiStateDelegate.value,
            systemId = systemId,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openShiftSettings(fleetId, systemId, shipId) },
            onDuplicateSystem = viewModel::duplicateShiftSystem,
            onSaveTemplate = viewModel::saveShiftTemplate,
            onApplyTemplate = viewModel::applyShiftTemplate,
            onNotifyCrew = viewModel::notifyShiftCrew,
            onExportPdf = viewModel::exportShiftPdf,
            onPdfExportHandled = viewModel::clearPendingShiftPdfExport,
            onRunShishiPlanner = viewModel::runShiftShishiPlanner,
            onClearPlannerResponse = viewModel::clearShiftPlannerResponse,
            onConsultShishi = viewModel::consultShiftShishi,
            onClearConsultResponse = viewModel::clearShiftConsultResponse,
            onApplyConsultActions = viewModel::applyShiftConsultActions,
            onSaveRuleSet = viewModel::saveShiftRules,
            onAddTag = viewModel::createShiftTag,
            onUpdateEmployeeSettings = viewModel::updateShiftEmployeeSettings,
        )
    }
}
