/*
 * Wraps the nav controller's back action as a no-argument callback, ignoring whether anything was
 * popped.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

private class PopBackStack(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
