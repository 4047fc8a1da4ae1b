/*
 * Shows the event form's section header as a list item, with a title that depends on whether an
 * event is being edited.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galtafen.app.data.CalendarEvent

internal class EventFormHeaderItem(
    private val editingEvent: CalendarEvent?
) {
    @Composable
    operator fun invoke(
        p1: LazyItemScope,
    ) {
        // A non-null editingEvent gives the edit title 予定編集; null gives the quick registration
        // title 簡易予定登録.
        ModuleSectionHeader(
            title = if (editingEvent != null) "予定編集" else "簡易予定登録"
        )
    }
}
