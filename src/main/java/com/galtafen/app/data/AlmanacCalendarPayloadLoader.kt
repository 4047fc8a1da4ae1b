/*
 * Builds an AlmanacCalendarPayload by running the detail, tag, template and event fetches
 * concurrently inside one coroutineScope, then combining their results.
 */
package com.galtafen.app.data

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun GaltaFenRepository.almanacCalendarPayload(
    fleetId: String,
    calendarId: String,
    rangeStart: String,
    rangeEnd: String,
): AlmanacCalendarPayload =
    coroutineScope {
        // All four requests start at once and are awaited in order.
        val detailDeferred = async { loadAlmanacCalendarDetail(fleetId, calendarId) }
        val tagsDeferred = async { almanacCalendarTagsDeferred(fleetId, calendarId) }
        val templatesDeferred = async { almanacCalendarTemplatesDeferred(fleetId, calendarId) }
        val eventsDeferred =
            async {
                almanacCalendarEventsDeferred(fleetId, calendarId, rangeStart, rangeEnd)
            }
        // Awaiting in order still takes only as long as the slowest fetch; since coroutineScope
        // waits for its children, a failure in any fetch cancels the others and the scope rethrows
        // it.
        AlmanacCalendarPayload(
            detail = detailDeferred.await(),
            tags = tagsDeferred.await(),
            templates = templatesDeferred.await(),
            events = eventsDeferred.await(),
        )
    }
