/*
 * Opens the account-deletion page by appending a fixed path to legalUrlBase, which should have no
 * trailing slash.
 */
package com.galtafen.app.ui

internal class AccountDeletionLinkAction(
    private val onOpenExternalUrl: (String) -> Unit,
    private val legalUrlBase: String,
) : () -> Unit {
    override fun invoke() {
        onOpenExternalUrl("$legalUrlBase/account-deletion")
    }
}
