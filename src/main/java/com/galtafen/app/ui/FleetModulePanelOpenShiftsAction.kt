/*
 * Turns a shifts callback plus the captured ship id into a no-argument action.
 */
package com.galtafen.app.ui

internal class FleetModulePanelOpenShiftsAction(
    private val onOpenShifts: (String?) -> Unit,
    private val selectedShipId: String?,
) : () -> Unit {
    override operator fun invoke() = onOpenShifts(selectedShipId)
}
