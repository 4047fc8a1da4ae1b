/*
 * Connects the trading route to TradingScreen. It reads the route's fleet and ship arguments and
 * asks the view model to open trading with them. Each screen action then becomes a view-model call
 * carrying that same fleet and ship.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * The trading destination, "trading/{fleetId}?shipId={shipId}". A blank shipId means none; the
 * view model then trades on the ship selected on the fleet screen or the fleet's preferred ship.
 */
internal class TradingDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing fleetId becomes an empty string rather than null.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        // Runs again only when either argument changes, not on each recomposition.
        LaunchedEffect(fleetId, shipId) {
            viewModel.openTrading(fleetId, shipId)
        }
        TradingScreen(
            uiState = uiStateDelegate.value,
            onBack = { navController.popBackStack() },
            onRefresh = { viewModel.openTrading(fleetId, shipId) },
            onOpenAvatarStudio = NavigateToAvatarStudioAction(navController),
            onBuyAvatarRefreshTicket = { viewModel.buyAvatarRefreshTicket(fleetId, shipId) },
            onBuyAvatarWardrobeItem = { itemId, _ -> viewModel.buyAvatarWardrobeItem(fleetId, shipId, itemId) },
            onCreateListing = { title, description, price, visibilityScope, image ->
                viewModel.createTradingListing(fleetId, shipId, title, description, price, visibilityScope, image)
            },
            onBuyListing = { listingId -> viewModel.buyTradingListing(fleetId, shipId, listingId) },
            onCancelListing = { listingId -> viewModel.cancelTradingListing(fleetId, shipId, listingId) },
        )
    }
}
