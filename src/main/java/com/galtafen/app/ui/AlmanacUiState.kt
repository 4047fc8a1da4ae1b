/*
 * Holds one immutable snapshot of almanac UI state. It keeps separate loading flags for the list,
 * detail, history, AI search and submission, so each can change on its own. History errors are
 * kept apart from the general error message.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.AlmanacAiSearchReference
import com.galtafen.app.data.AlmanacCalendarDetailResponse
import com.galtafen.app.data.AlmanacCalendarSummary
import com.galtafen.app.data.AlmanacHistoryRow
import com.galtafen.app.data.AlmanacViewer
import com.galtafen.app.data.CalendarEvent
import com.galtafen.app.data.CalendarTag
import com.galtafen.app.data.CalendarTemplate
import com.galtafen.app.data.RecoverableCalendar

/**
 * Every property has a default, so AlmanacUiState() gives the starting state: nothing selected, no
 * detail, empty lists, a 7-day history window and blank range bounds. As a data class, it is
 * changed through copy with only the altered fields, and equality compares every property.
 */
data class AlmanacUiState(
    val fleetId: String? = null,
    val shipId: String? = null,
    val isLoadingList: Boolean = false,
    val isLoadingDetail: Boolean = false,
    val isLoadingHistory: Boolean = false,
    val isAiSearching: Boolean = false,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val historyErrorMessage: String? = null,
    val calendars: List<AlmanacCalendarSummary> = emptyList(),
    val recoverableCalendars: List<RecoverableCalendar> = emptyList(),
    val viewer: AlmanacViewer = AlmanacViewer(),
    val selectedCalendarId: String? = null,
    val detail: AlmanacCalendarDetailResponse? = null,
    val historyCalendarId: String? = null,
    val historyRows: List<AlmanacHistoryRow> = emptyList(),
    val historyDays: Int = 7,
    val tags: List<CalendarTag> = emptyList(),
    val templates: List<CalendarTemplate> = emptyList(),
    val events: List<CalendarEvent> = emptyList(),
    val aiSearchAnswer: String? = null,
    val aiSearchModel: String? = null,
    val aiSearchReferences: List<AlmanacAiSearchReference> = emptyList(),
    val rangeStart: String = "",
    val rangeEnd: String = ""
)
