/*
 * Click handler that puts one template into edit mode: it copies the name into the draft, records
 * the id as the one being edited, then fills the event form from the template.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CalendarTemplate

internal class SelectTemplateAction(
    private val templateNameDraft: MutableState<String>,
    private val template: CalendarTemplate,
    private val applyTemplateToEventForm: (CalendarTemplate) -> Unit,
    private val editingTemplateId: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        templateNameDraft.value = template.name
                                        editingTemplateId.value = template.id
                                        applyTemplateToEventForm(template)
    }
}
