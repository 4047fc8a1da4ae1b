/*
 * Fetches one almanac calendar's detail for a fleet and returns the unwrapped response body.
 */
package com.galtafen.app.data

suspend fun GaltaFenRepository.loadAlmanacCalendarDetail(
    fleetId: String,
    calendarId: String,
): AlmanacCalendarDetailResponse =
    requireBody(
        service().almanacCalendarDetail(fleetId, calendarId),
        "航海暦の詳細を取得できませんでした。",
    )
