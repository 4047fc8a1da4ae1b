/*
 * Adapts a per-ship content-type function to index lookups, resolving each index through items.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.WarningShip

internal class WarningShipContentTypeAdapter(
    private val contentType: (WarningShip) -> Any?,
    private val items: List<WarningShip>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
