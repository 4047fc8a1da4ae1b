package com.galtafen.app.ui

import com.galtafen.app.data.ShiftAssignment
import java.time.LocalDate

/**
 * Accepts only ISO-8601 year-month-day text; any other format yields null.
 */
private object ShiftDateParser : (ShiftAssignment) -> LocalDate? {
    // Unparseable dates yield null instead of throwing.
    override fun invoke(it: ShiftAssignment): LocalDate? =
        runCatching { LocalDate.parse(it.date) }.getOrNull()
}
