/*
 * Adapts a title MutableState into a String callback; each call replaces the held value.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class LateReportTitleSetter(
    private val title: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        title.value = value
    }
}
