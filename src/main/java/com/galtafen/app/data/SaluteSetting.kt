/*
 * Holds salute settings as an immutable value whose fields all have defaults, so a bare instance
 * has the deadline off, recurrence mode "none" and target mode "all".
 */
package com.galtafen.app.data

data class SaluteSetting(
  val deadlineEnabled: Boolean = false,
  val dueAt: String? = null,
  val recurrenceMode: String = "none",
  val recurrenceStartAt: String? = null,
  val recurrenceInterval: Int? = null,
  val saluteShipRequiredEnabled: Boolean = false,
  val saluteShipRequiredMonthlyCount: Int = 0,
  val saluteTargetMode: String = "all",
  val saluteTargets: List<String> = emptyList()
)
