/*
 * Appends "/support" to legalUrlBase and hands the resulting URL to onOpenExternalUrl on each
 * call.
 */
package com.galtafen.app.ui

internal class FooterSupportLinkAction(
    private val onOpenExternalUrl: (String) -> Unit,
    private val legalUrlBase: String
) : () -> Unit {
    override fun invoke() {
        onOpenExternalUrl("$legalUrlBase/support")
    }
}
