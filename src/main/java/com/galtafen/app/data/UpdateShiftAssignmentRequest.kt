/*
 * Only shiftId is required; date, times and assignmentType default to null.
 */
package com.galtafen.app.data

data class UpdateShiftAssignmentRequest(
    val shiftId: String,
    val date: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val assignmentType: String? = null,
)
