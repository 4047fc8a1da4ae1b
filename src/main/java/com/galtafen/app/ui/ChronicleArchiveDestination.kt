package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Destination "chronicle-archive/{fleetId}/{module}?shipId=": a module's chronicle archive. */
internal class ChronicleArchiveDestination(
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
        val module = entry.arguments?.getString("module").orEmpty()
        // The route writes a missing ship as an empty value; the view model then takes the
        // fleet's ship of the user.
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        LaunchedEffect(fleetId, module, shipId) { viewModel.openChronicleArchive(fleetId, shipId, module) }
        ChronicleArchiveScreen(
            uiState = uiStateDelegate.value,
            module = module,
            onBack = { navController.popBackStack() },
            onRefresh = { fromUser, month -> viewModel.refreshChronicleArchive(fleetId, shipId, fromUser, month) },
            onSubmitPost = { assignmentId, title, body, detailImpossibleReason, completedAt, submissionMode, visibilityScope, files ->
                viewModel.submitChroniclePost(
                    fleetId, shipId, module, assignmentId, title, body.orEmpty(), detailImpossibleReason, completedAt,
                    submissionMode, visibilityScope, files,
                )
            },
            onCreateAssignment = { title, dueAt, recurrenceMode, recurrenceInterval, targetMode, userIds, tags, minBody, target, requireAt ->
                viewModel.createChronicleAssignment(
                    fleetId, shipId, module, title, dueAt, recurrenceMode, recurrenceInterval, targetMode, userIds, tags, minBody, target, requireAt,
                )
            },
        )
    }
}
