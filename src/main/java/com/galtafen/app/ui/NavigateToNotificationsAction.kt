/*
 * Navigates to the Notifications top-level route, reusing the top entry instead of pushing a
 * duplicate when that screen is already shown.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

internal class NavigateToNotificationsAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(TopLevelDestination.Notifications.route) {
            launchSingleTop = true
        }
    }
}
