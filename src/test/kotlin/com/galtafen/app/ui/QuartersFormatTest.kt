/*
 * Checks the quarters' month stepping and money formatting. shiftRewardMonth trims its input and
 * rolls a year-month across year ends, so December plus one gives January of the next year. Text
 * that is no year-month counts as the current month in the Asia/Tokyo zone. The formatters group
 * thousands, give a missing rate the unset label and keep at most two decimals.
 */
package com.galtafen.app.ui

import java.time.YearMonth
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Test

class QuartersFormatTest {
    @Test
    fun theRewardMonthStepsAcrossYearsAndAnUnreadableMonthCountsAsThisMonth() {
        assertEquals("2027-01", shiftRewardMonth("2026-12", 1))
        assertEquals("2025-12", shiftRewardMonth(" 2026-01 ", -1))
        assertEquals(YearMonth.now(ZoneId.of("Asia/Tokyo")).plusMonths(1).toString(), shiftRewardMonth("12月", 1))
    }

    @Test
    fun aRateWithoutAValueIsUnsetAndAmountsKeepTwoDecimalsAtMost() {
        assertEquals("未設定", (null as Double?).formatCoinRate())
        assertEquals("1,250円", 1250.0.formatCoinRate())
        assertEquals("12.35円", 12.345.formatCoinRate())
        assertEquals("12,000", 12000.formatPointCount())
    }
}
