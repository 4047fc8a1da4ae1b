/*
 * Gathers ship name, viewer, members, principles, pending oaths and gate into one object; pending
 * oaths reuse the principle entry type, and lists default to empty.
 */
package com.galtafen.app.data

data class ShipPrinciplesPayload(
    val shipName: String = "",
    val viewer: ShipPrinciplesViewer = ShipPrinciplesViewer(),
    val members: List<ShipPrincipleMember> = emptyList(),
    val principles: List<ShipPrincipleEntry> = emptyList(),
    val pendingOaths: List<ShipPrincipleEntry> = emptyList(),
    val gate: ShipPrinciplesGate = ShipPrinciplesGate()
)
