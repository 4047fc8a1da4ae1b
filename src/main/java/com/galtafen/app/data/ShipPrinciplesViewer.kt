/*
 * Viewer record whose fields all have defaults, so any may be omitted.
 */
package com.galtafen.app.data

data class ShipPrinciplesViewer(
    val userId: Int = 0,
    val isCaptainClass: Boolean = false,
    val shipJoinedAt: String? = null
)
