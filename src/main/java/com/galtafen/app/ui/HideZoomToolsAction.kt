/*
 * Hides the zoom tools by setting the shared visibility flag false.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

 /** ズームツールを非表示 */
class HideZoomToolsAction(private val showZoomTools: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { showZoomTools.value = false }
}
