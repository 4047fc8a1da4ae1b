package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// This file shows part of the class GaltaFenRepository: the calendar template functions that create,
// update and delete almanac templates. The rest of the class is declared in other parts.
// Members used here, declared in other parts:
//   fun service(): GaltaFenService
//   fun <T> requireBody(response: Response<T>, defaultMessage: String): T
class GaltaFenRepository {

    /**
     * The request runs on Dispatchers.IO, so callers may invoke it from the main thread.
     */
    suspend fun createAlmanacTemplate(
        fleetId: String,
        calendarId: String,
        name: String,
        title: String?,
        description: String?,
        location: String?,
        startTime: String?,
        endTime: String?,
        timeMode: String,
        recurrenceMode: String,
        recurrenceWeekdays: List<Int>,
        tagId: String?,
    ): CalendarTemplate = withContext(Dispatchers.IO) {
        // start_time and end_time are sent only when timeMode is "time", so other modes always
        // send null for both. Weekdays are deduplicated and sorted, and sent only for "weekly"
        // recurrence; for example, [3, 1, 3] becomes [1, 3]. Any other mode sends an empty list.
        // Optional text that is blank after trimming is sent as null.
        val response = service().createAlmanacTemplate(
            fleetId,
            calendarId,
            CreateCalendarTemplateRequest(
                name = name.trim(),
                title = title?.trim()?.takeIf { it.isNotBlank() },
                description = description?.trim()?.takeIf { it.isNotBlank() },
                location = location?.trim()?.takeIf { it.isNotBlank() },
                start_time = startTime?.trim()?.takeIf { timeMode == "time" && it.isNotBlank() },
                end_time = endTime?.trim()?.takeIf { timeMode == "time" && it.isNotBlank() },
                tag_id = tagId?.trim()?.takeIf { it.isNotBlank() },
                time_mode = timeMode,
                recurrence_mode = recurrenceMode,
                recurrence_weekdays = recurrenceWeekdays.distinct().sorted().takeIf { recurrenceMode == "weekly" }.orEmpty(),
            )
        )
        requireBody(response, "航海暦テンプレートを作成できませんでした。")
    }

    /**
     * Omitted arguments send null or the defaults ("time", "none", no weekdays), not the
     * template's current values, so callers must pass every field they want kept.
     */
    suspend fun updateAlmanacTemplate(
        fleetId: String,
        calendarId: String,
        templateId: String,
        name: String,
        title: String? = null,
        description: String? = null,
        location: String? = null,
        startTime: String? = null,
        endTime: String? = null,
        timeMode: String = "time",
        recurrenceMode: String = "none",
        recurrenceWeekdays: List<Int> = emptyList(),
        tagId: String? = null,
    ): CalendarTemplate = withContext(Dispatchers.IO) {
        // Uses the same trimming, time-mode and weekday rules as createAlmanacTemplate.
        val response = service().updateAlmanacTemplate(
            fleetId,
            calendarId,
            templateId,
            UpdateCalendarTemplateRequest(
                name = name.trim(),
                title = title?.trim()?.takeIf { it.isNotBlank() },
                description = description?.trim()?.takeIf { it.isNotBlank() },
                location = location?.trim()?.takeIf { it.isNotBlank() },
                start_time = startTime?.trim()?.takeIf { timeMode == "time" && it.isNotBlank() },
                end_time = endTime?.trim()?.takeIf { timeMode == "time" && it.isNotBlank() },
                tag_id = tagId?.trim()?.takeIf { it.isNotBlank() },
                time_mode = timeMode,
                recurrence_mode = recurrenceMode,
                recurrence_weekdays = recurrenceWeekdays.distinct().sorted().takeIf { recurrenceMode == "weekly" }.orEmpty(),
            )
        )
        requireBody(response, "航海暦テンプレートを更新できませんでした。")
    }

    suspend fun deleteAlmanacTemplate(fleetId: String, calendarId: String, templateId: String): OkResponse =
        withContext(Dispatchers.IO) {
            val response = service().deleteAlmanacTemplate(fleetId, calendarId, templateId)
            requireBody(response, "航海暦テンプレートを削除できませんでした。")
        }
}
