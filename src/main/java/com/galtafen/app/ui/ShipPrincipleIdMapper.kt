/*
 * Maps each principle entry to its id, typed as Any.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.ShipPrincipleEntry

internal object ShipPrincipleIdMapper : (ShipPrincipleEntry) -> Any {
    override fun invoke(entry: ShipPrincipleEntry): Any = entry.id
}
