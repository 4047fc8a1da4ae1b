/*
 * No-argument callback that pops the top entry off the navigation back stack.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

internal class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
