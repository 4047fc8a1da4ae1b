/*
 * Click handler that copies its fixed hex string into the custom text, with no seven-character
 * cut.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

/** カスタム色の見本 → 16進入力に反映。 */
internal class CrewTextColorPickSwatch(
    private val hex: String,
    private val custom: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        custom.value = hex
    }
}
