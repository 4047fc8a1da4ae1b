/*
 * Writes each received value into the selected template id state, which apply clicks later read.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class SelectedTemplateChange(
    private val selectedTemplateId: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        selectedTemplateId.value = value
    }
}
