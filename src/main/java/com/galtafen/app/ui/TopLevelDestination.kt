/*
 * Defines a fixed set of top-level destinations, each pairing a navigation route string with a
 * display label and an outlined Material icon.
 */
package com.galtafen.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.PersonOutline
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Being sealed, the three objects below are its only subclasses, so a when over them needs no else
 * branch.
 */
sealed class TopLevelDestination(
    val route: String,
    val label: String,
    val icon: ImageVector,
) {
    data object Home : TopLevelDestination("home", "ホーム", Icons.Outlined.Home)

    data object Notifications : TopLevelDestination("notifications", "通知", Icons.Outlined.Notifications)

    data object Profile : TopLevelDestination("profile", "設定", Icons.Outlined.PersonOutline)
}
