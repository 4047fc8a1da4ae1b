/*
 * Navigates to the avatar-studio route, with launchSingleTop so that no second copy is pushed when
 * it is already on top.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

internal class NavigateToAvatarStudioAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("avatar-studio") {
            launchSingleTop = true
        }
    }
}
