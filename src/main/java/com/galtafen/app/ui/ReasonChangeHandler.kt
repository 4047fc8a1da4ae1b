/*
 * Writes each edited string into the reason state, replacing the earlier text.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class ReasonChangeHandler(
    private val distributionReason: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        distributionReason.value = it
    }
}
