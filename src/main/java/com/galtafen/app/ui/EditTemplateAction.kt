/*
 * Click handler usable as a plain () -> Unit: invoking it copies the template's name and id into
 * caller-owned mutable states, then loads the template into the event form.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CalendarTemplate

class EditTemplateAction(
    private val template: CalendarTemplate,
    private val applyTemplateToEventForm: (CalendarTemplate) -> Unit,
    private val templateNameDraft: MutableState<String>,
    private val editingTemplateId: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        templateNameDraft.value = template.name
        editingTemplateId.value = template.id
        applyTemplateToEventForm(template)
    }
}
