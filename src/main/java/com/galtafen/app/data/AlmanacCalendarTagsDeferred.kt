/*
 * Fetches the tag list of one calendar from the service API and unwraps the response body.
 */
package com.galtafen.app.data

suspend fun GaltaFenRepository.almanacCalendarTagsDeferred(
    fleetId: String,
    calendarId: String,
): List<CalendarTag> {
    val api = service()
    val response = api.almanacCalendarTags(fleetId, calendarId)
    return response.requireBody("航海暦タグを取得できませんでした。")
}
