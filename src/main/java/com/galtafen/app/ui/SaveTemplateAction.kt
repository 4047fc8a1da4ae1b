/*
 * On click, passes the template name to onSaveTemplate, then clears it; clearing first would send
 * an empty name.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class SaveTemplateAction(
    private val onSaveTemplate: (String) -> Unit,
    private val templateName: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onSaveTemplate(templateName.value)
        templateName.value = ""
    }
}
