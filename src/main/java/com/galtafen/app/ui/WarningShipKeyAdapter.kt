/*
 * Adapts a per-ship key function to index lookups; index must fall within items.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningShip

internal class WarningShipKeyAdapter(
    private val key: (WarningShip) -> Any,
    private val items: List<WarningShip>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
