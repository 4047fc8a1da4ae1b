/*
 * Counts for the three point kinds, each zero unless supplied.
 */
package com.galtafen.app.data

data class EconomyPointTotals(
    val fortune: Int = 0,
    val cursed: Int = 0,
    val treasure: Int = 0
)
