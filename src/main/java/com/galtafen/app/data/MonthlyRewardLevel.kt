/*
 * Names a reward level whose multiplier defaults to 1.0 when not given.
 */
package com.galtafen.app.data

data class MonthlyRewardLevel(
    val id: String = "",
    val label: String = "",
    val multiplier: Double = 1.0
)
