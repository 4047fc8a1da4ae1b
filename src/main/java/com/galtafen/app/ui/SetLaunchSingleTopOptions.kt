/*
 * Navigation options block that only sets launchSingleTop, so a destination already on top is not
 * duplicated.
 */
package com.galtafen.app.ui

import androidx.navigation.NavOptionsBuilder

private object SetLaunchSingleTopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
