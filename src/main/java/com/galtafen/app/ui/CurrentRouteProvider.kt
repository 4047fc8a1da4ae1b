/*
 * Callable that reads the current back stack entry state and returns its destination route, or
 * null when there is no entry.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry

internal class CurrentRouteProvider(
    private val currentBackStackEntryDelegate: State<NavBackStackEntry?>,
) : () -> String? {
    override fun invoke(): String? = currentBackStackEntryDelegate.value?.destination?.route
}
