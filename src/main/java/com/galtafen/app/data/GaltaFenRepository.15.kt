package com.galtafen.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

// This file shows part of the class GaltaFenRepository. This part holds its calls for
// almanac history, calendar, search, sharing to talk, and tag creation, each run on the IO dispatcher.
// Members used here, declared elsewhere in the class:
//   fun service(): GaltaFenService
//   fun <T> requireBody(response: Response<T>, defaultMessage: String): T
class GaltaFenRepository {

    suspend fun loadAlmanacHistory(fleetId: String, calendarId: String, days: Int): AlmanacHistoryResponse = withContext(Dispatchers.IO) {
        requireBody(service().almanacCalendarHistory(fleetId, calendarId, days), "航海暦の履歴を取得できませんでした。")
    }

    suspend fun loadAlmanacCalendar(
        fleetId: String,
        calendarId: String,
        rangeStart: String,
        rangeEnd: String
    ): AlmanacCalendarPayload = withContext(Dispatchers.IO) {
        // Any child coroutines started by the payload load must finish before this returns, and a
        // failure in one cancels the rest.
        coroutineScope {
            loadAlmanacCalendarPayload(fleetId, calendarId, rangeStart, rangeEnd)
        }
    }

    suspend fun searchAlmanac(
        fleetId: String,
        query: String,
        calendarIds: List<String> = emptyList()
    ): AlmanacAiSearchResponse = withContext(Dispatchers.IO) {
        // A blank query is sent as "", not null.
        val normalizedQuery = query.trim()
        val normalizedCalendarIds = calendarIds
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
        requireBody(
            service().searchAlmanac(
                fleetId,
                normalizedQuery,
                normalizedCalendarIds.joinToString(",").ifBlank { null }
            ),
            "航海暦を検索できませんでした。"
        )
    }

    suspend fun shareAlmanacToTalk(
        fleetId: String,
        calendarId: String,
        shipId: String,
        dayKey: String?,
        title: String,
        description: String?,
        entries: List<AlmanacShareEntry>,
        targetUserIds: List<Int>,
        targetRoomIds: List<String>
    ): AlmanacShareResponse = withContext(Dispatchers.IO) {
        // A blank day key or description is sent as null, never as an empty string.
        val normalizedDayKey = dayKey?.trim()?.takeIf { it.isNotBlank() }
        // The title is only trimmed, so a blank title is still sent, as "".
        val normalizedTitle = title.trim()
        val normalizedDescription = description?.trim()?.takeIf { it.isNotBlank() }
        // User IDs are only deduplicated, keeping first-seen order.
        val normalizedUserIds = targetUserIds.distinct()
        val normalizedRoomIds = targetRoomIds
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
        requireBody(
            service().shareAlmanacToTalk(
                fleetId,
                calendarId,
                AlmanacShareRequest(
                    shipId = shipId,
                    dayKey = normalizedDayKey,
                    title = normalizedTitle,
                    description = normalizedDescription,
                    entries = entries,
                    targetUserIds = normalizedUserIds,
                    targetRoomIds = normalizedRoomIds
                )
            ),
            "談話室への共有に失敗しました。"
        )
    }

    suspend fun createAlmanacTag(
        fleetId: String,
        calendarId: String,
        name: String,
        color: String
    ): CalendarTag = withContext(Dispatchers.IO) {
        // The name and color are sent exactly as given, untrimmed.
        requireBody(
            service().createAlmanacTag(
                fleetId,
                calendarId,
                CreateCalendarTagRequest(
                    name = name,
                    color = color
                )
            ),
            "航海暦タグを追加できませんでした。"
        )
    }
}
