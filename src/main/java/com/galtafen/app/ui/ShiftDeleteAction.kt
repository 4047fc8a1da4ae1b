/*
 * Wraps a delete callback as a no-argument action bound to one shift's id.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ShiftAssignment

private class ShiftDeleteAction(
    private val onDeleteAssignment: (String) -> Unit,
    private val shift: ShiftAssignment,
) : () -> Unit {
    override fun invoke() {
        onDeleteAssignment(shift.id)
    }
}
