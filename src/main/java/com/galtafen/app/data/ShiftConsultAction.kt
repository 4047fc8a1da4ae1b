/*
 * Flat record for one action: apart from type and label, every field is nullable, so each action
 * fills only what it needs, such as the from and to employee pairs.
 */
package com.galtafen.app.data

data class ShiftConsultAction(
    val type: String = "",
    val label: String = "",
    val value: Int? = null,
    val enabled: Boolean? = null,
    val shiftId: String? = null,
    val date: String? = null,
    val employeeId: String? = null,
    val employeeName: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val fromEmployeeId: String? = null,
    val fromEmployeeName: String? = null,
    val toEmployeeId: String? = null,
    val toEmployeeName: String? = null
)
