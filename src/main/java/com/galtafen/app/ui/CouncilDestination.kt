/*
 * Connects the council route to CouncilScreen. It reads the fleet id from the back-stack entry,
 * asks the view model to load that fleet's council, and passes each screen callback on to the view
 * model with the fleet id added in front. The screen reads the state from the State passed in, so
 * the screen recomposes when that state changes.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Destination "council/{fleetId}?shipId=": the fleet's votes. */
internal class CouncilDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // If the argument bundle or the key is missing, this gives an empty id instead of null,
        // and that id goes to every view-model call below.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        // Votes belong to the fleet; the ship only says where the user came from.
        LaunchedEffect(fleetId) { viewModel.openCouncil(fleetId) }
        // Before the create call reaches the view model, null values are filled in: a missing
        // question becomes an empty string, a missing invite mode becomes "manual" and missing
        // usernames become an empty list.
        CouncilScreen(
            uiState = uiStateDelegate.value,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openCouncil(fleetId) },
            onCreateVote = { title, question, options, deadline, inviteMode, usernames, maxSelections ->
                viewModel.createCouncilVote(
                    fleetId, title, question.orEmpty(), options, deadline, inviteMode ?: "manual", usernames.orEmpty(), maxSelections,
                )
            },
            onRespondVote = { voteId, optionIds -> viewModel.respondCouncilVote(fleetId, voteId, optionIds) },
            onCloseVote = { voteId -> viewModel.closeCouncilVote(fleetId, voteId) },
        )
    }
}
