/*
 * Takes a route picked from the deck, closes the deck sheet, then opens that route directly
 * through the supplied callback.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

class OpenRouteFromDeckAction(
    private val openRouteDirect: (String) -> Unit,
    private val showDeckSheet: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(route: String) {
        showDeckSheet.value = false
        openRouteDirect(route)
    }
}
