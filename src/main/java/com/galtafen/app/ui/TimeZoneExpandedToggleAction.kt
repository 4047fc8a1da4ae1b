/*
 * Ignores its argument and requests the negation of the captured state, so a captured false sends
 * true.
 */
package com.galtafen.app.ui

internal class TimeZoneExpandedToggleAction(
    private val onTimeZoneExpandedChange: (Boolean) -> Unit,
    private val timeZoneExpanded: Boolean,
) : (Boolean) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") expanded: Boolean) {
        onTimeZoneExpandedChange(!timeZoneExpanded)
    }
}
