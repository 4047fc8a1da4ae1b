/*
 * Fetches one calendar's templates from the service API and returns the body unwrapped by
 * requireBody.
 */
package com.galtafen.app.data

suspend fun GaltaFenRepository.almanacCalendarTemplatesDeferred(
    fleetId: String,
    calendarId: String,
): List<CalendarTemplate> {
    val api = service()
    val response = api.almanacCalendarTemplates(fleetId, calendarId)
    return response.requireBody("航海暦テンプレートを取得できませんでした。")
}
