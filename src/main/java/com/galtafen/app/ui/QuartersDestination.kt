/*
 * Builds the quarters screen for one fleet and an optional ship from the back-stack arguments,
 * loads both the fleet and its trading data, and connects every screen callback to a route or a
 * trading action. Navigation callbacks that take a ship pass it to the route builders together
 * with the fleet id from the arguments. Each trading action receives the ship id, the fleet id,
 * the view model and the state holder.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * The quarters destination, "quarters/{fleetId}?shipId={shipId}". It opens the fleet (for the
 * ship and its crew) and the ship's economy, as a quarters notification does; the captain's
 * changes go through the trading actions, which act on the ship chosen in the fleet.
 */
internal class QuartersDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing fleetId becomes an empty string, and a blank or missing shipId becomes null.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        // Keyed on both ids, so the loads run again whenever the entry's arguments differ;
        // openFleet is called before openTrading, both here and in onRefresh.
        LaunchedEffect(fleetId, shipId) {
            viewModel.openFleet(fleetId, shipId)
            viewModel.openTrading(fleetId, shipId)
        }
        // uiStateDelegate.value is read on every composition, so the screen follows each state
        // change; onBack pops one entry rather than navigating to a route.
        QuartersScreen(
            uiState = uiStateDelegate.value,
            onBack = { navController.popBackStack() },
            onRefresh = {
                viewModel.openFleet(fleetId, shipId)
                viewModel.openTrading(fleetId, shipId)
            },
            onOpenWarning = { navController.navigate(warningRoute(fleetId, shipId)) },
            onOpenCouncil = { navController.navigate(councilRoute(fleetId, shipId)) },
            onOpenCommand = { ship -> navController.navigate(fleetCommandRoute(fleetId, ship)) },
            onOpenPrinciples = { ship -> navController.navigate(shipPrinciplesRoute(fleetId, ship)) },
            onOpenTalkModeration = { ship -> navController.navigate(talkModerationRoute(fleetId, ship)) },
            onOpenShiftSettings = { ship, systemId -> navController.navigate(shiftSettingsRoute(fleetId, systemId, ship)) },
            onOpenShishi = { ship -> navController.navigate(shishiAudienceRoute(fleetId, ship)) },
            onOpenSalute = { ship -> navController.navigate(saluteRoute(fleetId, ship)) },
            onOpenTrading = { ship -> navController.navigate(tradingRoute(fleetId, ship)) },
            onSetMoneyVisibility = SetTradingMoneyVisibilityAction(shipId, viewModel, fleetId, uiStateDelegate),
            onDistributePoints = DistributeTradingPointsAction(shipId, viewModel, fleetId, uiStateDelegate),
            onSetRateMode = SetTradingRateModeAction(shipId, viewModel, fleetId, uiStateDelegate),
            onSaveRateInputs = UpdateTradingRateInputsAction(shipId, viewModel, fleetId, uiStateDelegate),
            onSuggestMonthlyReward = SuggestTradingMonthlyRewardAction(shipId, viewModel, fleetId, uiStateDelegate),
            onShareMonthlyReward = ShareTradingMonthlyRewardAction(shipId, viewModel, fleetId, uiStateDelegate),
        )
    }
}
