/*
 * Records one issue for a date; only employeeId is nullable, and the others default to empty.
 */
package com.galtafen.app.data

data class ShiftConsultIssue(
    val key: String = "",
    val type: String = "",
    val date: String = "",
    val employeeId: String? = null,
    val message: String = "",
    val reason: String = ""
)
