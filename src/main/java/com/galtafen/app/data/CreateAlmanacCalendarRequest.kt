/*
 * Carries a required title and a list of integer members, empty by default.
 */
package com.galtafen.app.data

data class CreateAlmanacCalendarRequest(
    val title: String,
    val members: List<Int> = emptyList(),
)
