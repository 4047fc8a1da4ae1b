/*
 * Click handler that leaves custom mode and sets the chosen color to "white".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

/** 白を選択。 */
internal class CrewTextColorPickWhite(
    private val customMode: MutableState<Boolean>,
    private val choice: MutableState<String?>,
) : () -> Unit {

    override fun invoke() {
        customMode.value = false
        choice.value = "white"
    }
}
