/*
 * Adapts the content state into a text-change callback that stores each new value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class WarningRawContentSetter(
    private val createRawContent: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        createRawContent.value = it
    }
}
