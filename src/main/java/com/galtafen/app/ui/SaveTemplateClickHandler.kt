package com.galtafen.app.ui

import androidx.compose.runtime.MutableState

/**
 * Saves what the event form holds as a template under the typed name: a new template while
 * editingTemplateId is blank, else the one being edited. Dates are not part of a template. The
 * draft is cleared once the values are handed on.
 */
internal class SaveTemplateClickHandler(
    private val onSaveTemplate: (String, String, String, String, String, String, String, String, String, List<Int>, String) -> Unit,
    private val resetTemplateDraft: () -> Unit,
    private val editingTemplateId: MutableState<String>,
    private val templateNameDraft: MutableState<String>,
    private val eventTitle: MutableState<String>,
    private val eventMemo: MutableState<String>,
    private val eventLocation: MutableState<String>,
    private val eventTimeMode: MutableState<String>,
    private val startTime: MutableState<String>,
    private val endTime: MutableState<String>,
    private val eventRecurrenceMode: MutableState<String>,
    private val eventRecurrenceWeekdays: MutableState<List<Int>>,
    private val selectedTagId: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Template id, name, title, description, location, start, end, time mode, repeat, weekdays, tag.
        onSaveTemplate(
            editingTemplateId.value,
            templateNameDraft.value,
            eventTitle.value,
            eventMemo.value,
            eventLocation.value,
            startTime.value,
            endTime.value,
            eventTimeMode.value,
            eventRecurrenceMode.value,
            eventRecurrenceWeekdays.value,
            selectedTagId.value,
        )
        resetTemplateDraft()
    }
}
