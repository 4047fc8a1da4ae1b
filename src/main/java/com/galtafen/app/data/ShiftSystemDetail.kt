/*
 * Describes one shift system: identity, owner, target month, members, timestamps and version, plus
 * employees and shifts for both the current and the previous month.
 */
package com.galtafen.app.data

/**
 * With no arguments, version is 1 and every other field is empty or null.
 */
data class ShiftSystemDetail(
    val id: String = "",
    val fleetId: String? = null,
    val shipId: String? = null,
    val title: String = "",
    val owner: String = "",
    val ownerDisplayName: String? = null,
    val targetMonth: String? = null,
    val members: List<String> = emptyList(),
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val version: Int = 1,
    val employees: List<ShiftEmployee> = emptyList(),
    val shifts: List<ShiftAssignment> = emptyList(),
    val previousMonthEmployees: List<ShiftEmployee> = emptyList(),
    val previousMonthShifts: List<ShiftAssignment> = emptyList(),
)
