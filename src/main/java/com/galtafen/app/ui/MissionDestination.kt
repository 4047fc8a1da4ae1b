/*
 * Binds the mission route to MissionScreen. It reads fleetId from the back stack entry, loads that
 * fleet's missions when the entry first composes, and turns every screen action into a view-model
 * call that carries the same fleetId. The screen gets its data by reading the shared UI state
 * through uiStateDelegate, so each state update the view model publishes redraws it. The shipId
 * query argument in the route is not read here.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Destination "mission/{fleetId}?shipId=": the fleet's missions. */
internal class MissionDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // If the bundle or the argument is absent, this gives "" rather than null, and the loads
        // below then run with an empty id. The id also keys the LaunchedEffect, so the load runs
        // again only when the entry's fleet changes, not on every recomposition.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        // Missions belong to the fleet; the ship only says where the user came from.
        LaunchedEffect(fleetId) { viewModel.openMission(fleetId) }
        // Reading uiStateDelegate.value inside this composable subscribes it to the state, so
        // every new GaltaFenUiState recomposes the screen. Refresh repeats the same openMission
        // call that the effect makes on entry.
        MissionScreen(
            uiState = uiStateDelegate.value,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openMission(fleetId) },
            onCreateMission = { title, description, participantCount, deadline, rewardType, rewardAmount, rewardDescription, usernames ->
                viewModel.createMission(fleetId, title, description, participantCount, deadline, rewardType, rewardAmount, rewardDescription, usernames)
            },
            onAcceptMission = { missionId -> viewModel.acceptMission(fleetId, missionId) },
            onRejectMission = { missionId -> viewModel.rejectMission(fleetId, missionId) },
            onStartMission = { missionId -> viewModel.startMission(fleetId, missionId) },
            onAddProgress = { missionId, content -> viewModel.addMissionProgress(fleetId, missionId, content) },
            onRequestExtension = { missionId, deadline, reason -> viewModel.requestMissionExtension(fleetId, missionId, deadline, reason) },
            onReviewExtension = { missionId, requestId, decision, note ->
                viewModel.reviewMissionExtension(fleetId, missionId, requestId, decision, note)
            },
            onSubmitReport = { missionId, report -> viewModel.submitMissionReport(fleetId, missionId, report) },
            onReviewResult = { missionId, decision -> viewModel.reviewMissionResult(fleetId, missionId, decision) },
            onConfirmReward = { missionId -> viewModel.confirmMissionReward(fleetId, missionId) },
        )
    }
}
