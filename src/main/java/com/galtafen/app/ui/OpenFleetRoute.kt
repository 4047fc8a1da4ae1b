/*
 * Asks the view model to open the fleet, then the calendar, then the almanac history, passing the
 * same fleet and ship to each.
 */
package com.galtafen.app.ui

internal fun openFleetRoute(viewModel: GaltaFenViewModel, fleetId: String, shipId: String, calendarId: String) {
    viewModel.openFleet(fleetId, shipId)
    viewModel.openCalendar(fleetId, calendarId, shipId)
    viewModel.openAlmanacHistory(fleetId, calendarId, shipId)
}
