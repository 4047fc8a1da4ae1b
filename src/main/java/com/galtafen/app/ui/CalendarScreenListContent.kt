package com.galtafen.app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.galtafen.app.data.AlmanacCalendarDetailResponse
import com.galtafen.app.data.AlmanacCalendarSummary
import com.galtafen.app.data.CalendarEvent
import com.galtafen.app.data.CalendarTag
import com.galtafen.app.data.CalendarTemplate
import com.galtafen.app.data.FleetMember
import java.time.YearMonth

/**
 * Builds the calendar screen's lazy list as a Function1<LazyListScope, Unit>, so an instance can
 * be passed directly as a LazyColumn content lambda. Every value is captured at construction. Each
 * MutableState passed in is the same object shared by the sections below, so a write in one
 * section shows up in every other section that reads that state.
 */
internal class CalendarScreenListContent(
    private val almanacState: AlmanacUiState,
    private val detail: AlmanacCalendarDetailResponse?,
    private val canManageCalendar: Boolean,
    private val canLeaveCalendar: Boolean,
    private val moveCopyEvent: CalendarEvent?,
    private val eventGroups: List<Map.Entry<String, List<CalendarEvent>>>,
    private val displayMonthState: MutableState<YearMonth>,
    private val onOpenHistory: () -> Unit,
    private val onRefreshRange: (String, String) -> Unit,
    private val calendarTitleDraftState: MutableState<String>,
    private val availableMembers: List<FleetMember>,
    private val onSaveCalendarSettings: (String, List<Int>) -> Unit,
    private val selectedParticipantIdsState: MutableState<List<Int>>,
    private val pendingCalendarActionState: MutableState<String>,
    private val aiSearchQueryState: MutableState<String>,
    private val onSearchAlmanac: (String) -> Unit,
    private val onClearAlmanacSearch: () -> Unit,
    private val editingEvent: CalendarEvent?,
    private val eventTitleState: MutableState<String>,
    private val eventLocationState: MutableState<String>,
    private val eventMemoState: MutableState<String>,
    private val eventFormError: String?,
    private val resetEventForm: () -> Unit,
    private val eventEndDateState: MutableState<String>,
    private val eventDateState: MutableState<String>,
    private val eventTimeModeState: MutableState<String>,
    private val startTimeState: MutableState<String>,
    private val endTimeState: MutableState<String>,
    private val eventRecurrenceModeState: MutableState<String>,
    private val eventRecurrenceWeekdaysState: MutableState<List<Int>>,
    private val eventParticipantsState: MutableState<List<Int>>,
    private val selectedTagIdState: MutableState<String>,
    private val onUpdateEvent: (CalendarEvent, String, String, String, String, String, String, String, List<Int>, List<Int>, String, String, String) -> Unit,
    private val onCreateEvent: (String, String, String, String, String, String, String, List<Int>, List<Int>, String, String, String) -> Unit,
    private val templateNameDraftState: MutableState<String>,
    private val onSaveTemplate: (String, String, String, String, String, String, String, String, String, List<Int>, String) -> Unit,
    private val editingTemplateIdState: MutableState<String>,
    private val resetTemplateDraft: () -> Unit,
    private val tagsById: Map<String, CalendarTag>,
    private val applyTemplateToEventForm: (CalendarTemplate) -> Unit,
    private val onDeleteTemplate: (String) -> Unit,
    private val newTagNameState: MutableState<String>,
    private val newTagColorState: MutableState<String>,
    private val onCreateTag: (String, String) -> Unit,
    private val moveCopyModeState: MutableState<String>,
    private val moveCopyTitleState: MutableState<String>,
    private val availableCalendars: List<AlmanacCalendarSummary>,
    private val moveCopyFormError: String,
    private val resetMoveCopyForm: () -> Unit,
    private val moveCopyTargetCalendarIdState: MutableState<String>,
    private val moveCopyEndDateState: MutableState<String>,
    private val moveCopyDateState: MutableState<String>,
    private val moveCopyTimeModeState: MutableState<String>,
    private val moveCopyStartTimeState: MutableState<String>,
    private val moveCopyEndTimeState: MutableState<String>,
    private val onMoveCopyEvent: (String, String, String?, String, String, String?, String?, String?, String) -> Unit,
    private val currentCalendarId: String,
    private val editingEventIdState: MutableState<String>,
    private val moveCopyEventIdState: MutableState<String>,
    private val participantNamesById: Map<Int, String>,
    private val sharingEventIdState: MutableState<String>,
    private val shareTargetUserIdsState: MutableState<List<Int>>,
    private val shareTargetRoomIdsState: MutableState<List<String>>,
    private val onDeleteEvent: (String) -> Unit,
) : Function1<LazyListScope, Unit> {
    // Items are emitted in on-screen order. When detail is null, only the skeleton and the error
    // banner can appear. With no load running and no error, the list is empty.
    override fun invoke(p1: LazyListScope) {
        // The skeleton shows only for the first load. Once a detail exists, a reload keeps the old
        // content on screen instead of swapping back to the skeleton.
        if (almanacState.isLoadingDetail && detail == null) {
            p1.item {
                AsyncSkeletonCard(title = "달력 선택 스켈레톤")
            }
        }
        // Checked on its own, outside the detail block, so an error is visible even when no
        // calendar detail has loaded. A null or blank message adds no banner.
        if (almanacState.errorMessage?.isNotBlank() == true) {
            p1.item {
            CalendarScreenErrorCard(state = almanacState)
            }
        }
        if (detail != null) {
            p1.item {
            CalendarDetailHeader(
                detail = detail,
                almanacState = almanacState,
                displayMonthState = displayMonthState,
                onOpenHistory = onOpenHistory,
                onRefreshRange = onRefreshRange,
            )
            }
            // Either permission is enough to show the section. Both flags are passed on so the
            // section can choose which controls to offer.
            if (canManageCalendar || canLeaveCalendar) {
                p1.item {
                }
                p1.item {
                CalendarDetailItem(
                    canManageCalendar = canManageCalendar,
                    calendarTitleDraftDelegate = calendarTitleDraftState,
                    availableMembers = availableMembers,
                    onSaveCalendarSettings = onSaveCalendarSettings,
                    selectedParticipantIdsDelegate = selectedParticipantIdsState,
                    almanacState = almanacState,
                    calendarDetail = detail,
                    pendingCalendarActionDelegate = pendingCalendarActionState,
                    canLeaveCalendar = canLeaveCalendar,
                )(this)
                }
            }
            p1.item {
            }
            p1.item {
            AlmanacSearchItem(
                aiSearchQuery = aiSearchQueryState,
                almanacState = almanacState,
                onSearchAlmanac = onSearchAlmanac,
                onClearAlmanacSearch = onClearAlmanacSearch,
            )(this)
            }
            // Shares displayMonthState and onRefreshRange with the header, so moving the month
            // from either place changes the same month.
            p1.item {
            CalendarMonthNavItem(
                displayMonth = displayMonthState,
                onRefreshRange = onRefreshRange,
            )(this)
            }
            p1.item {
            EventFormHeaderItem(editingEvent = editingEvent)(this)
            }
            // The form edits the same states that EventListHeader and each EventGroupItem receive.
            // Choosing an event for editing in the list therefore fills this form, and
            // resetEventForm clears what those rows wrote.
            p1.item {
            ModuleSurfaceCard {
            with(EventFormContent(
                editingEvent = editingEvent,
                eventTitle = eventTitleState,
                availableMembers = availableMembers,
                eventLocation = eventLocationState,
                eventMemo = eventMemoState,
                almanacState = almanacState,
                eventFormError = eventFormError,
                resetEventForm = resetEventForm,
                eventEndDate = eventEndDateState,
                eventDate = eventDateState,
                eventTimeMode = eventTimeModeState,
                startTime = startTimeState,
                endTime = endTimeState,
                eventRecurrenceMode = eventRecurrenceModeState,
                eventRecurrenceWeekdays = eventRecurrenceWeekdaysState,
                eventParticipants = eventParticipantsState,
                selectedTagId = selectedTagIdState,
                onUpdateEvent = onUpdateEvent,
                onCreateEvent = onCreateEvent,
            )) { Content() }
            }
            }
            p1.item {
            }
            p1.item {
            // Gets the event form's own states rather than copies. Saving a template reads
            // whatever the form currently holds, and applyTemplateToEventForm writes into those
            // same states.
            CalendarScreenItemLambda(
                templateNameDraft = templateNameDraftState,
                onSaveTemplate = onSaveTemplate,
                editingTemplateId = editingTemplateIdState,
                eventTitle = eventTitleState,
                eventMemo = eventMemoState,
                eventLocation = eventLocationState,
                eventTimeMode = eventTimeModeState,
                startTime = startTimeState,
                endTime = endTimeState,
                eventRecurrenceMode = eventRecurrenceModeState,
                eventRecurrenceWeekdays = eventRecurrenceWeekdaysState,
                selectedTagId = selectedTagIdState,
                resetTemplateDraft = resetTemplateDraft,
                almanacState = almanacState,
                tagsById = tagsById,
                applyTemplateToEventForm = applyTemplateToEventForm,
                onDeleteTemplate = onDeleteTemplate,
            )(this)
            }
            p1.item {
            }
            p1.item {
            with(CalendarTagsItem(
                calendarDetail = detail,
                newTagNameState = newTagNameState,
                newTagColorState = newTagColorState,
                onCreateTag = onCreateTag,
                almanacState = almanacState,
                onRefreshRange = onRefreshRange,
                displayMonthState = displayMonthState,
            )) { invoke() }
            }
            // Both move/copy items appear only while an event is picked for move or copy. The null
            // check also lets moveCopyEvent be handed on as non-null.
            if (moveCopyEvent != null) {
                p1.item {
                    // The mode chosen here is the same moveCopyModeState that MoveCopySection
                    // reads.
                    CalendarItemHeader(moveCopyMode = moveCopyModeState)
                }
            p1.item {
                CalendarScreenMoveCopyItem(
                    moveCopyTitle = moveCopyTitleState,
                    availableCalendars = availableCalendars,
                    almanacState = almanacState,
                    moveCopyFormError = moveCopyFormError,
                    resetMoveCopyForm = resetMoveCopyForm,
                    moveCopyMode = moveCopyModeState,
                    moveCopyTargetCalendarId = moveCopyTargetCalendarIdState,
                    moveCopyDate = moveCopyDateState,
                    moveCopyEndDate = moveCopyEndDateState,
                    moveCopyStartTime = moveCopyStartTimeState,
                    moveCopyEndTime = moveCopyEndTimeState,
                    moveCopyTimeMode = moveCopyTimeModeState,
                    onMoveCopyEvent = onMoveCopyEvent,
                    currentCalendarId = currentCalendarId,
                    moveCopyEvent = moveCopyEvent,
                )
            }
            }
            // Receives the event form and move/copy id states so actions started from the header
            // fill the form above instead of keeping their own copies.
            p1.item {
                with(CalendarMonthItem(
                    almanacState = almanacState,
                    editingEventId = editingEventIdState,
                    eventTitle = eventTitleState,
                    eventDate = eventDateState,
                    eventEndDate = eventEndDateState,
                    startTime = startTimeState,
                    endTime = endTimeState,
                    eventTimeMode = eventTimeModeState,
                    eventRecurrenceMode = eventRecurrenceModeState,
                    eventRecurrenceWeekdays = eventRecurrenceWeekdaysState,
                    eventParticipants = eventParticipantsState,
                    eventMemo = eventMemoState,
                    eventLocation = eventLocationState,
                    selectedTagId = selectedTagIdState,
                    moveCopyEventId = moveCopyEventIdState,
                    displayMonth = displayMonthState,
                )) { Content() }
            }
            p1.item {
            }
            // Read once into a local so the emptiness check and the item list see the same list.
            val groups = eventGroups
            // The keys given to items below must be unique within the list, because LazyColumn
            // throws on a duplicate key. Entries taken from a single Map meet this, since a Map
            // holds each key once.
            if (groups.isEmpty()) {
                p1.item {
                    EmptyStateText(text = "이번 달에 등록된 일정이 없습니다")
                }
            } else {
                // Each group is keyed by its date string.
                p1.items(items = groups, key = { it.key }) { group ->
                    ModuleSurfaceCard {
                    CalendarEventRows(
                        date = group.key,
                        events = group.value,
                        participantNamesById = participantNamesById,
                        almanacState = almanacState,
                        tagsById = tagsById,
                        editingEventId = editingEventIdState,
                        eventTitle = eventTitleState,
                        eventDate = eventDateState,
                        eventEndDate = eventEndDateState,
                        startTime = startTimeState,
                        endTime = endTimeState,
                        eventTimeMode = eventTimeModeState,
                        eventRecurrenceMode = eventRecurrenceModeState,
                        eventRecurrenceWeekdays = eventRecurrenceWeekdaysState,
                        eventParticipants = eventParticipantsState,
                        eventMemo = eventMemoState,
                        eventLocation = eventLocationState,
                        selectedTagId = selectedTagIdState,
                        moveCopyEventId = moveCopyEventIdState,
                        currentCalendarId = currentCalendarId,
                        moveCopyMode = moveCopyModeState,
                        moveCopyTitle = moveCopyTitleState,
                        moveCopyTargetCalendarId = moveCopyTargetCalendarIdState,
                        moveCopyDate = moveCopyDateState,
                        moveCopyEndDate = moveCopyEndDateState,
                        moveCopyStartTime = moveCopyStartTimeState,
                        moveCopyEndTime = moveCopyEndTimeState,
                        moveCopyTimeMode = moveCopyTimeModeState,
                        sharingEventId = sharingEventIdState,
                        shareTargetUserIds = shareTargetUserIdsState,
                        shareTargetRoomIds = shareTargetRoomIdsState,
                        onDeleteEvent = onDeleteEvent,
                    )(this)
                    }
                }
            }
        }
    }
}
