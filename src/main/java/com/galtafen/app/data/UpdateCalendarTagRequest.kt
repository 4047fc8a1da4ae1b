package com.galtafen.app.data

/**
 * textColor is "white", "navy" or a "#rrggbb" hex, as crewResolveTextColor reads it.
 */
data class UpdateCalendarTagRequest(
    val textColor: String,
)
