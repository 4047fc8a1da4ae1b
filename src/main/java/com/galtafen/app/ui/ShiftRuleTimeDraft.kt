/*
 * Holds start and end time text, both empty by default, and is visible only within this file.
 */
package com.galtafen.app.ui

private data class ShiftRuleTimeDraft(
    val startTime: String = "",
    val endTime: String = ""
)
