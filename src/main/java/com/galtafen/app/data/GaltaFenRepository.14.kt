package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// This file is an excerpt of GaltaFenRepository. It shows the shift consultation, shift planner,
// and almanac calendar and event operations, each running its network call on the IO dispatcher.
// Members used here that are declared in other parts:
//   fun service(): GaltaFenService
//   fun <T> requireBody(response: Response<T>, defaultMessage: String): T
class GaltaFenRepository {
    suspend fun consultShiftShishi(
        systemId: String,
        month: String,
        message: String,
        ignoreRuleDates: List<String>
    ): ShiftConsultResponse = withContext(Dispatchers.IO) {
        val service = service()
        // The message is trimmed and duplicate rule dates are dropped before sending.
        val response = service.shiftShishiConsult(
            systemId,
            ShiftConsultRequest(
                month = month,
                message = message.trim(),
                ignoreRuleDates = ignoreRuleDates.distinct()
            )
        )
        requireBody(response, "ShiShi への相談に失敗しました。")
    }

    suspend fun runShiftShishiPlanner(
        systemId: String,
        month: String,
        watchType: String = "plannedTimeRange",
        responseText: String? = null,
        suggestionId: String? = null,
        suggestionIds: List<String> = emptyList(),
        plannerState: ShiftPlannerState? = null,
        ignoreRuleDates: List<String> = emptyList()
    ): ShiftPlannerResponse = withContext(Dispatchers.IO) {
        // A non-empty suggestionIds list wins over suggestionId. The single id becomes a
        // one-element list only when the list is empty and the id is not blank. responseId is
        // still sent as given either way.
        val ids = suggestionIds
            .ifEmpty { if (!suggestionId.isNullOrBlank()) listOf(suggestionId) else emptyList() }
        val service = service()
        // The mode is always "shiftShishiPlanner", whatever the caller passes.
        requireBody(
            service.shiftShishiPlannerRun(
                systemId,
                ShiftPlannerRequest(
                    mode = "shiftShishiPlanner",
                    watchType = watchType,
                    month = month,
                    response = responseText,
                    responseId = suggestionId,
                    responseIds = ids,
                    plannerState = plannerState,
                    ignoreRuleDates = ignoreRuleDates
                )
            ),
            "ShiShi Planner の更新でエラーが発生しました。"
        )
    }

    suspend fun applyShiftConsultActions(
        systemId: String,
        actions: List<ShiftConsultAction>
    ): ShiftConsultResponse = withContext(Dispatchers.IO) {
        val service = service()
        // This posts to the same consult endpoint as consultShiftShishi, but with mode "apply" and
        // only the actions. No month or message is sent.
        val response = service.shiftShishiConsult(
            systemId,
            ShiftConsultRequest(mode = "apply", actions = actions)
        )
        requireBody(response, "ShiShi の提案を反映できませんでした。")
    }

    suspend fun loadAlmanacCalendars(fleetId: String): AlmanacListResponse = withContext(Dispatchers.IO) {
        val service = service()
        requireBody(service.almanacCalendars(fleetId), "航海暦一覧を取得できませんでした。")
    }

    suspend fun loadAlmanacEvents(
        fleetId: String,
        calendarId: String,
        rangeStart: String,
        rangeEnd: String
    ): List<CalendarEvent> = withContext(Dispatchers.IO) {
        val service = service()
        requireBody(
            service.almanacCalendarEvents(fleetId, calendarId, rangeStart, rangeEnd),
            "航海暦イベントを取得できませんでした。"
        )
    }

    suspend fun createAlmanacCalendar(
        fleetId: String,
        title: String,
        members: List<Int> = emptyList()
    ): AlmanacCalendarSummary = withContext(Dispatchers.IO) {
        val service = service()
        // Unlike the update call, the title and members are sent here exactly as given.
        requireBody(
            service.createAlmanacCalendar(
                fleetId,
                CreateAlmanacCalendarRequest(title = title, members = members)
            ),
            "航海暦を作成できませんでした。"
        )
    }

    suspend fun updateAlmanacCalendar(
        fleetId: String,
        calendarId: String,
        title: String? = null,
        members: List<Int>? = null
    ): AlmanacCalendarSummary = withContext(Dispatchers.IO) {
        val service = service()
        // A title that trims to blank is sent as null, the same as passing no title. Members are
        // deduplicated, so [3, 3, 5] goes out as [3, 5], while a null list stays null.
        requireBody(
            service.updateAlmanacCalendar(
                fleetId,
                calendarId,
                UpdateAlmanacCalendarRequest(
                    title = title?.trim()?.takeIf { it.isNotBlank() },
                    members = members?.distinct()
                )
            ),
            "航海暦の設定を更新できませんでした。"
        )
    }

    suspend fun almanacCalendarAction(
        fleetId: String,
        calendarId: String,
        action: String,
        archiveId: String? = null
    ): OkResponse = withContext(Dispatchers.IO) {
        val service = service()
        // archiveId is trimmed, and a blank value is sent as null.
        requireBody(
            service.almanacCalendarAction(
                fleetId,
                calendarId,
                AlmanacCalendarActionRequest(action = action, archiveId = archiveId?.trim()?.takeIf { it.isNotBlank() })
            ),
            "航海暦の操作に失敗しました。"
        )
    }

}
