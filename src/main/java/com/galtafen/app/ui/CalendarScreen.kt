/*
 * Gathers one calendar's view from the shared ui state and hands it to CalendarScreenListContent
 * inside a Scaffold, together with all form drafts and callbacks. It then composes the share
 * dialog and the delete/leave confirm dialog. Detail, events, members and talk rooms are each used
 * only when they belong to the open calendar or its fleet, so data still held for another calendar
 * is not shown. The drafts are keyed on calendarId, so opening another calendar starts them fresh.
 * Most drafts survive recreation through rememberSaveable, while the share and pending-action
 * state do not.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.galtafen.app.data.AlmanacCalendarDetailResponse
import com.galtafen.app.data.AlmanacShareEntry
import com.galtafen.app.data.CalendarEvent
import com.galtafen.app.data.CalendarTemplate
import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth

/**
 * One calendar: its settings, the search, the month with its events, the event form, templates
 * and tags. The form drafts live here and are handed to the sections, so a row's edit, move/copy
 * and share actions fill the forms above it. Sharing and deleting or leaving the calendar open a
 * dialog of their own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CalendarScreen(
    uiState: GaltaFenUiState,
    calendarId: String,
    onBack: () -> Unit,
    onOpenHistory: () -> Unit,
    onRefreshRange: (String, String) -> Unit,
    onSaveCalendarSettings: (String, List<Int>) -> Unit,
    onDeleteCalendar: () -> Unit,
    onLeaveCalendar: () -> Unit,
    onSearchAlmanac: (String) -> Unit,
    onClearAlmanacSearch: () -> Unit,
    onCreateEvent: (String, String, String, String, String, String, String, List<Int>, List<Int>, String, String, String) -> Unit,
    onUpdateEvent: (CalendarEvent, String, String, String, String, String, String, String, List<Int>, List<Int>, String, String, String) -> Unit,
    onDeleteEvent: (String) -> Unit,
    onMoveCopyEvent: (String, String, String?, String, String, String?, String?, String?, String) -> Unit,
    onShareToTalk: (String, String, String, List<AlmanacShareEntry>, List<Int>, List<String>) -> Unit,
    onCreateTag: (String, String) -> Unit,
    onSaveTemplate: (String, String, String, String, String, String, String, String, String, List<Int>, String) -> Unit,
    onDeleteTemplate: (String) -> Unit,
) {
    val almanacState = uiState.almanac
    // Detail still held for another calendar is treated as absent, so the header and events wait
    // for the matching load.
    val detail = almanacState.detail?.takeIf { it.calendar.id == calendarId }
    // Events are shown only alongside matching detail; without it the list is empty.
    val events = almanacState.events.takeIf { detail != null }.orEmpty()
    // Members count only while the fleet state belongs to the almanac's fleet; otherwise the
    // member choices are empty.
    val availableMembers = uiState.fleet.detail?.members.orEmpty().takeIf { uiState.fleet.fleetId == almanacState.fleetId }.orEmpty()
    // The same check applies to talk rooms; when it fails, the share dialog gets no members and no
    // rooms.
    val talkOverview = uiState.fleet.talkOverview?.takeIf { uiState.fleet.fleetId == almanacState.fleetId }

    // The month shown starts at the range the calendar was loaded for.
    val displayMonthState = remember(calendarId) {
        // rangeStart is parsed as an ISO date: "2025-04-01" gives April 2025, while a blank or
        // malformed value falls back to the current month. Because it is keyed on calendarId,
        // later range changes do not move it.
        mutableStateOf(
            runCatching { YearMonth.from(LocalDate.parse(almanacState.rangeStart)) }.getOrDefault(YearMonth.now()),
        )
    }
    // Both drafts start from the loaded calendar and are rebuilt whenever detail?.calendar
    // changes, which also drops unsaved edits to them.
    val calendarTitleDraftState = remember(detail?.calendar) { mutableStateOf(detail?.calendar?.title.orEmpty()) }
    val selectedParticipantIdsState = remember(detail?.calendar) { mutableStateOf(detail?.calendar?.members.orEmpty()) }
    // "" means nothing is pending; only "delete" and "leave" make CalendarActionConfirmDialog
    // appear.
    val pendingCalendarActionState = remember(calendarId) { mutableStateOf("") }
    val aiSearchQueryState = rememberSaveable(calendarId, init = AiSearchQueryInit)

    // Compared with calendarEventMutationId of each event to find editingEvent below.
    val editingEventIdState = rememberSaveable(calendarId, init = EditingEventIdInit)
    val eventTitleState = rememberSaveable(calendarId) { mutableStateOf("") }
    // A new draft starts on today's date as an ISO string, the same value resetEventForm restores.
    val eventDateState = rememberSaveable(calendarId) { mutableStateOf(LocalDate.now().toString()) }
    val eventEndDateState = rememberSaveable(calendarId, init = EventEndDateInit)
    val eventTimeModeState = rememberSaveable(calendarId, init = EventTimeModeInit)
    // Same default as resetEventForm; a template with a blank start time keeps whatever is here.
    val startTimeState = rememberSaveable(calendarId) { mutableStateOf("09:00") }
    val endTimeState = rememberSaveable(calendarId) { mutableStateOf("") }
    val eventRecurrenceModeState = rememberSaveable(calendarId, init = EventRecurrenceModeInit)
    val eventRecurrenceWeekdaysState = rememberSaveable(calendarId, init = EventRecurrenceWeekdaysInit)
    val eventParticipantsState = rememberSaveable(calendarId, init = EventParticipantsInit)
    val eventMemoState = rememberSaveable(calendarId, init = EventMemoInit)
    val eventLocationState = rememberSaveable(calendarId, init = EventLocationInit)
    val selectedTagIdState = rememberSaveable(calendarId) { mutableStateOf("") }

    val templateNameDraftState = rememberSaveable(calendarId) { mutableStateOf("") }
    val editingTemplateIdState = rememberSaveable(calendarId, init = EditingTemplateIdInit)
    val newTagNameState = rememberSaveable(calendarId) { mutableStateOf("") }
    // Default color of a new tag, as a hex string.
    val newTagColorState = rememberSaveable(calendarId) { mutableStateOf("#3b82f6") }

    // Compared with calendarEventMutationId to find moveCopyEvent; an id that matches no event
    // leaves it null.
    val moveCopyEventIdState = rememberSaveable(calendarId) { mutableStateOf("") }
    // Starts as "move". resetMoveCopyForm leaves this, the start time and the time mode as they
    // are, so the next move or copy keeps them.
    val moveCopyModeState = rememberSaveable(calendarId) { mutableStateOf("move") }
    val moveCopyTitleState = rememberSaveable(calendarId) { mutableStateOf("") }
    val moveCopyTargetCalendarIdState = rememberSaveable(calendarId) { mutableStateOf("") }
    val moveCopyDateState = rememberSaveable(calendarId) { mutableStateOf("") }
    val moveCopyEndDateState = rememberSaveable(calendarId) { mutableStateOf("") }
    val moveCopyStartTimeState = rememberSaveable(calendarId) { mutableStateOf("09:00") }
    val moveCopyEndTimeState = rememberSaveable(calendarId) { mutableStateOf("") }
    val moveCopyTimeModeState = rememberSaveable(calendarId) { mutableStateOf("time") }

    // Plain remember: the share selection and the open dialog are lost on recreation, unlike the
    // saveable drafts.
    val sharingEventIdState = remember(calendarId) { mutableStateOf("") }
    val shareTargetUserIdsState = remember(calendarId) { mutableStateOf(emptyList<Int>()) }
    val shareTargetRoomIdsState = remember(calendarId) { mutableStateOf(emptyList<String>()) }

    // When the event is no longer in the loaded list, this becomes null.
    val editingEvent = events.firstOrNull { calendarEventMutationId(it) == editingEventIdState.value }
    val moveCopyEvent = events.firstOrNull { calendarEventMutationId(it) == moveCopyEventIdState.value }
    // Matched by plain id first, then by mutation id, so either kind of id in the state opens the
    // dialog.
    val sharingEvent = events.firstOrNull { it.id == sharingEventIdState.value }
        ?: events.firstOrNull { calendarEventMutationId(it) == sharingEventIdState.value }
    // Events are grouped by isoDateInput of their start, and the groups are sorted by that string
    // key. The result is remembered on events, so it is regrouped only when the list changes.
    val eventGroups = remember(events) { events.groupBy { isoDateInput(it.startAt) }.toSortedMap().entries.toList() }
    // With duplicate tag ids the last tag wins.
    val tagsById = remember(almanacState.tags) { almanacState.tags.associateBy { it.id } }
    val participantNamesById = remember(detail?.participants) {
        // Each participant shows by display name, or by username when the display name is blank; a
        // repeated userId keeps the last name.
        detail?.participants.orEmpty().associate { it.userId to it.displayName.ifBlank { it.username } }
    }
    // The calendars an event can go to; this one as well, in case the list was not loaded.
    val availableCalendars = almanacState.calendars.ifEmpty { listOfNotNull(detail?.calendar) }

    // Restores every event draft to its initial default, with the date set to today at the time of
    // the reset.
    val resetEventForm: () -> Unit = {
        editingEventIdState.value = ""
        eventTitleState.value = ""
        eventDateState.value = LocalDate.now().toString()
        eventEndDateState.value = ""
        eventTimeModeState.value = "time"
        startTimeState.value = "09:00"
        endTimeState.value = ""
        eventRecurrenceModeState.value = "none"
        eventRecurrenceWeekdaysState.value = emptyList()
        eventParticipantsState.value = emptyList()
        eventMemoState.value = ""
        eventLocationState.value = ""
        selectedTagIdState.value = ""
    }
    // Emptying moveCopyEventIdState makes moveCopyEvent null on the next composition.
    val resetMoveCopyForm: () -> Unit = {
        moveCopyEventIdState.value = ""
        moveCopyTitleState.value = ""
        moveCopyTargetCalendarIdState.value = ""
        moveCopyDateState.value = ""
        moveCopyEndDateState.value = ""
        moveCopyEndTimeState.value = ""
    }
    // Leaves the template editor with no name and no template being edited.
    val resetTemplateDraft: () -> Unit = {
        templateNameDraftState.value = ""
        editingTemplateIdState.value = ""
    }
    // A template fills everything of the form but the dates.
    val applyTemplateToEventForm: (CalendarTemplate) -> Unit = { template ->
        eventTitleState.value = template.title
        eventMemoState.value = template.description
        eventLocationState.value = template.location
        eventTimeModeState.value = template.timeMode.ifBlank { "time" }
        startTimeState.value = template.startTime.ifBlank { startTimeState.value }
        endTimeState.value = template.endTime
        eventRecurrenceModeState.value = template.recurrenceMode.ifBlank { "none" }
        eventRecurrenceWeekdaysState.value = template.recurrenceWeekdays
        selectedTagIdState.value = template.tagId.orEmpty()
    }
    // Recomputed on each composition from the current drafts; null means the form can be sent.
    val eventFormError = calendarFormError(
        eventDateState.value,
        eventEndDateState.value,
        eventTimeModeState.value,
        startTimeState.value,
        endTimeState.value,
    )
    // orEmpty turns a valid result into "", so the move/copy side receives a String where "" means
    // no error, unlike the nullable eventFormError.
    val moveCopyFormError = calendarFormError(
        moveCopyDateState.value,
        moveCopyEndDateState.value,
        moveCopyTimeModeState.value,
        moveCopyStartTimeState.value,
        moveCopyEndTimeState.value,
    ).orEmpty()

    val listState = rememberLazyListState()
    // Keyed on calendarId, so scrollCalendarToToday gets a fresh flag for each calendar.
    val focusHandled = remember(calendarId) { mutableStateOf(false) }
    // Keyed on whether detail is present, so it runs on first composition and each time detail
    // appears or disappears, not on every detail update.
    LaunchedEffect(detail != null) {
        // The month is read when the effect starts and is not tracked afterwards.
        scrollCalendarToToday(detail, listState, focusHandled, displayMonthState.value)
    }

    // Transparent container and top-bar colors leave whatever is drawn behind this screen visible.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { CalendarScreenTitle(detail) },
                navigationIcon = { CalendarScreenBackButton(onBack) },
                actions = { CalendarScreenRefreshButton(displayMonthState, onRefreshRange) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .testTag(GaltaFenTestTags.AlmanacCalendarScreen),
            state = listState,
            contentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            content = CalendarScreenListContent(
                almanacState = almanacState,
                detail = detail,
                canManageCalendar = detail?.viewer?.canManageCalendar == true,
                canLeaveCalendar = detail != null && !detail.viewer.isCalendarOwner,
                moveCopyEvent = moveCopyEvent,
                eventGroups = eventGroups,
                displayMonthState = displayMonthState,
                onOpenHistory = onOpenHistory,
                onRefreshRange = onRefreshRange,
                calendarTitleDraftState = calendarTitleDraftState,
                availableMembers = availableMembers,
                onSaveCalendarSettings = onSaveCalendarSettings,
                selectedParticipantIdsState = selectedParticipantIdsState,
                pendingCalendarActionState = pendingCalendarActionState,
                aiSearchQueryState = aiSearchQueryState,
                onSearchAlmanac = onSearchAlmanac,
                onClearAlmanacSearch = onClearAlmanacSearch,
                editingEvent = editingEvent,
                eventTitleState = eventTitleState,
                eventLocationState = eventLocationState,
                eventMemoState = eventMemoState,
                eventFormError = eventFormError,
                resetEventForm = resetEventForm,
                eventEndDateState = eventEndDateState,
                eventDateState = eventDateState,
                eventTimeModeState = eventTimeModeState,
                startTimeState = startTimeState,
                endTimeState = endTimeState,
                eventRecurrenceModeState = eventRecurrenceModeState,
                eventRecurrenceWeekdaysState = eventRecurrenceWeekdaysState,
                eventParticipantsState = eventParticipantsState,
                selectedTagIdState = selectedTagIdState,
                onUpdateEvent = onUpdateEvent,
                onCreateEvent = onCreateEvent,
                templateNameDraftState = templateNameDraftState,
                onSaveTemplate = onSaveTemplate,
                editingTemplateIdState = editingTemplateIdState,
                resetTemplateDraft = resetTemplateDraft,
                tagsById = tagsById,
                applyTemplateToEventForm = applyTemplateToEventForm,
                onDeleteTemplate = onDeleteTemplate,
                newTagNameState = newTagNameState,
                newTagColorState = newTagColorState,
                onCreateTag = onCreateTag,
                moveCopyModeState = moveCopyModeState,
                moveCopyTitleState = moveCopyTitleState,
                availableCalendars = availableCalendars,
                moveCopyFormError = moveCopyFormError,
                resetMoveCopyForm = resetMoveCopyForm,
                moveCopyTargetCalendarIdState = moveCopyTargetCalendarIdState,
                moveCopyEndDateState = moveCopyEndDateState,
                moveCopyDateState = moveCopyDateState,
                moveCopyTimeModeState = moveCopyTimeModeState,
                moveCopyStartTimeState = moveCopyStartTimeState,
                moveCopyEndTimeState = moveCopyEndTimeState,
                onMoveCopyEvent = onMoveCopyEvent,
                currentCalendarId = calendarId,
                editingEventIdState = editingEventIdState,
                moveCopyEventIdState = moveCopyEventIdState,
                participantNamesById = participantNamesById,
                sharingEventIdState = sharingEventIdState,
                shareTargetUserIdsState = shareTargetUserIdsState,
                shareTargetRoomIdsState = shareTargetRoomIdsState,
                onDeleteEvent = onDeleteEvent,
            ),
        )
    }

    // Shown while the stored id resolves to a loaded event. Dismissing clears the id, and the
    // dialog also closes if the event drops out of the list.
    if (sharingEvent != null) {
        // The viewer's own entry is filtered out of the member choices below.
        val viewerId = detail?.viewer?.userId
        Dialog(onDismissRequest = { sharingEventIdState.value = "" }) {
            Surface(shape = RoundedCornerShape(24.dp), color = MaterialTheme.colorScheme.surface) {
                // Only rooms whose roomType is "group" are offered, and dayKey comes from the
                // event's start.
                CalendarShareContent(
                    event = sharingEvent,
                    almanacState = almanacState,
                    shareMembers = talkOverview?.shipMembers.orEmpty().filter { it.userId != viewerId },
                    shareRooms = talkOverview?.rooms.orEmpty().filter { it.roomType == "group" },
                    shareTargetUserIds = shareTargetUserIdsState,
                    shareTargetRoomIds = shareTargetRoomIdsState,
                    sharingEventId = sharingEventIdState,
                    onShareToTalk = onShareToTalk,
                    dayKey = isoDateInput(sharingEvent.startAt),
                    participantNamesById = participantNamesById,
                )
            }
        }
    }

    // Composed every time; it draws nothing unless a delete or leave is pending.
    CalendarActionConfirmDialog(
        pendingCalendarActionState = pendingCalendarActionState,
        calendarTitle = detail?.calendar?.title.orEmpty(),
        onDeleteCalendar = onDeleteCalendar,
        onLeaveCalendar = onLeaveCalendar,
    )
}

/** The confirm step of deleting or leaving the calendar that the settings card asked for. */
@Composable
private fun CalendarActionConfirmDialog(
    pendingCalendarActionState: MutableState<String>,
    calendarTitle: String,
    onDeleteCalendar: () -> Unit,
    onLeaveCalendar: () -> Unit,
) {
    val action = pendingCalendarActionState.value
    // Any other value, including "", shows no dialog.
    if (action != "delete" && action != "leave") return
    // One dialog serves both actions; this flag picks the title, text, button label and callback.
    val deleting = action == "delete"
    AlertDialog(
        onDismissRequest = { pendingCalendarActionState.value = "" },
        title = { Text(if (deleting) "航海暦を削除" else "航海暦から退出") },
        text = {
            Text(
                if (deleting) {
                    "「$calendarTitle」を削除します。削除後も一覧の「復元・復帰」から戻せます。"
                } else {
                    "「$calendarTitle」から退出します。退出後も一覧の「復元・復帰」から復帰できます。"
                },
            )
        },
        confirmButton = {
            TextButton(
                onClick = {
                    pendingCalendarActionState.value = ""
                    if (deleting) onDeleteCalendar() else onLeaveCalendar()
                },
            ) { Text(if (deleting) "削除する" else "退出する", color = MaterialTheme.colorScheme.error) }
        },
        dismissButton = {
            TextButton(onClick = { pendingCalendarActionState.value = "" }) { Text("キャンセル") }
        },
    )
}

