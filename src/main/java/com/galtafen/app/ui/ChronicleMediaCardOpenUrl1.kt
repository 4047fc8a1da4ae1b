/*
 * Wraps a URL callback and its URL as a no-argument action.
 */
package com.galtafen.app.ui

internal class ChronicleMediaCardOpenUrl1(
    private val onOpenUrl: (String) -> Unit,
    private val absoluteUrl: String
) : () -> Unit {
    override fun invoke() = onOpenUrl(absoluteUrl)
}
