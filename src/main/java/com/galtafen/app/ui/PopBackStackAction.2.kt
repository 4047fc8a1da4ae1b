/*
 * Action visible only in this file that pops the back stack of the given navigation controller.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController

private class PopBackStackAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
