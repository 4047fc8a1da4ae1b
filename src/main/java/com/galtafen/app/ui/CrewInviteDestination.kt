/*
 * Shows the crew invite screen for one navigation entry, passing it the route's fleetId, the
 * container's repository and a back action that pops the navigation stack.
 */
package com.galtafen.app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galtafen.app.data.AppContainer

internal class CrewInviteDestination(
    private val container: AppContainer,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A missing fleetId argument is passed on as an empty string, never null.
        val fleetId = backStackEntry.arguments?.getString("fleetId") ?: ""
        // Back pops the top entry off navController's stack, which returns to the entry beneath
        // this one.
        CrewInviteScreen(
            fleetId = fleetId,
            repository = container.repository,
            onBack = { navController.popBackStack() },
        )
    }
}
