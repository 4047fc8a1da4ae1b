/*
 * Text change handler that keeps at most seven characters, so "abcdefgh" is stored as "abcdefg".
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

/** 16進テキスト（先頭 7 文字まで）。 */
internal class CrewTextColorHexInput(
    private val custom: MutableState<String>,
) : (String) -> Unit {

    override fun invoke(newValue: String) {
        custom.value = newValue.take(7)
    }
}
