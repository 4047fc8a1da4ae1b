/*
 * Turns a two-argument callback into a no-argument action, passing the held ship's id first and
 * the stored system id second.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetShip

private class QuartersOpenShiftSettings(
    private val onOpenShiftSettings: (String, String) -> Unit,
    private val selectedShip: FleetShip,
    private val shiftSettingsSystemId: String,
) : () -> Unit {
    override fun invoke() {
        onOpenShiftSettings(selectedShip.id, shiftSettingsSystemId)
    }
}
