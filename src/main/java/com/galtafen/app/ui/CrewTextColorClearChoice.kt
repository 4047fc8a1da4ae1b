/*
 * Click handler that leaves custom mode and resets the chosen color to null.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

/** 選択色をクリア。 */
internal class CrewTextColorClearChoice(
    private val customMode: MutableState<Boolean>,
    private val choice: MutableState<String?>,
) : () -> Unit {

    override fun invoke() {
        customMode.value = false
        choice.value = null
    }
}
