/*
 * Suspending callback that saves a text color for one tag in the selected calendar and, only on
 * success, asks for the shown month's range to be reloaded, returning whether the save worked.
 */
package com.galtafen.app.ui

import androidx.compose.runtime.MutableState
import com.galtafen.app.data.CalendarTag
import java.time.YearMonth

internal class TagColorRefresher(
    private val almanacState: AlmanacUiState,
    private val tag: CalendarTag,
    private val onRefreshRange: (String, String) -> Unit,
    private val displayMonthDelegate: MutableState<YearMonth>,
) : suspend (String) -> Boolean {
    override suspend fun invoke(contrastColorHex: String): Boolean {
        val fleetId = almanacState.fleetId.orEmpty()
        val calendarId = almanacState.selectedCalendarId.orEmpty()
        // Null ids become empty here, so null and blank ids both return false before any
        // repository call.
        if (fleetId.isBlank() || calendarId.isBlank()) return false
        val repository = CrewRepositoryHolder.repository ?: return false
        val ok = repository.setAlmanacTagTextColor(fleetId, calendarId, tag.id, contrastColorHex)
        if (ok) {
            // The month is read at call time, so the refresh covers whatever month is displayed
            // then.
            val range = monthWindow(displayMonthDelegate.value)
            onRefreshRange(range.first, range.second)
        }
        return ok
    }
}
