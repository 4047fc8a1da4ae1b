/*
 * Builds navigation options for top-level destinations: it clears the back stack down to the
 * graph's start destination, then prevents a duplicate of the target.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

internal class TopLevelNavOptions(
    private val navController: NavHostController
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // The start destination itself stays because popUpTo is not inclusive, and the popped
        // entries' state is discarded, not saved.
        builder.popUpTo(navController.graph.startDestinationId, PopUpToWithoutSaveState)
        builder.launchSingleTop = true
    }
}
