/*
 * Sets launchSingleTop on a navigation options builder as a reusable function.
 */
package com.galtafen.app.ui

import androidx.navigation.NavOptionsBuilder

private object SingleTopNavOptions : Function1<NavOptionsBuilder, Unit> {

    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
