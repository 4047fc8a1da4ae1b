/*
 * Wraps an almanac-opening callback as a no-argument action bound to the selected ship id.
 */
package com.galtafen.app.ui

internal class FleetModulePanelOpenAlmanacAction(
    private val onOpenAlmanac: (String?) -> Unit,
    private val selectedShipId: String?,
) : () -> Unit {
    override operator fun invoke() = onOpenAlmanac(selectedShipId)
}
