/*
 * Attendance settings: nullable shift system and default times, with minute windows defaulting to
 * 30, 30, 90 and 180.
 */
package com.galtafen.app.data

data class EconomyAttendanceInfo(
    val shiftSystemId: String? = null,
    val defaultStartTime: String? = null,
    val defaultEndTime: String? = null,
    val clockInWindowBeforeMinutes: Int = 30,
    val clockInWindowAfterMinutes: Int = 30,
    val clockOutGraceMinutes: Int = 90,
    val reportGraceMinutes: Int = 180
)
