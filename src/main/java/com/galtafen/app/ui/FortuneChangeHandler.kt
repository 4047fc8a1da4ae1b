/*
 * Writes each string it receives into the fortune-change state, replacing the previous text.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class FortuneChangeHandler(
    private val distributionFortuneChange: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        distributionFortuneChange.value = it
    }
}
