/*
 * Navigates to the favorites top-level route through the supplied navigation callback.
 */
package com.galtafen.app.ui

class OpenFavoritesAction(private val openTopLevel: (String) -> Unit) : () -> Unit {
    override fun invoke() { openTopLevel("favorites") }
}
