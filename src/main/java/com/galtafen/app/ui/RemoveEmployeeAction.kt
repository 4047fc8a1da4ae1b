/*
 * Zero-argument callback that removes one captured employee by passing its id to the handler.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ShiftEmployee

private class RemoveEmployeeAction(
    private val onRemoveEmployee: (String) -> Unit,
    private val employee: ShiftEmployee,
) : Function0<Unit> {
    override fun invoke() {
        onRemoveEmployee.invoke(employee.id)
    }
}
