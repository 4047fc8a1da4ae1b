/*
 * Opens the support page by appending "/support" to the given legal base URL.
 */
package com.galtafen.app.ui

internal class LegalSupportLinkAction(
    private val onOpenExternalUrl: (String) -> Unit,
    private val legalUrlBase: String
) : () -> Unit {
    override fun invoke() {
        onOpenExternalUrl("$legalUrlBase/support")
    }
}
