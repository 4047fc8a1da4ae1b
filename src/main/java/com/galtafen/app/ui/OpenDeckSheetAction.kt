/*
 * Opens the deck sheet by setting the shared visibility flag true.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

class OpenDeckSheetAction(private val showDeckSheet: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showDeckSheet.value = true }
}
