/*
 * One dated sample of fortune, cursed and treasure values within a trend.
 */
package com.galtafen.app.data

data class EconomyTrendPoint(
    val date: String = "",
    val fortune: Int = 0,
    val cursed: Int = 0,
    val treasure: Int = 0,
)
