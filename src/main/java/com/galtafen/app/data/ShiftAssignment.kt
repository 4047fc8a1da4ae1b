/*
 * Models one employee shift assignment, with every field defaulted so that partial records still
 * construct.
 */
package com.galtafen.app.data

data class ShiftAssignment(
    val id: String = "",
    val systemId: String = "",
    val employeeId: String? = null,
    val date: String = "",
    val startTime: String? = null,
    val endTime: String? = null,
    val status: String = "confirmed",
    val assignmentType: String = "regular",
    val createdAt: String? = null,
    val updatedAt: String? = null
) {
    val effectiveAssignmentType: String
        get() = when {
            // Type is checked before status, so type "partial_leave" with status "business_trip"
            // yields "partial_leave"; any other values become "regular".
            assignmentType == "business_trip" || assignmentType == "partial_leave" -> assignmentType
            status == "business_trip" || status == "partial_leave" -> status
            else -> "regular"
        }
}
