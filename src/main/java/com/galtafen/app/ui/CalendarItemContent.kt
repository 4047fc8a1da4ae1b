/*
 * Wraps the calendar settings controls in a ModuleSurfaceCard so they can be shown as one item of
 * a lazy list. Each call builds a new CalendarSettingsCardContent from the same fields and runs it
 * inside the card's content lambda. The state holders and the save callback are passed through
 * unchanged, so edits made in the card land in the caller's own state.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.galtafen.app.data.AlmanacCalendarDetailResponse

internal class CalendarItemContent(
    private val canManageCalendar: Boolean,
    private val calendarTitleDraft: MutableState<String>,
    private val availableMembers: List<com.galtafen.app.data.FleetMember>,
    private val onSaveCalendarSettings: (String, List<Int>) -> Unit,
    private val selectedParticipantIds: MutableState<List<Int>>,
    private val almanacState: AlmanacUiState,
    private val calendarDetail: AlmanacCalendarDetailResponse,
    private val pendingCalendarAction: MutableState<String?>,
    private val canLeaveCalendar: Boolean
) {
    /**
     * The LazyItemScope receiver is not used. The `(this)` call hands the card's ColumnScope
     * content receiver to the settings content, which is the scope its invoke expects.
     */
    @Composable
    operator fun invoke(p0: LazyItemScope) {
        ModuleSurfaceCard(
            content = { CalendarSettingsCardContent(
                canManageCalendar = canManageCalendar,
                calendarTitleDraft = calendarTitleDraft,
                availableMembers = availableMembers,
                onSaveCalendarSettings = onSaveCalendarSettings,
                selectedParticipantIds = selectedParticipantIds,
                almanacState = almanacState,
                calendarDetail = calendarDetail,
                pendingCalendarAction = pendingCalendarAction,
                canLeaveCalendar = canLeaveCalendar
            )(this) },
        )
    }
}
