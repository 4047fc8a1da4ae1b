/*
 * Callable that hides the deck sheet by setting the shared Compose state flag to false.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class CloseDeckSheetAction(
    private val showDeckSheet: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDeckSheet.value = false
    }
}
