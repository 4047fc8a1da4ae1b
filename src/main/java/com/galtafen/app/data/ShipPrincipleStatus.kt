/*
 * Bundles target, submit, overdue and pending flags, all false by default, with last-submitted,
 * open and due times and a reminder percent that default to null.
 */
package com.galtafen.app.data

data class ShipPrincipleStatus(
    val isTarget: Boolean = false,
    val lastSubmittedAt: String? = null,
    val openAt: String? = null,
    val dueAt: String? = null,
    val canSubmit: Boolean = false,
    val overdue: Boolean = false,
    val pending: Boolean = false,
    val reminderPercent: Int? = null
)
