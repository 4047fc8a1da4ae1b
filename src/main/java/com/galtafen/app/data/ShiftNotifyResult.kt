/*
 * Holds a notification outcome, defaulting to not ok, zero counts and no share id.
 */
package com.galtafen.app.data

data class ShiftNotifyResult(
    val ok: Boolean = false,
    val notifiedCount: Int = 0,
    val mailTargetCount: Int = 0,
    val shareId: String? = null
)
