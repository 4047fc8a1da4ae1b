/*
 * Bundles fleet, ship, viewer and members; each part defaults to an empty instance or empty list,
 * so none is null.
 */
package com.galtafen.app.data

data class LateReportSnapshotResponse(
    val fleet: LateReportFleet = LateReportFleet(),
    val ship: LateReportShip = LateReportShip(),
    val viewer: LateReportViewer = LateReportViewer(),
    val members: List<LateReportMember> = emptyList(),
)
