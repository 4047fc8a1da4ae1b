package com.galtafen.app.ui

import com.galtafen.app.data.WarningShip

/**
 * Keys each ship by its id, so list keys follow ship identity.
 */
internal object WarningShipIdKey : (WarningShip) -> Any? {
    override fun invoke(item: WarningShip): Any = item.id
}
