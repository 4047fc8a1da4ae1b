/*
 * Zero-argument callback that passes the bound shift's id to the supplied delete handler.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ShiftAssignment

internal class DeleteShiftAction(
    private val onDeleteAssignment: (String) -> Unit,
    private val shift: ShiftAssignment,
) : Function0<Unit> {
    override fun invoke() {
        onDeleteAssignment(shift.id)
    }
}
