/*
 * Converts an id-taking callback into a parameterless action that sends the held ship's id when it
 * is invoked.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetShip

private class QuartersOpenTalkModeration(
    private val onOpenTalkModeration: (String) -> Unit,
    private val selectedShip: FleetShip,
) : () -> Unit {
    override fun invoke() {
        onOpenTalkModeration(selectedShip.id)
    }
}
