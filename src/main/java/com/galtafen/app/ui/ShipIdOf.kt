/*
 * Function object that maps a fleet ship to its id.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.FleetShip

internal object ShipIdOf : (FleetShip) -> String {
    override fun invoke(ship: FleetShip): String = ship.id
}
