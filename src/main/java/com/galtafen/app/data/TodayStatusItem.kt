/*
 * Holds one fleet's status flags for today, with an optional ship and link; every field has a
 * default.
 */
package com.galtafen.app.data

data class TodayStatusItem(
    val fleetId: String = "",
    val fleetName: String = "",
    val shipId: String? = null,
    val shipName: String? = null,
    val anchored: Boolean = false,
    val reportSubmitted: Boolean = false,
    val exempt: Boolean = false,
    val href: String? = null
)
