/*
 * Shared navigation-options lambda that sets launchSingleTop, so navigating to a destination
 * already on top of the back stack reuses it instead of stacking a copy.
 */
package com.galtafen.app.ui

import androidx.navigation.NavOptionsBuilder

internal val NotificationLinkSingleTop: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
}
