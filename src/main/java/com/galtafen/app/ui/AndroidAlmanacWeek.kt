/*
 * Groups a week's dates with the event segments laid out in it and the number of lanes they
 * occupy.
 */
package com.galtafen.app.ui

internal data class AndroidAlmanacWeek(
    val start: java.time.LocalDate,
    val dates: List<java.time.LocalDate>,
    val segments: List<AndroidAlmanacSegment>,
    val laneCount: Int,
)
