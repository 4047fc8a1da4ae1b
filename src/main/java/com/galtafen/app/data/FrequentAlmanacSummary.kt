/*
 * Records a calendar's visit count and last visit time; only shipId and shipName may be null,
 * while the other fields default to empty or zero.
 */
package com.galtafen.app.data

data class FrequentAlmanacSummary(
    val calendarId: String = "",
    val fleetId: String = "",
    val shipId: String? = null,
    val calendarTitle: String = "",
    val fleetName: String = "",
    val shipName: String? = null,
    val visitCount: Int = 0,
    val lastVisitedAt: String = ""
)