/**
 * What is wrong with the dates and times of an event or move/copy form, or null when they can be
 * sent: dates as 2025-04-03, times as 09:00, and no end before the start.
 */
internal fun calendarFormError(
    date: String,
    endDate: String,
    timeMode: String,
    startTime: String,
    endTime: String,
): String? {
    // The date is trimmed and parsed as ISO: " 2025-04-03 " passes, while "2025/04/03" returns the
    // date message.
    val start = runCatching { LocalDate.parse(date.trim()) }.getOrNull()
        ?: return "日付は 2025-04-03 の形で入力してください。"
    // A blank end date means the event ends on its start day.
    val end = if (endDate.isBlank()) {
        start
    } else {
        // A non-blank end date is parsed the same way, and a bad one returns its own message.
        runCatching { LocalDate.parse(endDate.trim()) }.getOrNull()
            ?: return "終了日は 2025-04-03 の形で入力してください。"
    }
    // Ending on the start day is allowed; only an earlier end date fails.
    if (end.isBefore(start)) return "終了日は開始日より後にしてください。"
    // Any mode other than "time" skips every time check, so its time fields may hold anything.
    if (timeMode != "time") return null
    // In time mode the start time must parse: "9:00" fails, while "09:00" passes.
    val startClock = runCatching { LocalTime.parse(startTime.trim()) }.getOrNull()
        ?: return "開始時刻は 09:00 の形で入力してください。"
    // The end time is optional; a blank one passes.
    if (endTime.isBlank()) return null
    val endClock = runCatching { LocalTime.parse(endTime.trim()) }.getOrNull()
        ?: return "終了時刻は 10:00 の形で入力してください。"
    // An earlier end time fails only when start and end fall on the same day, and equal times
    // pass. For example, 22:00 to 01:00 passes from 2025-04-03 to 2025-04-04 but fails within one
    // day.
    if (end == start && endClock.isBefore(startClock)) return "終了時刻は開始時刻より後にしてください。"
    return null
}

