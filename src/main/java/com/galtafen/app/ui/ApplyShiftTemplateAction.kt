/*
 * Turns a click into a call to onApplyTemplate with the selected template id and target system id
 * read at click time.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

private class ApplyShiftTemplateAction(
    private val onApplyTemplate: (String, String) -> Unit,
    private val selectedTemplateId: MutableState<String>,
    private val targetTemplateSystemId: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onApplyTemplate(
            selectedTemplateId.value,
            targetTemplateSystemId.value,
        )
    }
}
