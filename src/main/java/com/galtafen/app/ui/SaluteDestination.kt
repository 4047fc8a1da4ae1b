/*
 * Turns one back stack entry's arguments into a salute load and the salute screen. Blank optional
 * arguments become null. The arguments start a load in the view model, and the screen's callbacks
 * send navigation and reloads back through the same view model and navController.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Destination "salute/{fleetId}?shipId=&section=&toUser=&month=": a ship's salute hub. */
internal class SaluteDestination(
    private val viewModel: GaltaFenViewModel,
    private val uiStateDelegate: State<GaltaFenUiState>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing fleetId becomes an empty string and is passed on as is.
        val fleetId = entry.arguments?.getString("fleetId").orEmpty()
        // The route writes a missing value as an empty one.
        val shipId = entry.arguments?.getString("shipId")?.takeIf { it.isNotBlank() }
        // A null section reaches openSalute as "hub", while SaluteScreen gets null and picks its
        // own default.
        val section = entry.arguments?.getString("section")?.takeIf { it.isNotBlank() }
        val toUser = entry.arguments?.getString("toUser")?.takeIf { it.isNotBlank() }
        val month = entry.arguments?.getString("month")?.takeIf { it.isNotBlank() }
        // Keyed on all five arguments, the load runs again only when the route values change, not
        // on every recomposition.
        LaunchedEffect(fleetId, shipId, section, toUser, month) {
            viewModel.openSalute(fleetId, shipId, toUser, month, section ?: "hub")
        }
        // The screen's callbacks reuse the route's fleetId and shipId. Without a shipId in the
        // route, the shishi and archive actions use the snapshot's ship id, read at click time.
        SaluteScreen(
            uiState = uiStateDelegate.value,
            initialSection = section,
            initialToUser = toUser,
            initialMonth = month,
            onBack = { navController.popBackStack() },
            onRefresh = { nextToUser, nextMonth, nextSection -> viewModel.openSalute(fleetId, shipId, nextToUser, nextMonth, nextSection) },
            onSubmit = { title, recipient, durationSec, files -> viewModel.submitSalute(fleetId, shipId, title, recipient, durationSec, files) },
            onOpenShishi = { ShishiAudienceAction(navController, fleetId)(shipId ?: uiStateDelegate.value.salute.snapshot?.ship?.id) },
            onOpenChronicleArchive = { module ->
                navController.navigate(chronicleArchiveRoute(fleetId, module, shipId ?: uiStateDelegate.value.salute.snapshot?.ship?.id))
            },
        )
    }
}
