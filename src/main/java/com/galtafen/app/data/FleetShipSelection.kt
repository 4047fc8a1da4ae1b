/*
 * Chooses a ship id for a fleet detail in priority order: requested id, then the viewer's ship,
 * then the first ship.
 */
package com.galtafen.app.data

fun preferredShipId(detail: FleetDetailResponse, requestedShipId: String?): String? = with(detail) {
    // A requested id that matches no listed ship falls through to the later checks.
    val requested = requestedShipId?.takeIf { candidate -> ships.any { it.id == candidate } }
    if (requested != null) return requested

    val userId = viewer.userId
    // A viewer id of zero or less skips both viewer checks.
    if (userId > 0) {
        val assignedShip = ships.firstOrNull { ship -> ship.members.any { it.userId == userId } }
        if (assignedShip != null) return assignedShip.id

        // Membership wins over creation, so a viewer on one ship who created another gets the
        // first.
        val ownedShip = ships.firstOrNull { ship -> ship.createdByUserId == userId }
        if (ownedShip != null) return ownedShip.id
    }

    // Null only when the ship list is empty.
    return ships.firstOrNull()?.id
}
