package com.galtafen.app.ui

import com.galtafen.app.data.ShiftAssignment
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

/**
 * Shared values of the shift (watchbill) screens. Months are "yyyy-MM" and dates "yyyy-MM-dd", in
 * Japan time, as the server keeps them.
 */
private val shiftZone: ZoneId = ZoneId.of("Asia/Tokyo")

/** The month a new shift table starts on: this month in Japan time, "yyyy-MM". */
fun defaultShiftMonthValue(): String = YearMonth.now(shiftZone).toString()

/** Whether [date] ("yyyy-MM-dd") lies in [targetMonth] ("yyyy-MM"); any date does when the table has no month. */
fun isShiftDateInTargetMonth(date: String, targetMonth: String?): Boolean {
    val day = runCatching { LocalDate.parse(date.trim()) }.getOrNull() ?: return false
    val month = targetMonth?.takeIf { it.isNotBlank() }?.let { runCatching { YearMonth.parse(it.trim()) }.getOrNull() }
        ?: return true
    return YearMonth.from(day) == month
}

/**
 * The longest run of days in a row on which [employeeId] works. Business trips and partial leave
 * count towards a run only when the rules say so; several shifts on one day count as that day.
 */
fun maxConsecutiveShiftDays(
    shifts: List<ShiftAssignment>,
    employeeId: String,
    countBusinessTrip: Boolean,
    countPartialLeave: Boolean,
): Int {
    val days = shifts.asSequence()
        .filter { it.employeeId == employeeId }
        .filter {
            when (it.effectiveAssignmentType) {
                "business_trip" -> countBusinessTrip
                "partial_leave" -> countPartialLeave
                else -> true
            }
        }
        .mapNotNull { runCatching { LocalDate.parse(it.date) }.getOrNull() }
        .toSortedSet()
    var longest = 0
    var run = 0
    var previous: LocalDate? = null
    days.forEach { day ->
        run = if (previous?.plusDays(1) == day) run + 1 else 1
        longest = maxOf(longest, run)
        previous = day
    }
    return longest
}
