/*
 * Stateless singleton function that maps a grouped shift entry to its String key, returned as Any.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ShiftAssignment

internal data object ShiftGroupKeySelector : (Map.Entry<String, List<ShiftAssignment>>) -> Any {
    override fun invoke(it: Map.Entry<String, List<ShiftAssignment>>): Any {
        return it.key
    }
}
