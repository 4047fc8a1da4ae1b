/*
 * Pins the display formats of the date, month and size helpers. Times with an offset are shown in
 * Tokyo time, and date-only strings print without a time. Null or blank input becomes a dash or
 * the unset label, and unparsable text comes back unchanged.
 */
package com.galtafen.app.ui

import org.junit.Assert.assertEquals
import org.junit.Test

class GaltaFenFormatTest {

    @Test
    fun serverTimesAreShownInJapanTimeAndDatesAloneWithoutTime() {
        // 20:30 UTC is 05:30 the next day in Tokyo.
        assertEquals("2025/04/04 05:30", formatExpansionDate("2025-04-03T20:30:00Z"))
        assertEquals("2025年4月4日 05:30", formatFriendlyDate("2025-04-04T05:30:00+09:00"))
        assertEquals("2025/04/30", formatExpansionDate("2025-04-30"))
        // A time without offset is taken as already local.
        assertEquals("2025年4月3日 14:05", formatFriendlyDate("2025-04-03T14:05:00"))
    }

    @Test
    fun missingOrUnreadableValuesFallBack() {
        assertEquals("-", formatExpansionDate(null))
        assertEquals("-", formatFriendlyDate("  "))
        assertEquals("来週", formatExpansionDate("来週"))
        assertEquals("未設定", formatShiftTargetMonth(null))
        assertEquals("2025/4", formatShiftTargetMonth("2025/4"))
        assertEquals("someday", formatDateLabel("someday"))
    }

    @Test
    fun dayKeysMonthsAndSizes() {
        assertEquals("4月3日(木)", formatDateLabel("2025-04-03"))
        assertEquals("2025年4月", formatShiftTargetMonth("2025-04"))
        // Binary units: 1023 stays in bytes, 1536 / 1024 = 1.5 gives 1.5 KB, and 2 × 1024 × 1024
        // gives 2.0 MB, each with one decimal place.
        assertEquals("1023 B", formatBinarySize(1023))
        assertEquals("1.5 KB", formatBinarySize(1536))
        assertEquals("2.0 MB", formatBinarySize(2L * 1024 * 1024))
    }
}
