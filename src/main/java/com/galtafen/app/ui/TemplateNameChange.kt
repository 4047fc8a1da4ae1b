/*
 * Mirrors each edited value into the template name state.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

internal class TemplateNameChange(
    private val templateName: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        templateName.value = value
    }
}
