/*
 * Describes one planner issue by key, code, date and message, which default to empty, with
 * optional ids and names for an employee and a related employee.
 */
package com.galtafen.app.data

data class ShiftPlannerIssueContext(
    val issueKey: String = "",
    val code: String = "",
    val date: String = "",
    val message: String = "",
    val employeeId: String? = null,
    val employeeName: String? = null,
    val relatedEmployeeId: String? = null,
    val relatedEmployeeName: String? = null
)
