/*
 * Adapts a MutableState into a String callback; each call replaces the held value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class LateReportContentSetter(
    private val content: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        content.value = value
    }
}
