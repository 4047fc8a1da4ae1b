/*
 * Closes the deck sheet, then navigates to the Profile top-level route, so the sheet is dismissed
 * before navigation starts.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

class OpenProfileAction(
    private val openTopLevel: (String) -> Unit,
    private val showDeckSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeckSheet.value = false
        openTopLevel(TopLevelDestination.Profile.route)
    }
}
