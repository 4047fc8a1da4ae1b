/*
 * Fetches a calendar's events between rangeStart and rangeEnd from the service API.
 */
package com.galtafen.app.data

suspend fun GaltaFenRepository.almanacCalendarEventsDeferred(
    fleetId: String,
    calendarId: String,
    rangeStart: String,
    rangeEnd: String,
): List<CalendarEvent> {
    val api = service()
    val response = api.almanacCalendarEvents(fleetId, calendarId, rangeStart, rangeEnd)
    // Unwraps the response body, passing a fixed fetch-failure message.
    return response.requireBody("航海暦イベントを取得できませんでした。")
}
