/*
 * Opens the privacy page by appending a fixed path to legalUrlBase.
 */
package com.galtafen.app.ui

internal class PrivacyLinkAction(
    private val onOpenExternalUrl: (String) -> Unit,
    private val legalUrlBase: String,
) : () -> Unit {
    override fun invoke() {
        onOpenExternalUrl("$legalUrlBase/privacy")
    }
}
