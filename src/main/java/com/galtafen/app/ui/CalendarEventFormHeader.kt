/*
 * Shows the event form's section title, picking the edit title when an event is being edited and
 * the quick-registration title otherwise.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galtafen.app.data.CalendarEvent

private class CalendarEventFormHeader(
    private val editingEvent: CalendarEvent?
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
                ModuleSectionHeader(if (editingEvent != null) "予定編集" else "簡易予定登録")
            }
}
