/*
 * Models a ship with its captain, its members and two viewer flags; every field has a default
 * value.
 */
package com.galtafen.app.data

data class WarningShip(
    val id: String = "",
    val name: String = "",
    val captain: WarningUser = WarningUser(),
    val members: List<WarningUser> = emptyList(),
    val viewerIsCaptain: Boolean = false,
    val viewerCanReviewDrafts: Boolean = false
)
