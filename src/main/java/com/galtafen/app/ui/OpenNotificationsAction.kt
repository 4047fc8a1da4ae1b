/*
 * Navigates to the Notifications top-level route through the supplied callback.
 */
package com.galtafen.app.ui

class OpenNotificationsAction(private val openTopLevel: (String) -> Unit) : () -> Unit {
    override fun invoke() { openTopLevel(TopLevelDestination.Notifications.route) }
}
