/*
 * Binds one template to the form-filling callback, giving a no-argument click handler that applies
 * it.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.CalendarTemplate

internal class ApplyTemplateAction(
    private val applyTemplateToEventForm: (CalendarTemplate) -> Unit,
    private val template: CalendarTemplate,
) : () -> Unit {
    override fun invoke() {
        applyTemplateToEventForm(template)
    }
}
