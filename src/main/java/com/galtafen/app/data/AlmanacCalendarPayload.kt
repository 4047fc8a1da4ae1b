/*
 * Bundles calendar detail with tags, templates and events; no field has a default.
 */
package com.galtafen.app.data

data class AlmanacCalendarPayload(
    val detail: AlmanacCalendarDetailResponse,
    val tags: List<CalendarTag>,
    val templates: List<CalendarTemplate>,
    val events: List<CalendarEvent>,
)
