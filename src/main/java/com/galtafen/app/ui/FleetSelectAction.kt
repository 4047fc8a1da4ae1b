/*
 * Pairs one fleet with a selection callback so that invoking it reports that fleet's id.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetSummary

internal class FleetSelectAction(
    private val onFleetSelected: (String) -> Unit,
    private val fleet: FleetSummary,
) : () -> Unit {
    override fun invoke() {
        onFleetSelected(fleet.id)
    }
}
