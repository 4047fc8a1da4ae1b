/*
 * Immutable value for a ship; the member user ids are Ints and default to an empty list.
 */
package com.galtafen.app.data

data class CreateShipRequest(val name: String, val memberUserIds: List<Int> = emptyList())
