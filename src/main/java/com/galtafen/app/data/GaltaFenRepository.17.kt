package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Calendar event operations: creating, updating, deleting, and moving or copying almanac events.
// Optional text fields are trimmed and sent as null when blank.
class GaltaFenRepository {

    /**
     * Runs on Dispatchers.IO, so it can be called from the main thread. The required strings and
     * both lists are passed through unchanged.
     */
    suspend fun createAlmanacEvent(
        fleetId: String,
        calendarId: String,
        title: String,
        startDate: String,
        endDate: String,
        startTime: String,
        endTime: String,
        timeMode: String,
        recurrenceMode: String,
        recurrenceWeekdays: List<Int>,
        participants: List<Int>,
        description: String?,
        location: String?,
        tagId: String?,
    ): CalendarEvent = withContext(Dispatchers.IO) {
        // A description of "   " is sent as null, and "  Deck  " is sent as "Deck".
        val safeDescription = description?.trim()?.takeIf { it.isNotBlank() }
        val safeLocation = location?.trim()?.takeIf { it.isNotBlank() }
        // The Japanese text is the message requireBody receives for this operation when the
        // response has no usable body.
        requireBody(
            service().createAlmanacEvent(
                fleetId = fleetId,
                calendarId = calendarId,
                request = CreateAlmanacEventRequest(
                    title = title,
                    startDate = startDate,
                    endDate = endDate,
                    startTime = startTime,
                    endTime = endTime,
                    timeMode = timeMode,
                    recurrenceMode = recurrenceMode,
                    recurrenceWeekdays = recurrenceWeekdays,
                    participants = participants,
                    description = safeDescription,
                    location = safeLocation,
                    tagId = tagId
                )
            ),
            "イベントを追加できませんでした。"
        )
    }

    /**
     * Optional arguments default to concrete values, not null, so a caller that omits them still
     * sends timeMode "time", recurrenceMode "none" and empty weekday and participant lists.
     */
    suspend fun updateAlmanacEvent(
        fleetId: String,
        calendarId: String,
        eventId: String,
        title: String,
        startDate: String,
        endDate: String? = null,
        startTime: String? = null,
        endTime: String? = null,
        timeMode: String? = "time",
        recurrenceMode: String? = "none",
        recurrenceWeekdays: List<Int> = emptyList(),
        participants: List<Int> = emptyList(),
        description: String? = null,
        location: String? = null,
        tagId: String? = null,
    ): CalendarEvent = withContext(Dispatchers.IO) {
        // Blank optional strings become null, so "  " is sent as null and " 09:30 " as "09:30".
        // Unlike creation, the tag id is trimmed the same way here.
        val safeEndDate = endDate?.trim()?.takeIf { it.isNotBlank() }
        val safeStartTime = startTime?.trim()?.takeIf { it.isNotBlank() }
        val safeEndTime = endTime?.trim()?.takeIf { it.isNotBlank() }
        val safeDescription = description?.trim()?.takeIf { it.isNotBlank() }
        val safeLocation = location?.trim()?.takeIf { it.isNotBlank() }
        val safeTagId = tagId?.trim()?.takeIf { it.isNotBlank() }
        requireBody(
            service().updateAlmanacEvent(
                fleetId = fleetId,
                calendarId = calendarId,
                eventId = eventId,
                request = UpdateAlmanacEventRequest(
                    title = title,
                    startDate = startDate,
                    endDate = safeEndDate,
                    startTime = safeStartTime,
                    endTime = safeEndTime,
                    timeMode = timeMode,
                    recurrenceMode = recurrenceMode,
                    recurrenceWeekdays = recurrenceWeekdays,
                    participants = participants,
                    description = safeDescription,
                    location = safeLocation,
                    tagId = safeTagId
                )
            ),
            "イベントを更新できませんでした。"
        )
    }

    suspend fun deleteAlmanacEvent(
        fleetId: String,
        calendarId: String,
        eventId: String
    ): OkResponse = withContext(Dispatchers.IO) {
        // Unlike the other calls, this one yields an OkResponse rather than an event.
        requireBody(
            service().deleteAlmanacEvent(fleetId, calendarId, eventId),
            "イベントを削除できませんでした。"
        )
    }

    suspend fun moveCopyAlmanacEvent(
        fleetId: String,
        calendarId: String,
        eventId: String,
        mode: String,
        title: String? = null,
        targetCalendarId: String,
        targetDate: String,
        endDate: String? = null,
        startTime: String? = null,
        endTime: String? = null,
        timeMode: String? = null
    ): MoveCopyAlmanacEventResponse = withContext(Dispatchers.IO) {
        // Only the optional fields are trimmed and turned into null when blank. mode,
        // targetCalendarId and targetDate are passed as given, so a title of " " is sent as null.
        val safeTitle = title?.trim()?.takeIf { it.isNotBlank() }
        val safeEndDate = endDate?.trim()?.takeIf { it.isNotBlank() }
        val safeStartTime = startTime?.trim()?.takeIf { it.isNotBlank() }
        val safeEndTime = endTime?.trim()?.takeIf { it.isNotBlank() }
        val safeTimeMode = timeMode?.trim()?.takeIf { it.isNotBlank() }

        requireBody(
            service().moveCopyAlmanacEvent(
                fleetId = fleetId,
                calendarId = calendarId,
                eventId = eventId,
                request = MoveCopyAlmanacEventRequest(
                    mode = mode,
                    title = safeTitle,
                    targetCalendarId = targetCalendarId,
                    targetDate = targetDate,
                    endDate = safeEndDate,
                    startTime = safeStartTime,
                    endTime = safeEndTime,
                    timeMode = safeTimeMode
                )
            ),
            "イベントの移動またはコピーに失敗しました。"
        )
    }
}
