/*
 * Click handler that leaves custom mode and sets the chosen color to "navy".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

/** ネイビーを選択。 */
internal class CrewTextColorPickNavy(
    private val customMode: MutableState<Boolean>,
    private val choice: MutableState<String?>,
) : () -> Unit {

    override fun invoke() {
        customMode.value = false
        choice.value = "navy"
    }
}
