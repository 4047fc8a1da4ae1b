/*
 * Singleton function that maps any shift employee to its id value.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ShiftEmployee

private object EmployeeIdKey : Function1<ShiftEmployee, Any> {
    override fun invoke(employee: ShiftEmployee): Any {
        return employee.id
    }
}
