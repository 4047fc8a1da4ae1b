/*
 * Callable that opens the logbook route built from the pending report item's fleet and ship ids
 * through the given direct opener.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.TodayStatusItem

internal class ReportPendingOpenAction(
    private val openRouteDirect: (String) -> Unit,
    private val reportPendingItem: TodayStatusItem,
) : () -> Unit {
    override fun invoke() {
        openRouteDirect(logbookRoute(reportPendingItem.fleetId, reportPendingItem.shipId))
    }
}
