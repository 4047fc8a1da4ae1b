/*
 * Binds a URL callback to one URL as a no-argument action.
 */
package com.galtafen.app.ui

internal class ChronicleMediaCardOpenUrl2(
    private val onOpenUrl: (String) -> Unit,
    private val absoluteUrl: String
) : () -> Unit {
    override fun invoke() = onOpenUrl(absoluteUrl)
}
