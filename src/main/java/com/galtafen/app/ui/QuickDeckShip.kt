/*
 * Holds the ids and display names for one ship and its fleet.
 */
package com.galtafen.app.ui

data class QuickDeckShip(
    val fleetId: String,
    val shipId: String,
    val shipName: String,
    val fleetName: String,
)
