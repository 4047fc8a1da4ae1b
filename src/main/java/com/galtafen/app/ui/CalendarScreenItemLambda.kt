/*
 * Wraps the calendar screen's template section in a ModuleSurfaceCard for use as a lazy list item.
 * The caller owns every form-state holder and callback, and they are passed on unchanged to
 * ModuleSurfaceCardContentLambda, which draws the content. Keeping the holders shared means edits
 * made inside the card reach the screen's event form, and the reverse.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.CalendarTag
import com.galtafen.app.data.CalendarTemplate

/**
 * Holds the same seventeen dependencies as ModuleSurfaceCardContentLambda, in the same order, so
 * each can be forwarded by name without adapting it.
 */
@Suppress("LongParameterList")
internal class CalendarScreenItemLambda(
    private val templateNameDraft: MutableState<String>,
    private val onSaveTemplate: (
        String,
        String,
        String,
        String,
        String,
        String,
        String,
        String,
        String,
        List<Int>,
        String,
    ) -> Unit,
    private val editingTemplateId: MutableState<String>,
    private val eventTitle: MutableState<String>,
    private val eventMemo: MutableState<String>,
    private val eventLocation: MutableState<String>,
    private val eventTimeMode: MutableState<String>,
    private val startTime: MutableState<String>,
    private val endTime: MutableState<String>,
    private val eventRecurrenceMode: MutableState<String>,
    private val eventRecurrenceWeekdays: MutableState<List<Int>>,
    private val selectedTagId: MutableState<String>,
    private val resetTemplateDraft: () -> Unit,
    private val almanacState: AlmanacUiState,
    private val tagsById: Map<String, CalendarTag>,
    private val applyTemplateToEventForm: (CalendarTemplate) -> Unit,
    private val onDeleteTemplate: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // A new content instance is built on each composition and called at once with the card
        // lambda's receiver. That receiver must be a ColumnScope, because that is the parameter
        // type of the content's invoke.
        ModuleSurfaceCard(content = { ModuleSurfaceCardContentLambda(
            templateNameDraft = templateNameDraft,
            onSaveTemplate = onSaveTemplate,
            editingTemplateId = editingTemplateId,
            eventTitle = eventTitle,
            eventMemo = eventMemo,
            eventLocation = eventLocation,
            eventTimeMode = eventTimeMode,
            startTime = startTime,
            endTime = endTime,
            eventRecurrenceMode = eventRecurrenceMode,
            eventRecurrenceWeekdays = eventRecurrenceWeekdays,
            selectedTagId = selectedTagId,
            resetTemplateDraft = resetTemplateDraft,
            almanacState = almanacState,
            tagsById = tagsById,
            applyTemplateToEventForm = applyTemplateToEventForm,
            onDeleteTemplate = onDeleteTemplate,
        )(this) })
    }
}
