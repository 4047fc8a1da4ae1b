/*
 * Turns a per-warning-row key function into an index lookup over items; indexes out of range
 * throw.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.SaluteWarningRow

class WarningItemKeyAt(
    private val key: (SaluteWarningRow) -> Any,
    private val items: List<SaluteWarningRow>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
