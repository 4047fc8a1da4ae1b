/*
 * Wraps a single shift, which defaults to an empty assignment when absent.
 */
package com.galtafen.app.data

data class ShiftAssignmentEnvelope(
    val shift: ShiftAssignment = ShiftAssignment()
)
