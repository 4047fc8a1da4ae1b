/*
 * Orders shift employees by their name values in natural ascending order via compareValues.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ShiftEmployee

class ShiftEmployeeNameComparator : Comparator<ShiftEmployee> {
    override fun compare(o1: ShiftEmployee, o2: ShiftEmployee): Int {
        return compareValues(o1.name, o2.name)
    }
}
