/*
 * Opens the support page by appending "/support" to the given legalUrlBase.
 */
package com.galtafen.app.ui

private class SupportLinkAction(
    private val onOpenExternalUrl: (String) -> Unit,
    private val legalUrlBase: String,
) : () -> Unit {
    override fun invoke() {
        onOpenExternalUrl("$legalUrlBase/support")
    }
}