/** Head of the calendar: its title and members, the month shown, and the way to its change history. */
@Composable
internal fun CalendarDetailHeader(
    detail: AlmanacCalendarDetailResponse,
    almanacState: AlmanacUiState,
    displayMonthState: MutableState<YearMonth>,
    onOpenHistory: () -> Unit,
    onRefreshRange: (String, String) -> Unit,
) {
    // A fixed three-stop horizontal gradient backs this card.
    ModuleSurfaceCard(
        brush = Brush.horizontalGradient(listOf(Color(0xFF234251), Color(0xFF102230), Color(0xFF0A1522))),
    ) {
        Text(
            text = detail.calendar.title,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge,
        )
        // Reading displayMonthState.value here recomposes the header when the month changes; the
        // loading suffix is added while isLoadingDetail is true.
        Text(
            text = "参加者 ${detail.participants.size} 人・${monthLabel(displayMonthState.value)}" +
                if (almanacState.isLoadingDetail) "・読み込み中…" else "",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextButton(onClick = onOpenHistory) { Text("変更履歴") }
            // Gets the same month state and refresh callback that the top bar's refresh button
            // receives.
            CalendarMonthActions(displayMonthState, onRefreshRange)
        }
    }
}

/** The calendar's place while its first load runs; [title] names it for screen readers. */
@Composable
internal fun AsyncSkeletonCard(title: String) {
    // title becomes the card's content description, giving screen readers a label for the
    // skeleton.
    ModuleSurfaceCard(modifier = Modifier.semantics { contentDescription = title }) {
        ParchmentSkeleton()
    }
}

/** A card with one line of text, for a list with nothing in it. */
@Composable
internal fun EmptyStateText(text: String) {
    ModuleSurfaceCard {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
