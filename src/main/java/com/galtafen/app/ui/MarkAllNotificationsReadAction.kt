/*
 * Forwards a no-argument UI event to the view model's markAllNotificationsRead.
 */
package com.galtafen.app.ui

internal class MarkAllNotificationsReadAction(private val viewModel: GaltaFenViewModel) : () -> Unit {
    override fun invoke() = viewModel.markAllNotificationsRead()
}
