/*
 * Immutable value for a shift system; every field except shipId is required.
 */
package com.galtafen.app.data

data class CreateShiftSystemRequest(val id: String, val title: String, val fleetId: String, val shipId: String? = null, val targetMonth: String)
