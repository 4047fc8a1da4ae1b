/*
 * Navigates to the Profile top-level route, reusing the top entry instead of pushing a duplicate
 * when that screen is already shown.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

private class NavigateToProfileAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(TopLevelDestination.Profile.route) {
            launchSingleTop = true
        }
    }
}
