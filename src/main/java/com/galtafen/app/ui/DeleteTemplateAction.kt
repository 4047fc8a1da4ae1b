/*
 * Click handler that deletes a template by its id and drops the edit draft when that template was
 * the one being edited.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CalendarTemplate

internal class DeleteTemplateAction(
    private val onDeleteTemplate: (String) -> Unit,
    private val template: CalendarTemplate,
    private val resetTemplateDraft: () -> Unit,
    private val editingTemplateId: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onDeleteTemplate(template.id)
                                        // The check runs against the shared editing id, so a draft
                                        // for a different template keeps its contents.
                                        if (editingTemplateId.value == template.id) {
                                            resetTemplateDraft()
                                        }
    }
}
