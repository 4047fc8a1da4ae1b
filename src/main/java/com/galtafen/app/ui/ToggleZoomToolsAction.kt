/*
 * Flips the zoom tools visibility flag on each call.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

class ToggleZoomToolsAction(private val showZoomTools: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showZoomTools.value = !showZoomTools.value }
}
