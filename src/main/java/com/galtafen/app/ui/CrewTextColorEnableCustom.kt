/*
 * Click handler that only turns custom mode on, leaving the chosen color unchanged.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

/** カスタムモードを開く。 */
internal class CrewTextColorEnableCustom(
    private val customMode: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        customMode.value = true
    }
}
