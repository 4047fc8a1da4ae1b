/*
 * Opens a frequently used almanac by selecting its fleet and ship, opening the calendar by the
 * almanac's calendar id, then navigating to the calendar route.
 */
package com.galtafen.app.ui

import androidx.navigation.NavHostController
import com.galtafen.app.data.FrequentAlmanacSummary

private class OpenFrequentAlmanacAction(
    private val viewModel: GaltaFenViewModel,
    private val navController: NavHostController,
) : (FrequentAlmanacSummary) -> Unit {
    override fun invoke(almanac: FrequentAlmanacSummary) {
        viewModel.openFleet(almanac.fleetId, almanac.shipId)
        // The arguments here go fleet, calendar, ship, whereas openFleet takes fleet, ship.
        viewModel.openCalendar(almanac.fleetId, almanac.calendarId, almanac.shipId)
        navController.navigate(calendarRoute(almanac.fleetId, almanac.calendarId, almanac.shipId))
    }
}
