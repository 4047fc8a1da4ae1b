/*
 * Navigates to the Home top-level route through the supplied callback.
 */
package com.galtafen.app.ui

class OpenHomeAction(private val openTopLevel: (String) -> Unit) : () -> Unit {
    override fun invoke() { openTopLevel(TopLevelDestination.Home.route) }
}
