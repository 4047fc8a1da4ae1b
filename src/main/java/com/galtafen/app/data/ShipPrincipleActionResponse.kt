/*
 * Carries an action's outcome; flags default false, strings default null.
 */
package com.galtafen.app.data

data class ShipPrincipleActionResponse(
    val ok: Boolean = false,
    val principleId: String? = null,
    val feedback: String? = null,
    val rejected: Boolean = false
)
