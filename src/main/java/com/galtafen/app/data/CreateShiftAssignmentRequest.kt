/*
 * Immutable value for one shift assignment; start and end times are optional, and the type
 * defaults to "regular".
 */
package com.galtafen.app.data

data class CreateShiftAssignmentRequest(
    val employeeId: String, val date: String, val startTime: String? = null, val endTime: String? = null, val assignmentType: String = "regular"
)
